package com.bm001.arena.na.app.base.bean;

import java.util.HashMap;

public class SettingItemData {
    public boolean needMarginTop;
    public String leftText;
    public String rightText;
    public String rnRouter;
    public boolean refreshPage;
    public HashMap<String, Object> param;
    public int rightTextColor;
    /**
     * Defaults to true, so items built by any constructor start visible.
     */
    public boolean visible = true;
    public Runnable click;

    public SettingItemData() {
    }

    /**
     * Leaves refreshPage false, param and click null, and visible true. Use the five-argument
     * constructor to set refreshPage.
     */
    public SettingItemData(boolean needMarginTop, String leftText, String rightText, String rnRouter) {
        this.needMarginTop = needMarginTop;
        this.leftText = leftText;
        this.rightText = rightText;
        this.rnRouter = rnRouter;
    }

    public SettingItemData(boolean needMarginTop, String leftText, String rightText, String rnRouter, boolean refreshPage) {
        this.needMarginTop = needMarginTop;
        this.leftText = leftText;
        this.rightText = rightText;
        this.rnRouter = rnRouter;
        this.refreshPage = refreshPage;
    }
}
