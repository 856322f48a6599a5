package com.bm001.arena.na.app.jzj.bean;

import com.bm001.arena.na.app.base.bean.user.JZJUserInfo;

import java.io.Serializable;

/**
 * Serializing this also serializes userInfo, so JZJUserInfo must be Serializable too.
 */
public class CacheLoginAccount implements Serializable {

    public String id; // sp的key
    public String token;
    public JZJUserInfo userInfo;
    public boolean isCurrentLoginUser; // 是否是当前登录
    public String shopName;
    public boolean editFlag; // 编辑标识符
}
