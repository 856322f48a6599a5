package com.bm001.corelibs.photo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * 选图方式对话框：拍照 / 从相册选择 / 取消
 */
public class UI {
    public interface OnAction {
        void onTakePhoto();

        void onUseLibrary();

        void onCancel();

        void onCustomButton();
    }

    public static Dialog chooseDialog(Activity activity, String customButton, final OnAction action) {
        final boolean custom = customButton != null && !customButton.isEmpty();
        String[] items = custom ? new String[]{"拍照", "从相册选择", customButton} : new String[]{"拍照", "从相册选择"};
        return new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> {
                    if (which == 0) action.onTakePhoto();
                    else if (which == 1) action.onUseLibrary();
                    else action.onCustomButton();
                })
                .setNegativeButton("取消", (dialog, which) -> action.onCancel())
                .setOnCancelListener(dialog -> action.onCancel())
                .create();
    }
}
