package com.bm001.arena.na.app.jzj.bean;

public class CompositeInfo {
    public String id;
    public String content;
    /**
     * A string, so compare it to "0" or "1" with equals().
     */
    public String customFlag; // 数据来源 0 预设 1自定义
}
