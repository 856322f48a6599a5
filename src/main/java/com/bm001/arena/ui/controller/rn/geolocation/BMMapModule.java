package com.bm001.arena.ui.controller.rn.geolocation;

import android.app.Activity;
import android.content.Intent;

import com.bm001.arena.map.bean.ResponseBeanGetLocation;
import com.bm001.arena.map.gd_map.NaviRouteActivity;
import com.bm001.arena.ui.activity.locate.ShowMapViewActivity;
import com.bm001.arena.ui.controller.rn.ReactCommon;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import org.json.JSONObject;

/**
 * 地图相关的React Native模块
 */
public class BMMapModule extends ReactContextBaseJavaModule {
    /**
     * These codes are not used here; the map picker uses request code 1006.
     */
    public static final int RN_REQUEST_MAP = 1004;
    public static final int FINISH_FOR_RESULT = 1005;

    private WritableMap response;
    private Callback mCallBack;
    private ReactApplicationContext mReactApplicationContext;

    /**
     * 模块名称
     */
    @Override
    public String getName() {
        return "map";
    }

    public BMMapModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mReactApplicationContext = reactContext;
        // Registered once per module so the picker result can be routed back to the stored
        // callback.
        reactContext.addActivityEventListener(this.mActivityEventListener);
    }

    /**
     * 展示地图并获取选定地址
     *
     * @param data     参数
     * @param callback 回调
     */
    @ReactMethod
    public void view(ReadableMap data, Callback callback) {
        // Only the latest callback is kept; a second call before the picker returns replaces the
        // first.
        mCallBack = callback;
        Activity activity = this.getCurrentActivity();
        // Without a current activity nothing happens and the callback is never invoked.
        if (activity != null) {
            try {
                Intent intent = new Intent(this.getCurrentActivity(), ShowMapViewActivity.class);

                if (null != data) {
                    if (data.hasKey("latitude") && data.hasKey("longitude")) {
                        JSONObject jsonObject = ReactCommon.convertReadableToJsonObject(data);
                        if (jsonObject != null) {
                            // Coordinates go to the picker as strings, while route() sends
                            // doubles.
                            String latitude = jsonObject.get("latitude").toString();
                            String longitude = jsonObject.get("longitude").toString();
                            intent.putExtra("latitude", latitude);
                            intent.putExtra("longitude", longitude);
                        }
                    }
                }

                // Request code 1006 must match the check in onActivityResult.
                this.getCurrentActivity().startActivityForResult(intent, 1006);
            } catch (Exception e) {
                e.printStackTrace();
                response = Arguments.createMap();
                response.putString("error", "not find activity");
                callback.invoke(response, null);
            }
        }
    }

    /**
     * 导航
     *
     * @param data     参数
     * @param callback 回调
     */
    @ReactMethod
    public void route(ReadableMap data, Callback callback) {
        mCallBack = callback;
        Activity activity = this.getCurrentActivity();
        if (activity != null) {
            try {
                Intent intent = new Intent(this.getCurrentActivity(), NaviRouteActivity.class);

                if (null != data) {
                    if (data.hasKey("latitude") && data.hasKey("longitude")) {
                        JSONObject jsonObject = ReactCommon.convertReadableToJsonObject(data);
                        if (jsonObject != null) {
                            // getDouble throws if a value is not numeric; the catch then reports
                            // "not find activity".
                            double latitude = jsonObject.getDouble("latitude");
                            double longitude = jsonObject.getDouble("longitude");
                            intent.putExtra("latitude", latitude);
                            intent.putExtra("longitude", longitude);
                        }
                    }
                }
                // Started without a result, so the callback is invoked only on failure.
                this.getCurrentActivity().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                response = Arguments.createMap();
                response.putString("error", "not find activity");
                callback.invoke(response, null);
            }
        }
    }

    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // 地图选点页面返回的结果
            if (requestCode == 1006) {
                // A cancelled picker usually returns null data, and then the callback is not
                // invoked.
                if (null != data) {
                    ResponseBeanGetLocation locationBean = (ResponseBeanGetLocation) data.getSerializableExtra("mapViewSearchResult");
                    WritableMap location = ReactCommon.convertObjectToWritableMap(locationBean);
                    mCallBack.invoke(null, location);
                }
            }
        }
    };
}
