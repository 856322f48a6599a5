package com.bm001.arena.util;

import androidx.annotation.Nullable;

import com.bm001.arena.ui.controller.rn.ReactCommon;
import com.bm001.arena.widget.tbs.CallBackFunction;
import com.bm001.arena.h5.view.TbsBridgeWebView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;

import java.util.Map;

/**
 * @ClassName: NativeCallH5RnUtil
 * @Description: 原生调用h5
 */
public class NativeCallH5RnUtil {

    /**
     * Message type names for native-to-RN and native-to-H5 calls.
     */
    public static final String MSG_NATIVE_RN = "nativeCallRn";
    public static final String MSG_NATIVE_H5 = "nativeCallH5";
    /**
     * Keys for the event name and payload in a message.
     */
    public static final String EVENT_NAME = "eventName";
    public static final String EVENT_DATA = "eventData";

    /**
     * 原生调用h5
     *
     * @param webView
     * @param eventName
     * @param data
     */
    public static void nativeCallH5(TbsBridgeWebView webView, String eventName, Object data, CallBackFunction callBackFunction) {
        // A null web view makes this a no-op and the callback never runs.
        if (webView != null) {
            Gson gson = new Gson();
            // Data is sent as Gson JSON; a null payload serializes to "null".
            webView.callHandler(eventName, gson.toJson(data), callBackFunction);
        }
    }

    /**
     * 原生调用rn
     *
     * @param reactContext
     * @param eventName
     * @param params
     */
    public static void nativeCallRn(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        // With no React context the event is dropped silently.
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }

    /**
     * 原生调用rn
     *
     * @param reactContext
     * @param eventName
     * @param map
     */
    public static void nativeCallRn(ReactContext reactContext, String eventName, Map<String, Object> map) {
        if (reactContext != null) {
            // The map is only converted when a context exists, saving work on a dropped event.
            WritableMap writableMap = ReactCommon.convertMapToWritableMap(map);
            nativeCallRn(reactContext, eventName, writableMap);
        }
    }
}
