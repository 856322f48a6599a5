package com.bm001.arena.rn.pg.bm.module.impl;

import com.facebook.react.bridge.ReadableMap;

/**
 * Carries one call's JS argument map together with its callback.
 */
public class ModuleMethodParam {
    public ReadableMap data;
    public Object callback;

    public ModuleMethodParam(ReadableMap data, Object callback) {
        this.data = data;
        this.callback = callback;
    }
}
