package com.bm001.arena.na.app.base.bean;

/**
 * Same shape as PagePara. The value is an untyped Object that readers must cast.
 */
public class PageParam {
    public String key;
    public Object value;

    public PageParam() {
    }

    public PageParam(String key, Object value) {
        this.key = key;
        this.value = value;
    }

}
