package com.bm001.arena.basis.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.bm001.arena.util.UIUtils;

public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        // Holds the application context, so the checker does not keep the activity.
        mContext = context.getApplicationContext();
    }

    // 判断权限集合
    public boolean lacksPermissions(PermissionItem[] permissions) {
        // Returns true if any item is still denied. Granted items get auth set to true along the
        // way. Null input returns false.
        boolean needCheck = false;
        if (permissions != null) {
            for (PermissionItem item : permissions) {
                if (lacksPermission(item.permission)) {
                    needCheck = true;
                } else {
                    item.auth = true;
                }
            }
        }
        return needCheck;
    }

    // 判断是否缺少权限
    public static boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(UIUtils.getContext(), permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * Returns false only when every listed permission reports granted; an empty list also returns
     * false.
     */
    public static boolean lacksPermission(String... permission) {
        int totalCount = permission.length;
        int deniedCount = 0;
        for (String str : permission) {
            int permissionResultCode = ContextCompat.checkSelfPermission(UIUtils.getContext(), str);
            if (permissionResultCode == PackageManager.PERMISSION_GRANTED) {
                deniedCount++;
            }
        }
        return totalCount != deniedCount;
    }
}
