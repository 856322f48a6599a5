// Stand-in for NetEase NIM UIKit (not served by Maven): only the members this app calls.
package com.netease.nim.uikit.common.util.string;

import android.text.TextUtils;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }
}
