package com.bm001.arena.service.layer.monitor;

import android.app.Activity;

/**
 * Registered per Activity through AppLifeMonitorService.callRegisterPageLifecycleListener.
 */
public interface IPageLifecycleListener {
    void onActivityResumed(Activity activity);
    void onActivityPaused(Activity activity);
    void onActivityDestroyed(Activity activity);
}
