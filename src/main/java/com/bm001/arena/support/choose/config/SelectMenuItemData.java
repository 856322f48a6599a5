package com.bm001.arena.support.choose.config;

public class SelectMenuItemData {

    public String icon;

    public String iconColor = "#FFFFFF";

    public String text;

    public String textColor = "#FFFFFF";

    public Runnable click;

    public SelectMenuItemData() {
    }

    /**
     * Text and icon colors keep their white defaults unless set afterwards.
     */
    public SelectMenuItemData(String text, String icon, Runnable click) {
        this.text = text;
        this.icon = icon;
        this.click = click;
    }
}
