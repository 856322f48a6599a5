/*
 * Entry point of the permission chain. init wraps an activity, permissions starts a
 * PermissionBuilder for a list of names, and isGranted asks the system whether one permission is
 * currently held.
 */
package com.bm001.arena.permissionx;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 入口：PermissionX.init(activity).permissions(...).request(callback)
 */
public class PermissionX {
    private final FragmentActivity activity;

    private PermissionX(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionX init(FragmentActivity activity) {
        return new PermissionX(activity);
    }

    public PermissionBuilder permissions(String... permissions) {
        // Arrays.asList alone is fixed-size and backed by the varargs array; the copy gives the
        // builder a separate resizable list.
        return new PermissionBuilder(activity, new ArrayList<>(Arrays.asList(permissions)));
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
