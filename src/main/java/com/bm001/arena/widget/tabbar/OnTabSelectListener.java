package com.bm001.arena.widget.tabbar;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
