package com.bm001.arena.na.app.jzj.page.home.cleaning.bean;

/**
 * The list row joins province, city, district, address and houseNumber with no separators.
 */
public class CleaningClueDataAddress {
    public String province;
    public String city;
    public String address;
    public String district;
    public String houseNumber;
}
