package com.bm001.arena.na.app.jzj.page.home.cleaning.bean;

/**
 * All counters are primitive ints, so any count the response omits reads as 0.
 */
public class CleaningOrderStatisticsInfo {
    public int totalNum; // 总订单
    public int newNum; //  新订单
    public int unpaidNum; // 未支付
    public int paidNum; //  已支付
    public int completedNum;// 已完工
    public int finishNum;//已完结
    public int cancelNum;// 已取消
    public int cancelledNum;
    public int unAssignNum;// 未分配
    public int assignNum;//已分配
    public int unSetComissionNum;
}
