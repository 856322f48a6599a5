/*
 * Finds the vendor system name for a device brand, then reads that system's version from a system
 * property. getCustomOSVersion calls getCustomOS, picks the property key for the returned name,
 * and reads the key through reflection.
 */
package com.bm001.arena.na.app.jzj.page.setting;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 手机厂商定制系统的名称和版本（反馈时附带）
 */
public class CustomOSUtils {

    public static String getCustomOS(String brand) {
        if (TextUtils.isEmpty(brand)) {
            return "Android";
        }
        // The brand is matched lower-cased, so "Redmi" and "REDMI" both give MIUI. An unknown,
        // null or empty brand gives "Android".
        switch (brand.toLowerCase()) {
            case "huawei":
            case "honor":
                return "EMUI";
            case "xiaomi":
            case "redmi":
                return "MIUI";
            case "oppo":
            case "realme":
                return "ColorOS";
            case "vivo":
                return "FuntouchOS";
            case "meizu":
                return "Flyme";
            case "oneplus":
                return "HydrogenOS";
            default:
                return "Android";
        }
    }

    public static String getCustomOSVersion(String brand) {
        String key;
        // HydrogenOS has no case of its own, so it falls to the default and reads the same key as
        // stock Android.
        switch (getCustomOS(brand)) {
            case "EMUI":
                key = "ro.build.version.emui";
                break;
            case "MIUI":
                key = "ro.miui.ui.version.name";
                break;
            case "ColorOS":
                key = "ro.build.version.opporom";
                break;
            case "FuntouchOS":
                key = "ro.vivo.os.version";
                break;
            case "Flyme":
                key = "ro.build.display.id";
                break;
            default:
                key = "ro.build.version.release";
        }
        return getSystemProperty(key);
    }

    private static String getSystemProperty(String key) {
        try {
            // android.os.SystemProperties is reached by reflection. get(key, "") returns the given
            // default when the property is unset, and any reflection failure also yields an empty
            // result, so callers cannot tell the two cases apart.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
