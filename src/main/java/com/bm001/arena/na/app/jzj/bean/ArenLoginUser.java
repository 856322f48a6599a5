package com.bm001.arena.na.app.jzj.bean;

/**
 * 登录用户
 */
public class ArenLoginUser {
    public String token;
    public String userId;
    public String name;
    public String phone;
    /** 2: WeChat account without a bound phone, 3: bound (then token is set) */
    public int actType;
    public String openid;
    public String access_token;

    public int getActType() {
        return actType;
    }

    public String getToken() {
        return token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getAccess_token() {
        return access_token;
    }
}
