/*
 * Provides network helpers for the cast page. It tells Wi-Fi from mobile data through
 * ConnectivityManager's active network, and it reads the Wi-Fi name and IPv4 address from
 * WifiManager's connection info.
 */
package com.bm001.arena.android.action.lelink.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.Locale;

/** Network checks for casting: casting needs the phone and the screen on the same Wi-Fi. */
public class Utils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no network, so both type checks
        // then return false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isWifiNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        // The network must be both active and connected; a Wi-Fi that is still connecting returns
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static WifiInfo wifiInfo(Context context) {
        // The application context is used for WifiManager, so the service is not tied to an
        // activity context.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    /** Name (SSID) of the connected Wi-Fi, without quotes; "" when unknown. */
    public static String getNetWorkName(Context context) {
        WifiInfo info = wifiInfo(context);
        if (info == null || info.getSSID() == null) {
            return "";
        }
        // The system reports the name wrapped in quotes; for example "\"Office\"" becomes Office.
        return info.getSSID().replace("\"", "");
    }

    /** True for a real Wi-Fi name (not empty and not the system's unknown SSID). */
    public static boolean checkWifiNetwork(String networkName) {
        // The check is a substring match, so any name containing that marker, whatever surrounds
        // it, counts as no Wi-Fi.
        return !TextUtils.isEmpty(networkName) && !networkName.contains("unknown ssid");
    }

    /** IPv4 address on the Wi-Fi, "" when not connected. */
    public static String getIP(Context context) {
        WifiInfo info = wifiInfo(context);
        if (info == null || info.getIpAddress() == 0) {
            return "";
        }
        int ip = info.getIpAddress();
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
    }
}
