package com.bm001.arena.na.app.jzj.bean;

import java.util.List;

/**
 * 调色板
 */
@Deprecated
public class PaletteGroup {
    /**
     * Deprecated. paletteList stays null until it is assigned.
     */
    public String name;
    public List<PaletteItem> paletteList;
}
