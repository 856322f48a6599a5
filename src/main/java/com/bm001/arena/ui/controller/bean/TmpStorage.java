package com.bm001.arena.ui.controller.bean;

import java.util.HashMap;

/**
 * 临时存储
 */
public class TmpStorage {
    /**
     * Process-wide static map shared by all callers; it is not synchronized and is cleared only
     * when the process ends.
     */
    private static HashMap<String, String> hashMap = new HashMap<>();

    public static void setHashMap(String key, String value) {
        hashMap.put(key, value);
    }

    /**
     * A missing key or a stored null both return an empty string, never null.
     */
    public static String getValue(String key) {
        String value = hashMap.get(key);
        if (value == null) {
            value = "";
        }
        return value;
    }
}
