/*
 * Serializable holder of share fields, filled through setters and read back through getters. There
 * are no checks, and the only defaults are Java's null and 0.
 */
package com.bm001.arena.sdk.umeng.sharemsg;

import java.io.Serializable;

/** What to share: link, title, text, image, and for a WeChat mini program its user name, path and type. */
public class ShareInfo implements Serializable {
    /**
     * Nothing here validates any field; any of them may still be null when the object is read.
     */
    private String url;
    private String title;
    private String content;
    private String image;
    private String spPath;
    private String userName;
    /**
     * Stays 0 when never set, since a primitive cannot be null.
     */
    private int miniProgramType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSpPath() {
        return spPath;
    }

    public void setSpPath(String spPath) {
        this.spPath = spPath;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }
}
