// Stand-in for XPopup (not served by Maven): only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

/** A full-width popup dropping down under the builder's atView; the shadow covers only what is below. */
public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected LayoutParams getContentParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
    }

    @Override
    protected LayoutParams getPopupParams() {
        LayoutParams lp = super.getPopupParams();
        if (popupInfo.atView != null) {
            int[] location = new int[2];
            popupInfo.atView.getLocationInWindow(location);
            lp.topMargin = location[1] + popupInfo.atView.getHeight();
        }
        return lp;
    }
}
