package com.bm001.arena.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.pullrefresh.simple.QuickAdapter;
import com.bm001.arena.map.bean.ResponseBeanGetLocation;
import com.bm001.arena.domain.event.SelectCityEvent;
import com.bm001.arena.util.PermissionTool;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.IconFontTextView;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索结果定位显示类
 */
@SuppressLint("ShowToast")
@Route(path = "/basis/mapSelectLocation")
public class MapSelectLocationActivity extends ArenaBaseActivity implements AMap.OnMyLocationChangeListener, PoiSearch.OnPoiSearchListener, AMap.OnMapTouchListener {

    // 在onActivityResult 跳转使用
    public static final int MAPVIEW_FOR_RESULT = 1006;

    @Autowired
    public double latitude;

    @Autowired
    public double longitude;

    @Autowired
    public String address;

    @Autowired
    public String city;

    @Autowired
    public String pageTitle;

    private MapView mMapView = null;
    private Context mContext;
    private TextView mTvCity;
    private EditText editText;
    private Drawable searchDra, clearDra;
    private UiSettings mUiSettings;
    private AMap mAMap;
    private PoiResult poiResult;
    private List<PoiItem> mSearchResultPoiItems = new ArrayList<PoiItem>();
    private RecyclerView mSearchResultRecyclerView;
    private QuickAdapter<PoiItem> mAdapter;
    private Marker locationMarker;
    private LinearLayout notFound;
    private LatLonPoint currentLatLat;
    private IconFontTextView backBtn;
    private String mCurrentCity = "北京市";

    GeocodeSearch geocoderSearch;

