/*
 * Keeps at most one overlay view on screen through the application's WindowManager. show first
 * removes the current view. When overlays are allowed, it inflates the layout, adds it with the
 * given gravity and keeps it in mView so dismiss can remove it.
 */
package com.bm001.arena.android.wechat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * One floating window above WeChat while the pages work it (the remote_* layouts). It needs the
 * overlay permission that OpenPermissionPopup asks for; without it nothing is shown and show answers
 * null. A new show replaces what was shown.
 */
public class RemoteWindow {

    private final Context mContext;
    private final WindowManager mWindowManager;
    private View mView;

    public RemoteWindow(Context context) {
        // The application context keeps the window independent of any activity's lifetime.
        mContext = context.getApplicationContext();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    public View show(int layout, int gravity) {
        // Dismissing first means a refused permission or a failed add still clears the earlier
        // window.
        dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mContext)) {
            return null;
        }
        View view = LayoutInflater.from(mContext).inflate(layout, null);
        // Wrap-content window. Not focusable, so key input stays with the app underneath, and not
        // touch-modal, so touches outside the view pass on. It uses the overlay type on O and
        // later and the phone type before.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        try {
            mWindowManager.addView(view, params);
            mView = view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mView;
    }

    public void dismiss() {
        if (mView != null) {
            try {
                mWindowManager.removeView(mView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mView = null;
        }
    }
}
