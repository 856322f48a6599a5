package com.bm001.arena.na.app.base.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.service.layer.app.AppManagerProxyService;
import com.bm001.arena.service.layer.app.AppManagerService;

/**
 * app服务
 */
public class AppManagerServiceImpl implements AppManagerService {
    /**
     * Each call forwards to the proxy found through ARouter. When none is registered, the call
     * does nothing.
     */
    private AppManagerProxyService mAppManagerProxyServiceProxy;

    /**
     * Cached after the first non-null lookup. The lookup repeats while it returns null.
     */
    private AppManagerProxyService getAppManagerImplService() {
        if (mAppManagerProxyServiceProxy == null) {
            mAppManagerProxyServiceProxy = ARouter.getInstance().navigation(AppManagerProxyService.class);
        }

        return mAppManagerProxyServiceProxy;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void checkNewVersion(Activity activity) {
        AppManagerProxyService appManagerProxyService = getAppManagerImplService();
        if (appManagerProxyService != null) {
            appManagerProxyService.checkNewVersion(activity);
        }
    }

    @Override
    public void checkNewDebugVersion(Activity activity) {
        AppManagerProxyService appManagerProxyService = getAppManagerImplService();
        if (appManagerProxyService != null) {
            appManagerProxyService.checkNewDebugVersion(activity);
        }
    }

    @Override
    public void quickApp() {
        AppManagerProxyService appManagerProxyService = getAppManagerImplService();
        if (appManagerProxyService != null) {
            appManagerProxyService.quickApp();
        }
    }
}
