package com.bm001.arena.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Factory for GradientDrawable backgrounds. Each call builds a new instance, so changing one
 * returned drawable never affects another.
 */
public class DrawableUtil {


    /**
     * 获取渐变背景图
     *
     * @param orientation 线性渐变方向
     */
    public static Drawable getGradientDrawable(int[] colors,
                                               GradientDrawable.Orientation orientation, int corner) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The int corner is widened to a float radius in pixels.
        gradientDrawable.setCornerRadius(corner);
        gradientDrawable.setOrientation(orientation);
        gradientDrawable.setColors(colors);
        return gradientDrawable;
    }

    /**
     * 获取圆角纯色背景
     */
    public static Drawable getDrawable(int color, int corner) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(corner);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }



    /**
     * 分别设置各个角的圆角: the eight radii as x and y of the top-left, top-right, bottom-right and
     * bottom-left corners.
     */
    public static Drawable getDrawable(int color, int r1, int r2, int r3, int r4, int r5, int r6, int r7, int r8) {
        return getDrawable(color, new float[]{r1, r2, r3, r4, r5, r6, r7, r8});
    }

    /**
     * 分别设置各个角的圆角
     */
    public static Drawable getDrawable(int color, float[] corner) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // GradientDrawable expects eight values here, an x and y radius for each corner in the
        // order top-left, top-right, bottom-right, bottom-left.
        gradientDrawable.setCornerRadii(corner);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }
}
