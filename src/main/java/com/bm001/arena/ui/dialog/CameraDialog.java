/*
 * Two builders fill an ActionSheet with fixed rows and expose one listener setter per row. The
 * show…Dialog method must run before any setter, because the row fields stay null until it adds
 * the rows; a setter called first throws a NullPointerException. A row with no listener does
 * nothing when tapped. The sheet closes only through the caller's dismiss or a touch outside.
 */
package com.bm001.arena.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Bottom sheets used when picking a picture ("拍照" / "从相册选择" / "取消") and when acting on
 * one's own answer ("删除" / "取消"). The caller sets a listener per row and dismisses in it.
 */
public class CameraDialog {

    public static class Builder {
        private final ActionSheet sheet;
        /**
         * The row views are kept so the setters can attach listeners after the rows exist.
         */
        private TextView camera;
        private TextView store;
        private TextView cancel;

        public Builder(Activity activity) {
            sheet = new ActionSheet(activity);
        }

        /**
         * Calling this twice adds a second set of three rows to the same sheet and points the
         * fields at the new ones.
         */
        public Builder showCameraDialog() {
            camera = sheet.addRow("拍照", Color.parseColor("#333333"));
            store = sheet.addRow("从相册选择", Color.parseColor("#333333"));
            cancel = sheet.addRow("取消", Color.parseColor("#999999"));
            return this;
        }

        public Builder setCameraListener(View.OnClickListener listener) {
            camera.setOnClickListener(listener);
            return this;
        }

        public Builder setStorelListener(View.OnClickListener listener) {
            store.setOnClickListener(listener);
            return this;
        }

        public Builder setCancelListener(View.OnClickListener listener) {
            cancel.setOnClickListener(listener);
            return this;
        }

        /**
         * Each call builds and shows a fresh dialog over the same rows; nothing happens if the
         * activity is finishing.
         */
        public void show() {
            sheet.show();
        }

        public void dismiss() {
            sheet.dismiss();
        }
    }

    public static class QuestionBuilder {
        private final ActionSheet sheet;
        private TextView delete;
        private TextView cancel;

        public QuestionBuilder(Activity activity) {
            sheet = new ActionSheet(activity);
        }

        /**
         * Same order rule as Builder: call this before setDeleteListener or setCancelListener.
         */
        public QuestionBuilder showQuestionDialog() {
            // 删除 is drawn in red and 取消 in grey, as in the other delete sheet.
            delete = sheet.addRow("删除", Color.parseColor("#F25C5C"));
            cancel = sheet.addRow("取消", Color.parseColor("#999999"));
            return this;
        }

        public QuestionBuilder setDeleteListener(View.OnClickListener listener) {
            delete.setOnClickListener(listener);
            return this;
        }

        public QuestionBuilder setCancelListener(View.OnClickListener listener) {
            cancel.setOnClickListener(listener);
            return this;
        }

        public void show() {
            sheet.show();
        }

        public void dismiss() {
            sheet.dismiss();
        }
    }
}
