/*
 * Stores the log panel's level filter and keyword filter in the "debug_logcat" preferences.
 * Getters default to level "V" and empty text, and setters save through apply, which writes
 * asynchronously.
 */
package com.bm001.arena.debug.logcat;

import android.content.Context;
import android.content.SharedPreferences;

import com.bm001.arena.util.UIUtils;

/**
 * 日志面板的过滤级别与关键字（持久化）
 */
public class LogcatConfig {
    /**
     * Fetches the preferences through UIUtils' context on every call; nothing is cached here.
     */
    private static SharedPreferences sp() {
        return UIUtils.getContext().getSharedPreferences("debug_logcat", Context.MODE_PRIVATE);
    }

    public static String getLogcatLevel() {
        return sp().getString("level", "V");
    }

    public static void setLogcatLevel(String level) {
        sp().edit().putString("level", level).apply();
    }

    public static String getLogcatText() {
        return sp().getString("text", "");
    }

    public static void setLogcatText(String text) {
        sp().edit().putString("text", text).apply();
    }
}
