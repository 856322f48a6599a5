package com.bm001.ehome.sendOrder.bean;

/**
 * Plain holder for share data; every field stays null until assigned.
 */
public class ShareSpInfo {
    public String title;
    public String spPath;
    public String url;
    public String userName;
}
