package com.bm001.arena.ui.controller.bean;

import java.io.Serializable;

/** One button of the H5 navigation bar's right menu: icon font code and text. */
public class MenuItem implements Serializable {

    private String iconId;
    private String text;

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
