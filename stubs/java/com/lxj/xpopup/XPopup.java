// Stand-in for XPopup (not served by Maven): only the members this app calls.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.CenterListPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {

    /** Collects the options, then hands them to the popup given to asCustom/asLoading/asCenterList. */
    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder hasShadowBg(boolean value) { popupInfo.hasShadowBg = value; return this; }

        public Builder hasBlurBg(boolean value) { popupInfo.hasBlurBg = value; return this; }

        public Builder dismissOnTouchOutside(boolean value) { popupInfo.dismissOnTouchOutside = value; return this; }

        public Builder dismissOnBackPressed(boolean value) { popupInfo.dismissOnBackPressed = value; return this; }

        public Builder isDestroyOnDismiss(boolean value) { popupInfo.isDestroyOnDismiss = value; return this; }

        public Builder autoOpenSoftInput(boolean value) { popupInfo.autoOpenSoftInput = value; return this; }

        public Builder autoFocusEditText(boolean value) { popupInfo.autoFocusEditText = value; return this; }

        public Builder moveUpToKeyboard(boolean value) { popupInfo.moveUpToKeyboard = value; return this; }

        public Builder enableDrag(boolean value) { popupInfo.enableDrag = value; return this; }

        public Builder isRequestFocus(boolean value) { popupInfo.isRequestFocus = value; return this; }

        public Builder isCenterHorizontal(boolean value) { popupInfo.isCenterHorizontal = value; return this; }

        public Builder isLightNavigationBar(boolean value) { popupInfo.isLightNavigationBar = value; return this; }

        public Builder maxWidth(int value) { popupInfo.maxWidth = value; return this; }

        public Builder maxHeight(int value) { popupInfo.maxHeight = value; return this; }

        public Builder offsetX(int value) { popupInfo.offsetX = value; return this; }

        public Builder offsetY(int value) { popupInfo.offsetY = value; return this; }

        public Builder atView(View view) { popupInfo.atView = view; return this; }

        public Builder popupAnimation(PopupAnimation animation) { popupInfo.popupAnimation = animation; return this; }

        public Builder setPopupCallback(XPopupCallback callback) { popupInfo.xPopupCallback = callback; return this; }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        /**
         * The style argument is ignored here, so every loading popup is a spinner. In XPopup the
         * style chooses between a spinner and a progress bar.
         */
        public LoadingPopupView asLoading(CharSequence title, LoadingPopupView.Style style) {
            return (LoadingPopupView) asCustom(new LoadingPopupView(context, title));
        }

        public CenterListPopupView asCenterList(CharSequence title, String[] data, OnSelectListener listener) {
            return (CenterListPopupView) asCustom(new CenterListPopupView(context, title, data, listener));
        }
    }
}
