package com.bm001.arena.na.app.base.service;

import android.app.Activity;
import android.content.Context;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.event.EventPoolService;
import com.bm001.arena.service.layer.monitor.AppLifeMonitorService;
import com.bm001.arena.service.layer.monitor.IPageLifecycleListener;

import java.util.HashMap;
import java.util.Map;

/**
 * desc   : 标准事件池服务实现类
 */
public class EventPoolServiceImpl implements EventPoolService {
    private Map<String, Object> mEventPool;

    public EventPoolServiceImpl() {
        mEventPool = new HashMap<>(10);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public <T> void registerEvent(Activity activity, String eventCode, T event) {
        // Registering an existing code replaces the earlier event, whichever page registered it.
        mEventPool.put(eventCode, event);

        // With no activity given, the event is tied to the foreground activity. If there is none,
        // it stays until clearEvent is called.
        if (activity == null) {
            activity = ArenaBaseActivity.getForegroundActivity();
        }
        if (activity != null) {
            AppLifeMonitorService applifeMonitorService = (AppLifeMonitorService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.APP_LIFE_MONITOR);
            if (applifeMonitorService != null) {
                applifeMonitorService.callRegisterPageLifecycleListener(activity, new IPageLifecycleListener() {
                    @Override
                    public void onActivityPaused(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        applifeMonitorService.unRegisterAppStatusListener(activity);
                        // This removes whatever is stored under the code when the page is
                        // destroyed, including an event re-registered later by another page.
                        clearEvent(eventCode);
                    }
                });
            }
        }
    }

    @Override
    public void clearEvent(String eventCode) {
        if (mEventPool.containsKey(eventCode)) {
            mEventPool.remove(eventCode);
        }
    }

    @Override
    public <T> T getEvent(String eventCode) {
        // A missing code and a stored null both return null.
        if (mEventPool.containsKey(eventCode)) {
            try {
                return (T) mEventPool.get(eventCode);
            } catch (Exception ex) {
                return null;
            }
        } else {
            return null;
        }
    }
}
