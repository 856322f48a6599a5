/*
 * Extends NestedScrollView to pass scroll offsets to one listener, to report scrolls that reach
 * the child's bottom, and to track a three-value scroll state. A touch move sets state 1. Lifting
 * or cancelling sets state 2 and posts mIdleCheck for 100 ms later. Each later scroll while in
 * state 2 posts that check again, so the state returns to 0 only after 100 ms with no scroll.
 */
package com.bm001.arena.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that reports scroll changes, reaching the bottom, and its scroll state:
 * 0 idle, 1 dragged by touch, 2 flinging.
 */
public class ListenedScrollView extends NestedScrollView {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_FLING = 2;

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onBottomArrived();

        void onScrollStateChanged(ListenedScrollView scrollView, int scrollState);
    }

    private OnScrollListener mListener;
    private int mState = SCROLL_STATE_IDLE;
    /**
     * Shared by onTouchEvent and onScrollChanged. Removing it before every post keeps at most one
     * idle check pending.
     */
    private final Runnable mIdleCheck = () -> setState(SCROLL_STATE_IDLE);

    public ListenedScrollView(Context context) {
        super(context);
    }

    public ListenedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mListener = listener;
    }

    /**
     * Repeated values are filtered, so the many ACTION_MOVE events of one drag produce a single
     * callback with state 1.
     */
    private void setState(int state) {
        if (mState != state) {
            mState = state;
            if (mListener != null) {
                mListener.onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            removeCallbacks(mIdleCheck);
            setState(SCROLL_STATE_TOUCH_SCROLL);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setState(SCROLL_STATE_FLING);
            removeCallbacks(mIdleCheck);
            postDelayed(mIdleCheck, 100);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener, nothing below runs, including the re-posting of the idle check.
        if (mListener == null) {
            return;
        }
        mListener.onScrollChanged(l, t, oldl, oldt);
        if (mState == SCROLL_STATE_FLING) {
            removeCallbacks(mIdleCheck);
            postDelayed(mIdleCheck, 100);
        }
        // Bottom test is scroll offset plus viewport height against the first child's measured
        // height; padding is not counted. Example: child 2000, view 800, t 1200 gives 2000 >=
        // 2000, so it fires. It fires again on every further scroll event at the bottom.
        if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            mListener.onBottomArrived();
        }
    }
}
