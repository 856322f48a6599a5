package com.bm001.arena.map.bean;

/** POI search request from H5: keyword within a city. */
public class MapRequestBean {
    private String keyword;
    private String city;

    public String getKeyword() {
        return keyword;
    }

    public String getCity() {
        return city;
    }
}
