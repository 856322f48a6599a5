// Stand-in for Broccoli (not served by Maven): only the members this app calls.
package me.samlss.broccoli.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class Utils {
    public static Drawable createRectangleDrawable(int color, float cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    public static Drawable createOvalDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
