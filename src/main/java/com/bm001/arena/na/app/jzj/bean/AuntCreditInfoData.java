package com.bm001.arena.na.app.jzj.bean;

/**
 * 信用查询的一项结果
 */
public class AuntCreditInfoData {
    public String title;
    public String desc;

    public AuntCreditInfoData(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }
}
