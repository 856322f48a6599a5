package com.bm001.arena.na.app.base.bean;

public class AdvertisingData {
    /**
     * 唯一标识
     */
    public String id;
    public String detailImage;
    public String imageUrl;
    public String linkUrl;
    /**
     * 广告标题
     */
    public String topic = "";
    public String linkType;
    /**
     * Points to the following ad, so ads can form a singly linked chain.
     */
    public AdvertisingData nextAdv;
}
