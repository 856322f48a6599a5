package com.bm001.arena.na.app.jzj.page.home.cleaning.bean;

public class CleaningClueData {
    public String id;
    public String headImgUrl;
    public String name;
    public String phone;
    /**
     * Stored in hundredths; the list row divides by 100 for display.
     */
    public int balance;
    public int packageNum;
    public int couponNum;
    public CleaningClueDataAddress address;
}
