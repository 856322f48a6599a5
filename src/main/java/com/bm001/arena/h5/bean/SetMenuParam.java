/*
 * Read-only menu parameters: the colour strings and a list of menu button items.
 */
package com.bm001.arena.h5.bean;

import com.bm001.arena.service.layer.web.MenuBtnItem;

import java.util.List;

/** Parameters of arena.biz.navigation.setMenu: the right menu buttons and their colours. */
public class SetMenuParam extends BaseBridgeBean {
    private String backgroundColor;
    private String textColor;
    private List<MenuBtnItem> items;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    /**
     * The cast is unchecked: the caller picks T and nothing is converted, so reading the elements
     * as any type other than MenuBtnItem throws ClassCastException where they are used.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getItems() {
        return (List<T>) items;
    }
}
