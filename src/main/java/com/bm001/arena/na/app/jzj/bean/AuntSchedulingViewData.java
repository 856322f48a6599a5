package com.bm001.arena.na.app.jzj.bean;

import java.util.Date;
import java.util.List;

/**
 * 阿姨的日历
 */
public class AuntSchedulingViewData {
    /**
     * 时间
     */
    public Date date;
    /**
     * 日
     */
    public List<Integer> days;
    /**
     * 月
     */
    public int month;
    /***
     * 占比
     */
    public float percent;
}
