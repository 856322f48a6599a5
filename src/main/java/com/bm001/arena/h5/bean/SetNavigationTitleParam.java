/*
 * Read-only title and text colour strings, which are null when not supplied.
 */
package com.bm001.arena.h5.bean;

/** Parameters of arena.biz.navigation.setTitle. */
public class SetNavigationTitleParam extends BaseBridgeBean {
    private String title;
    private String textColor;

    public String getTitle() {
        return title;
    }

    public String getTextColor() {
        return textColor;
    }
}
