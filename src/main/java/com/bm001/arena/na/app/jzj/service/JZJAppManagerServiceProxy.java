package com.bm001.arena.na.app.jzj.service;

import android.app.Activity;
import android.content.Context;

import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.na.app.base.update.AppManager;
import com.bm001.arena.service.layer.app.AppManagerProxyService;

public class JZJAppManagerServiceProxy implements AppManagerProxyService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void checkNewVersion(Activity requestActivity) {
        // Custom shell builds use their own update path with no follow-up callbacks. The other two
        // branches pass a pair of callbacks.
        if (ConfigConstant.isJZJCustomShell()) {
            AppManager.getInstance().updateJZJCustomShellAPK(requestActivity, false, null, null);
        } else {
            ConfigConstant.getInstance();
            if (BasisConfigConstant.isBm001JZJApp()) {
                // The second callback also checks for RN updates after configOtherMotion, while
                // the first only runs configOtherMotion. AppManager decides which one runs.
                AppManager.getInstance().update(requestActivity, new Runnable() {
                    @Override
                    public void run() {
                        configOtherMotion();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        configOtherMotion();
                        AppManager.getInstance().checkRNUpdateInfo(requestActivity);
                    }
                });
            } else {
                // Same callback pair as the branch above, for builds where isBm001JZJApp is false.
                AppManager.getInstance().updateEhome(requestActivity, new Runnable() {
                    @Override
                    public void run() {
                        configOtherMotion();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        configOtherMotion();
                        AppManager.getInstance().checkRNUpdateInfo(requestActivity);
                    }
                });
            }

        }
    }

    @Override
    public void checkNewDebugVersion(Activity activity) {

    }

    @Override
    public void quickApp() {
        AppManager.getInstance().quickApp();
    }

    private void configOtherMotion() {

    }
}
