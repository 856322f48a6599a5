package com.bm001.arena.na.app.jzj.page.aunt.edit.holder;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid manager for lists placed inside another scrolling view.
 */
public class ExpandListGridLayoutManager extends GridLayoutManager {
    public ExpandListGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * canScrollVertically = false：禁止滚动  ->全部显示
     */
    @Override
    public boolean canScrollVertically() {
        // Returning false turns off its own vertical scrolling so every row is shown.
        return false;
    }
}
