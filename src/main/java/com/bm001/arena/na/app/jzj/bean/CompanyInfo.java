package com.bm001.arena.na.app.jzj.bean;

/**
 * Plain holder. All three fields stay null until they are assigned.
 */
public class CompanyInfo {
    public String logoUrl;
    public String name;
    public String slogan;
}
