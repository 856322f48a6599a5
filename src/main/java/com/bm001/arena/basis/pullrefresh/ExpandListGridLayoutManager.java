package com.bm001.arena.basis.pullrefresh;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class ExpandListGridLayoutManager extends GridLayoutManager {
    public ExpandListGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    //禁止RecyclerView纵向滚动
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
