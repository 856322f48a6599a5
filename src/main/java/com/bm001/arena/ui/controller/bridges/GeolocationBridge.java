package com.bm001.arena.ui.controller.bridges;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import com.bm001.arena.map.MapLocation;
import com.bm001.arena.map.bean.MapRequestBean;
import com.bm001.arena.map.bean.ResponseBeanGetLocation;
import com.bm001.arena.map.bean.ViewLocationBean;
import com.bm001.arena.map.callback.LocationCallback;
import com.bm001.arena.map.callback.PoiSearchCallback;
import com.bm001.arena.map.gd_map.NaviRouteActivity;
import com.bm001.arena.map.gd_map.ToastUtils;
import com.bm001.arena.ui.activity.frame.WebViewActivity;
import com.bm001.arena.ui.activity.locate.ShowMapViewActivity;
import com.bm001.arena.ui.controller.bean.CallBackResponseGenerator;
import com.bm001.arena.ui.controller.bean.ErrorCode;
import com.bm001.arena.ui.controller.callback.ChooseAddressCallback;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.h5.bridge.BridgeHandler;
import com.bm001.arena.widget.tbs.CallBackFunction;
import com.bm001.arena.h5.view.TbsBridgeWebView;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.List;

/**
 * Serves the geolocation and map actions for one JS API name fixed at construction; handler
 * dispatches on jsApiName, and an unknown name does nothing and never calls back.
 */
public class GeolocationBridge extends BaseBridge implements BridgeHandler {
    MapLocation mapLocation;
    public final static String GEOLOCATION_GET = "arena.device.geolocation.get";
    public final static String GEOLOCATION_START = "arena.device.geolocation.start";
    public final static String GEOLOCATION_STOP = "arena.device.geolocation.stop";
    public final static String GEOLOCATION_POISEARCH = "arena.device.geolocation.poisearch";
    public final static String GEOLOCATION_MAP_VIEW = "arena.biz.map.view";
    public final static String GEOLOCATION_MAP_ROUTE = "arena.biz.map.route";
    private WebViewActivity mActivity;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private CallBackFunction mFunction;

    public GeolocationBridge(TbsBridgeWebView mWebView) {
        super(mWebView);
        this.mapLocation = MapLocation.getInstance(AppContext.getInstance());
    }

    public GeolocationBridge(TbsBridgeWebView mWebView, String jsApiName) {
        super(mWebView, jsApiName);
        this.mapLocation = MapLocation.getInstance(AppContext.getInstance());
    }


    @Override
    public void handler(String data, CallBackFunction jsFunction) {
        // The web view's context is cast to WebViewActivity, so this bridge only works inside that
        // activity; any other host throws ClassCastException here.
        mActivity = (WebViewActivity) mWebView.getContext();
        // Kept so the map-view result, which arrives later through the activity callback, answers
        // the most recent call; a newer call replaces it.
        mFunction = jsFunction;
        switch (jsApiName) {
            case GEOLOCATION_GET:
                startLocationRequestPermission(false, jsFunction);
                break;
            case GEOLOCATION_START:
                startLocationRequestPermission(true, jsFunction);
                break;
            case GEOLOCATION_STOP:
                // Stop only reports an error if stopLocation throws; stopping when nothing is
                // running still answers success.
                try {
                    mapLocation.stopLocation();
                    jsFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccess("success"));
                } catch (Exception e) {
                    e.printStackTrace();
                    jsFunction.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.LOCATION_ERROR));
                }
                break;
            case GEOLOCATION_POISEARCH:
                // A null or malformed payload makes mapRequestBean null or throws here; no error
                // callback is sent in that case.
                MapRequestBean mapRequestBean = GsonHelper.getInstance().fromJson(data, MapRequestBean.class);
                String keyword = mapRequestBean.getKeyword();
                String city = mapRequestBean.getCity();
                mapLocation.searchLocation(keyword, city, null, new PoiSearchCallback() {
                    @Override
                    public void executeCallback(List<ResponseBeanGetLocation> datas) {
                        // An empty result list is reported as POISEARCH_ERROR, so JS never
                        // receives an empty success.
                        if (datas != null && datas.size() > 0) {
                            jsFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(datas));
                        } else {
                            jsFunction.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.POISEARCH_ERROR));
                        }
                    }
                });
                break;
            case GEOLOCATION_MAP_VIEW:
                ViewLocationBean viewLocationBean = GsonHelper.getInstance().fromJson(data, ViewLocationBean.class);
                showLocationMapView(viewLocationBean, jsFunction, mWebView.getContext());
                break;
            case GEOLOCATION_MAP_ROUTE:
                ViewLocationBean viewLocationBean1 = GsonHelper.getInstance().fromJson(data, ViewLocationBean.class);
                // Route planning starts the navigation screen and never calls back to JS.
                Intent intent = new Intent(mWebView.getContext(), NaviRouteActivity.class);
                intent.putExtra("latitude", viewLocationBean1.getLatitude());
                intent.putExtra("longitude", viewLocationBean1.getLongitude());
                mWebView.getContext().startActivity(intent);
                break;
        }


    }

    /**
     * 权限申请-地理位置，授权后获取定位
     */
    private void startLocationRequestPermission(boolean isContinue, CallBackFunction jsFunction) {
        // RxPermissions has to be created and requested on the UI thread, while bridge calls may
        // arrive on another thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RxPermissions rxPermissions = new RxPermissions(mActivity);
                Disposable disposable = rxPermissions
                        .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .filter(new Predicate<Boolean>() {
                            @Override
                            public boolean test(Boolean aBoolean) throws Exception {
                                if (!aBoolean) {
                                    ToastUtils.show(AppContext.getInstance(), "需要使用定位等权限，可以到“设置-应用-权限”重新打开");
                                    jsFunction.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.LOCATION_ERROR));
                                }
                                return aBoolean;
                            }
                        }).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                // With isContinue true (the start action) getLocation may report
                                // repeatedly, and each report calls the same jsFunction again.
                                mapLocation.getLocation(new LocationCallback() {
                                    @Override
                                    public void executeCallback(ResponseBeanGetLocation data) {
                                        if (data != null) {
                                            jsFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(data));
                                        } else {
                                            jsFunction.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.LOCATION_ERROR));
                                        }
                                    }
                                }, isContinue);
                            }
                        });
                // Kept in the composite disposable so the subscription has an owner.
                compositeDisposable.add(disposable);
            }
        });
    }

    /**
     * The picked address comes back through the activity's ChooseAddressCallback after
     * ShowMapViewActivity returns for request code 1006.
     */
    private void showLocationMapView(ViewLocationBean data, final CallBackFunction callback, Context context) {
        Intent intent = new Intent(mActivity, ShowMapViewActivity.class);
        intent.putExtra("longitude", data.getLongitude());
        intent.putExtra("latitude", data.getLatitude());
        mActivity.setChooseAddressCallback(new ChooseAddressCallback() {
            @Override
            public void choose(ResponseBeanGetLocation data) {
                if (data != null) {
                    // Uses mFunction rather than callback, so if another call to this bridge came
                    // in meanwhile, the result goes to that newer caller.
                    mFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(data));
                } else {
                    mFunction.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.LOCATION_ERROR));
                }
            }
        });
        mActivity.startActivityForResult(intent, 1006);
    }

}
