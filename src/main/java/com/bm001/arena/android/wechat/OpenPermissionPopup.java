package com.bm001.arena.android.wechat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.bm001.arena.basis.CustomActivityResult;
import com.bm001.arena.basis.ICustomActivityResultHandle;
import com.bm001.arena.util.PermissionTool;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.text.SuperTextView;
import com.bm001.ehome.sendOrder.service.WxAccessibilityService;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Center popup listing the storage, overlay and accessibility buttons. After each grant flow the
 * button is repainted and openClick runs so the caller can check again. The context must be an
 * Activity, and a FragmentActivity for the storage button.
 */
public class OpenPermissionPopup extends CenterPopupView {

    /**
     * Holds the one popup shown by checkPermissionAllAllow. The overridden dismiss clears it, so
     * the static field does not keep a destroyed view.
     */
    private static BasePopupView popupView;

    /**
     * Request codes that the result handlers match on; they must stay distinct from each other.
     */
    private final static int REQUEST_MANAGE_OVERLAY_PERMISSION = 20;
    private final static int REQUEST_ACCESSIBILITY_SERVICE = 10;

    private final ICustomActivityResultHandle mCustomActivityResultHandle;
    private final Activity activity;
    private Runnable openClick;
    private int mThemeColor;
    private Class accessibilityServiceCalss = WxAccessibilityService.class;

    public OpenPermissionPopup(Context context, ICustomActivityResultHandle customActivityResultHandle, Runnable runnable) {
        super(context);
        this.activity = (Activity) context;
        this.mCustomActivityResultHandle = customActivityResultHandle;
        openClick = runnable;
    }

    /**
     * Runs runnable at once when the check passes. Otherwise it shows the popup, and runnable runs
     * only after a later grant callback finds the check passing.
     */
    public static void checkPermissionAllAllow(Activity activity, ICustomActivityResultHandle customActivityResultHandle, Runnable runnable) {

        if(!checkPermission()){

            popupView = new XPopup.Builder(activity)
                    .isDestroyOnDismiss(true)
                    .asCustom(new OpenPermissionPopup(activity, customActivityResultHandle, () -> {

                        // openClick fires after any of the three grant flows, so the check is
                        // repeated here. The popup is dismissed before runnable runs.
                        if(checkPermission()){
                            popupView.dismiss();
                            runnable.run();
                        }

                    }){
                        @Override
                        public void dismiss() {
                            super.dismiss();
                            popupView = null;
                        }
                    });

            popupView.show();

        }else {

            runnable.run();

        }

    }

    private static boolean checkPermission() {

        String[] storagePerms =new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        for (String perm : storagePerms) {
            PermissionTool.isGranted(UIUtils.getContext(), perm);
        }

        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(UIUtils.getContext());
        }

        // 结果只取决于无障碍服务是否开启
        return PermissionTool.isAccessibilitySettingsOn(UIUtils.getContext(), WxAccessibilityService.class);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_open_permission;
    }

    @Override
    protected int getMaxWidth() {
        // Lets the popup span the full screen width.
        return UIUtils.getScreenWidth();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {

        SuperTextView stvFilePermission = findViewById(R.id.stv_file);
        SuperTextView stvOverlaysPermission = findViewById(R.id.stv_overlays);
        SuperTextView stvAccessibilityPermission = findViewById(R.id.stv_accessibility);
        // Must be read before any changeBtnStyle call, because both styles paint with mThemeColor.
        mThemeColor = UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.app_main_theme_color);

        // 文件权限
        boolean isFilePermissionAllow = true;
        String[] perms = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        for (String perm : perms) {
            isFilePermissionAllow = PermissionTool.isGranted(UIUtils.getContext(), perm);
        }
        changeBtnStyle(stvFilePermission, isFilePermissionAllow);
        stvFilePermission.setOnClickListener(v -> {
            // The denial callback is empty, so the button keeps its "未开启" style and openClick does
            // not run.
            PermissionTool.checkPermission((FragmentActivity) activity, "即将申请的存储权限是选择群聊依赖的权限", "本功能需要存储权限", () -> {
                changeBtnStyle(stvFilePermission, true);
                openClick.run();
            }, () -> {

            }, perms);
        });

        // 悬浮窗权限
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
            // Below API 23 this button keeps the layout's default look and gets no click handler.
            changeBtnStyle(stvOverlaysPermission, Settings.canDrawOverlays(UIUtils.getContext()));
            stvOverlaysPermission.setOnClickListener(v -> {
                // The handler is installed on the host before settings opens, because the result
                // is routed through it. It replaces any handler installed earlier, so only the
                // last clicked button's handler sees results.
                mCustomActivityResultHandle.setCustomActivityResult(new CustomActivityResult() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        // resultCode is not consulted; the grant state is read again from Settings
                        // instead.
                        if(REQUEST_MANAGE_OVERLAY_PERMISSION == requestCode){
                            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
                                boolean allow = Settings.canDrawOverlays(UIUtils.getContext());
                                changeBtnStyle(stvOverlaysPermission, allow);
                                openClick.run();
                            }
                        }
                    }
                });
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                activity.startActivityForResult(intent, REQUEST_MANAGE_OVERLAY_PERMISSION);
            });
        }

        // 无障碍权限
        changeBtnStyle(stvAccessibilityPermission, PermissionTool.isAccessibilitySettingsOn(activity, accessibilityServiceCalss));
        stvAccessibilityPermission.setOnClickListener(v -> {
            mCustomActivityResultHandle.setCustomActivityResult(new CustomActivityResult() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    if(REQUEST_ACCESSIBILITY_SERVICE == requestCode){
                        boolean accessibilitySettingsOn = PermissionTool.isAccessibilitySettingsOn(activity, accessibilityServiceCalss);
                        changeBtnStyle(stvAccessibilityPermission, accessibilitySettingsOn);
                        openClick.run();
                    }
                }
            });

            // A guide popup is shown first. The settings page opens only when its open button is
            // tapped.
            XPopup.Builder builder = new XPopup.Builder(activity)
                    .isDestroyOnDismiss(true);

            builder.asCustom(new UsedAccessibilityServicePopup(activity, () -> {
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS); // 跳转到系统无障碍服务页面
                activity.startActivityForResult(intent, REQUEST_ACCESSIBILITY_SERVICE);
            })).show();
        });

    }

    /**
     * Granted: "已开启" on a transparent background with theme-coloured text. Not granted: "未开启" on a
     * theme-coloured background with white text.
     */
    private void changeBtnStyle(SuperTextView stvFilePermission, boolean isFilePermissionAllow) {
        if(isFilePermissionAllow){
            stvFilePermission.setText("已开启");
            stvFilePermission.setSolid(Color.TRANSPARENT);
            stvFilePermission.setTextColor(mThemeColor);
        }else {
            stvFilePermission.setText("未开启");
            stvFilePermission.setSolid(mThemeColor);
            stvFilePermission.setTextColor(Color.WHITE);
        }
    }

}
