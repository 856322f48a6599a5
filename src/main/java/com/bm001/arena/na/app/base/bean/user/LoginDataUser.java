package com.bm001.arena.na.app.base.bean.user;

/**
 * Holds profile fields only. The token is carried on LoginData.
 */
public class LoginDataUser {
    public String id;
    public String name;
    public String phone;
    public String shopId;
    public String companyId;
    public String headImgUrl;
    public boolean firstRegister;
}
