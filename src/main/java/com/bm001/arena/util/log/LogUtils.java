/*
 * Thin wrappers over android.util.Log at four levels, each with a default-tag overload; every call
 * is dropped while the public LOG_DEBUG flag is false, and messages pass through String.valueOf so
 * null prints as "null".
 */
package com.bm001.arena.util.log;

import android.util.Log;

/**
 * 日志输出，LOG_DEBUG 为 false 时不输出
 */
public class LogUtils {
    public static boolean LOG_DEBUG = true;
    private static final String TAG = "BM001";

    public static void v(Object msg) {
        v(TAG, msg);
    }

    public static void v(String tag, Object msg) {
        if (LOG_DEBUG) Log.v(tag, String.valueOf(msg));
    }

    public static void d(Object msg) {
        d(TAG, msg);
    }

    public static void d(String tag, Object msg) {
        if (LOG_DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(Object msg) {
        i(TAG, msg);
    }

    public static void i(String tag, Object msg) {
        if (LOG_DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void info(Object msg) {
        i(TAG, msg);
    }

    public static void e(Object msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        if (!LOG_DEBUG) return;
        // A Throwable logs its own message together with its stack trace instead of only its text.
        if (msg instanceof Throwable) {
            Log.e(tag, String.valueOf(((Throwable) msg).getMessage()), (Throwable) msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
