package com.bm001.arena.ui.controller.rn;

import android.app.Activity;

import com.bm001.arena.domain.event.MainTabEvent;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.util.log.LogUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import org.greenrobot.eventbus.EventBus;

/**
 * React Native module exposed to JS as "micro", for leaving the RN screen.
 */
public class BMMicroModule extends ReactContextBaseJavaModule{
    private ReactApplicationContext mReactApplicationContext;
    private WritableMap response;
    private Callback mCallBack;

    public static final int RN_REQUEST_MAP = 1004;
    public static final int FINISH_FOR_RESULT = 1005;

    @Override
    public String getName() {
        return "micro";
    }

    public BMMicroModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactApplicationContext = reactContext;
    }

    @ReactMethod
    public void close(){
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @ReactMethod
    public void jumpToNativePage(ReadableMap data){
        Activity activity = getCurrentActivity();
        // Reads "pageType" even when there is no activity, so a missing key fails before the
        // activity check.
        String route = data.getString("pageType");
        LogUtils.v("route===>"+route);
        if (activity != null) {
               Dispatcher.getInstance().goToWhereNt(route, activity, null);
            EventBus.getDefault().post(new MainTabEvent());
            activity.finish();
        }
    }

}
