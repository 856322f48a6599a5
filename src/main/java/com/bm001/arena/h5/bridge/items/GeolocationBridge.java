package com.bm001.arena.h5.bridge.items;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bm001.arena.h5.activity.WebViewActivity;
import com.bm001.arena.h5.activity.WebViewHolder;
import com.bm001.arena.h5.bridge.BaseBridge;
import com.bm001.arena.h5.bridge.BridgeHandler;
import com.bm001.arena.h5.bridge.H5BridgeHelper;
import com.bm001.arena.h5.view.TbsBridgeWebView;
import com.bm001.arena.map.MapLocation;
import com.bm001.arena.map.MapSelectLocationActivity;
import com.bm001.arena.map.bean.MapRequestBean;
import com.bm001.arena.map.bean.ResponseBeanGetLocation;
import com.bm001.arena.map.bean.ViewLocationBean;
import com.bm001.arena.ui.controller.callback.ChooseAddressCallback;
import com.bm001.arena.map.callback.LocationCallback;
import com.bm001.arena.map.callback.PoiSearchCallback;
import com.bm001.arena.map.gd_map.ToastUtils;
import com.bm001.arena.pub.CallBackResponseGenerator;
import com.bm001.arena.pub.error.ErrorCode;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.tbs.CallBackFunction;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.List;

import org.json.JSONObject;

/**
 * Handles the geolocation get, start, stop, POI search and map-picker actions. The branch taken
 * depends on jsApiName, which is fixed when the instance is constructed.
 */
public class GeolocationBridge extends BaseBridge implements BridgeHandler {
    //地理位置配置
    public static final String GEOLOCATION_GET = "arena.device.geolocation.get"; //获取地理位置
    public static final String GEOLOCATION_START = "arena.device.geolocation.start"; //开始获取地理位置
    public static final String GEOLOCATION_STOP = "arena.device.geolocation.stop"; //停止获取地理位置
    public static final String GEOLOCATION_POISEARCH = "arena.device.geolocation.poisearch"; //地址关键字搜索
    public static final String GEOLOCATION_MAP_VIEW = "arena.biz.map.view"; //地图选择定位

    private CompositeDisposable compositeDisposable = new CompositeDisposable();//响应式组件
    private CallBackFunction mFunction;
    private Activity mActivity;


    /**
     * Maps every action name to this class. An action name not put here is never routed to this
     * bridge.
     */
    public static void config() {

        WebViewHolder.BRIDGE_CONFIG.put(GEOLOCATION_GET, GeolocationBridge.class);
        WebViewHolder.BRIDGE_CONFIG.put(GEOLOCATION_START, GeolocationBridge.class);
        WebViewHolder.BRIDGE_CONFIG.put(GEOLOCATION_STOP, GeolocationBridge.class);
        WebViewHolder.BRIDGE_CONFIG.put(GEOLOCATION_POISEARCH, GeolocationBridge.class);
        WebViewHolder.BRIDGE_CONFIG.put(GEOLOCATION_MAP_VIEW, GeolocationBridge.class);
    }

    public GeolocationBridge(TbsBridgeWebView webView) {
        super(webView);
    }

