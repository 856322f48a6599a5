package com.bm001.arena.domain.model;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;

/**
 * 消息汇总实体类
 */
public class MsgTypeBean implements Serializable {

    //发送者名称
    private String senderName;
    //发送者类型
    private int senderType;
    //发送者临时code
    private String senderCode;
    //最后一条消息标题
    private String latestTitle;
    //最新一条消息时间
    private long latestAddTime;
    //未读消息条数
    private int unReadNum;

    //发送者头像
    private String senderPhoto;

    /**
     * The NIM SDK contact this summary was built from; it may be null for summaries that did not
     * come from it.
     */
    private RecentContact recentContact;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getSenderType() {
        return senderType;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public String getSenderCode() {
        return senderCode;
    }

    public void setSenderCode(String senderCode) {
        this.senderCode = senderCode;
    }

    public String getLatestTitle() {
        return latestTitle;
    }

    public void setLatestTitle(String latestTitle) {
        this.latestTitle = latestTitle;
    }

    public long getLatestAddTime() {
        return latestAddTime;
    }

    public void setLatestAddTime(long latestAddTime) {
        this.latestAddTime = latestAddTime;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public String getSenderPhoto() {
        return senderPhoto;
    }

    public void setSenderPhoto(String senderPhoto) {
        this.senderPhoto = senderPhoto;
    }

    public RecentContact getRecentContact() {
        return recentContact;
    }

    public void setRecentContact(RecentContact recentContact) {
        this.recentContact = recentContact;
    }
}
