// Stand-in for versionchecklib (not served by Maven): only the members this app calls.
package com.allenliu.versionchecklib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
    /** True when an app with this package name is installed. */
    public static boolean isPackageExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
