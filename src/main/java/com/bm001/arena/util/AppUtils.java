/*
 * Static helpers around the package manager, connectivity, the input method and intents. The read
 * helpers catch lookup failures and return a fallback (empty string, 0, an empty Bundle or false)
 * instead of throwing. The launch helpers check their inputs or the target app first and return
 * quietly, or show a toast, when something is missing.
 */
package com.bm001.arena.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bm001.arena.ui.activity.commonhome.PersonHomeActivity;

/**
 * 应用信息与跳转工具
 */
public class AppUtils {

    /**
     * Shared by the version getters; null when the app's own package cannot be looked up.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppName(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return String.valueOf(context.getPackageManager().getApplicationLabel(info));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Empty string when the package info or its versionName is missing.
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 when the package lookup failed.
        return info != null ? info.versionCode : 0;
    }

    /**
     * 比较版本号 a.b.c，v1 大于 v2 返回 1，相等 0，小于 -1
     */
    public static int compareVersion(String v1, String v2) {
        // Equal strings, including both null, give 0 before any parsing; otherwise a null side
        // counts as the smaller one.
        if (TextUtils.equals(v1, v2)) return 0;
        if (v1 == null) return -1;
        if (v2 == null) return 1;
        // Splits on literal dots, and missing parts count as 0, so 1.2 equals 1.2.0. Parts are
        // compared as numbers, not text, so 1.10 against 1.9 compares 10 with 9 and returns 1.
        String[] a = v1.split("\\."), b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? StrUtils.toInt(a[i]) : 0;
            int y = i < b.length ? StrUtils.toInt(b[i]) : 0;
            if (x != y) return x > y ? 1 : -1;
        }
        return 0;
    }

    public static Bundle getMeta(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A package without meta-data, or a failed lookup, yields a new empty Bundle, never
            // null.
            if (info.metaData != null) return info.metaData;
        } catch (Exception ignored) {
        }
        return new Bundle();
    }

    /**
     * 友盟渠道号（manifest meta-data UMENG_CHANNEL）
     */
    public static String getUmengChannel() {
        // Read through the application context, so no Activity is needed; a channel stored as a
        // number comes back as an Integer and is turned into text by String.valueOf.
        Object channel = getMeta(AppContext.getInstance()).get("UMENG_CHANNEL");
        return channel == null ? "" : String.valueOf(channel);
    }

    public static void callPhone(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) return;
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void hideKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies the window token needed to hide the
        // keyboard.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isAppAvilible(Context context, String packageName) {
        try {
            // A lookup that returns means the package is installed; a not-found error or any other
            // failure reads as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isConnectWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only a connected network of type Wi-Fi counts; a null manager or no active network gives
        // false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean openAppByPackage(Activity activity, String packageName) {
        // A null launch intent means the package is absent or has no launcher activity; the user
        // gets a toast and the caller gets false.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            UIUtils.showToastShort("未安装该应用");
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    public static void openWechat(Activity activity) {
        if (activity == null) return;
        if (!isAppAvilible(activity, "com.tencent.mm")) {
            UIUtils.showToastShort("未安装微信");
            return;
        }
        // Starts the launcher activity of com.tencent.mm by explicit component; the install check
        // runs first, so a missing app gets a toast instead.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
        activity.startActivity(intent);
    }

    /**
     * 打开个人主页
     */
    public static void toPersionHome(Context context, String userCode) {
        // A null context or an empty user code does nothing.
        if (context == null || TextUtils.isEmpty(userCode)) return;
        // From an activity the PersonHomeActivity.actionStart helper is used. From any other
        // context, the intent is built here with the code under targetUserCode and
        // FLAG_ACTIVITY_NEW_TASK, which such a context needs.
        if (context instanceof Activity) {
            PersonHomeActivity.actionStart((Activity) context, userCode);
        } else {
            Intent intent = new Intent(context, PersonHomeActivity.class);
            intent.putExtra("targetUserCode", userCode);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
