package com.bm001.arena.na.app.jzj.bean;

public class CustomerService {
    public String phone;
    public String wechatAcct;
    public String wechat;
    public String name;
    public String im;
    /**
     * An int id, unlike the string ids elsewhere. It defaults to 0.
     */
    public int id;
}
