// Stand-in for NewbieGuide (not served by Maven): only the members this app calls.
package com.app.hubert.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** Shows the pages of one guide over the activity; a tap moves to the next page. */
public class Controller {
    static class Page {
        final List<HighLight> highLights = new ArrayList<>();
        int layoutRes;
    }

    private final NewbieGuide.Builder builder;
    private FrameLayout layer;
    private int index = -1;

    Controller(NewbieGuide.Builder builder) {
        this.builder = builder;
    }

    void show() {
        SharedPreferences sp = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        if (builder.pages.isEmpty() || (!builder.alwaysShow && sp.getBoolean(String.valueOf(builder.label), false))) return;
        sp.edit().putBoolean(String.valueOf(builder.label), true).apply();
        layer = new FrameLayout(builder.activity) {
            private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void dispatchDraw(Canvas canvas) {
                int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
                canvas.drawColor(0xB2000000);
                clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                int[] origin = new int[2];
                getLocationInWindow(origin);
                for (HighLight highLight : builder.pages.get(index).highLights) {
                    if (highLight.view == null) continue;
                    int[] at = new int[2];
                    highLight.view.getLocationInWindow(at);
                    RectF rect = new RectF(at[0] - origin[0], at[1] - origin[1],
                            at[0] - origin[0] + highLight.view.getWidth(), at[1] - origin[1] + highLight.view.getHeight());
                    // Only RECTANGLE cuts a rectangle in this stub; CIRCLE, OVAL and
                    // ROUND_RECTANGLE all cut an oval over the view's bounds, whereas the library
                    // draws a true circle and a rounded rectangle for those types.
                    if (highLight.type == HighLight.Type.RECTANGLE) canvas.drawRect(rect, clear); else canvas.drawOval(rect, clear);
                }
                canvas.restoreToCount(save);
                super.dispatchDraw(canvas);
            }
        };
        layer.setClickable(true);
        layer.setOnClickListener(v -> showPage(index + 1));
        ((ViewGroup) builder.activity.getWindow().getDecorView()).addView(layer, new ViewGroup.LayoutParams(-1, -1));
        if (builder.guideListener != null) builder.guideListener.onShowed(this);
        showPage(0);
    }

    public void showPage(int page) {
        if (layer == null) return;
        if (page >= builder.pages.size()) {
            remove();
            return;
        }
        index = page;
        layer.removeAllViews();
        if (builder.pages.get(page).layoutRes != 0) {
            LayoutInflater.from(builder.activity).inflate(builder.pages.get(page).layoutRes, layer, true);
        }
        layer.invalidate();
        if (builder.pageListener != null) builder.pageListener.onPageChanged(page);
    }

    public void remove() {
        if (layer == null) return;
        ((ViewGroup) layer.getParent()).removeView(layer);
        layer = null;
        if (builder.guideListener != null) builder.guideListener.onRemoved(this);
    }
}
