package com.bm001.arena.na.app.jzj.bean;

public class UserPermissionData {

    /**
     * state : 0
     * powerId : 3
     */

    public int state = 0;
    /**
     * Defaults to -1, so an entry without a powerId never matches id 0.
     */
    public int powerId = -1;
}
