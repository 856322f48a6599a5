// Stand-in for hjq Toast (not served by Maven): only the members this app calls.
package com.hjq.toast.style;

import android.content.Context;

import com.hjq.toast.IToastStyle;

/** Dark rounded toast with white text. */
public class ToastAliPayStyle implements IToastStyle {
    private final float density;

    public ToastAliPayStyle(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getBackgroundColor() {
        return 0xEA000000;
    }

    @Override
    public int getTextColor() {
        return 0xFFFFFFFF;
    }

    @Override
    public float getTextSize() {
        return 16;
    }

    @Override
    public int getCornerRadius() {
        return (int) (10 * density);
    }
}
