package com.bm001.arena.ui.controller.rn.geolocation;

import android.Manifest;
import android.app.Activity;

import com.bm001.arena.map.MapLocation;
import com.bm001.arena.map.bean.ResponseBeanGetLocation;
import com.bm001.arena.map.callback.LocationCallback;
import com.bm001.arena.map.callback.PoiSearchCallback;
import com.bm001.arena.map.gd_map.ToastUtils;
import com.bm001.arena.ui.controller.rn.ReactCommon;
import com.bm001.arena.util.AppContext;
import com.bm001.corelibs.utils.ActivityManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位相关的React Native模块
 */
public class BMGeolocationModule extends ReactContextBaseJavaModule {
    public static final int RN_REQUEST_MAP = 1004;
    public static final int FINISH_FOR_RESULT = 1005;

    private WritableMap response;
    private Callback mCallBack;
    private ReactApplicationContext mReactApplicationContext;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private MapLocation mapLocation = MapLocation.getInstance(AppContext.getInstance());

    public BMGeolocationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactApplicationContext = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript reaches this module as "geolocation"; renaming it breaks every caller.
        return "geolocation";
    }

    /**
     * 单次定位
     *
     * @param data
     * @param callback
     */
    @ReactMethod
    public void get(final ReadableMap data, final Callback callback) {
        // Overwritten on every call and not used on the success path; only the search failure
        // branch fills it.
        response = Arguments.createMap();
        // Assumes a foreground activity exists; with none, this call throws before any callback is
        // invoked.
        final Activity activity = ActivityManager.getInstance().getTopActivity();
        // The permission request is built on the UI thread because the bridge calls methods on a
        // background thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Disposable disposable = new RxPermissions(activity)
                        .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .filter(new Predicate<Boolean>() {
                            @Override
                            public boolean test(Boolean aBoolean) throws Exception {
                                if (!aBoolean) {
                                    ToastUtils.show(AppContext.getInstance(), "需要使用定位等权限，可以到“设置-应用-权限”重新打开");
                                    callback.invoke("定位失败", null);
                                }
                                return aBoolean;
                            }
                        }).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                // The false flag asks for a single fix; start() passes true for
                                // continuous updates.
                                mapLocation.getLocation(new LocationCallback() {
                                    @Override
                                    public void executeCallback(ResponseBeanGetLocation result) {
                                        if (result != null) {
                                            WritableMap data = ReactCommon.convertObjectToWritableMap(result);
                                            // A React Native callback may be invoked only once, so
                                            // this suits a single fix.
                                            callback.invoke(null, data);
                                        } else {
                                            callback.invoke("定位失败", null);
                                        }
                                    }
                                }, false);
                            }
                        });
                // Kept so stop() can drop pending permission subscriptions.
                compositeDisposable.add(disposable);
            }
        });
    }

    /**
     * 持续定位
     *
     * @param data
     * @param callback
     */
    @ReactMethod
    public void start(final ReadableMap data, final Callback callback) {
        final Activity activity = ActivityManager.getInstance().getTopActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Disposable disposable = new RxPermissions(activity)
                        .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .filter(new Predicate<Boolean>() {
                            @Override
                            public boolean test(Boolean aBoolean) throws Exception {
                                if (!aBoolean) {
                                    ToastUtils.show(AppContext.getInstance(), "需要使用定位等权限，可以到“设置-应用-权限”重新打开");
                                    callback.invoke("定位失败", null);
                                }
                                return aBoolean;
                            }
                        }).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                // With continuous updates this callback can fire repeatedly, yet a
                                // bridge callback may be invoked only once, so only the first fix
                                // reaches JavaScript.
                                mapLocation.getLocation(new LocationCallback() {
                                    private boolean invoked;

                                    @Override
                                    public void executeCallback(ResponseBeanGetLocation result) {
                                        if (invoked) {
                                            return;
                                        }
                                        invoked = true;
                                        if (result != null) {
                                            WritableMap data = ReactCommon.convertObjectToWritableMap(result);
                                            callback.invoke(null, data);
                                        } else {
                                            callback.invoke("定位失败", null);
                                        }
                                    }
                                }, true);
                            }
                        });
                compositeDisposable.add(disposable);

            }
        });
    }

    /**
     * 停止持续定位监听
     *
     * @param data
     * @param callback
     */
    @ReactMethod
    public void stop(final ReadableMap data, final Callback callback) {
        try {
            // Stops location first and then clears subscriptions; both share one try so any
            // failure reports "fail".
            mapLocation.stopLocation();
            compositeDisposable.clear();
            callback.invoke(null, "success");
        } catch (Exception e) {
            e.printStackTrace();
            callback.invoke("fail", null);
        }
    }

    /**
     * 地址检索
     *
     * @param data
     * @param callback
     */
    @ReactMethod
    public void poisearch(final ReadableMap data, final Callback callback) {
        // Missing keys fall back to empty strings and are still passed to the search.
        String keyword = "";
        String city = "";
        try {
            JSONObject jsonObject = ReactCommon.convertReadableToJsonObject(data);
            if (jsonObject.has("keyword")) {
                keyword = jsonObject.get("keyword").toString();
            }

            if (jsonObject.has("city")) {
                city = jsonObject.get("city").toString();
            }


            mapLocation.searchLocation(keyword, city, null, new PoiSearchCallback() {
                @Override
                public void executeCallback(List<ResponseBeanGetLocation> result) {
                    WritableArray data = ReactCommon.convertListToWritableArray(result);
                    callback.invoke(null, data);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // The error is sent as a map with an "error" key, unlike the plain strings used by
            // get() and start().
            response = Arguments.createMap();
            response.putString("error", "搜索失败");
            if (callback != null) {
                callback.invoke(response, null);
            }
        }
    }
}
