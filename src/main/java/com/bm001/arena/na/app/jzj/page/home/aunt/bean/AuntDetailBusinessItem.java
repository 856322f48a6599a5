package com.bm001.arena.na.app.jzj.page.home.aunt.bean;

/**
 * Holds only a state code for the business item.
 */
public class AuntDetailBusinessItem {
    public int state;
}
