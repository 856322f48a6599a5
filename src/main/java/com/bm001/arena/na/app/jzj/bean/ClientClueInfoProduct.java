package com.bm001.arena.na.app.jzj.bean;

/**
 * id is a string even though sample values are numeric.
 */
public class ClientClueInfoProduct {

    /**
     * id : 18
     * name : 钟点工
     */

    public String id;
    public String name;
}
