package com.bm001.arena.util;

import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * 日志上报类
 */

public class LogUtil {

    /**
     * Returns only when both arguments are missing. With an empty msg, the throwable's message is
     * used instead.
     */
    public static synchronized void recordError(String msg, Throwable e) {
        if (e == null && TextUtils.isEmpty(msg)) {
            return;
        }
        String des = TextUtils.isEmpty(msg) ? e.getMessage() : msg;
        CrashReport.postCatchedException(new CrashException(des, e));
    }
}
