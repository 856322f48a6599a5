package com.bm001.arena.map.gd_map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

/**
 * React Native module exposed to JavaScript as "GDMapEventEmitter"; it serves route display,
 * reverse geocoding, one-shot location and distance checks.
 */
public class GDMapEventEmitter extends ReactContextBaseJavaModule implements GeocodeSearch.OnGeocodeSearchListener {

    public static final int CHOOSEADDRESS_REQUET_CODE = 4;
    ReactApplicationContext myContext;
    public static Promise addressPromise;//地址选择回调

    public GDMapEventEmitter(ReactApplicationContext reactContext)
    {
        super(reactContext);
        this.myContext = reactContext;
    }

    @Override
    public String getName() {
        return "GDMapEventEmitter";
    }

    @ReactMethod
    public void show(ReadableMap object, final Promise promise){
        // Stored in a static field, so a later show call from any instance replaces the promise
        // kept here; show itself never resolves it.
        this.addressPromise = promise;
        int route = object.getInt("type");
        // Type 1 does nothing here; any other value opens NaviRouteActivity with the "coordinate"
        // map passed as a "latlon" bundle.
        if (route==1){//地址展示
        }else{//路线导航
            ReadableMap coordinate = object.getMap("coordinate");
            double latitude = coordinate.getDouble("latitude");
            double longitude = coordinate.getDouble("longitude");
            Intent intent = new Intent(getCurrentActivity(), NaviRouteActivity.class);
            Bundle bundle = new Bundle();
            bundle.putDouble("latitude", latitude);
            bundle.putDouble("longitude", longitude);
            intent.putExtra("latlon", bundle);
            getCurrentActivity().startActivity(intent);
        }

    }
    GeocodeSearch geocoderSearch;
    private Promise searchPromise;
    @ReactMethod
    public void reGeocodeLocation(ReadableMap object, final Promise promise) {
        double latitude = object.getDouble("latitude");
        double longitude = object.getDouble("longitude");
        // Only a zero latitude is rejected; a zero longitude still goes through to the query.
        if(latitude == 0){
            promise.reject("404", "参数错误！");
            return ;
        }
        // One field holds the pending promise, so starting a second lookup before the first
        // returns makes the first result resolve the second promise and leaves the first
        // unanswered.
        searchPromise = promise;
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        geocoderSearch = new GeocodeSearch(getReactApplicationContext());
        geocoderSearch.setOnGeocodeSearchListener(this);
        // Searches within 200 meters of the point, in the AMAP coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GP坐标系
        geocoderSearch.getFromLocationAsyn(query);
    }
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Copies the address parts into a JavaScript map under fixed key names; JavaScript reads
     * "district" and "address" instead of the SDK's getter names.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getRegeocodeAddress() == null) {
                searchPromise.reject(String.valueOf(rCode), "逆地理编码失败");
                return;
            }
            RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
            String format = regeocodeAddress.getFormatAddress();
            String province = regeocodeAddress.getProvince();
            String city = regeocodeAddress.getCity();
            String citycode = regeocodeAddress.getCityCode();
            String distric = regeocodeAddress.getDistrict();
            String adcode = regeocodeAddress.getAdCode();
            String township = regeocodeAddress.getTownship();
            String towncode = regeocodeAddress.getTowncode();
            String neighborhood = regeocodeAddress.getNeighborhood();
            String building = regeocodeAddress.getBuilding();
            WritableMap map = Arguments.createMap() ;
            map.putString("address", format);
            map.putString("province", province);
            map.putString("city", city);
            map.putString("citycode", citycode);
            map.putString("district", distric);
            map.putString("adcode", adcode);
            map.putString("township", township);
            map.putString("towncode", towncode);
            map.putString("neighborhood", neighborhood);
            map.putString("building", building);
            searchPromise.resolve(map);

    }

    @ReactMethod
    public void currentLocation(final Promise promise) {
        // The location client is created and started on the UI queue thread.
        myContext.runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                // Each call makes a new client and overwrites mLocationClient, so an earlier
                // client is no longer reachable from this module.
                try {
                    mLocationClient = new AMapLocationClient(getCurrentActivity());
                } catch (Exception e) {
                    promise.reject("location", e);
                    return;
                }
                mLocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation amapLocation) {
                        // A null location gives no callback at all, and the promise stays pending.
                        if (amapLocation != null) {
                            if (amapLocation.getErrorCode() == 0) {
                                //可在其中解析amapLocation获取相应内容。
                                Looper mainLooper = Looper.getMainLooper();
                                Looper myLooper = Looper.myLooper();
                                double longitude = amapLocation.getLongitude();
                                double latitude = amapLocation.getLatitude();
                                String province = amapLocation.getProvince();
                                String city = amapLocation.getCity();
                                String district = amapLocation.getDistrict();
                                String address = amapLocation.getAddress();
                                WritableMap map = Arguments.createMap();
                                // Null text fields become empty strings, so JavaScript always gets
                                // string values.
                                map.putString("address", address==null?"":address);
                                map.putDouble("latitude", latitude);
                                map.putDouble("longitude", longitude);
                                map.putString("province", province==null?"":province);
                                map.putString("city", city==null?"":city);
                                map.putString("district", district==null?"":district);
                                promise.resolve(map);
                            } else {
                                // Any nonzero SDK error code is reported as "201" with a fixed
                                // message.
                                promise.reject("201","定位失败");

                            }
                        }
                    }
                });
                //设置定位参数
                mLocationOption = new AMapLocationClientOption();
                // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // 单次定位
                mLocationOption.setOnceLocation(true);

                // The network request timeout is 20000 ms, i.e. 20 seconds.
                mLocationOption.setHttpTimeOut(20000);
                mLocationClient.setLocationOption(mLocationOption);

                mLocationClient.startLocation();
            }
        });
    }

    @ReactMethod
    public void metersBetweenMapPoints(ReadableMap startCoordinate, ReadableMap endCoordinate,Callback jsCallback) {
        // Straight-line distance in meters, returned as a float through the callback.
        float distance = AMapUtils.calculateLineDistance(getLatLng(startCoordinate),getLatLng(endCoordinate));

        jsCallback.invoke(distance);
    }

    @ReactMethod
    public void circleContainsCoordinate(ReadableMap circleCoordinate, ReadableMap endCoordinate,double radius, Callback jsCallback){
        float distance = AMapUtils.calculateLineDistance(getLatLng(circleCoordinate),getLatLng(endCoordinate));
        // A point exactly on the circle edge counts as inside; for example radius 100 with
        // distance 100.0 gives true.
        jsCallback.invoke(distance <= radius);
    }

    /**
     * Reads both "latitude" and "longitude"; LatLng takes latitude first.
     */
    private LatLng getLatLng(ReadableMap coordinate){
        double longitude = coordinate.getDouble("longitude");
        double latitude = coordinate.getDouble("latitude");
        return new LatLng(latitude, longitude);
    }

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

}
