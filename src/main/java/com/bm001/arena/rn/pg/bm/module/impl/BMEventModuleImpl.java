package com.bm001.arena.rn.pg.bm.module.impl;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.event.EventPoolService;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.yxf.eventlivedata.EventLiveData;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * 事件库相关
 **/
public class BMEventModuleImpl extends BaseBmModuleImpl {
    /**
     * Static, so one map is shared by every module instance. Registering the same key again
     * replaces the entry, and send then reaches only the newest LiveData.
     */
    private static final Map<String, EventLiveData<String>> mEventCache = new HashMap<>(10);

    public BMEventModuleImpl(ReactApplicationContext context) {
        super(context);
    }

    @Override
    protected void configApiMethod() {
        mMethodConfig.put("register", (Function<ModuleMethodParam, Void>) (data) -> {
            register(data.data, data.callback);
            return null;
        });

        mMethodConfig.put("send", (Function<ModuleMethodParam, Void>) (data) -> {
            send(data.data, data.callback);
            return null;
        });

        mMethodConfig.put("remove", (Function<ModuleMethodParam, Void>) (data) -> {
            remove(data.data, data.callback);
            return null;
        });
    }

    /**
     * 注册事件
     *
     * @param data     key: String
     *                 stickyCount: number
     * @param callback result: String
     */
    public void register(ReadableMap data, Object callback) {
        // An empty key or a missing event pool service returns without ever calling back.
        String key = getParamValue(data, ReadableType.String, "key", "");
        int stickyCount = getParamValue(data, ReadableType.Number, "stickyCount", 0);
        if (TextUtils.isEmpty(key)) {
            return;
        }

        EventPoolService poolService = (EventPoolService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.EVENT_POOL);
        if (poolService != null) {
            EventLiveData<String> liveData = new EventLiveData<>(stickyCount, true);
            poolService.registerEvent(getCurrentActivity(), key, liveData);

            mEventCache.put(key, liveData);

            // The observer follows the foreground activity's lifecycle, which must be a
            // LifecycleOwner, not the activity given to registerEvent.
            liveData.observe((LifecycleOwner) ArenaBaseActivity.getForegroundActivity(), s -> {
                // stickyCount 1 answers once through the callback. Other counts push every value
                // to JS as an event named after the key, carrying {value: s}.
                if (stickyCount == 1) {
                    // 只能调用一次
                    successCallback(callback, s);
                } else {
                    WritableMap result = Arguments.createMap();
                    result.putString("value", s);
                    nativeCallRn(key, result);
                }
            });
        }
    }

    /**
     * 发送事件
     *
     * @param data key: String
     *             data: String
     */
    public void send(ReadableMap data, Object callback) {
        String key = getParamValue(data, ReadableType.String, "key", "");
        String value = getParamValue(data, ReadableType.String, "data", "");

        if (TextUtils.isEmpty(key)) {
            return;
        }

        // Sending to an unregistered key is dropped silently but still reports success.
        if (mEventCache.containsKey(key)) {
            EventLiveData<String> liveData = mEventCache.get(key);

            liveData.setValue(value);
        }

        successCallback(callback, "发送事件完成");
    }

    /**
     * 清理事件
     *
     * @param data key: String
     */
    public void remove(ReadableMap data, Object callback) {
        String key = getParamValue(data, ReadableType.String, "key", "");
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // Only the local map entry is removed; the pool registration and the observer are left as
        // they are.
        if (mEventCache.containsKey(key)) {
            mEventCache.remove(key);
        }

        successCallback(callback, "清理事件成功");
    }
}
