package com.bm001.arena.ui.controller.rn;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * React Native module exposed to JS as "setting". When the key is missing, the callback receives
 * an error built from an empty string.
 */
public class SettingModule extends ReactContextBaseJavaModule {

    private ReactApplicationContext mReactApplicationContext;
    private Callback mCallBack;

    public SettingModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactApplicationContext = reactContext;
    }

    @Override
    public String getName() {
        return "setting";
    }

    @ReactMethod
    public void set(ReadableMap data, final Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            this.mCallBack = callback;
            if (data != null && data.hasKey("pushSetting")) {
                data.getString("pushSetting");
            } else {
                if (callback != null) {
                    // Gson turns "" into a JSON string, not an object, so this always produces an
                    // empty map.
                    callback.invoke(ReactCommon.convertObjectToWritableMap(""), null);
                }
            }
        }
    }

    @ReactMethod
    public void get(ReadableMap data, final Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            this.mCallBack = callback;
            if (data != null && data.hasKey("pushSetting")) {
                ReadableMap payInfo = data.getMap("pushSetting");
                ReactCommon.convertReadableToJsonObject(payInfo);
            } else {
                if (callback != null) {
                    callback.invoke(ReactCommon.convertObjectToWritableMap(""), null);
                }
            }
        }
    }
}
