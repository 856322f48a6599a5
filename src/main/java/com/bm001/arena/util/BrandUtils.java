package com.bm001.arena.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 手机系统（MIUI/EMUI/Flyme）识别
 */
public class BrandUtils {
    public static class SystemInfo {
        private final String os;

        SystemInfo(String os) {
            this.os = os;
        }

        public String getOs() {
            return os;
        }
    }

    private static SystemInfo sInfo;

    public static SystemInfo getSystemInfo() {
        if (sInfo == null) {
            String os = "sys_other";
            if (!prop("ro.miui.ui.version.name").isEmpty()) {
                os = "sys_miui";
            } else if (!prop("ro.build.version.emui").isEmpty()) {
                os = "sys_emui";
            } else if (android.os.Build.DISPLAY != null && android.os.Build.DISPLAY.toLowerCase().contains("flyme")) {
                os = "sys_flyme";
            }
            sInfo = new SystemInfo(os);
        }
        return sInfo;
    }

    private static String prop(String name) {
        try {
            Process p = Runtime.getRuntime().exec("getprop " + name);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String line = reader.readLine();
                return line == null ? "" : line.trim();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
