package com.bm001.arena.rn.pg.bm.module.impl;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.bm001.arena.map.MapLocation;
import com.bm001.arena.map.bean.ResponseBeanGetLocation;
import com.bm001.arena.map.callback.LocationCallback;
import com.bm001.arena.map.callback.PoiSearchCallback;
import com.bm001.arena.util.PermissionTool;
import com.bm001.arena.util.UIUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用地理位置服务
 *
 */
public class BMGeolocationModuleImpl extends BaseBmModuleImpl {
    /**
     * Created on first use by getMapLocation and cleared in onDestroy.
     */
    private MapLocation mapLocation;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    public BMGeolocationModuleImpl(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    protected void configApiMethod() {
        mMethodConfig.put("get", data -> {
            get(data.data, data.callback);
            return null;
        });
        mMethodConfig.put("start", data -> {
            start(data.data, data.callback);
            return null;
        });
        mMethodConfig.put("stop", data -> {
            stop(data.data, data.callback);
            return null;
        });
        mMethodConfig.put("poisearch", data -> {
            poisearch(data.data, data.callback);
            return null;
        });
    }

    /**
     * Created lazily from UIUtils.getContext(), not from the current activity.
     */
    private MapLocation getMapLocation() {
        if (mapLocation == null) {
            mapLocation = MapLocation.getInstance(UIUtils.getContext());
        }
        return mapLocation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After destroy, the next getMapLocation call fetches a new instance.
        this.mapLocation = null;

        if (this.compositeDisposable != null) {
            this.compositeDisposable.clear();
        }
        // Set to null after destroy, so stop checks for null before clearing.
        this.compositeDisposable = null;
    }

    /**
     *
     * @param data withReGeocode 是否需要反地理编码(默认 true)
     */
    public void get(ReadableMap data, Object callback) {
        // withReGeocode defaults to true in three cases: data is null, the key is absent, or
        // reading it throws.
        boolean enableGeoCodes;
        if (data != null) {
            try {
                enableGeoCodes = data.hasKey("withReGeocode") ? data.getBoolean("withReGeocode") : true;
            } catch (Exception e) {
                enableGeoCodes = true;
                e.printStackTrace();
            }
        } else {
            enableGeoCodes = true;
        }

        Activity currentActivity = getCurrentActivity();
        final boolean finalWithReGeocodes = enableGeoCodes;
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                // The current activity is cast to FragmentActivity for PermissionTool. Both coarse
                // and fine location are requested. The first Runnable runs on grant and the second
                // on denial.
                PermissionTool.checkPermission((FragmentActivity) currentActivity,
                        "需要使用定位等权限",
                        "需要使用定位等权限", new Runnable() {
                            @Override
                            public void run() {
                                // get and start differ only in this flag, false here and true in
                                // start.
                                getMapLocation().getLocation(new LocationCallback() {
                                    @Override
                                    public void executeCallback(ResponseBeanGetLocation responseBeanGetLocation) {
                                        // A null location is reported as "定位失败".
                                        if (responseBeanGetLocation != null) {
                                            WritableMap resMap = convertData(WritableMap.class, responseBeanGetLocation);
                                            successCallback(callback, resMap);
                                        } else {
                                            errorCallback(callback, "定位失败");
                                        }
                                    }
                                }, false, finalWithReGeocodes);
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                // On denial the user sees a toast pointing to the app permission
                                // settings, and JS gets the same "定位失败" error.
                                UIUtils.showToastShort("需要使用定位等权限，可以到“设置-应用-权限”重新打开");
                                errorCallback(callback, "定位失败");
                            }
                        }, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
            }
        });
    }

    /**
     * 开启监听
     *
     * @param data withReGeocode 是否需要反地理编码(默认 true)
     */
    public void start(ReadableMap data, Object callback) {
        // 是否需要返回反地理信息
        boolean enableGeoCodes;
        if (data != null) {
            try {
                enableGeoCodes = data.hasKey("withReGeocode") ? data.getBoolean("withReGeocode") : true;
            } catch (Exception e) {
                enableGeoCodes = true;
                e.printStackTrace();
            }
        } else {
            enableGeoCodes = true;
        }


        Activity currentActivity = getCurrentActivity();
        final boolean finalWithReGeocodes = enableGeoCodes;
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                PermissionTool.checkPermission((FragmentActivity) currentActivity,
                        "需要使用定位等权限",
                        "需要使用定位等权限", new Runnable() {
                            @Override
                            public void run() {
                                getMapLocation().getLocation(new LocationCallback() {
                                    @Override
                                    public void executeCallback(ResponseBeanGetLocation responseBeanGetLocation) {

                                        if (responseBeanGetLocation != null) {
                                            WritableMap resMap = convertData(WritableMap.class, responseBeanGetLocation);
                                            successCallback(callback, resMap);
                                        } else {
                                            errorCallback(callback, "定位失败");
                                        }

                                    }
                                }, true, finalWithReGeocodes);
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                UIUtils.showToastShort("需要使用定位等权限，可以到“设置-应用-权限”重新打开");
                                errorCallback(callback, "定位失败");
                            }
                        }, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
            }
        });
    }

    /**
     * 关闭监听
     */
    public void stop(ReadableMap data, Object callback) {
        // stop never creates a MapLocation. It stops one only if get, start or poisearch already
        // made one.
        try {
            if (this.mapLocation != null) {
                this.mapLocation.stopLocation();
            }
            // 清除所有订阅
            if (this.compositeDisposable != null) {
                this.compositeDisposable.clear();
            }

            // "success" is sent even when nothing was running.
            successCallback(callback, "success");
        } catch (Exception e) {
            e.printStackTrace();
            errorCallback(callback, "fail");
        }
    }

    /**
     * 根据keyword和city搜索POI点
     */
    public void poisearch(ReadableMap data, Object callback) {
        try {
            JSONObject dataMap = this.convertData(JSONObject.class, data);

            // Absent keys become an empty string. Other values are stringified, so the number 110
            // becomes "110".
            String keyword = dataMap.has("keyword") ? dataMap.get("keyword").toString() : "";
            String city = dataMap.has("city") ? dataMap.get("city").toString() : "";
            this.getMapLocation().searchLocation(keyword, city, null, new PoiSearchCallback() {
                @Override
                public void executeCallback(List<ResponseBeanGetLocation> list) {
                    // The result list is sent back as an array.
                    WritableArray resArr = convertData(WritableArray.class, list);
                    successCallback(callback, resArr);
                }
            });
        } catch (JSONException e) {
            // Only JSONException is caught here. Other exceptions leave this method.
            e.printStackTrace();
            WritableMap resMap = Arguments.createMap();
            resMap.putString("error", "搜索失败");
            errorCallback(callback, "error", "搜索失败");
        }
    }
}
