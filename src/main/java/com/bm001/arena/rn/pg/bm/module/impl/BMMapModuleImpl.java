package com.bm001.arena.rn.pg.bm.module.impl;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.map.bean.ResponseBeanGetLocation;
import com.bm001.arena.map.gd_map.NaviRouteActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;

import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

public class BMMapModuleImpl extends BaseBmModuleImpl {

    public BMMapModuleImpl(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    protected void configApiMethod() {

        mMethodConfig.put("view", (Function<ModuleMethodParam, Void>) moduleMethodParam -> {
            view(moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });


        mMethodConfig.put("route", (Function<ModuleMethodParam, Void>) moduleMethodParam -> {
            route(moduleMethodParam.data, moduleMethodParam.callback);
            return null;
        });

    }

    /**
     * Opens the map location picker. If no activity is available it returns without invoking the
     * callback, so the caller gets no reply.
     */
    public void view(ReadableMap map, Object callback) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        try {
            openSelectAddressMapPage(map, activity, callback);
        } catch (JSONException e) {
            WritableMap params = Arguments.createMap();
            params.putString("error", "打开页面出现错误");
            errorCallback(callback, params);
        }
    }

    private void openSelectAddressMapPage(ReadableMap map, Activity mContext, Object callback) throws JSONException {
        // Missing or differently typed keys fall back to defaults: coordinates 0.0, address and
        // city empty, and a default page title.
        double latitude = getParamValue(map, ReadableType.Number, "latitude", 0.0).doubleValue();
        double longitude = getParamValue(map, ReadableType.Number, "longitude", 0.0).doubleValue();
        String address = getParamValue(map, ReadableType.String, "address", "");
        String city = getParamValue(map, ReadableType.String, "city", "");
        String pageTitle = getParamValue(map, ReadableType.String, "pageTitle", "选择地址");

        // The handler is stored before navigating so the picker's result reaches it. It replaces
        // any earlier handler. Only RESULT_OK and RESULT_CANCELED answer the callback; any other
        // result code leaves it unanswered.
        mCustomActivityResult = (requestCode, resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                // The extra key must match the one the picker page puts its result under.
                ResponseBeanGetLocation location = (ResponseBeanGetLocation) data.getSerializableExtra("mapViewSearchResult");
                WritableMap params = convertData(WritableMap.class, location);
                successCallback(callback, params);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                WritableMap params = Arguments.createMap();
                params.putString("message", "取消操作");
                errorCallback(callback, params);
            }
        };

        // Navigating with an activity and a request code starts the page for a result, which is
        // what routes the picked location back through the handler.
        ARouter.getInstance()
                .build("/basis/mapSelectLocation")
                .withDouble("latitude", latitude)
                .withDouble("longitude", longitude)
                .withString("address", address)
                .withString("city", city)
                .withString("pageTitle", pageTitle)
                .navigation(mContext, 1006);
    }

    @Deprecated
    public void route(ReadableMap map, Object callback) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        try {
            Intent intent = new Intent(activity, NaviRouteActivity.class);
            // Coordinates are forwarded only when both keys are present. Otherwise the route page
            // opens without them.
            if (map != null && map.hasKey("latitude") && map.hasKey("longitude")) {
                JSONObject data = convertData(JSONObject.class, map);
                if (data != null) {
                    double lat = data.getDouble("latitude");
                    double lon = data.getDouble("longitude");
                    intent.putExtra("latitude", lat);
                    intent.putExtra("longitude", lon);
                }
            }

            activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            WritableMap params = Arguments.createMap();
            params.putString("error", "not find activity");
            errorCallback(callback, params);
        }

    }

}
