/*
 * Builds a vertical white list of centered text rows and shows it in a dialog pinned to the bottom
 * of the screen. Callers add rows with addRow first and keep the returned TextView to attach click
 * listeners. They then call show, and dismiss closes the dialog made by the latest show. The row
 * container is created once per sheet, so rows stay in place across repeated shows.
 */
package com.bm001.arena.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.util.ScreenUtils;

/**
 * Bottom sheet of text rows (the last row is "取消"), shared by CameraDialog and CustomDialog:
 * each row calls the listener set for it.
 */
class ActionSheet {
    private final Activity activity;
    private final LinearLayout container;
    /**
     * Null until the first show, which is why dismiss checks it; every show replaces it with a new
     * dialog.
     */
    private Dialog dialog;

    ActionSheet(Activity activity) {
        this.activity = activity;
        container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
    }

    /** Adds a row and returns it, so its listener can be set later. */
    TextView addRow(String text, int color) {
        TextView row = new TextView(activity);
        int pad = ScreenUtils.dip2px(activity, 15f);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(16);
        row.setTextColor(color);
        row.setText(text);
        // A 1px divider goes before every row except the first, so three rows give five children:
        // row, line, row, line, row.
        if (container.getChildCount() > 0) {
            View line = new View(activity);
            line.setBackgroundColor(Color.parseColor("#EEEEEE"));
            container.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    void show() {
        // A finishing activity cannot host a new window, so nothing is built and the dialog field
        // keeps its previous value.
        if (activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        // The same container is reused on every show, and a view can have only one parent, so it
        // is taken out of the previous dialog's content first; otherwise setContentView would
        // throw because the child already has a parent.
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        dialog.setContentView(container);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity plus full width and wrap height makes the window span the screen
            // width and sit against the bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
