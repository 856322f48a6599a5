package com.bm001.arena.na.app.jzj.bean;

public class SystemService {
    /**
     * All fields are strings and stay null until they are assigned.
     */
    public String id;
    //头像
    public String headImg;
    //名称
    public String name;
    //工号
    public String jobNumber;
    //微信
    public String wechat;
    //企业微信
    public String wechatAcct;
    //电话
    public String phone;
    //上班时间
    public String workTime;

}
