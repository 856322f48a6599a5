package com.bm001.arena.rn.pg.bm.module.impl;

import com.facebook.react.bridge.ReadableMap;

/**
 * Contract for native module implementations that dispatch calls by API name.
 */
public interface IBmModuleImpl {

    void onDestroy();

    void call(String apiName, ReadableMap data, Object callback);

    boolean checkApiExist(String apiName);
}
