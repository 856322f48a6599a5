package com.bm001.arena.map;

import android.Manifest;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bm001.arena.map.bean.ResponseBeanGetLocation;
import com.bm001.arena.map.callback.LocationCallback;
import com.bm001.arena.map.callback.PoiSearchCallback;
import com.bm001.arena.permissionx.PermissionX;

import java.util.ArrayList;
import java.util.List;

/**
 *  高德地图SDK 获取当前位置，目前没做收尾处理，Activity退出前请通过 stopLocation 方法停止定位！
 */
public class MapLocation implements PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener,  Inputtips.InputtipsListener {
    // 声明mLocationClient对象
    public AMapLocationClient mLocationClient = null;
    // 声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    // 声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            locationChanged(aMapLocation);
        }
    };

    public AMapLocation aMapLocation;

    private String cityName = "南京市";
    private PoiSearch.Query query;

    private PoiSearch poiSearch;
    private PoiResult poiResult; // poi返回的结果
    private List<PoiItem> poiItems;// poi数据

    GeocodeSearch geocoderSearch;

    LocationCallback locationCallback;

    PoiSearchCallback poiSearchCallback;

    private boolean isContinue = false;

    private static MapLocation instance;

    private Context context;

    private MapLocation(Context context) {
        this.context = context;
        // If the client cannot be created, the exception is swallowed and mLocationClient stays
        // null.
        try {
            // 初始化定位
            mLocationClient = new AMapLocationClient(context);
        } catch (Exception e) {

        }
    }

    public static MapLocation getInstance(Context context) {
        if (instance == null) {
            synchronized (MapLocation.class) {
                if (instance == null) {
                    // Only the application context is kept, so the singleton does not hold an
                    // Activity. The context passed on the first call is the one used for the life
                    // of the process.
                    instance = new MapLocation(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 最后一次定位信息
     */
    private static ResponseBeanGetLocation mLastLocation;

    /**
     * 最后一次定位时间
     */
    private static long mLastLocationTime;

    /**
     * 获取最后一次定位信息，仅在距最后一次定位时间超过10分钟时返回
     *
     * @return
     */
    public static ResponseBeanGetLocation getLastLocationInfo() {
        if (mLastLocation == null) {
            return null;
        }

        // Returns the cached location only when more than 10 minutes (10 * 60 * 1000 = 600000 ms)
        // have passed since mLastLocationTime. A younger fix gives null. The stamp is compared
        // against SystemClock.uptimeMillis(), so it must come from the same clock.
        if (SystemClock.uptimeMillis() - mLastLocationTime > 10 * 60 * 1000) {
            return mLastLocation;
        }

        return null;
    }

    /**
     * 检查权限，如果没有权限，主动申请权限
     *
     * @param activity 上下文
     */
    public void getLocationByCheckPermissions(FragmentActivity activity, boolean isContinue, LocationCallback locationCallback) {
        // Locating starts only when both permissions are granted. If either is denied,
        // locationCallback is never called.
        PermissionX.init(activity)
                .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .request((allGranted, grantedList, deniedList) -> {
                    //用户选择了全部同意
                    if (allGranted) {
                        getLocation(locationCallback, isContinue);
                    }
                });
    }

    /**
     * 开启定位，超时时间20秒。定位结果通过 回调返回。
     *
     * @param locationCallback 回调
     * @param isContinue       是否连续定位
     */
    public void getLocation(LocationCallback locationCallback, boolean isContinue) {
        getLocation(locationCallback, isContinue, true);
    }

    /**
     * 开启定位，超时时间20秒。定位结果通过 回调返回。
     *
     * @param locationCallback 回调
     * @param isContinue       是否连续定位
     * @param isNeedAddress    是否需要地址信息
     */
    public void getLocation(LocationCallback locationCallback, boolean isContinue, boolean isNeedAddress) {
        // Callback and mode are stored on the shared singleton, so a later request replaces the
        // callback of an earlier one.
        this.locationCallback = locationCallback;
        this.isContinue = isContinue;
        initLocationParam(isNeedAddress);
    }

    /**
     * 初始化定位参数，并开启定位
     *
     * @param isNeedAddress 是否需要地址信息
     */
    private void initLocationParam(boolean isNeedAddress) {
        if (mLocationClient == null) {
            // The client could not be created in the constructor: no location.
            return;
        }
        // 设置定位回调监听器
        mLocationClient.setLocationListener(mLocationListener);
        // 初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // Continuous mode delivers a fix every 2000 ms until stopLocation is called. Single mode
        // asks for the latest fix and stops after the first success.
        if (isContinue) {
            // 设置是否只定位一次
            mLocationOption.setOnceLocation(false);

            // 设置定位间隔,单位毫秒
            mLocationOption.setInterval(2000);
        } else {
            // 设置是否只定位一次
            mLocationOption.setOnceLocation(true);
            // 设置是否单次定位请求时获取最新的位置信息
            mLocationOption.setOnceLocationLatest(true);
        }
        mLocationOption.setNeedAddress(isNeedAddress);
        // 设置网络请求超时时间
        mLocationOption.setHttpTimeOut(20000);

        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        // 启动定位
        mLocationClient.startLocation();
    }

    /**
     * 根据输入关键字进行POI搜索
     */
    public void searchLocationByPage(String locationName, String city, LatLonPoint latLonPoint, PoiSearchCallback poiSearchCallback, int nextPage) {

        this.poiSearchCallback = poiSearchCallback;

        // The 23 categories are joined with "|" into a single type filter, giving 22 separators.
        String[] searchType = {"餐饮服务", "商务住宅", "生活服务", "公司企业", "购物服务", "道路附属设施", "地名地址信息", "医疗保健服务", "政府机构及社会团体", "住宿服务", "风景名胜", "公共设施", "交通设施服务", "金融保险服务", "科教文化服务", "摩托车服务", "汽车服务", "汽车维修", "汽车销售", "事件活动", "室内设施", "体育休闲服务", "通行设施"};

        if (locationName == null) {
            query = new PoiSearch.Query("", autoNonNullJoinString(searchType, "|"), city);
        } else {
            query = new PoiSearch.Query(locationName, autoNonNullJoinString(searchType, "|"), city);// 第一个参数表示搜索关键字，第二个参数表示poi搜索类型
        }

        query.setPageSize(20);
        // The caller's page index is shifted by one, so nextPage = 0 requests page 1 of 20
        // results.
        query.setPageNum(nextPage + 1);
        // Any exception while building or starting the search is swallowed, and poiSearchCallback
        // is not called for this request.
        try {
            if (poiSearch == null) {
                poiSearch = new PoiSearch(context, query);
                poiSearch.setOnPoiSearchListener(this);
            } else {
                poiSearch.setQuery(query);
            }
            // The PoiSearch instance is reused across calls, so a bound set by an earlier call
            // stays in place when latLonPoint is null.
            if (latLonPoint != null) {
                // The radius is in metres, so 100000 gives a 100 km circle around latLonPoint.
                poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 100000, true));// 设置搜索区域为以lp点为圆心，其周围100000米范围
            }
            poiSearch.searchPOIAsyn();// 异步搜索
        } catch (Exception ex) {

        }
    }


    /**
     * 根据输入关键字进行POI搜索
     */
    public void searchLocation(String locationName, String city, LatLonPoint latLonPoint, PoiSearchCallback poiSearchCallback) {

        this.poiSearchCallback = poiSearchCallback;

        String[] searchType = {"餐饮服务", "商务住宅", "生活服务", "公司企业", "购物服务", "道路附属设施", "地名地址信息", "医疗保健服务", "政府机构及社会团体", "住宿服务", "风景名胜", "公共设施", "交通设施服务", "金融保险服务", "科教文化服务", "摩托车服务", "汽车服务", "汽车维修", "汽车销售", "事件活动", "室内设施", "体育休闲服务", "通行设施"};

        if (locationName == null) {
            query = new PoiSearch.Query("", autoNonNullJoinString(searchType, "|"), city);
        } else {
            query = new PoiSearch.Query(locationName, autoNonNullJoinString(searchType, "|"), city);// 第一个参数表示搜索关键字，第二个参数表示poi搜索类型
        }

        query.setPageSize(40);
        // Unlike the paged search, this always requests page 0 with 40 results per page.
        query.setPageNum(0);
        try {
            if (poiSearch == null) {
                poiSearch = new PoiSearch(context, query);
                poiSearch.setOnPoiSearchListener(this);
            } else {
                poiSearch.setQuery(query);
            }
            if (latLonPoint != null) {
                poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 100000, true));// 设置搜索区域为以lp点为圆心，其周围100000米范围
            }
            poiSearch.searchPOIAsyn();// 异步搜索
        } catch (Exception ex) {

        }
    }

    public void searchByInput(String keyword) {
        this.searchByInput(keyword, "");
    }

    public void searchByInput(String keyword, String cityName) {
        InputtipsQuery inputquery = new InputtipsQuery(keyword, cityName);
        // Suggestions are limited to cityName. searchByInput(keyword) passes an empty city.
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(this.context, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // 停止定位
        if (mLocationClient != null) {
            // Guarded because the constructor leaves the client null when creation fails.
            mLocationClient.stopLocation();
        }
    }

    /**
     * 定位回调
     *
     * @param aMapLocation 定位信息
     */
    private void locationChanged(AMapLocation aMapLocation) {
        // A null location is ignored, and no callback is made.
        if (aMapLocation != null) {
            // An error code of 0 means success. Any other code reports null to the callback and
            // does not stop the client.
            if (aMapLocation.getErrorCode() == 0) {
                this.aMapLocation = aMapLocation;
                double longitude = aMapLocation.getLongitude();//获取经度
                double latitude = aMapLocation.getLatitude();//获取纬度

                String province = aMapLocation.getProvince();//省份信息
                String city = aMapLocation.getCity();//城市信息
                String district = aMapLocation.getDistrict();//区县信息
                String street = aMapLocation.getAddress();//地址信息

                // Replaces the default city with the one from the latest successful fix.
                cityName = city;

                // 返回地理位置信息
                ResponseBeanGetLocation location = new ResponseBeanGetLocation();
                location.setLongitude(aMapLocation.getLongitude());
                location.setLatitude(aMapLocation.getLatitude());

                location.setAccuracy(aMapLocation.getAccuracy());
                location.setAddress(aMapLocation.getAddress());
                location.setProvince(aMapLocation.getProvince());
                location.setCity(aMapLocation.getCity());
                location.setDistrict(aMapLocation.getDistrict());
                location.setStreet(aMapLocation.getStreet());
                location.setNetType("");
                location.setOperatorType("");
                location.setErrorMessage(aMapLocation.getErrorInfo());
                location.setErrorCode(aMapLocation.getErrorCode());
                location.setProvider(aMapLocation.getProvider());

                if (locationCallback != null) {
                    locationCallback.executeCallback(location);
                }

                // A single-shot request stops the client after its first successful fix.
                // Continuous requests keep running until stopLocation is called.
                if (!isContinue) {
                    mLocationClient.stopLocation();
                }
            } else {
                //定位失败回调，获取错误代码信息
                if (locationCallback != null) {
                    locationCallback.executeCallback(null);
                }
                Log.e("MapLocation", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // 1000 is the success code for a search. Every other code reports null to the callback.
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Only the response to the most recent query is turned into locations. A reply to
                // an earlier query that was replaced falls through and the callback receives null.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();// 取得poiitem数据
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索城市
                    if (poiItems != null && poiItems.size() > 0) {
                        PoiItem poiItem = poiItems.get(0);
                    } else {
                        Log.i("ContentValues", "onPoiSearched: 展示找不到视图2  " + query.getQueryString());
                    }


                    List<ResponseBeanGetLocation> locations = new ArrayList<>();
                    for (PoiItem poiItem : poiItems != null ? poiItems : new ArrayList<PoiItem>()) {
                        ResponseBeanGetLocation location = new ResponseBeanGetLocation();
                        location.setLongitude(poiItem.getLatLonPoint().getLongitude());
                        location.setLatitude(poiItem.getLatLonPoint().getLatitude());
                        location.setAddress(poiItem.getSnippet());
                        location.setProvince(poiItem.getProvinceName());
                        location.setCity(poiItem.getCityName());
                        location.setDistrict(poiItem.getAdName());
                        location.setTitle(poiItem.getTitle());

                        locations.add(location);
                    }
                    if (poiSearchCallback != null) {
                        poiSearchCallback.executeCallback(locations);
                    }
                    return;
                }
            }
            if (poiSearchCallback != null) {
                poiSearchCallback.executeCallback(null);
            }

        } else {
            if (poiSearchCallback != null) {
                poiSearchCallback.executeCallback(null);
            }

        }
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        // Overwrites cityName with the city from the reverse-geocode result.
        cityName = regeocodeAddress.getCity();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (tipList != null && tipList.size() > 0) {
            for (Tip tip : tipList) {

                if (tip.getPoiID() != null && tip.getPoint() != null) {
                    String district = tip.getDistrict();
                    String address = tip.getAddress();
                    String name = tip.getName();
                }
            }

        }
    }

    /**
     * 拼接数组成为字符串
     *
     * @param arr
     * @param delim
     * @return
     */
    private String autoNonNullJoinString(String[] arr, String delim) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arr.length; i++) {
            // Null entries are skipped, but the delimiter is decided by index. For {"a", "b",
            // null} the result is "a|b|".
            if (arr[i] != null) {
                sb.append(arr[i]);
                if (i < arr.length - 1) {
                    sb.append(delim);
                }
            }
        }
        return sb.toString();
    }

    /**
     * mLastLocationTime must be a SystemClock.uptimeMillis() value, because getLastLocationInfo
     * measures age on that clock.
     */
    public static void setLastLocationInfo(long mLastLocationTime, ResponseBeanGetLocation mLastLocation) {
        MapLocation.mLastLocationTime = mLastLocationTime;
        MapLocation.mLastLocation = mLastLocation;
    }

}
