package com.bm001.arena.basis.pullrefresh.item;

/**
 * Parameters are the new left and top offsets, then the old ones.
 */
public interface ScrollInterface {
    /**
     * 类似 onscroll
     * t 表示偏移量
     */
    void onSChanged(int l, int t, int oldl, int oldt);
}
