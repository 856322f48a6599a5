package com.bm001.arena.rn.pg.bm.module;

import com.bm001.arena.rn.pg.bm.module.impl.UmengNativeModuleImpl;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

/**
 * 供rn调用umeng统计
 */
public class UmengNativeModule extends BMReactContextBaseJavaModule {
    public static final String MODULE_NAME = "Umeng";
    private UmengNativeModuleImpl mUmengNativeModuleImpl;

    public UmengNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mUmengNativeModuleImpl = new UmengNativeModuleImpl(reactContext);
    }

    /**
     * 控件触发事件
     * @param eventId
     * @param data
     */
    @ReactMethod
    public void onEventWithMap(String eventId,ReadableMap data) {
        // The two bridge arguments are repackaged into one map under "data" and "eventId"; the
        // implementation receives only this map.
        WritableMap params = Arguments.createMap();
        params.putMap("data", data);
        params.putString("eventId", eventId);
        mUmengNativeModuleImpl.onEventWithMap(params);
    }
    @ReactMethod
    public void onPageBegin(String pageName) {
        // Page begin and page end both wrap the name under the same "pageName" key before
        // forwarding.
        WritableMap params = Arguments.createMap();
        params.putString("pageName", pageName);
        mUmengNativeModuleImpl.onPageBegin(params);
    }
    @ReactMethod
    public void onPageEnd(String pageName) {
        WritableMap params = Arguments.createMap();
        params.putString("pageName", pageName);
        mUmengNativeModuleImpl.onPageEnd(params);
    }
    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
