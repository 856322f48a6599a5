package com.bm001.arena.service.layer.monitor;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Also extends IAppLifeMonitorCallback, so the service itself receives the same lifecycle calls it
 * lets others add.
 */
public interface AppLifeMonitorService extends IProvider, IAppLifeMonitorCallback {
    void addAppLifeMonitorCallback(IAppLifeMonitorCallback appLifeMonitorCallback);
    void callRegisterPageLifecycleListener(Activity activity, IPageLifecycleListener pageLifecycleListener);
    void unRegisterAppStatusListener(Activity appCompatActivity);
    boolean checkCurrentShowPage(PageTypeEnum page);
    boolean checkPreShowPage(PageTypeEnum page);
}
