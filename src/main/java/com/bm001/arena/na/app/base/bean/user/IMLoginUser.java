package com.bm001.arena.na.app.base.bean.user;

import java.io.Serializable;

/**
 * Implements Serializable, so any added field must also be serializable.
 */
public class IMLoginUser implements Serializable {
    public String accid;
    public String token;
    public String userId;

    public long addTime;
}
