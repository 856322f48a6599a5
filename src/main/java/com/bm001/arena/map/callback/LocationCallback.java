package com.bm001.arena.map.callback;

import com.bm001.arena.map.bean.ResponseBeanGetLocation;

/** Receives a location result; null when locating failed. */
public interface LocationCallback {
    void executeCallback(ResponseBeanGetLocation data);
}
