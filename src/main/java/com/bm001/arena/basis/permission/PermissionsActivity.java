package com.bm001.arena.basis.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity that requests the permissions from needCheckPermission or needAuthPermission, then
 * calls every item's callback.
 */
public class PermissionsActivity extends AppCompatActivity {
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    private final static int PERMISSION_REQUEST_CODE = 0; // 权限请求码
    private final static String PACKAGE_URL_SCHEME = "package:"; // 方案
    private boolean isRequireCheck; // 是否需要系统权限检测

    private PermissionItem[] mCheckPermissions;           //需要申请的权限集合


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Subclasses supply the items here; the default null leaves the check off.
        this.mCheckPermissions = needCheckPermission();
        checkPermissionItem();
    }

    private void checkPermissionItem() {
        // Only a non-empty array arms the check. It also creates the checker, which
        // autoCheckAuthPermissionResult uses directly.
        if (this.mCheckPermissions != null && this.mCheckPermissions.length != 0) {
            getPermissionsChecker();
            isRequireCheck = true;
        }
    }

    public PermissionsChecker getPermissionsChecker() {
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionsChecker(this);
        }
        return mPermissionsChecker;
    }

    /**
     * 申请权限
     */
    public void needAuthPermission(PermissionItem[] mCheckPermissions) {
        this.mCheckPermissions = mCheckPermissions;
        checkPermissionItem();
        autoCheckAuthPermissionResult();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs any armed check each time the activity resumes.
        autoCheckAuthPermissionResult();
    }


    /**
     * 自动检查权限
     */
    private void autoCheckAuthPermissionResult() {
        if (isRequireCheck) {
            // This also marks already granted items as auth, so requestPermissions asks only for
            // the rest.
            if (mPermissionsChecker.lacksPermissions(mCheckPermissions)) {

                requestPermissions(mCheckPermissions); // 请求权限
            } else {
                authPermissionEnd(false); // 全部权限均已获取
            }
            // Cleared after one pass, so later resumes do not check again until the flag is armed
            // again.
            isRequireCheck = false;
        }
    }


    // 请求权限
    private void requestPermissions(PermissionItem[] mCheckPermissions) {
        List<String> tempList = new ArrayList<>(mCheckPermissions.length);
        PermissionItem item;
        for (int i = 0; i < mCheckPermissions.length; i++) {
            item = mCheckPermissions[i];
            // Items already marked auth are left out of the system request.
            if (!item.auth) {
                tempList.add(item.permission);
            }
        }
        String[] permissions = tempList.toArray(new String[tempList.size()]);
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }


    // 系统请求权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] paramArrayOfInt) {
        // A different request code or any denied result counts as refused. An empty result array
        // counts as all granted.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(paramArrayOfInt)) {
            isRequireCheck = false; // 没有被拒绝
            authPermissionEnd(false);
        } else {
            isRequireCheck = false; // 被拒绝了
            showMissingPermissionDialog(); // 展示提示语
        }
    }

    // 含有全部的权限
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    /**
     * 汇总未授权权限的描述
     */
    private void showMissingPermissionDialog() {
        if (mCheckPermissions == null) {
            return;
        }
        String desc = "";
        PermissionItem item;
        for (int i = 0; i < mCheckPermissions.length; i++) {
            item = mCheckPermissions[i];
            if (!TextUtils.isEmpty(item.desc) && !item.auth) {
                desc += "-" + item.desc + "\n";
            }
        }
    }

    private void authPermissionEnd(boolean needAlert) {
        if (needAlert) {
            Toast.makeText(this, "某些功能可能会无法使用", Toast.LENGTH_SHORT).show();
        } else {
            // Checks again so that items granted in the system dialog get auth set before the
            // callbacks run.
            PermissionsChecker permissionChecker = getPermissionsChecker();
            permissionChecker.lacksPermissions(mCheckPermissions);
        }

        // Every item gets its callback: success if auth, fail otherwise.
        if (mCheckPermissions != null) {
            for (PermissionItem mCheckPermission : mCheckPermissions) {
                mCheckPermission.doCallBack();
            }
        }

    }

    private void startAppSettings() {
        isRequireCheck = true;
        JumpPermissionManagement.gotoPermissionSetting();
    }

    /**
     * Override to request permissions at creation; null means none.
     */
    protected PermissionItem[] needCheckPermission() {
        return null;
    }
}
