package com.bm001.arena.na.app.jzj.bean;

/**
 * Every count is a primitive int. Any count that is never set reads as 0, never null.
 */
public class WorkspaceStatisticsInfo {
    /**
     * 收益数量
     */
    public int profitCount;
    /**
     * 学员数量
     */
    public int studentCount;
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
     * 课程订单
     */
    public int courseOrderCount;

    /**
     * 查看人数
     */
    public int browseCount;
    /**
     * 拨出电话
     */
    public int callPhoneCount;
    /**
     * 待评价
     */
    public int feedbackCount;
}
