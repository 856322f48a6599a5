package com.bm001.arena.na.app.base.bean;

/**
 * Plain key/value pair. The value is an untyped Object that readers must cast.
 */
public class PagePara {

    public String key;
    public Object value;

    public PagePara() {
    }

    public PagePara(String key, Object value) {
        this.key = key;
        this.value = value;
    }

}
