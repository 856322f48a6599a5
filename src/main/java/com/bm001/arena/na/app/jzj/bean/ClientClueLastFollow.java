package com.bm001.arena.na.app.jzj.bean;

import java.util.List;

public class ClientClueLastFollow {
    public String content; // 跟进内容记录
    /**
     * addTime and nextFollowTime are longs and stay 0 unless they are set.
     */
    public long addTime; // 添加时间
    public String addUserName; // 跟进人
    public long nextFollowTime; // 跟进时间
    public List<String> picUrlList;
}
