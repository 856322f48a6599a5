package com.bm001.arena.ui.activity.locate;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bm001.arena.R;
import com.bm001.arena.domain.event.SelectCityEvent;
import com.bm001.arena.domain.model.location.City;
import com.bm001.arena.map.MapLocation;
import com.bm001.arena.map.bean.ResponseBeanGetLocation;
import com.bm001.arena.map.callback.LocationCallback;
import com.bm001.arena.map.gd_map.ToastUtils;
import com.bm001.arena.widget.IconFontTextView;
import com.githang.statusbar.StatusBarCompat;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Map screen that locates the user, lists nearby POIs and returns the picked one as a result; the
 * activity itself is the listener for every map, search, text and list callback.
 */
public class ShowMapViewActivity extends Activity implements AMap.OnMyLocationChangeListener,PoiSearch.OnPoiSearchListener,
        TextWatcher, GeocodeSearch.OnGeocodeSearchListener, AMap.OnMapTouchListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener{

    private MapView mMapView = null;
    private AMap aMap;
    private UiSettings mUiSettings;//定义一个UiSettings对象
    private MyLocationStyle myLocationStyle;
    private IconFontTextView backBtn;
    private EditText editText;
    private LinearLayout notFound;
    private Drawable searchDra;
    private Drawable clearDra;
    private ListView listview;
    private BaseAdapter ad;
    private PoiResult poiResult; // poi返回的结果
    private List<PoiItem> poiItems;// poi数据
    private Context mContext;
    private TextView cityText;
    private LatLonPoint currentLatLat;
    /**
     * Fallback city until the location callback, a reverse geocode or a city pick overwrites it.
     */
    private String myCity = "南京市";
    public static final int PERMISSION_REQ_CODE = 110;//请求授权的唯一请求码
    /**
     * Sent as the result code, not a request code, so the caller must compare resultCode with
     * 1006.
     */
    public static final int MAPVIEW_FOR_RESULT = 1006;//返回地图选择的地址和经纬度发送位置
    public static final String MAPVIEW_SEARCH_RESULT = "mapViewSearchResult";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT > 19){
            StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.main_bule),true);
        }
        setContentView(R.layout.activity_location_selected);
        mContext = this;
        mMapView = (MapView) findViewById(R.id.map);
        // The MapView must get each lifecycle call (create, resume, pause, save, destroy) from the
        // activity, or the map does not render or leaks.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        //Android 6.0（API 23）需要动态获取权限
        requestLocationPermissions();
        // Registered here and unregistered in onDestroy; onCitySelectEvent touches cityText, which
        // exists only after initLocationSetting, so a city event before permission is granted
        // would fail.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化定位信息setting
     */
    private void initLocationSetting() {
        myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类
        // Locates once and centres the camera, so onMyLocationChange is expected to drive a single
        // reverse geocode.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);//定位一次，且将视角移动到地图中心点
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnMyLocationChangeListener(this);// 定位回调监听
        aMap.setOnMapTouchListener(this);// 地图触摸监听
        cityText = (TextView) findViewById(R.id.text_city);
        editText = (EditText) findViewById(R.id.edit_text);
        backBtn = (IconFontTextView) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowMapViewActivity.this.finish();
            }
        });
        // 城市
        MapLocation.getInstance(this).getLocation(new LocationCallback() {
            @Override
            public void executeCallback(ResponseBeanGetLocation location) {
                myCity = location.getCity();
                cityText.setText(location.getCity());
            }
        }, false);
        cityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCityActivity.actionStart(ShowMapViewActivity.this);
            }
        });
        // Relies on the layout giving the edit text a left (search) and a right (clear) drawable;
        // index 0 is left, 2 is right.
        Drawable[] drawable = editText.getCompoundDrawables();
        searchDra = drawable[0];
        clearDra = drawable[2];
        // Starts with the clear icon hidden; afterTextChanged shows it only while text is
        // non-empty.
        editText.setCompoundDrawables(searchDra,null,null,null);
        editText.addTextChangedListener(this);
        // 搜索结果
        notFound = (LinearLayout) findViewById(R.id.not_found);
        listview = (ListView) findViewById(R.id.lv_poi_result);
        listview.setOnScrollListener(this);
        ad = new BaseAdapter() {
            public int getCount() {
                return poiItems == null ? 0 : poiItems.size();
            }
            public Object getItem(int i) {
                // Only called after getCount reported items, so poiItems is non-null here.
                return poiItems.get(i);
            }
            public long getItemId(int i) {
                return i;
            }
            public View getView(int i, View convertView, ViewGroup viewGroup) {
                View view;
                if (convertView != null) {
                    view = convertView;
                } else {
                    view = View.inflate(mContext, R.layout.location_cell,null);
                }
                TextView title = (TextView) view.findViewById(R.id.title);//找到相应的位置
                TextView address = (TextView) view.findViewById(R.id.address);
                TextView myLocarion = (TextView) view.findViewById(R.id.my_locarion);
                myLocarion.setVisibility(View.GONE);//是否显示我的位置 gone
                PoiItem poiItem = poiItems.get(i);
                String poiTitle = poiItem.getTitle();
                String poiAddress = poiItem.getSnippet();//获取地址
                title.setText(poiTitle);
                address.setText(poiAddress);
                return view;
            }
        };
        listview.setAdapter(ad);
        listview.setOnItemClickListener(this);
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onMyLocationChange(Location location) {
        Log.i("ContentValues", "onMyLocationChange: 定位到位置"+location.getLongitude()+","+location.getLatitude());
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        // A zero longitude or latitude is treated as a failed fix; the camera then moves to a
        // fixed default point instead of searching.
        if (longitude!=0 && latitude!=0){
            currentLatLat = new LatLonPoint(latitude, longitude);
            geocoderSearch(currentLatLat);
        }else {
            Toast.makeText(getApplication(),"定位失败，请检查定位设置",Toast.LENGTH_SHORT).show();
            LatLng latLng_def = new LatLng(32.04,118.78);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng_def));

        }

    }

    /**
     * Replaced by a new instance on every reverse geocode; the field only keeps the latest one.
     */
    GeocodeSearch geocoderSearch;
    /**
     * 地图触摸事件监听
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        dismissKeyboard(true);
        notFound.setVisibility(View.INVISIBLE);
        listview.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (i == SCROLL_STATE_TOUCH_SCROLL) {
            dismissKeyboard(true);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {}
    /**
     * 城市选择回调函数
     * @param selectCityEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCitySelectEvent(SelectCityEvent selectCityEvent) {
        City city = selectCityEvent.city;
        String cityName = city.getName();
        cityText.setText(cityName);
        myCity = cityName;
        currentLatLat = null;
        editText.setText("");
        // A null keyword searches the chosen city by category only.
        searchLocation(null,myCity);
    }
    /**
     * listView item选择回调函数
     * @param adapterView
     * @param view
     * @param i
     * @param l
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        PoiItem poiItem = (PoiItem) adapterView.getItemAtPosition(i);
        String title = poiItem.getTitle();
        String address = poiItem.getSnippet();
        double latitude = poiItem.getLatLonPoint().getLatitude();
        double longitude = poiItem.getLatLonPoint().getLongitude();
        String provinceName = poiItem.getProvinceName();
        String cityName = poiItem.getCityName();
        String adName = poiItem.getAdName();
        ResponseBeanGetLocation location = new ResponseBeanGetLocation();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setProvince(provinceName);
        location.setCity(cityName);
        location.setDistrict(adName);
        location.setAddress(address);
        location.setTitle(title);
        Intent intent = new Intent();
        intent.putExtra(MAPVIEW_SEARCH_RESULT,location);
        // The picked POI is put into a ResponseBeanGetLocation so the caller reads the same type
        // as a live location.
        setResult(MAPVIEW_FOR_RESULT,intent);
        finish();
    }

    /**
     * 根据经纬度逆地理编码获取地址
     * @param lp
     */
    private void geocoderSearch(LatLonPoint lp) {
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        LatLonPoint latLonPoint = lp;
        // 200 is the search radius in metres around the point; GeocodeSearch.AMAP selects that
        // coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Overwrites the city from the geocoder result, then lists POIs around the fix with an
        // empty keyword, which fills the list at start-up.
        if (i == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
            myCity = regeocodeResult.getRegeocodeAddress().getCity();
        }
        if (currentLatLat != null){
            searchBoundLocation(currentLatLat,"");
        }
    }
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    /**
     * 根据城市查询POI
     * @param keyWord
     * @param cityName
     */
    private void searchLocation(String keyWord,String cityName) {
        String result = "餐饮服务|商务住宅|生活服务|公司企业|购物服务|道路附属设施|地名地址信息|医疗保健服务|政府机构及社会团体|住宿服务|风景名胜|公共设施|交通设施服务|金融保险服务|科教文化服务|摩托车服务|汽车服务|汽车维修|汽车销售|事件活动|室内设施|体育休闲服务|通行设施";
        int currentPage = 0;
        PoiSearch.Query query = new PoiSearch.Query(keyWord, result, cityName);
        // Only page 0 of up to 40 items is ever fetched; no further pages are requested.
        query.setPageSize(40);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);//设置查询页码
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * 根据距离查询POI
     * @param latLonPoint
     * @param keyWord
     */
    private void searchBoundLocation(LatLonPoint latLonPoint,String keyWord) {
        // Radius in metres, so 100000 is 100 km around the point; the empty city code leaves the
        // area to the bound alone.
        int searchDistance = 100000;
        String result = "餐饮服务|商务住宅|生活服务|公司企业|购物服务|道路附属设施|地名地址信息|医疗保健服务|政府机构及社会团体|住宿服务|风景名胜|公共设施|交通设施服务|金融保险服务|科教文化服务|摩托车服务|汽车服务|汽车维修|汽车销售|事件活动|室内设施|体育休闲服务|通行设施";
        String cityCode = "";
        int currentPage = 0;
        PoiSearch.Query query = new PoiSearch.Query(keyWord, result, cityCode);
        query.setPageSize(40);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);//设置查询页码
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // The final true asks the search to order results by distance from the centre.
        poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, searchDistance,true));
        poiSearch.searchPOIAsyn();// 异步搜索
    }
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // 1000 is the success code; any other code leaves the previous list and visibility
        // unchanged.
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                poiResult = result;
                poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始

                if (poiItems!=null && poiItems.size()>0){
                    // The first result becomes the new search centre, preferring its entrance,
                    // then exit, then its own point, so later keyword searches centre on it.
                    LatLonPoint enter = poiItems.get(0).getEnter();
                    if (enter == null){
                        enter = poiItems.get(0).getExit();
                    }
                    if (enter == null) {
                        enter = poiItems.get(0).getLatLonPoint();
                    }
                    currentLatLat = new LatLonPoint(enter.getLatitude(),enter.getLongitude());
                }

                poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索关键字周边的城市信息，返回城市以及城市的poi信息

                if (poiItems != null && poiItems.size() > 0) {
                    listview.setVisibility(View.VISIBLE);
                    notFound.setVisibility(View.INVISIBLE);
                    ad.notifyDataSetChanged();
                } else {
                    listview.setVisibility(View.INVISIBLE);
                    notFound.setVisibility(View.VISIBLE);
                    Log.i("ContentValues", "onPoiSearched: 展示找不到视图2  ");
                }
            }
        }
    }
    public void clearTextBtnClick(View view) {
        listview.setVisibility(View.INVISIBLE);
        notFound.setVisibility(View.INVISIBLE);
        editText.setText("");
    }
    public void dismissKeyboard(boolean hid) {
        // True hides the keyboard for the edit text; false toggles it, which at start may show or
        // hide it depending on its state.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hid) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } else {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
    @Override
    public void afterTextChanged(Editable editable) {
        Log.i("ContentValues", "beforeTextChanged: "+editable.toString());
        String key = editable.toString();
        Drawable clear = null;
        // The clear icon appears only while there is text.
        if (key.length()>0){
            clear = clearDra;
        }
        // 要通过经纬度范围 和 关键词进行搜索查询
        if (currentLatLat == null){
            listview.setVisibility(View.INVISIBLE);
            notFound.setVisibility(View.INVISIBLE);
        }else {
            searchBoundLocation(currentLatLat,key);
        }
        editText.setCompoundDrawables(searchDra,null,clear,null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        EventBus.getDefault().unregister(this);
        Log.i("ContentValues", "onDestroy: 销毁地图");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }
    @Override
    protected void onStart() {
        super.onStart();
        dismissKeyboard(false);

    }


    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }


    //请求定位权限
    private void requestLocationPermissions(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED ) {
            initLocationSetting();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQ_CODE);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQ_CODE:
                // Only the first result, fine location, is checked; a denial shows a hint and
                // leaves the screen without location setup.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initLocationSetting();
                } else {
                    ToastUtils.show(this, "需要使用定位等权限，可以到“设置-应用-权限”重新打开");
                }
                break;
            default:
                break;
        }
    }
}
