package com.bm001.arena.na.app.jzj.bean;

/**
 * 调色板item
 */
@Deprecated
public class PaletteItem {
    public int id;
    public String name;
    public String uri;
    public String icon;
    public String initialRoute;
    /**
     * The icon color is kept as a string and is not parsed here.
     */
    public String iconColor;
}
