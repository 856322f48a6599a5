/*
 * ViewPager variant that calls the parent's setScroll(false) at construction. It also makes the
 * one-argument setCurrentItem jump to the page without the smooth-scroll animation.
 */
package com.bm001.arena.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ViewPager that does not swipe; pages change only through setCurrentItem.
 */
public class NoScrollViewPager extends CustomViewPager {
    public NoScrollViewPager(Context context) {
        this(context, null);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScroll(false);
    }

    /**
     * Only this overload is overridden; callers of the two-argument setCurrentItem still choose
     * the animation themselves.
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