    public GeolocationBridge(TbsBridgeWebView webView, String actionName) {
        super(webView, actionName);
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        // Kept in fields because the permission request and the map-picker callback read them
        // later. They are not taken from this call's arguments at that time.
        mActivity = H5BridgeHelper.getActivity(mWebView);
        this.mFunction = callBackFunction;
        //获取定位信息，是否获取逆向地址信息
        boolean requestGetAddress = true;
        // withReGeocode defaults to true. Empty data or unparsable JSON keeps the default. A key
        // that is present but not true or "true" turns it off, because optBoolean then returns
        // false.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                //withReGeocode: boolean (Optional)   默认true,是否获取逆向地址信息
                if (jsonObject.has("withReGeocode")) {
                    requestGetAddress = jsonObject.optBoolean("withReGeocode");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // GET and START share one path and differ only in the isContinue flag passed to the
        // location request.
        switch (this.jsApiName) {
            case GEOLOCATION_GET:
                //获取定位信息
                startLocationRequestPermission(false,requestGetAddress, callBackFunction);
                break;
            case GEOLOCATION_START:
                //开始获取位置
                //获取定位信息
                startLocationRequestPermission(true,requestGetAddress, callBackFunction);
                break;
            case GEOLOCATION_MAP_VIEW:
                ViewLocationBean bean = GsonHelper.getInstance().fromJson(data, ViewLocationBean.class);
                if (bean == null) {
                    //返回错误
                    callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.LOCATION_ERROR));
                    break;
                }
                showLocationMapView(bean,callBackFunction,mActivity);
                break;
            case GEOLOCATION_POISEARCH:

                MapRequestBean requestBean = GsonHelper.getInstance().fromJson(data, MapRequestBean.class);
                String keyword = requestBean.getKeyword();
                String city = requestBean.getCity();

                // A null or empty result list is reported as POISEARCH_ERROR, so the page never
                // receives an empty success list.
                mapLocation.searchLocation(keyword, city, null, new PoiSearchCallback() {
                    @Override
                    public void executeCallback(List<ResponseBeanGetLocation> data) {
                        if (data != null && data.size() > 0) {
                            callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(data));
                        } else {
                            //返回错误
                            callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.POISEARCH_ERROR));
                        }
                    }
                });
                break;
            case GEOLOCATION_STOP:
                try {
                    // Success is sent as soon as stopLocation returns. Any exception from it is
                    // reported as LOCATION_ERROR instead.
                    mapLocation.stopLocation();
                    callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccess("success"));
                } catch (Exception e) {
                    e.printStackTrace();
                    //返回错误
                    callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.LOCATION_ERROR));
                }
                break;
        }
    }

    /**
     * A field initializer runs after the superclass constructor. Every instance gets the
     * MapLocation obtained with the application context.
     */
    MapLocation mapLocation = MapLocation.getInstance(UIUtils.getContext());

    /**
     * 请求定位权限
     */
    private void startLocationRequestPermission(boolean isContinue,boolean requestGetAddress, CallBackFunction callBackFunction) {
        // The permission request and subscription are made on the UI thread.
        UIUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RxPermissions rxPermissions = new RxPermissions(mActivity);
                // RxPermissions.request emits a single Boolean, which is true only when both
                // location permissions are granted.
                Disposable disposable = rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        .filter(new Predicate<Boolean>() {
                            @Override
                            public boolean test(Boolean aBoolean) throws Exception {
                                // On denial the user sees a toast and the page gets
                                // SECURITY_DEVICE_ERROR. Returning false stops the location
                                // request from running.
                                if (!aBoolean) {
                                    ToastUtils.show(UIUtils.getContext(), "需要使用定位等权限，可以到“设置-应用-权限”重新打开");
                                    //返回错误
                                    callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.SECURITY_DEVICE_ERROR));
                                }
                                return aBoolean;
                            }
                        })
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                mapLocation.getLocation(new LocationCallback() {
                                    @Override
                                    public void executeCallback(ResponseBeanGetLocation data) {
                                        if (data != null) {
                                            //返回成功
                                            callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(data));
                                        } else {
                                            //返回错误
                                            callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.LOCATION_ERROR));
                                        }
                                    }
                                },isContinue,requestGetAddress);
                            }
                        });
                // Kept so the subscription can be disposed together with any others from this
                // bridge.
                compositeDisposable.add(disposable);
            }
        });

    }

    /**
     * 调用选择器，选择位置
     */
    private void showLocationMapView(ViewLocationBean bean, CallBackFunction callBackFunction, Context context) {
        Intent intent = new Intent(mActivity, MapSelectLocationActivity.class);
        intent.putExtra("longitude", bean.getLongitude()); //经度
        intent.putExtra("latitude", bean.getLatitude()); //纬度

        // Only a WebViewActivity host gets the choice callback registered. In any other host the
        // picker opens but the page is never answered.
        if (mActivity instanceof WebViewActivity) {
            ((WebViewActivity) mActivity).setChooseAddressCallback(new ChooseAddressCallback() {
                @Override
                public void choose(ResponseBeanGetLocation data) {
                    if (data != null) {
                        // Uses mFunction, which holds the callback from the most recent handler
                        // call on this instance.
                        mFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(data));
                    } else {
                        //返回错误
                        mFunction.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.LOCATION_ERROR));
                    }
                }
            });
        }

        // The picker result comes back to the host activity with request code 1006.
        mActivity.startActivityForResult(intent, MapSelectLocationActivity.MAPVIEW_FOR_RESULT);
    }


}
