package com.bm001.arena.na.app.jzj.page.home.aunt.bean;

/**
 * Carries only the native place as a single string.
 */
public class AuntDetailDetail {
    public String nativePlace;
}
