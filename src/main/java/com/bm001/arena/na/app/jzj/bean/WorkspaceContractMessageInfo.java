package com.bm001.arena.na.app.jzj.bean;

/**
 * All counts are ints, so any count that is never set reads as 0.
 */
public class WorkspaceContractMessageInfo {

    /**
     * 待服务
     */
    public int beServiceNum;

    /**
     * 待过期
     */
    public int beExpireNum;

    /**
     * 异常服务
     */
    public int abnormalNum;

}
