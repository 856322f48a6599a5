package com.bm001.arena.na.app.base.bean.home;

public class HomeAppItem {
    public String brief;
    public boolean freeeFlag;
    public String icon;
    public String label;
    public String name;
    public String path;
    public String id;
    public String color;
    public boolean newFlag;
    public String iconImage;
    public String description;
    public int messageSize;
    public String initialroute = "";

    /**
     * 为 1 时在首页展示
     */
    public Integer displayArea = 1;

    /**
     * The null check must come before the comparison, which unboxes displayArea and would throw on
     * null. The default of 1 means shown.
     */
    public boolean showHome() {
        return displayArea != null && displayArea == 1;
    }
}
