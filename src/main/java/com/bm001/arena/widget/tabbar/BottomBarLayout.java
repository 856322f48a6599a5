/*
 * Collects its BottomBarItem children once after inflation and wires each click to the item's
 * index among the items. A tap goes through onItemClick. With a bound pager whose adapter has that
 * page, the pager is moved and the check follows in onPageSelected; without one, the check and
 * listener are updated directly. mCurrentItem is the only selection state, and updateTabState
 * keeps one item checked.
 */
package com.bm001.arena.widget.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom bar of {@link BottomBarItem} children declared in the layout. Tapping an item checks it,
 * moves the bound ViewPager and tells the item selected listener; a child that is no
 * BottomBarItem (a centre button) goes to the special click listener instead.
 */
public class BottomBarLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int position);
    }

    public interface OnSpecialClickListener {
        void onItemClick(View view);
    }

    /**
     * Only BottomBarItem children, in layout order. An index into this list is the position used
     * by every method.
     */
    private final List<BottomBarItem> mItemViews = new ArrayList<>();
    /**
     * Starts at 0, so the first item is checked after inflation.
     */
    private int mCurrentItem;
    private boolean mSmoothScroll;
    private ViewPager mViewPager;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnSpecialClickListener mOnSpecialClickListener;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        mItemViews.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomBarItem) {
                // Positions count only items. Children item, centre button, item give positions 0
                // and 1.
                final int position = mItemViews.size();
                BottomBarItem item = (BottomBarItem) child;
                mItemViews.add(item);
                item.setOnClickListener(v -> onItemClick(position));
            } else {
                child.setOnClickListener(v -> {
                    if (mOnSpecialClickListener != null) {
                        mOnSpecialClickListener.onItemClick(v);
                    }
                });
            }
        }
        // Guards a layout with no items.
        if (mCurrentItem < mItemViews.size()) {
            mItemViews.get(mCurrentItem).setStatus(true);
        }
    }

    private void onItemClick(int position) {
        // The pager path is taken only when its adapter has more than position pages; a null
        // adapter counts as zero.
        if (mViewPager != null && position < (mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount())) {
            if (position == mCurrentItem) {
                // A tap on the current page is reported here, since moving the pager to the page
                // it already shows does not call onPageSelected.
                notifySelected(position);
            } else {
                // The check and the listener are updated later, in onPageSelected.
                mViewPager.setCurrentItem(position, mSmoothScroll);
            }
        } else {
            // With no pager, or no such page, the item is checked and reported here.
            updateTabState(position);
            notifySelected(position);
        }
    }

    private void notifySelected(int position) {
        // Positions with no item, such as pager pages beyond the items, are not reported.
        if (mOnItemSelectedListener != null && position < mItemViews.size()) {
            mOnItemSelectedListener.onItemSelected(mItemViews.get(position), position);
        }
    }

    private void updateTabState(int position) {
        // Positions with no item leave the current check as it is.
        if (position < 0 || position >= mItemViews.size()) {
            return;
        }
        if (mCurrentItem < mItemViews.size()) {
            mItemViews.get(mCurrentItem).setStatus(false);
        }
        mCurrentItem = position;
        mItemViews.get(position).setStatus(true);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        if (viewPager != null) {
            // From here on, page changes from swipes and taps drive the check and the listener.
            viewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTabState(position);
        notifySelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setCurrentItem(int currentItem) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentItem, mSmoothScroll);
        }
        // The check is updated directly so it holds without a pager. With a pager, onPageSelected
        // may also run and notify the listener.
        updateTabState(currentItem);
    }

    /** Checks the item without moving a ViewPager or calling the listener. */
    public void setItemChecked(int position) {
        updateTabState(position);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public int getItemCount() {
        return mItemViews.size();
    }

    public void setSmoothScroll(boolean smoothScroll) {
        mSmoothScroll = smoothScroll;
    }

    public void setUnread(int position, int unreadNum) {
        // Positions past the last item are ignored.
        if (position < mItemViews.size()) {
            mItemViews.get(position).setUnreadNum(unreadNum);
        }
    }

    public void showNotify(int position) {
        if (position < mItemViews.size()) {
            mItemViews.get(position).showNotify();
        }
    }

    public void hideNotify(int position) {
        if (position < mItemViews.size()) {
            mItemViews.get(position).hideNotify();
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void setOnSpecialClickListener(OnSpecialClickListener listener) {
        mOnSpecialClickListener = listener;
    }
}
