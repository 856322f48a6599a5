package com.bm001.arena.na.app.jzj.page.aunt.edit.bean;

/**
 * Unlike IdcardInfo, sex here is an int rather than a string.
 */
public class PassportInfo {
    public String name;
    public int sex;
    public String birthday;
    public String nationality;
    public String signBeginDate;
    public String expireDate;
    public String signUnit;
    // 护照号
    public String no;
    // 图片
    public String imgUrl;
}
