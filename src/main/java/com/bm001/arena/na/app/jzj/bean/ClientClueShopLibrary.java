package com.bm001.arena.na.app.jzj.bean;

/**
 * color is a hex string such as #FF5569. It is kept unparsed.
 */
public class ClientClueShopLibrary {

    /**
     * color : #FF5569
     * content : Z
     */

    public String color; // 字段颜色
    public String content; // 内容
}
