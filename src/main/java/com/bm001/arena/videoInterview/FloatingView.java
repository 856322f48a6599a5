/*
 * Small overlay window drawn over other apps, added to and removed from the window manager
 * directly. mShowing mirrors whether the view is attached, so show and dismiss may be called
 * repeatedly. Taps go to a listener that can be set or replaced at any time.
 */
package com.bm001.arena.videoInterview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 通话退到后台时的悬浮小窗（系统悬浮窗），点击回到通话页
 */
public class FloatingView extends FrameLayout {
    private final WindowManager mWindowManager;
    private boolean mShowing;
    private OnClickListener mListener;

    public FloatingView(Context context) {
        super(context);
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        setOnClickListener(v -> {
            if (mListener != null) mListener.onClick(v);
        });
    }

    public void show() {
        if (mShowing) return;
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 3 the window is 270 by 480 px and sits 240 px below the top
        // at the right edge; API 26 and above require the overlay type for such windows.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams((int) (90 * density), (int) (160 * density),
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.END | Gravity.TOP;
        lp.y = (int) (80 * density);
        try {
            // Throws when overlay permission is missing; the error is logged and mShowing stays
            // false.
            mWindowManager.addView(this, lp);
            mShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        if (!mShowing) return;
        // Cleared before removing, so a failed remove still leaves the view marked hidden.
        mShowing = false;
        try {
            mWindowManager.removeView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isShown() {
        return mShowing && super.isShown();
    }

    public void setOnPopupItemClickListener(OnClickListener listener) {
        mListener = listener;
    }
}
