package com.bm001.arena.na.app.jzj.bean;

/**
 * itemId and id are separate fields, and each holds its own value.
 */
public class JobType {
    public String itemId;
    public String id;
    public String name;
}
