package com.bm001.arena.na.app.jzj.bean;

import android.graphics.Bitmap;

/**
 * 常驻通知栏的数据（/b/notice/queryData）
 */
public class AppRuntimeNotificationData {
    public int todayClueCount;
    public int followCustomerCount;
    public int expireContractCount;
    public int taskRemindCount;
    public String sevenDayContractContent;
    public transient Bitmap logoBitmap;
}
