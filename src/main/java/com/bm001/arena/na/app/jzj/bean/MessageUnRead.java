package com.bm001.arena.na.app.jzj.bean;

/**
 * All counts are ints, so any count that is never set reads as 0.
 */
public class MessageUnRead {
    public int noticeNum;
    public int taskRemindNum;
    public int siteMessageNum;
    public int currentDayNum;
}
