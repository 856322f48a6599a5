package com.bm001.arena.na.app.jzj.bean;

public class AuntWorkingExperiences {
    /**
     * endTime : 2017-12-30 12:00:00
     * startTime : 2017-12-30 12:00:00
     */

    public String endTime;
    public String startTime;

    public String serviceName;
    /**
     * Starts as an empty string, not null. isNowFlag below is boxed and may be null.
     */
    public String experienceDiscription = "";
    /**
     * 是否至今
     */
    public Integer isNowFlag;
    public boolean updateFlag;
    // 是否删除标识
    public boolean deleteFlag;
    // 总数
    public int dataListSize;

    // 下标
    public int dataListIndex;
}
