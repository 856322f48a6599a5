/*
 * Lazily builds one shared Gson with HTML escaping disabled; the synchronized getter keeps
 * concurrent first calls from creating two instances.
 */
package com.bm001.arena.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 全局共用一个 Gson
 */
public class GsonHelper {
    private static Gson sGson;

    public static synchronized Gson getInstance() {
        if (sGson == null) {
            sGson = new GsonBuilder().disableHtmlEscaping().create();
        }
        return sGson;
    }
}
