/*
 * LinearLayoutManager with two additions. A flag, when false, makes both scroll queries return
 * false, so the RecyclerView does not scroll. onLayoutChildren catches an
 * IndexOutOfBoundsException from the parent's layout pass, prints it, and returns normally. The
 * flag defaults to true and is read on each query, so it can be switched at any time.
 */
package com.bm001.arena.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives the "Inconsistency detected" crash of data changed under a
 * layout pass, and whose scrolling can be switched off.
 */
public class RVNoBugLinearLayoutManager extends LinearLayoutManager {
    private boolean mScrollEnabled = true;

    public RVNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    public RVNoBugLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public RVNoBugLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Combined with the parent's answer, so the orientation still decides which axis scrolls
        // when enabled.
        return mScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return mScrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
