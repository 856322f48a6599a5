// Stand-in for NetEase NIM UIKit (not served by Maven): only the members this app calls.
package com.netease.nim.uikit.support.permission;

import android.app.Activity;

/** Hands permission results to annotated methods; this app's activities declare none. */
public class MPermission {
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
