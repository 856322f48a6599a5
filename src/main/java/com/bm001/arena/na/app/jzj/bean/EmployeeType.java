package com.bm001.arena.na.app.jzj.bean;

/**
 * id and name are both strings and stay null until they are assigned.
 */
public class EmployeeType {
    /**科属*/
    public String id;
    public String name;
}
