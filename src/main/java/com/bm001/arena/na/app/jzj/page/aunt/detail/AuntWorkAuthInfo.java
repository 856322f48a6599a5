package com.bm001.arena.na.app.jzj.page.aunt.detail;

/**
 * One cell of the auth grid. The item holder treats any state other than 0 or 1 as failed.
 */
public class AuntWorkAuthInfo {
    /**
     * 说明
     */
    public String name;
    /**
     * 状态 0-未 1-已
     */
    public int state;

    /**
     * 图标 颜色
     */
    public int iconColor;
}
