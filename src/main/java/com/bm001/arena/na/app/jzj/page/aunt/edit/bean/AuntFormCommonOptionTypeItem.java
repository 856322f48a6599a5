package com.bm001.arena.na.app.jzj.page.aunt.edit.bean;

/**
 * One option entry with id, value and text, all strings.
 */
public class AuntFormCommonOptionTypeItem {
    public String id;
    public String value;
    public String text;
}
