/*
 * Reads display metrics from the context's resources: dp-to-px conversion, screen size in pixels,
 * and the status bar height from the system dimen resource, or 0 when it is absent.
 */
package com.bm001.arena.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to nearest, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
