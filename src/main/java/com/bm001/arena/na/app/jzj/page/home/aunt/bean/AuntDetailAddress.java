package com.bm001.arena.na.app.jzj.page.home.aunt.bean;

/**
 * Address split into province, city and district strings.
 */
public class AuntDetailAddress {
    public String city    ;
    public String district;
    public String province;
}
