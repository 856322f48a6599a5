package com.bm001.arena.basis.pullrefresh;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ExpandListLinearLayoutManager extends LinearLayoutManager {
    public ExpandListLinearLayoutManager(Context context) {
        super(context);
    }

    //禁止RecyclerView纵向滚动
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
