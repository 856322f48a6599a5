package com.bm001.arena.na.app.jzj.bean;

/**
 * All counts are ints, so any count that is never set reads as 0.
 */
public class HomeStatisticsInfo {

    /**
     * 阿姨数量
     */
    public int auntCount;

    /**
     * 线索数量
     */
    public int clueCount;

    /**
     * 订单数量
     */
    public int orderCount;

    /**
     * 查看人数
     */
    public int browseCount;
}
