package com.bm001.arena.na.app.jzj.bean;

/**
 * 配置项
 *
 */
public class DictionaryDataItem {
    /**
     * key
     */
    public String key;

    /**
     * value
     */
    public String value;
}
