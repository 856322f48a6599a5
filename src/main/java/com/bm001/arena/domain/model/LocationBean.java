package com.bm001.arena.domain.model;

import com.bm001.arena.map.bean.ResponseBeanGetLocation;

/**
 * Adds a selection flag to a location result; the flag is false until set.
 */
public class LocationBean extends ResponseBeanGetLocation {
    private boolean isChoosed;

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }
}
