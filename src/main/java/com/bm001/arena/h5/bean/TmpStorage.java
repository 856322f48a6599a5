/*
 * Process-wide static string store; getValue returns "" for a missing key or a stored null.
 */
package com.bm001.arena.h5.bean;

import java.util.HashMap;

public class TmpStorage {
    private static HashMap<String, String> hashMap = new HashMap<>();

    public static void setHashMap(String key, String value) {
        hashMap.put(key, value);
    }

    public static String getValue(String key) {
        String value = hashMap.get(key);
        if (value == null) {
            value = "";
        }
        return value;
    }
}
