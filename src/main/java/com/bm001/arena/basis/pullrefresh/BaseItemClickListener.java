package com.bm001.arena.basis.pullrefresh;

import android.view.View;

/**
 * 适配器点击事件
 */
public interface BaseItemClickListener {
    //点击事件
    public void onItemClick(View view, int position);
}
