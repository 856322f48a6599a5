package com.bm001.arena.domain.model;

import java.io.Serializable;

/**
 * Serializable so a topic can be stored or passed as a whole; every field must stay serializable
 * to keep that working.
 */
public class TopicBean implements Serializable {
    private String desc;
    private int dynamicNum;
    /**
     * focusCount and dynamicNum are plain ints, so a missing value reads as zero rather than null.
     */
    private int focusCount;
    /**
     * focusState is a raw int with no defined constants here; zero is the default when unset.
     */
    private int focusState;
    private String id;
    private String photoUrl;
    private String themeName;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getDynamicNum() {
        return dynamicNum;
    }

    public void setDynamicNum(int dynamicNum) {
        this.dynamicNum = dynamicNum;
    }

    public int getFocusCount() {
        return focusCount;
    }

    public void setFocusCount(int focusCount) {
        this.focusCount = focusCount;
    }

    public int getFocusState() {
        return focusState;
    }

    public void setFocusState(int focusState) {
        this.focusState = focusState;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }
}
