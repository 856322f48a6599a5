package com.bm001.arena.na.app.jzj.bean;

/**
 * 客户分组的筛选体组。
 *
 */
public class ClientClueGroupFilterInfo {

    /**
     * currentMonthNum : 0
     * preMonthNum : 0
     * currentWeekNum : 0
     * todayContractNum : 0
     * unregisteredServiceNum : 0
     * assignNum : 0
     * unFollowNum : 0
     * followNum : 0
     */

    public int currentMonthNum;
    /**
     * Every counter is a primitive int. A count that is never set reads as 0, never null.
     */
    public int preMonthNum;
    public int currentWeekNum;
    public int todayContractNum;
    public int unregisteredServiceNum;
    public int assignNum;
    public int unFollowNum;
    public int followNum;
    public int totalNum;
    public int expireServiceNum;
    public int nServiceNum;
    public int willServiceNum;
    public int endServiceNum;
    public int inServiceNum;
    public int preWeekNum;
}
