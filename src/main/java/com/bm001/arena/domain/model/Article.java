/*
 * Article data with counters and an embedded author. shareNum is the only value with a setter, so
 * the share count is the only field callers can update in place.
 */
package com.bm001.arena.domain.model;

import java.io.Serializable;

/**
 * Article shown in the dynamic lists.
 */
public class Article implements Serializable {
    private String id;
    private String title;
    private String coverImg;
    private int pvNum;
    private int shareNum;
    private String userId;
    /**
     * Holds the author object while userId keeps a separate id; nothing in this class ties the two
     * together.
     */
    private UserInfo user;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public int getPvNum() {
        return pvNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public String getUserId() {
        return userId;
    }

    public UserInfo getUser() {
        return user;
    }
}
