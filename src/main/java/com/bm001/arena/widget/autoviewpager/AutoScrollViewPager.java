/*
 * A repeating Runnable posted on the view's own handler advances one page per interval. It stops
 * reposting itself when auto scroll is off, when there is no adapter, or when there is one page or
 * fewer. Touch pauses it on down and reposts it a full interval after up or cancel, and an up
 * within the touch slop of the down point counts as a page tap. Detaching drops the pending post
 * and reattaching restores it, while page animations run through a replacement scroller whose
 * duration is scaled by the scroll factor.
 */
package com.bm001.arena.widget.autoviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A banner ViewPager that moves to the next page (wrapping to the first) every interval while
 * auto scroll is on, pauses while touched, and reports taps on a page.
 */
public class AutoScrollViewPager extends ViewPager {

    public interface OnPageClickListener {
        void onPageClick(AutoScrollViewPager viewPager, int position);
    }

    private int mInterval = 3000;
    private boolean mAutoScroll;
    private double mScrollFactor = 1d;
    private OnPageClickListener mOnPageClickListener;
    private float mDownX, mDownY;
    private final int mTouchSlop;
    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            if (!mAutoScroll || getAdapter() == null || getAdapter().getCount() <= 1) {
                return;
            }
            int next = getCurrentItem() + 1;
            // With 5 pages, moving from item 4 gives next 5, so the pager jumps to 0 without a
            // smooth scroll; otherwise it animates to the next item.
            setCurrentItem(next >= getAdapter().getCount() ? 0 : next, next < getAdapter().getCount());
            postDelayed(this, mInterval);
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The device's touch slop in pixels, the largest movement still treated as a tap.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        try {
            // Replaces ViewPager's private scroller through reflection. If that fails, the
            // exception is swallowed and the default scroller and speed remain, so setScrollFactor
            // then has no effect.
            Field f = ViewPager.class.getDeclaredField("mScroller");
            f.setAccessible(true);
            f.set(this, new FactorScroller(context));
        } catch (Exception ignored) {
        }
    }

    public void startAutoScroll() {
        startAutoScroll(mInterval);
    }

    public void startAutoScroll(int interval) {
        mInterval = interval;
        mAutoScroll = true;
        // Removing the task first means repeated calls leave only one pending post.
        removeCallbacks(mScrollTask);
        postDelayed(mScrollTask, interval);
    }

    /** Slows the page change animation down by this factor (1 is the normal speed). */
    public void setScrollFactor(double factor) {
        mScrollFactor = factor;
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        mOnPageClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                removeCallbacks(mScrollTask);
                break;
            case MotionEvent.ACTION_UP:
                // The tap check uses both axes, and the click fires before ViewPager's own
                // handling of the up event.
                if (mOnPageClickListener != null && Math.abs(ev.getX() - mDownX) < mTouchSlop
                        && Math.abs(ev.getY() - mDownY) < mTouchSlop) {
                    mOnPageClickListener.onPageClick(this, getCurrentItem());
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (mAutoScroll) {
                    removeCallbacks(mScrollTask);
                    postDelayed(mScrollTask, mInterval);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoScroll) {
            removeCallbacks(mScrollTask);
            postDelayed(mScrollTask, mInterval);
        }
    }

    private class FactorScroller extends Scroller {
        FactorScroller(Context context) {
            // A quintic ease-out: as t goes from 0 to 1, the curve rises fast and flattens as it
            // reaches 1.
            super(context, (Interpolator) t -> {
                t -= 1.0f;
                return t * t * t * t * t + 1.0f;
            });
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Scales only the duration, so factor 2 turns a 600 ms page change into 1200 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollFactor));
        }
    }
}
