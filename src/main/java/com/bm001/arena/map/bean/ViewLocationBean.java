package com.bm001.arena.map.bean;

/** Point to show first on the map picker. */
public class ViewLocationBean {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
