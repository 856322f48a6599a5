/*
 * GridLayoutManager whose scroll queries are combined with a flag. When the flag is false, neither
 * axis reports scrollable; when it is true, the grid's orientation decides as usual.
 */
package com.bm001.arena.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A GridLayoutManager whose scrolling can be switched off (for grids inside scrolling parents).
 */
public class ScrollGridLayoutManager extends GridLayoutManager {
    private boolean mScrollEnabled = true;

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public ScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Read on every scroll query, so the change applies at once and can be reversed at any time.
     */
    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return mScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return mScrollEnabled && super.canScrollHorizontally();
    }
}
