/*
 * Wraps an ActionSheet with a red 删除 row and a grey 取消 row. showDeleteDialog must be called before
 * either listener setter, because it creates the rows those setters use.
 */
package com.bm001.arena.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/** Bottom sheet asking to delete one's own reply: "删除" / "取消". */
public class CustomDialog {

    public static class Builder {
        private final ActionSheet sheet;
        private TextView delete;
        private TextView cancel;

        public Builder(Activity activity) {
            sheet = new ActionSheet(activity);
        }

        public Builder showDeleteDialog() {
            delete = sheet.addRow("删除", Color.parseColor("#F25C5C"));
            cancel = sheet.addRow("取消", Color.parseColor("#999999"));
            return this;
        }

        /**
         * Replaces any listener set on the row before; closing the sheet is left to the listener.
         */
        public Builder setDeleteListener(View.OnClickListener listener) {
            delete.setOnClickListener(listener);
            return this;
        }

        public Builder setCancelListener(View.OnClickListener listener) {
            cancel.setOnClickListener(listener);
            return this;
        }

        public void show() {
            sheet.show();
        }

        /**
         * Does nothing if the sheet was never shown or is already closed.
         */
        public void dismiss() {
            sheet.dismiss();
        }
    }
}
