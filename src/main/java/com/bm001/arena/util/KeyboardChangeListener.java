/*
 * Reports soft keyboard show and hide by reading the window's visible frame on every global layout
 * of the activity's content view. The constructor registers itself as the layout listener,
 * setKeyBoardListener supplies the callback, and destroy unregisters it. Each layout compares the
 * visible bottom with the largest bottom seen so far, and the callback fires only when the shown
 * state flips.
 */
package com.bm001.arena.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘显示状态与高度变化监听
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private final View mContentView;
    private KeyBoardListener mListener;
    private boolean mShowing;
    private int mOriginHeight;

    public KeyboardChangeListener(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        if (mContentView != null) {
            mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        mListener = listener;
    }

    public void destroy() {
        if (mContentView != null) mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        mContentView.getWindowVisibleDisplayFrame(r);
        int height = r.bottom;
        if (height > mOriginHeight) mOriginHeight = height;
        int keyboardHeight = mOriginHeight - height;
        // Example: with a largest bottom of 2000, a bottom of 1500 gives 500 > 400 and counts as
        // shown.
        boolean show = keyboardHeight > mOriginHeight / 5;
        if (show != mShowing) {
            mShowing = show;
            if (mListener != null) mListener.onKeyboardChange(show, show ? keyboardHeight : 0);
        }
    }
}
