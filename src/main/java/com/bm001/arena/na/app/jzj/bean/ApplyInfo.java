package com.bm001.arena.na.app.jzj.bean;

/**
 * 线索需求的未读消息
 */
public class ApplyInfo {
    public String id;
    public String title;
    public String content;
    public String addTime;
}
