// Stand-in for XPopup (not served by Maven): only the members this app calls.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

/** The options an XPopup.Builder collects for one popup. */
public class PopupInfo {
    public boolean hasShadowBg = true;
    /**
     * This stub only stores hasBlurBg, isDestroyOnDismiss, enableDrag, moveUpToKeyboard and
     * popupAnimation, while XPopup acts on them.
     */
    public boolean hasBlurBg;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean isDestroyOnDismiss;
    public boolean autoOpenSoftInput;
    public boolean autoFocusEditText = true;
    public boolean moveUpToKeyboard = true;
    public boolean enableDrag = true;
    public boolean isRequestFocus = true;
    public boolean isCenterHorizontal;
    public boolean isLightNavigationBar;
    public int maxWidth;
    public int maxHeight;
    public int offsetX;
    public int offsetY;
    public View atView;
    public PopupAnimation popupAnimation;
    public XPopupCallback xPopupCallback;
}
