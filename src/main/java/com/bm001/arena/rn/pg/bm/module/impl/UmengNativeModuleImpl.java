package com.bm001.arena.rn.pg.bm.module.impl;

import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.analytics.UMUtil;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards analytics events and page begin/end calls from JS to UMUtil.
 */
public class UmengNativeModuleImpl extends BaseBmModuleImpl {

    public UmengNativeModuleImpl(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }

    @Override
    protected void configApiMethod() {
        mMethodConfig.put("onEventWithMap", param -> {
            onEventWithMap(param.data);
            return null;
        });
        mMethodConfig.put("onPageBegin", param -> {
            onPageBegin(param.data);
            return null;
        });
        mMethodConfig.put("onPageEnd", param -> {
            onPageEnd(param.data);
            return null;
        });
    }

    //用户统计事件
    public void onEventWithMap(ReadableMap data) {
        // JZJ custom-shell builds report no events at all.
        if (ConfigConstant.isJZJCustomShell()) {
            return;
        }
        String eventId = getParamValue(data, ReadableType.String, "eventId", "");
        ReadableMap map = data.hasKey("data") && !data.isNull("data") ? data.getMap("data") : null;
        Map<String, String> hashMap = new HashMap<>();
        ReadableMapKeySetIterator keySetIterator = map != null ? map.keySetIterator() : null;
        while (keySetIterator != null && keySetIterator.hasNextKey()) {
            String key = keySetIterator.nextKey();
            // Every value is flattened to a string; arrays and maps use toString, and keys of any
            // other type, such as null, are dropped.
            if (ReadableType.Array == map.getType(key)) {
                hashMap.put(key, map.getArray(key).toString());
            } else if (ReadableType.Boolean == map.getType(key)) {
                hashMap.put(key, String.valueOf(map.getBoolean(key)));
            } else if (ReadableType.Number == map.getType(key)) {
                // Numbers are read with getInt, so a fraction is truncated: 3.7 is sent as "3".
                hashMap.put(key, String.valueOf(map.getInt(key)));
            } else if (ReadableType.String == map.getType(key)) {
                hashMap.put(key, map.getString(key));
            } else if (ReadableType.Map == map.getType(key)) {
                hashMap.put(key, map.getMap(key).toString());
            }
        }
        // An empty attribute map sends the event with its id only.
        if (hashMap.size() != 0) {
            UMUtil.onEvent(mReactApplicationContext, eventId, hashMap);
        } else {
            UMUtil.onEvent(mReactApplicationContext, eventId);
        }
    }

    //统计页面开始
    public void onPageBegin(ReadableMap data) {
        // A missing "pageName" is passed on as an empty string.
        String pageName = getParamValue(data, ReadableType.String, "pageName", "");
        UMUtil.onPageBegin(pageName);
    }

    //统计页面结束
    public void onPageEnd(ReadableMap data) {
        String pageName = getParamValue(data, ReadableType.String, "pageName", "");
        UMUtil.onPageEnd(pageName);
    }
}
