package com.bm001.arena.android.wechat;

import java.util.List;

/**
 * Holds the list of WechatGroup entries for this record.
 */
public class AutoSendOrderRecord {
    public List<WechatGroup> wechatGroupList;
}
