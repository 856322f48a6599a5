package com.bm001.arena.na.app.jzj.page.home.clientclue.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A search condition option. checked starts false and size starts 0 unless set. param stays null
 * with the first two constructors.
 */
public class ClienSearchConditonItem {

    public String name;
    public boolean checked;
    public int size=0;
    public JSONObject param;

    public ClienSearchConditonItem(String name) {
        this.name = name;
    }

    public ClienSearchConditonItem(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public ClienSearchConditonItem(String name, JSONObject param) {
        this.name = name;
        this.param = param;
    }
}
