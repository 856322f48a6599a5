package com.bm001.arena.na.app.jzj.page.aunt.edit.holder;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear manager for lists placed inside another scrolling view.
 */
public class ExpandListLinearLayoutManager extends LinearLayoutManager {
    public ExpandListLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * canScrollVertically = false：禁止滚动  ->全部显示
     */
    @Override
    public boolean canScrollVertically() {
        // Returning false turns off its own vertical scrolling so every item is shown.
        return false;
    }
}
