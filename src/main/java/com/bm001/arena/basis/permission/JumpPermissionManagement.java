/*
 * Opens this app's system details page, starting it from the foreground activity when there is
 * one.
 */
package com.bm001.arena.basis.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.util.UIUtils;

/**
 * 跳到本应用的系统设置页（权限管理）
 */
public class JumpPermissionManagement {
    public static void gotoPermissionSetting() {
        Activity activity = BasisConfigConstant.getForegroundActivity();
        Context context = activity != null ? activity : UIUtils.getContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Only a start from the application context needs a new task; from an activity the page
        // joins that activity's task.
        if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Intent settings = new Intent(Settings.ACTION_SETTINGS);
            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(settings);
        }
    }
}
