package com.bm001.arena.na.app.jzj.page.home.cleaning.bean;

public class CleaningSchedulingTimeData {
    public String id;
    /**
     * Start and end times are kept as raw strings, not parsed timestamps.
     */
    public String startTime;
    public String endTime;
    public String customerName;
    public String province;
    public String city;
    public String district;
    public String productName;
    public String address;
}
