// Stand-in for hjq Toast (not served by Maven): only the members this app calls.
package com.hjq.toast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/** One styled Toast reused for every message. */
public class ToastUtils {
    private static Toast sToast;

    public static void init(Context context, IToastStyle style) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        int padding = (int) (12 * app.getResources().getDisplayMetrics().density);
        TextView text = new TextView(app);
        text.setTextColor(style.getTextColor());
        text.setTextSize(style.getTextSize());
        text.setGravity(Gravity.CENTER);
        text.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(style.getBackgroundColor());
        background.setCornerRadius(style.getCornerRadius());
        text.setBackground(background);
        sToast = new Toast(app);
        sToast.setView(text);
        sToast.setGravity(Gravity.CENTER, 0, 0);
    }

    public static Toast getToast() {
        return sToast;
    }

    public static void show(CharSequence text) {
        // Before init, this stub drops the message without any error, whereas the library's
        // ToastUtils throws an IllegalStateException when it has not been initialised.
        if (sToast == null) return;
        ((TextView) sToast.getView()).setText(text);
        sToast.show();
    }
}
