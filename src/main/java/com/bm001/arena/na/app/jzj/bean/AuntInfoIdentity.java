package com.bm001.arena.na.app.jzj.bean;

/**
 * 阿姨身份信息
 */
public class AuntInfoIdentity {
    public String name;
    public String idcard;
    public String sex;
    public String age;
    public String birthday;
    public String nation;
    public String nativePlace;
    public String nativePlaceProvince;
    public String nativePlaceCity;
    public String chineseZodiac;
    public String constellation;
    public Integer constellationShowFlag;
    public String imgUrl;
    public String passportImgUrl;
    public String passportNo;
    public String passportType;
    public String passportNationality;
    public String passportSignUnit;
    public String passportSignBeginDate;
    public String passportExpireDate;
}
