package com.bm001.arena.android.wechat;

public class WechatGroup {
    public String groupName;
    public boolean choose;
    public boolean sendFinish;
    public String id;
    /**
     * Boxed so it can stay null when the count is not set.
     */
    public Integer memberNum; // 群组成员数

    public WechatGroup() {
    }

    public WechatGroup(String groupName) {
        this.groupName = groupName;
    }
}
