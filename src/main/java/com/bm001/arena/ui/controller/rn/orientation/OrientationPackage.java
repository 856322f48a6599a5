package com.bm001.arena.ui.controller.rn.orientation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen orientation for RN pages: module "Orientation" (lock/unlock and query).
 */
public class OrientationPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new OrientationModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }

    public static class OrientationModule extends ReactContextBaseJavaModule {
        public OrientationModule(ReactApplicationContext reactContext) {
            super(reactContext);
        }

        @Override
        public String getName() {
            return "Orientation";
        }

        @Override
        public Map<String, Object> getConstants() {
            Map<String, Object> constants = new HashMap<>(1);
            constants.put("initialOrientation", getOrientationString());
            return constants;
        }

        private String getOrientationString() {
            int orientation = getReactApplicationContext().getResources().getConfiguration().orientation;
            return orientation == Configuration.ORIENTATION_LANDSCAPE ? "LANDSCAPE"
                    : orientation == Configuration.ORIENTATION_PORTRAIT ? "PORTRAIT" : "UNKNOWN";
        }

        private void setOrientation(int requestedOrientation) {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                activity.setRequestedOrientation(requestedOrientation);
            }
        }

        @ReactMethod
        public void getOrientation(Callback callback) {
            callback.invoke(null, getOrientationString());
        }

        @ReactMethod
        public void lockToPortrait() {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @ReactMethod
        public void lockToLandscape() {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        @ReactMethod
        public void lockToLandscapeLeft() {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @ReactMethod
        public void lockToLandscapeRight() {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }

        @ReactMethod
        public void unlockAllOrientations() {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
