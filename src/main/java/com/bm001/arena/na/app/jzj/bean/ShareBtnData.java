package com.bm001.arena.na.app.jzj.bean;

public class ShareBtnData {
    //icon
    public int icon;
    //描述
    public String name;
    //type
    public int type;
    //描述
    public String desc;
    //新增
    public boolean newFlag;
    //描述color
    public int descColor;

    /**
     * This form leaves descColor at 0. Use the six-argument constructor to set it.
     */
    public ShareBtnData(int icon, String name, int type, String desc, boolean newFlag) {
        this.icon = icon;
        this.name = name;
        this.type = type;
        this.desc = desc;
        this.newFlag = newFlag;
    }

    /**
     * Same as the five-argument form, plus descColor.
     */
    public ShareBtnData(int icon, String name, int type, String desc, boolean newFlag, int descColor) {
        this.icon = icon;
        this.name = name;
        this.type = type;
        this.desc = desc;
        this.newFlag = newFlag;
        this.descColor = descColor;
    }
}
