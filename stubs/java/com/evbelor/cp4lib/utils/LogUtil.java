// Stand-in for cp4lib (EVBelor CP4 printer SDK) (not served by Maven): only the members this app calls.
package com.evbelor.cp4lib.utils;

import android.util.Log;

import com.evbelor.cp4lib.CP4Helper;

public class LogUtil {
    public static void log(String msg) {
        if (CP4Helper.isDebug) {
            Log.d(CP4Helper.TAG, msg);
        }
    }

    public static void logFile(String msg) {
        Log.i(CP4Helper.TAG, msg);
    }
}
