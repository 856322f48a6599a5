package com.bm001.arena.na.app.jzj.page.aunt.edit.bean;

/**
 * The no-arg constructor leaves url null and every flag false.
 */
public class FormMediaItem {
    public String url;
    public boolean isAddBtn;
    public boolean isVideo;
    public boolean needUpload;

    public FormMediaItem(String url) {
        this.url = url;
    }

    public FormMediaItem() {
    }
}
