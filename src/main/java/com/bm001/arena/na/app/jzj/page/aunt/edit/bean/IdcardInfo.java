package com.bm001.arena.na.app.jzj.page.aunt.edit.bean;

/**
 * Every field is a string except age, an int that stays 0 when unset.
 */
public class IdcardInfo {
    // 姓名
    public String name;
    // 性别
    public String sex;
    // 身份号
    public String cardNo;
    // 省份
    public String province;
    // 城市
    public String city;
    // 生日
    public String birthday;
    // 地址
    public String address;
    // 星座
    public String constellation;
    // 生肖
    public String chineseZodiac;
    // 民族
    public String nation;
    // 籍贯
    public String nativePlace;
    // 户籍地址
    public String permanentAddress;
    // 年龄
    public int age;
    // 身份证正面照
    public String imgUrl;
}
