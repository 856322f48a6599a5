package com.bm001.arena.domain.event;

/**
 * Tab switch event; index is meant to be one of 0 to 4.
 */
public class MainTabEvent {
    /**
     * 0 首页
     * 1 动态
     * 2 交易
     * 3 入驻
     * 4 我的
     */
    public int index;

    public MainTabEvent(int position) {
        this.index = position;
    }


    /**
     * With this constructor index stays 0, the first tab.
     */
    public MainTabEvent() {
    }
}
