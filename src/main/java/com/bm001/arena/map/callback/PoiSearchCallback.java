package com.bm001.arena.map.callback;

import com.bm001.arena.map.bean.ResponseBeanGetLocation;

import java.util.List;

/** Receives POI search results; null or empty when nothing was found. */
public interface PoiSearchCallback {
    void executeCallback(List<ResponseBeanGetLocation> data);
}
