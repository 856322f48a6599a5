/*
 * View pager whose user swiping is gated by one flag that both touch hooks check.
 */
package com.bm001.arena.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off with setScroll(false).
 */
public class CustomViewPager extends ViewPager {
    private boolean mScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        mScroll = scroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled, super is skipped and false is returned for touches and interception
        // alike, so swipes are ignored while children still receive touches; page changes from
        // code are unaffected.
        return mScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScroll && super.onInterceptTouchEvent(ev);
    }
}
