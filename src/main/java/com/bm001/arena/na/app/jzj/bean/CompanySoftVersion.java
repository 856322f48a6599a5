package com.bm001.arena.na.app.jzj.bean;

public class CompanySoftVersion {
    public String id;
    public String productId;
    public String name;
    public String icon;
    public String saleType; // saleType[占比换货]、saleType[不占比不换货]
    public String descUrl; // 详情切图
    public String descImg; // 功能切图
    /**
     * Boxed, so it may be null. Unbox it only after checking for null.
     */
    public Integer price; // 展示价格
    public String expireDayNum; // saleType为2数量
    public String expireTime;
}
