/*
 * Plain holder for one guide page's image resource, title and description, filled once through the
 * constructor.
 */
package com.bm001.arena.na.app.jzj.page.guide;

/**
 * 引导页一页的内容
 */
public class GuideViewData {
    public int imageRes;
    public String title;
    public String desc;

    public GuideViewData(int imageRes, String title, String desc) {
        this.imageRes = imageRes;
        this.title = title;
        this.desc = desc;
    }
}
