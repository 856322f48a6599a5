/*
 * Runs an action behind Android runtime permissions. checkPermission first tests every permission;
 * if all are held it runs the granted action at once, otherwise it shows an optional toast and
 * hands the request to PermissionX, whose explain and forward-to-settings callbacks show dialogs
 * with the denied hint and whose final result runs either the granted or the denied action. A
 * separate check reads secure settings to see whether a given accessibility service is enabled.
 */
package com.bm001.arena.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bm001.arena.permissionx.ExplainReasonScopeCallback;
import com.bm001.arena.permissionx.ForwardToSettingsScopeCallback;
import com.bm001.arena.permissionx.PermissionX;

import java.util.Arrays;

/**
 * 运行时权限：已授权直接执行 grantedAction；否则提示 beforeHint 后申请，
 * 被拒时用 deniedHint 解释或引导去设置，最终拒绝执行 deniedAction
 */
public class PermissionTool {

    public static boolean isGranted(Context context, String permission) {
        return PermissionX.isGranted(context, permission);
    }

    public static void checkPermission(FragmentActivity activity, String beforeHint, final String deniedHint,
                                       final Runnable grantedAction, final Runnable deniedAction, String... permissions) {
        // A null activity or permission array returns silently, so neither action runs.
        if (activity == null || permissions == null) {
            return;
        }
        boolean allGranted = true;
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            if (grantedAction != null) grantedAction.run();
            return;
        }
        if (!TextUtils.isEmpty(beforeHint)) {
            UIUtils.showToastShort(beforeHint);
        }
        // An empty deniedHint falls back to a generic message, reused by both dialogs.
        final String hint = TextUtils.isEmpty(deniedHint) ? "需要授予权限才能使用该功能" : deniedHint;
        PermissionX.init(activity)
                .permissions(permissions)
                .onExplainRequestReason(new ExplainReasonScopeCallback() {
                    @Override
                    public void callbcak(String... deniedList) {
                        showRequestReasonDialog(false, Arrays.asList(deniedList), hint, "确定", "取消");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsScopeCallback() {
                    @Override
                    public void callbcak(String... deniedList) {
                        // The settings dialog appends a prompt to open settings to the same hint.
                        showForwardToSettingsDialog(Arrays.asList(deniedList), hint + "，请在设置中开启", "去设置", "取消");
                    }
                })
                .request((granted, grantedList, deniedList) -> {
                    if (granted) {
                        if (grantedAction != null) grantedAction.run();
                    } else if (deniedAction != null) {
                        deniedAction.run();
                    }
                });
    }

    /**
     * 无障碍服务是否已开启
     */
    public static boolean isAccessibilitySettingsOn(Context context, Class<?> serviceClass) {
        try {
            // A missing ACCESSIBILITY_ENABLED setting, or any value other than 1, means no service
            // is running.
            if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED) != 1) {
                return false;
            }
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (services == null) return false;
        String name = context.getPackageName() + "/" + serviceClass.getName();
        // The list may hold the full class name or one with the package prefix removed, e.g.
        // "pkg/pkg.Svc" or "pkg/.Svc", so both forms are compared.
        String shortName = context.getPackageName() + "/" + serviceClass.getName().replace(context.getPackageName(), "");
        // Entries are colon-separated and compared case-insensitively.
        for (String item : services.split(":")) {
            if (item.equalsIgnoreCase(name) || item.equalsIgnoreCase(shortName)) return true;
        }
        return false;
    }
}
