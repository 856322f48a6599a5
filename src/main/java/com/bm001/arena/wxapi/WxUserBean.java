package com.bm001.arena.wxapi;

import java.io.Serializable;

/** WeChat user info as answered by https://api.weixin.qq.com/sns/userinfo. */
public class WxUserBean implements Serializable {
    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;
    private int sex;
    private String province;
    private String city;
    private String country;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }
}
