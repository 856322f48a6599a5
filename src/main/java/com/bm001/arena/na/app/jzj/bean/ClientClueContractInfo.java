package com.bm001.arena.na.app.jzj.bean;

public class ClientClueContractInfo {
    /**
     * Both times are longs and stay 0 unless they are set.
     */
    public long effectTime;
    public long expireTime;
    public String productName;
}
