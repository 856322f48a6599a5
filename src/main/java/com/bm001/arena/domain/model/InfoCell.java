/*
 * An immutable row that is filled only through its constructor: two titles, an icon, an int type,
 * and a target page with its data string. Nothing is validated, so null titles or targets pass
 * straight through to whoever reads them.
 */
package com.bm001.arena.domain.model;

import java.io.Serializable;

/**
 * Row of the person home info list: titles, icon, and where a click goes.
 */
public class InfoCell implements Serializable {
    private String leftTitle;
    private String rightTitle;
    private String icon;
    private int type;
    private String targetPage;
    private String targetData;

    public String getLeftTitle() {
        return leftTitle;
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public String getTargetPage() {
        return targetPage;
    }

    public String getTargetData() {
        return targetData;
    }

    /**
     * The arguments map one-to-one onto the fields in declared order, and there is no other way to
     * set them.
     */
    public InfoCell(String leftTitle, String rightTitle, String icon, int type, String targetPage, String targetData) {
        this.leftTitle = leftTitle;
        this.rightTitle = rightTitle;
        this.icon = icon;
        this.type = type;
        this.targetPage = targetPage;
        this.targetData = targetData;
    }
}
