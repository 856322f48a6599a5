package com.bm001.arena.na.app.jzj.bean;

/**
 * 阿姨：归档、已休...时间段
 */
public class AuntSchedulingData {
    /**
     * "startTime": "2019-07-19 20:00:00",                //开始时间
     */
    public String startTime;
    /**
     * "endTime": "2019-07-20 12:00:00"                    //结束时间
     */
    public String endTime;
}
