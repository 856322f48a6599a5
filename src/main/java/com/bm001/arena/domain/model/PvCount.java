package com.bm001.arena.domain.model;

/**
 * Page and visitor counts for one theme, identified by themeId; pv and uv default to zero when
 * absent.
 */
public class PvCount {

    public long pv;
    public String themeId;
    public long uv;
}
