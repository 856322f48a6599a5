package com.bm001.arena.na.app.jzj.page.home.cleaning.bean;

/**
 * Fields left unset stay empty strings, so joining parts never prints "null".
 */
public class CleaningWordOrderAddress {
    public String name = "";
    public String phone = "";
    public String province = "";
    public String city = "";
    public String district = "";
    public String address = "";
    public String houseNumber = "";
}
