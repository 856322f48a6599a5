package com.bm001.arena.basis.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bm001.arena.service.layer.monitor.IPageLifecycleListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One shared instance counts started activities to detect foreground and background changes and
 * dispatches page lifecycle calls; it gets no callbacks unless registered as activity lifecycle
 * callbacks.
 */
public class ApplicationActivityLifecycle extends Application implements Application.ActivityLifecycleCallbacks {

    private static final ApplicationActivityLifecycle mApplicationActivityLifecycle = new ApplicationActivityLifecycle();

    /**
     * 已启动的界面数量，为0时程序在后台
     */
    private int mActivityStartCount = 0;

    /**
     * Keyed by the owner's hashCode, so registering again with the same owner replaces the earlier
     * listener.
     */
    private Map<Integer, IAppStatusListener> mAppStatusListenerMap = new HashMap<Integer, IAppStatusListener>(5);

    /**
     * One listener per activity hashCode; a later registration for the same activity replaces the
     * earlier one.
     */
    private Map<Integer, IPageLifecycleListener> mPageLifecycleListenerMap = new HashMap<Integer, IPageLifecycleListener>(5);

    /**
     * Copy-on-write, so listeners can be added or removed while a dispatch loop is iterating.
     */
    private List<IPageLifecycleListener> mPageLifecycleListenerCache = new CopyOnWriteArrayList<IPageLifecycleListener>(); // 对应全注册，当界面生命周期变化时，全部回调该集合

    private ApplicationActivityLifecycle() {
    }

    public static void callFullRegisterPageLifecycleListener(IPageLifecycleListener pageLifecycleListener) {
        ApplicationActivityLifecycle.getInstance().fullRegisterPageLifecycleListener(pageLifecycleListener);
    }

    public static void removeCallFullRegisterPageLifecycleListener(IPageLifecycleListener pageLifecycleListener) {
        ApplicationActivityLifecycle.getInstance().mPageLifecycleListenerCache.remove(pageLifecycleListener);
    }

    public static void callRegisterPageLifecycleListener(Activity activity, IPageLifecycleListener pageLifecycleListener) {
        ApplicationActivityLifecycle.getInstance().registerPageLifecycleListener(activity, pageLifecycleListener);
    }

    /**
     * 注册前后台回调
     */
    public void registerAppStatusListener(IAppStatusListener appStatusListener) {
        // The listener is its own key, so pass it as obj when unregistering.
        registerAppStatusListener(appStatusListener, appStatusListener);
    }

    /**
     * 注册前后台回调
     */
    public void registerAppStatusListener(Object obj, IAppStatusListener appStatusListener) {
        // obj must not be null.
        mAppStatusListenerMap.put(obj.hashCode(), appStatusListener);
    }

    /**
     * 取消注册前后台回调
     */
    public void unRegisterAppStatusListener(Object obj, IAppStatusListener appStatusListener) {
        // Removal goes by obj's hashCode only; the listener argument is not used.
        int code = obj.hashCode();
        if (mAppStatusListenerMap.containsKey(code))
            mAppStatusListenerMap.remove(code);

    }

    public void registerPageLifecycleListener(Activity activity, IPageLifecycleListener pageLifecycleListener) {
        mPageLifecycleListenerMap.put(activity.hashCode(), pageLifecycleListener);
    }

    public void fullRegisterPageLifecycleListener(IPageLifecycleListener pageLifecycleListener) {
        mPageLifecycleListenerCache.add(pageLifecycleListener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Starts and stops overlap. A starts (1, onFront), B starts (2), A stops (1): no callback
        // fires while switching pages.
        mActivityStartCount++;
        if (mActivityStartCount == 1) {
            // 应用从后台进入到前台
            Map<Integer, IAppStatusListener> callbackMap = mAppStatusListenerMap;
            if (callbackMap != null) {
                Collection<IAppStatusListener> call = callbackMap.values();
                for (IAppStatusListener caback : call)
                    caback.onFront(activity);
            }


        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The per-activity listener runs before the fully registered ones.
        int hashCode = activity.hashCode();
        if (mPageLifecycleListenerMap.containsKey(hashCode)) {
            mPageLifecycleListenerMap.get(hashCode).onActivityResumed(activity);
        }

        // An exception from one listener ends the loop for the rest and is reported to Bugly
        // instead of propagating.
        if (mPageLifecycleListenerCache.size() != 0) {
            try {
                synchronized (mPageLifecycleListenerCache) {
                    for (IPageLifecycleListener iPageLifecycleListener : mPageLifecycleListenerCache) {
                        iPageLifecycleListener.onActivityResumed(activity);
                    }
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        int hashCode = activity.hashCode();
        if (mPageLifecycleListenerMap.containsKey(hashCode)) {
            mPageLifecycleListenerMap.get(hashCode).onActivityPaused(activity);
        }
        if (mPageLifecycleListenerCache.size() != 0) {
            try {
                synchronized (mPageLifecycleListenerCache) {
                    for (IPageLifecycleListener iPageLifecycleListener : mPageLifecycleListenerCache) {
                        iPageLifecycleListener.onActivityPaused(activity);
                    }
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only the step from 1 to 0 means the whole app went to the background.
        mActivityStartCount--;
        if (mActivityStartCount == 0) {
            // 应用进入到后台
            Map<Integer, IAppStatusListener> callbackMap = mAppStatusListenerMap;
            if (callbackMap != null) {
                Collection<IAppStatusListener> call = callbackMap.values();
                for (IAppStatusListener caback : call)
                    caback.onBack(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        int hashCode = activity.hashCode();
        if (mPageLifecycleListenerMap.containsKey(hashCode)) {
            mPageLifecycleListenerMap.remove(hashCode).onActivityDestroyed(activity);
        }

        // Unlike resume and pause, exceptions here are not caught and propagate to the caller.
        for (IPageLifecycleListener iPageLifecycleListener : mPageLifecycleListenerCache) {
            iPageLifecycleListener.onActivityDestroyed(activity);
        }
    }

    public static ApplicationActivityLifecycle getInstance() {
        return mApplicationActivityLifecycle;
    }

}
