// Stand-in for XPopup (not served by Maven): only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

/** A popup docked to the bottom of the screen, full width. */
public class BottomPopupView extends BasePopupView {
    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected LayoutParams getContentParams() {
        // Dragging the popup down to close it, which XPopup's bottom popup allows through
        // enableDrag, is absent here.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }
}
