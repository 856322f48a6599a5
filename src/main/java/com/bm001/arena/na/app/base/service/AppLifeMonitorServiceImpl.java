package com.bm001.arena.na.app.base.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.application.ApplicationActivityLifecycle;
import com.bm001.arena.na.app.base.page.BasisLoginActivity;
import com.bm001.arena.service.layer.monitor.AppLifeMonitorService;
import com.bm001.arena.service.layer.monitor.AppLifeMonitorServiceProxy;
import com.bm001.arena.service.layer.monitor.IAppLifeMonitorCallback;
import com.bm001.arena.service.layer.monitor.IPageLifecycleListener;
import com.bm001.arena.service.layer.monitor.PageTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * app监控服务
 */
public class AppLifeMonitorServiceImpl implements AppLifeMonitorService {

    /**
     * Lifecycle events fan out to the registered callbacks in order. Page checks go to the proxy
     * found through ARouter.
     */
    private AppLifeMonitorServiceProxy mAppLifeMonitorServiceProxy;

    /**
     * 应用层的回调列表
     */
    private List<IAppLifeMonitorCallback> mAppLifeMonitorCallbackList = new ArrayList<>(2);

    /**
     * Cached after the first non-null lookup. The lookup repeats while it returns null.
     */
    private AppLifeMonitorServiceProxy getAppLifeMonitorServiceProxy() {
        if (mAppLifeMonitorServiceProxy == null) {
            mAppLifeMonitorServiceProxy = ARouter.getInstance().navigation(AppLifeMonitorServiceProxy.class);
        }
        return mAppLifeMonitorServiceProxy;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void addAppLifeMonitorCallback(IAppLifeMonitorCallback appLifeMonitorCallback) {
        // There is no duplicate check and no removal. A callback added twice is notified twice per
        // event.
        mAppLifeMonitorCallbackList.add(appLifeMonitorCallback);
    }

    @Override
    public boolean checkCurrentShowPage(PageTypeEnum pageType) {
        // Always false, for every page type.
        return false;
    }

    /**
     * Only LOGIN is checked. Every other type returns false.
     */
    @Override
    public boolean checkPreShowPage(PageTypeEnum pageType) {
        Class mLastForegroundActivityClass = ArenaBaseActivity.mLastForegroundActivityClass;
        Class superclass = null;
        if (mLastForegroundActivityClass != null) {
            superclass = mLastForegroundActivityClass.getSuperclass();
        }

        AppLifeMonitorServiceProxy appLifeMonitorServiceProxy;
        // A null pageType throws NullPointerException here.
        switch (pageType) {
            case LOGIN:
                // Only the direct superclass is compared, so a class two levels below
                // BasisLoginActivity does not match.
                if (mLastForegroundActivityClass != null && superclass == BasisLoginActivity.class) {
                    return true;
                }

                appLifeMonitorServiceProxy = getAppLifeMonitorServiceProxy();
                if (appLifeMonitorServiceProxy == null) {
                    break;
                }

                // 调用中间层服务
                return appLifeMonitorServiceProxy.ifCanCheckPreShowPage(pageType) && appLifeMonitorServiceProxy.checkPreShowPage(pageType);
            default:
                break;
        }

        return false;
    }

    @Override
    public void callRegisterPageLifecycleListener(Activity mActivity, IPageLifecycleListener pageStatusListener) {
        ApplicationActivityLifecycle.getInstance().registerPageLifecycleListener(mActivity, pageStatusListener);
    }

    @Override
    public void unRegisterAppStatusListener(Activity mActivity) {
        ApplicationActivityLifecycle.getInstance().unRegisterAppStatusListener(mActivity, null);
    }

    @Override
    public void appInAction() {
        // Callbacks run on the calling thread in the order they were added.
        for (IAppLifeMonitorCallback appLifeMonitorCallback : mAppLifeMonitorCallbackList) {
            appLifeMonitorCallback.appInAction();
        }
    }

    @Override
    public void setMainPageLife(boolean isOnline) {
        for (IAppLifeMonitorCallback appLifeMonitorCallback : mAppLifeMonitorCallbackList) {
            appLifeMonitorCallback.setMainPageLife(isOnline);

        }
    }

    @Override
    public void setSwitchBackground(boolean isBackground) {
        for (IAppLifeMonitorCallback appLifeMonitorCallback : mAppLifeMonitorCallbackList) {
            appLifeMonitorCallback.setSwitchBackground(isBackground);
        }
    }

    @Override
    public void onSwitchBackground() {
        for (IAppLifeMonitorCallback appLifeMonitorCallback : mAppLifeMonitorCallbackList) {
            appLifeMonitorCallback.onSwitchBackground();
        }
    }

    @Override
    public void quickApp() {
        for (IAppLifeMonitorCallback appLifeMonitorCallback : mAppLifeMonitorCallbackList) {
            appLifeMonitorCallback.quickApp();
        }
    }
}
