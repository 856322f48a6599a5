package com.bm001.arena.na.app.jzj.bean;

/**
 * Carries only an id string, with no other fields.
 */
public class DataObject {
    /**
     * id : 5d0d4ccc911725020dc60548
     */
    public String id;
}
