package com.bm001.arena.rn.util;

import com.bm001.arena.rn.RnApplication;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Map;

/**
 * Sends named events from native code to JavaScript through RCTDeviceEventEmitter.
 */
public class NativeCallRnUtil {

    public static final String EVENT_NAME = "eventName";

    /**
     * Native 调起 rn
     *
     * @param eventName 事件名称
     * @param hashMap   参数
     */
    public static void nativeCallRn(String eventName, WritableMap hashMap) {
        nativeCallRn(null, eventName, hashMap);
    }

    public static void nativeCallRn(String eventName, Map<String, Object> hashMap) {
        nativeCallRn(null, eventName, hashMap);
    }

    public static void nativeCallRn(ReactContext reactContext, String eventName, Map<String, Object> map) {
        nativeCallRn(reactContext, eventName, ReactDataConvertUtil.convertMapToWritableMap(map));
    }


    /**
     * A null context falls back to the app's current React context. If there is none yet, the emit
     * fails inside the try, and the event is dropped with only a stack trace.
     */
    public static void nativeCallRn(ReactContext context, String eventName, WritableMap writableMap) {
        try {
            if (context == null) {
                context = RnApplication.getInstance().getReactNativeHost()
                        .getReactInstanceManager()
                        .getCurrentReactContext();
            }
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, writableMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