    private boolean isItemClickAction;
    private boolean isInputKeySearch = true;
    private LatLonPoint mSearchLatlonPoint;
    private int mZoom = 15;
    private boolean mNeedConfigCurrentCity;
    private MyLocationStyle mMyLocationStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The status bar call is guarded so that a failure there cannot stop the page from
        // opening.
        try {
            StatusBarCompat.setStatusBarColor(this, 0xFFFFFFFF, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        setContentView(com.bm001.arena.basis.R.layout.map_activity_location_selected);
        mContext = this;
        // Fields filled by injection may already be set. 0 means "absent", so the plain intent
        // extras are used as a fallback.
        if (latitude == 0) {
            latitude = getIntent().getDoubleExtra("latitude", 0);
        }
        if (longitude == 0) {
            longitude = getIntent().getDoubleExtra("longitude", 0);
        }
        // This is true only when neither coordinate was supplied. In that case reverse geocoding
        // is allowed to overwrite the city label.
        mNeedConfigCurrentCity = (latitude == 0 && longitude == 0);
        // With both coordinates known, the default city is cleared so that the reverse geocode
        // result fills the city label.
        if (latitude != 0 && longitude != 0) {
            mCurrentCity = "";
        }

        TextView titleTv = findViewById(com.bm001.arena.basis.R.id.text_title);
        titleTv.setText(!TextUtils.isEmpty(pageTitle) ? pageTitle : "选择地址");
        mMapView = findViewById(com.bm001.arena.basis.R.id.map);
        // MapView must receive the activity lifecycle calls itself. onCreate has to come before
        // getMap().
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mUiSettings = mAMap.getUiSettings();
        }
        mTvCity = findViewById(com.bm001.arena.basis.R.id.text_city);
        editText = (EditText) findViewById(com.bm001.arena.basis.R.id.edit_text);
        backBtn = findViewById(com.bm001.arena.basis.R.id.go_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This is paired with unregister in onDestroy; without that, the activity stays registered
        // after it is destroyed.
        EventBus.getDefault().register(this);

        // The map is configured whether or not permission is granted. The flag only decides
        // whether the my-location layer is switched on.
        PermissionTool.checkPermission(this,
                "即将申请的权限是地图必须依赖的权限",
                "本功能需要定位权限",
                new Runnable() {
                    @Override
                    public void run() {
                        startConfigMapInfo(true);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        startConfigMapInfo(false);

                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        );

    }

    private void startConfigMapInfo(boolean myLocationEnabled) {
        // 是否需要定位
        boolean isNeedLocation = (latitude == 0 || longitude == 0) && TextUtils.isEmpty(city) & myLocationEnabled;

        //地图初始化配置
        initMapConfig(isNeedLocation);
        //顶部输入框列表配置
        initLocationSetting();

        // initMapConfig and initLocationSetting must run first, because the search callbacks touch
        // the list and the not-found views they set up.
        if (latitude != 0 && longitude != 0) {
            mCurrentCity = "";
            showLocationInfo(latitude, longitude);
        } else if (!TextUtils.isEmpty(city)) {
            // 主页传入了城市
            mCurrentCity = city;
            mTvCity.setText(mCurrentCity);
            showCityLocation();
        } else if (!TextUtils.isEmpty(mCurrentCity)) {
            mTvCity.setText(mCurrentCity);
            showCityLocation();
        }
    }

    private void showCityLocation() {

        // A supplied address is geocoded within the city. Without one, the city name itself is
        // geocoded.
        geocodeLocation(!TextUtils.isEmpty(address) ? address : mCurrentCity, mCurrentCity, new GeocodeCallback() {

            @Override
            public void finish(GeocodeResult result) {
                List<GeocodeAddress> geocodeAddressList = result != null ? result.getGeocodeAddressList() : null;
                // With no geocode hit, this falls back to a category search across the whole city.
                if (geocodeAddressList == null || geocodeAddressList.size() == 0) {

                    searchLocation(null, mCurrentCity);
                } else {
                    LatLonPoint point = geocodeAddressList.get(0).getLatLonPoint();
                    showLocationInfo(point.getLatitude(), point.getLongitude());
                }
            }
        });
    }

    private void showLocationInfo(double latitude, double longitude) {
        // Setting currentLatLat is what lets typed text start keyword searches (see
        // afterTextChanged).
        currentLatLat = new LatLonPoint(latitude, longitude);
        showLocation(latitude, longitude, mZoom);//显示一个标签 测试
        geocoderSearch(currentLatLat);
    }

    private void initLocationSetting() {

        mTvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapSelectCityActivity.actionStart(MapSelectLocationActivity.this);
            }
        });
        Drawable[] compoundDrawables = editText.getCompoundDrawables();
        // Index 0 is the left drawable and index 2 the right one; the layout must define both.
        // They are cached so the clear icon can be hidden and shown again.
        searchDra = compoundDrawables[0];
        clearDra = compoundDrawables[2];

        editText.setCompoundDrawables(searchDra, null, null, null);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("ContentValues", "beforeTextChanged: " + s.toString());
                String str = s.toString();
                Drawable right = null;
                if (str.length() > 0) {
                    right = clearDra;
                }

                // Until a location is known, typing only hides the results. An empty string still
                // runs a keyword search once a location exists.
                if (currentLatLat == null) {
                    // 隐藏结果
                    mSearchResultRecyclerView.setVisibility(View.INVISIBLE);
                    notFound.setVisibility(View.INVISIBLE);
                } else {
                    keyWordSearch(str);
                }
                editText.setCompoundDrawables(searchDra, null, right, null);
            }
        });
        notFound = (LinearLayout) findViewById(com.bm001.arena.basis.R.id.not_found);
        //列表得到数据
        mSearchResultRecyclerView = findViewById(com.bm001.arena.basis.R.id.lv_poi_result);
        mSearchResultRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Starting a drag on the list closes the keyboard so more rows are visible.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) { //拖动收起键盘
                    UIUtils.hideIME(editText);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mSearchResultRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new QuickAdapter<PoiItem>(mSearchResultPoiItems) {

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.location_cell;
            }

            @Override
            public void convert(final VH holder, final PoiItem item, final int position) {

                TextView titleTV = (TextView) holder.getView(R.id.title);
                TextView addrTV = (TextView) holder.getView(R.id.address);
                TextView myLocalTV = (TextView) holder.getView(R.id.my_locarion);
                // Only the first row gets the "my location" label.
                myLocalTV.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

                PoiItem e = mSearchResultPoiItems.get(position);
                String title = e.getTitle();
                String snippet = e.getSnippet();
                titleTV.setText(title);
                addrTV.setText(snippet);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row ends the page, returning that POI as the result.
                        onItemClick(e);
                    }
                });

            }
        };
        mSearchResultRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 初始化配置功能需要
     */
    private void initMapConfig(boolean myLocationEnabled) {
        //设置定位蓝点的Style
        mMyLocationStyle = new MyLocationStyle();
        // Prepending "#30" turns "#RRGGBB" into "#30RRGGBB", which is alpha 0x30 (48/255, about
        // 19%). The theme colour must be in the six-digit form, or parseColor gets ten digits.
        mMyLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        mMyLocationStyle.strokeColor(Color.parseColor(ConfigConstant.getInstance().mMainThemeColor));  // 设置圆形的边框颜色
        mMyLocationStyle.radiusFillColor(Color.parseColor(ConfigConstant.getInstance().mMainThemeColor.replace("#", "#30")));  // 设置圆形的填充颜色

        mAMap.setMyLocationStyle(mMyLocationStyle);
        //设置当前是否需要打开定位
        mAMap.setMyLocationEnabled(myLocationEnabled);
        //增加定位回调
        mAMap.setOnMyLocationChangeListener(this);
        mAMap.setOnMapTouchListener(this);
        //增加地图移动回调
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                // The camera target is always recorded, even when no search follows, so a later
                // reverse geocode can pick it up.
                mSearchLatlonPoint = new LatLonPoint(position.target.latitude, position.target.longitude);
                //跳动时  不触发 查询
                if (!isItemClickAction && !isInputKeySearch) {
                    geocoderSearch(mSearchLatlonPoint);
                    startJumpAnimation();
                }
            }
        });
        //地图加载完成的回调
        mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The marker is added once the map has loaded, so the camera target can be
                // projected to screen pixels.
                addMarkerInScreenCenter(null);//初始定位成功重置图标样式
            }
        });

        mAMap.moveCamera(CameraUpdateFactory.zoomTo(mZoom));
    }


    public void startJumpAnimation() {
        if (locationMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = locationMarker.getPosition();
            Point point = mAMap.getProjection().toScreenLocation(latLng);
            // The jump target is 125 dp straight above the pin on screen, converted back to a map
            // coordinate.
            point.y -= UIUtils.dip2px(125);
            LatLng target = mAMap.getProjection()
                    .fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    float out = 0;

                    // 前半段抛物线上升, 后半段圆弧回落
                    if (input <= 0.5) {
                        // The curve gives 0 at input 0, 0.5 at input 0.5 and 0 at input 1; for
                        // example, at 0.75 it is 0.5 - sqrt(0.25*0.75) ≈ 0.067. So the pin rises
                        // to half the distance to the target and lands back where it started.
                        out = (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        out = (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                    return out;
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            locationMarker.setAnimation(animation);
            //开始动画
            locationMarker.startAnimation();

        } else {
            Log.e("ama", "screenMarker is null");
        }
    }


    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        LatLng latLng = mAMap.getCameraPosition().target;
        Point screenPosition = mAMap.getProjection().toScreenLocation(latLng);
        // The anchor is at the centre of the icon, so the pin's centre sits on the camera target.
        locationMarker = mAMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(com.bm001.arena.basis.R.drawable.purple_pin)));
        //设置Marker在屏幕上,不跟随地图移动
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        locationMarker.setZIndex(1);
    }

    @Override
    public void onMyLocationChange(Location location) {
        //定位回调监听
        Log.i("ContentValues", "onMyLocationChange: 定位到位置" + location.getLongitude() + "," + location.getLatitude());

        double lng = location.getLongitude();
        double lat = location.getLatitude();
        // A coordinate of exactly 0 is treated as a failed fix. The camera then moves to a fixed
        // fallback point without reverse geocoding.
        if (lng != 0 && lat != 0) {
            currentLatLat = new LatLonPoint(lat, lng);
            geocoderSearch(currentLatLat);
        } else {
            UIUtils.showToastShort("定位失败，请检查定位设置");
            LatLng hf = new LatLng(32.04, 118.78);
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(hf));
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        //触摸地图方法 搜索到多个poi 时 点击空白地图 隐藏poi清单
        UIUtils.hideIME(editText);
        notFound.setVisibility(View.INVISIBLE);
        mSearchResultRecyclerView.setVisibility(View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCitySelectEvent(SelectCityEvent event) {
        String cityInfo = event.city.getName();
        mTvCity.setText(cityInfo);
        mCurrentCity = cityInfo;
        // Clearing the text fires afterTextChanged, which may start an empty keyword search before
        // the city geocode below returns.
        editText.setText("");

        geocodeLocation(mCurrentCity, mCurrentCity, new GeocodeCallback() {

            @Override
            public void finish(GeocodeResult result) {
                List<GeocodeAddress> geocodeAddressList = result != null ? result.getGeocodeAddressList() : null;
                // The city-wide POI search below runs even when the geocode finds nothing; only
                // the camera move depends on a hit.
                if (geocodeAddressList != null && geocodeAddressList.size() != 0) {
                    LatLonPoint latLonPoint = geocodeAddressList.get(0).getLatLonPoint();
                    currentLatLat = latLonPoint;
                    showLocation(latLonPoint.getLatitude(), latLonPoint.getLongitude(), mZoom);
                }

                searchLocation(null, mCurrentCity);
            }

        });
    }


    /**
     * 设置一些amap的属性
     */
    private void showLocation(double latitude, double longitude, int zoom) {
        LatLng centerLatLng = new LatLng(latitude, longitude);

        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(centerLatLng, zoom, 0, 0));
        mAMap.moveCamera(cameraUpdate);

        MarkerOptions markerOption = new MarkerOptions()
                .position(centerLatLng)
                .snippet("DefaultMarker");
        mAMap.addMarker(markerOption);

        CircleOptions circleOptions = new CircleOptions()
                .center(centerLatLng)
                .radius(200)   // 设置圆形的半径
                .fillColor(Color.parseColor(ConfigConstant.getInstance().mMainThemeColor.replace("#", "#30")))  // 设置圆形的填充颜色
                .strokeColor(Color.parseColor(ConfigConstant.getInstance().mMainThemeColor))  // 设置圆形的边框颜色
                .strokeWidth(1);                // 设置圆形的边框宽度
        mAMap.addCircle(circleOptions);

        // 隐藏缩放按钮
        mAMap.getUiSettings().setZoomControlsEnabled(false);
    }

    private void geocodeLocation(String address, String city, GeocodeCallback geocodeCallback) {
        try {
            // Each call uses its own GeocodeSearch and listener. Any exception is swallowed, and
            // then the callback never runs.
            GeocodeSearch geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

                }

                @Override
                public void onGeocodeSearched(GeocodeResult result, int rCode) {
                    if (geocodeCallback != null) {
                        geocodeCallback.finish(result);
                    }
                }
            });

            GeocodeQuery query = new GeocodeQuery(address, city);
            // The result arrives asynchronously through onGeocodeSearched. onRegeocodeSearched is
            // unused here because only forward geocoding is requested.
            geocoderSearch.getFromLocationNameAsyn(query);
        } catch (Exception e) {

        }
    }

    public void onItemClick(PoiItem poiItem) {
        String titleStr = poiItem.getTitle();
        String addrStr = poiItem.getSnippet();
        double latitude = poiItem.getLatLonPoint().getLatitude();
        double longitude = poiItem.getLatLonPoint().getLongitude();
        String province = poiItem.getProvinceName();
        String city = poiItem.getCityName();
        String district = poiItem.getAdName();

        ResponseBeanGetLocation data = new ResponseBeanGetLocation();
        data.setLatitude(latitude);
        data.setLongitude(longitude);
        data.setProvince(province);
        data.setCity(city);
        data.setDistrict(district);
        data.setAddress(addrStr);
        data.setTitle(titleStr);

        Intent intent = new Intent();
        // The caller reads this extra under the key "mapViewSearchResult" together with RESULT_OK.
        intent.putExtra("mapViewSearchResult", data);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    //######################## 搜索 #############################

    private void geocoderSearch(LatLonPoint latLonPoint) {
        try {
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    if (result == null) {
                        return;
                    }
                    // mCurrentCity is always overwritten, but the label only changes while the
                    // city is still unset or was never supplied, and only with a non-empty name.
                    String cityInfo = result.getRegeocodeAddress().getCity();
                    if (mNeedConfigCurrentCity || TextUtils.isEmpty(mCurrentCity)) {
                        if (!TextUtils.isEmpty(cityInfo)) {
                            mTvCity.setText(cityInfo);
                        }
                    }
                    mCurrentCity = cityInfo;
                    // The point used is the explicit argument if there is one, else the last
                    // camera target, else the current location.
                    LatLonPoint point = mSearchLatlonPoint != null ? mSearchLatlonPoint : currentLatLat;
                    if (latLonPoint != null) {
                        point = latLonPoint;
                    }
                    if (point != null) {
                        searchBoundLocation(point, "");
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult result, int rCode) {

                }
            });

            // The query covers 200 m around the point in AMap coordinates.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);//第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            geocoderSearch.getFromLocationAsyn(query);//设置异步逆地理编码请求
        } catch (Exception e) {

        }
    }

    private void searchLocation(String key, String cityInfo) {
        try {
            PoiSearch.Query query = new PoiSearch.Query(key
                    , "餐饮服务|商务住宅|生活服务|公司企业|购物服务|道路附属设施|地名地址信息|医疗保健服务|政府机构及社会团体|住宿服务|风景名胜|公共设施|交通设施服务|金融保险服务|科教文化服务|摩托车服务|汽车服务|汽车维修|汽车销售|事件活动|室内设施|体育休闲服务|通行设施", cityInfo);//第一个参数表示要检索的关键词，第二个参数表示城市查询类型（分类信息查询，默认空字符串），第三个参数表示城市编码。城市名称也可不传
            // City-wide category search, first page of up to 40 items.
            query.setPageSize(40);//页容量
            query.setPageNum(0);//当前页面

            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();//执行异步查询，OnPoiSearchListener为结果监听接口
        } catch (Exception e) {

        }
    }

    private void searchBoundLocation(LatLonPoint lp, String key) {
        try {
            // This blocks camera-driven reverse geocoding until onPoiSearched clears the flag.
            isInputKeySearch = true;
            // The empty key makes this a category-only search around the point.
            PoiSearch.Query query = new PoiSearch.Query(key
                    , "餐饮服务|商务住宅|生活服务|公司企业|购物服务|道路附属设施|地名地址信息|医疗保健服务|政府机构及社会团体|住宿服务|风景名胜|公共设施|交通设施服务|金融保险服务|科教文化服务|摩托车服务|汽车服务|汽车维修|汽车销售|事件活动|室内设施|体育休闲服务|通行设施", "");//第一个参数表示要检索的关键词，第二个参数表示城市查询类型（分类信息查询，默认空字符串），第三个参数表示城市编码。城市名称也可不传
            query.setPageSize(30);//页容量
            query.setPageNum(0);//当前页面

            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // 设置搜索区域为以lp点为圆心，其周围100000米范围
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 100000, true));
            poiSearch.searchPOIAsyn();//执行异步查询，OnPoiSearchListener为结果监听接口
        } catch (Exception e) {
        }
    }

    private void keyWordSearch(String key) {
        //key 用户搜索输入的文字
        try {
            // Free-text search limited to the current city, with no category filter.
            PoiSearch.Query query = new PoiSearch.Query(key, "", mCurrentCity);
            query.setPageSize(30);//页容量
            query.setPageNum(0);//当前页面
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();//执行异步查询，OnPoiSearchListener为结果监听接口
        } catch (Exception e) {

        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Results are applied only when rCode is 1000. Any other code leaves the list as it was
        // but still resets the flags below.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                poiResult = result;
                List<PoiItem> filterList = new ArrayList();
                List<PoiItem> pois = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                for (PoiItem poi : pois) {
                    // Items with an empty province name are dropped before display.
                    if (!"".equals(poi.getProvinceName())) {
                        filterList.add(poi);
                    }
                }
                mSearchResultPoiItems.clear();
                mSearchResultPoiItems.addAll(filterList);

                if (mSearchResultPoiItems != null && mSearchResultPoiItems.size() > 0) {
                    mSearchResultRecyclerView.setVisibility(View.VISIBLE);
                    notFound.setVisibility(View.INVISIBLE);
                    //有内容时再刷新适配器
                    mAdapter.notifyDataSetChanged();
                    mSearchResultRecyclerView.scrollToPosition(0);
                } else {
                    mSearchResultRecyclerView.setVisibility(View.INVISIBLE);
                    notFound.setVisibility(View.VISIBLE);
                    Log.i("ContentValues", "onPoiSearched: 展示找不到视图2  ");
                }
            }
        }
        // This runs after every POI callback, success or not. It re-enables camera-driven searches
        // and clears the stored camera point, so the next reverse geocode falls back to
        // currentLatLat.
        isInputKeySearch = false;
        mSearchLatlonPoint = null;
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @SuppressLint("ShowToast")
    public void clearTextBtnClick(View view) {
        //清除输入内容
        mSearchResultRecyclerView.setVisibility(View.INVISIBLE);
        notFound.setVisibility(View.INVISIBLE);
        editText.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁地图
        try {
            // The guard keeps a MapView failure from skipping the EventBus unregister below.
            mMapView.onDestroy();
        } catch (Throwable e) {
        }
        //注销EventBus
        EventBus.getDefault().unregister(this);
        Log.i("ContentValues", "onDestroy: 销毁地图");
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onStart() {
        super.onStart();

        // The keyboard opens each time the page becomes visible.
        UIUtils.showIME(editText);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Receives forward-geocode results from geocodeLocation on its listener callback.
     */
    public interface GeocodeCallback {
        void finish(GeocodeResult result);
    }

}
