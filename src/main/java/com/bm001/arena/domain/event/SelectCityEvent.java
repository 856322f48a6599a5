package com.bm001.arena.domain.event;

import com.bm001.arena.domain.model.location.City;

//  选择地区后通知定位页面关闭
public class SelectCityEvent {

    /**
     * Passed in as given and may be null.
     */
    public City city;

    public SelectCityEvent(City city) {
        this.city = city;
    }
}
