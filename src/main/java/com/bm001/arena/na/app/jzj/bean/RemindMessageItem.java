package com.bm001.arena.na.app.jzj.bean;

public class RemindMessageItem {
    /**
     * A long id, unlike the string ids used elsewhere.
     */
    public long id;
    public String content;
}
