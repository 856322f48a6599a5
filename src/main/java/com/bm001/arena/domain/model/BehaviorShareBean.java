package com.bm001.arena.domain.model;

import java.io.Serializable;
import java.math.BigDecimal;

//分享到朋友圈返回实体类
public class BehaviorShareBean implements Serializable {
    /**
     * Used as the response of sharing to the WeChat Moments feed.
     */
    public boolean doableToday;
    public boolean first;
    public BigDecimal cash;
    public Integer typeId;
    public String name;
}
