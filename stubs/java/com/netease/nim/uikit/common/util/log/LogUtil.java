// Stand-in for NetEase NIM UIKit (not served by Maven): only the members this app calls.
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
