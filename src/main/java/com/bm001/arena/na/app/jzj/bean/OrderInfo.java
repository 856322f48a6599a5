package com.bm001.arena.na.app.jzj.bean;

public class OrderInfo {
    public String title;
    public int payState;
    public String id;
    public String buyerUserPhone;
    public String buyerUserName;
    public long addTime;
    public int combineState;
    /**
     * An int here, unlike the boolean newFlag on ClientClueInfo.
     */
    public int newFlag; // 是否为新订单
}
