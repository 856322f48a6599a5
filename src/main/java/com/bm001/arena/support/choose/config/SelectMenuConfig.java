package com.bm001.arena.support.choose.config;

import java.util.List;

/**
 * Menu entries plus the horizontal and vertical offsets for placing the menu.
 */
public class SelectMenuConfig {

    public List<SelectMenuItemData> menuItems;

    public int offsetX;

    public int offsetY;


}
