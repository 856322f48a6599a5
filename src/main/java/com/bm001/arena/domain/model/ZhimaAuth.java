package com.bm001.arena.domain.model;

/**
 * Result holder with public fields; authState defaults to false when unset.
 */
public class ZhimaAuth {

    public String companyName;
    public String creditCode;
    public String msg;
    public boolean authState;
    public String zhimaUrl;

}
