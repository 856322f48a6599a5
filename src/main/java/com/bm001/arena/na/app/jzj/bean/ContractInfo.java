package com.bm001.arena.na.app.jzj.bean;

/**
 * Holds only the two names, and either one may be null.
 */
public class ContractInfo {
    public String customerName;
    public String auntName;
}
