package com.bm001.arena.na.app.jzj.bean;

public class ManageReportData {

    /**
     * periodType : 1
     * identityType : 3
     * periodEndTime : 2019-10-26 23:59:59
     * periodStartTime : 2019-10-20 00:00:00
     */

    public Integer periodType; //周期类型 1周 2月 3日
    public Integer identityType; //身份角色 1店铺 2部门 3个人
    /**
     * Period bounds are kept as text and not parsed here. The type codes above are boxed and may
     * be null.
     */
    public String periodEndTime;
    public String periodStartTime;
    public String id;
}
