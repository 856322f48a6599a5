package com.bm001.arena.map;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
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
import android.widget.ImageButton;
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
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bm001.arena.map.bean.ResponseBeanGetLocation;
import com.bm001.arena.map.gd_map.ToastUtils;
import com.githang.statusbar.StatusBarCompat;

import java.util.List;

/**
 * Location picker: locates once, reverse-geocodes the city, lists nearby points of interest or
 * keyword matches, and returns the chosen one to the caller via setResult.
 */
public class ShowMapViewActivity extends Activity implements AMap.OnMyLocationChangeListener, PoiSearch.OnPoiSearchListener, TextWatcher, GeocodeSearch.OnGeocodeSearchListener, AMap.OnMapTouchListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener{
    private MapView mMapView = null;
    private AMap aMap;
    private UiSettings mUiSettings;
    private MyLocationStyle myLocationStyle;
    private String myCity ="南京市";
    private Context mContext;
    private EditText editText;
    private List<PoiItem> poiItems;
    private ListView listview;
    private BaseAdapter ad;
    private LinearLayout notFound;
    private Drawable clearDra, searchDra;
    private ImageButton backBtn;
    public static final String  MAPVIEW_SEARCH_RESULT = "mapViewSearchResult";
    public static final int MAPVIEW_FOR_RESULT = 1006;
    private PoiResult poiResult;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    public static final int PERMISSION_REQ_CODE = 110;
    private Location userLocation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        }
        setContentView(R.layout.activity_location_selected);
        mContext = this;
        mMapView = (MapView) findViewById(R.id.map);
        // The MapView must receive the activity lifecycle calls; onResume, onPause,
        // onSaveInstanceState and onDestroy forward them below.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }

        // Map setup and listeners wait for permission; without it initLocationSetting runs only
        // from onRequestPermissionsResult.
        requestLocationPermissions();

    }

    private void initLocationSetting() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);//只定位一次。
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true); //可触发定位并显示当前位置

        aMap.setOnMyLocationChangeListener(this);//定位回调监听
        aMap.setOnMapTouchListener(this);

        editText = (EditText) findViewById(R.id.edit_text);
        backBtn = (ImageButton) findViewById(R.id.btn_back);
        //获取输入框两头图标
        Drawable[] drawables = editText.getCompoundDrawables();
        // Index 0 is the left (search) icon and 2 the right (clear) icon; they are kept so the
        // clear icon can be shown or hidden as text changes.
        searchDra = drawables[0];
        clearDra = drawables[2];
        //清空输入框两头图标
        editText.setCompoundDrawables(searchDra, null, null, null);
        editText.addTextChangedListener(this);

        //无定位结果view
        notFound = (LinearLayout) findViewById(R.id.not_found);

        listview = (ListView) findViewById(R.id.lv_poi_result);
        listview.setOnScrollListener(this);
        // 适配器数据源
        ad = new BaseAdapter() {

            @Override
            public int getCount() {
                return poiItems == null ? 0 : poiItems.size();
            }

            @Override
            public Object getItem(int i) {
                return poiItems.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup viewGroup) {

                View view;
                if (convertView != null) {
                    view = convertView;
                } else {
                    view = View.inflate(mContext, R.layout.location_cell, null);
                }

                TextView title = (TextView) view.findViewById(R.id.title);
                TextView address = (TextView) view.findViewById(R.id.address);
                TextView myLocation = (TextView) view.findViewById(R.id.my_locarion);
                //输入框为空时第一条标记为当前位置
                if (i == 0 && editText.getText().length() == 0) {
                    myLocation.setVisibility(View.VISIBLE);
                } else {
                    myLocation.setVisibility(View.GONE);
                }

                PoiItem item = poiItems.get(i);
                String titleStr = item.getTitle();
                String addressStr = item.getSnippet();
                title.setText(titleStr);
                address.setText(addressStr);
                return view;
            }

        };
        listview.setAdapter(ad);
        listview.setOnItemClickListener(this);

    }

//监听定位
    @Override
    public void onMyLocationChange(Location location) {
        Log.i(TAG, "onMyLocationChange: 定位到位置"+location.getLongitude()+","+location.getLatitude());
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        // A zero coordinate is treated as a failed fix; the camera then falls back to a fixed
        // point and no search starts.
        if (longitude != 0 && latitude != 0) {
            userLocation = location;
            LatLonPoint lp = new LatLonPoint(latitude, longitude);
            // The city is resolved first so the nearby search in onRegeocodeSearched is scoped to
            // it.
            geocoderSearch(lp);

        } else {
            Toast.makeText(getApplication(), "定位失败，请检查定位设置", Toast.LENGTH_SHORT).show();
            LatLng marker1 = new LatLng(32.04, 118.78);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker1));
        }
    }



    @Override
    public void onTouch(MotionEvent motionEvent) {
        dismissKeyboard(true);
        notFound.setVisibility(View.INVISIBLE);
        listview.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // State 1 is touch scrolling; the keyboard is hidden once the user drags the list.
        if (i == 1) {
            dismissKeyboard(true);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        PoiItem poi = (PoiItem) adapterView.getItemAtPosition(position);//获取选中的地点
        Log.i(TAG, "onItemClick: ");

        String name = poi.getTitle();
        String address = poi.getSnippet();
        double latitude = poi.getLatLonPoint().getLatitude();
        double longitude = poi.getLatLonPoint().getLongitude();
        String province = poi.getProvinceName();
        String city = poi.getCityName();
        String district = poi.getAdName();

        ResponseBeanGetLocation beanGetLocation = new ResponseBeanGetLocation();
        beanGetLocation.setLatitude(latitude);
        beanGetLocation.setLongitude(longitude);
        beanGetLocation.setProvince(province);
        beanGetLocation.setCity(city);
        beanGetLocation.setDistrict(district);
        beanGetLocation.setAddress(address);
        beanGetLocation.setTitle(name);

        Intent intent = new Intent();
        intent.putExtra(MAPVIEW_SEARCH_RESULT, beanGetLocation);
        // MAPVIEW_FOR_RESULT is passed as the result code, so callers must compare against it
        // rather than RESULT_OK.
        setResult(MAPVIEW_FOR_RESULT,intent);
        finish();

    }



    /**************** 经纬度 -> 省市区********************/
    GeocodeSearch geocoderSearch;
    /**
     * 逆地理编码
     */
    private void geocoderSearch(LatLonPoint lp) {
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(lp, 200f, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

        if (result != null && result.getRegeocodeAddress() != null) {
            // If reverse geocoding fails, myCity keeps its previous value, initially the default
            // city.
            myCity = result.getRegeocodeAddress().getCity();
        }
        if (userLocation != null) {

            double longitude = userLocation.getLongitude();
            double latitude = userLocation.getLatitude();
            LatLonPoint lp = new LatLonPoint(latitude, longitude);
            searchLocation(lp,null); //查找定位点的兴趣点
        }
    }
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    /**************** 查找该点附近的 所有建筑坐标********************/
    /**
     * @param lp 给定的提点信息
     */
    public void searchLocation(LatLonPoint lp, String key) {
        int currentPage = 0;
//        可使用多个POI类型进行组合搜索。多个POI类型之间用" |"符号进行分隔。
//        类型分别如汽车服务、汽车维修、摩托车服务、餐饮服务、购物服务、生活服务、体育休闲服务、 医疗保健服务、住宿服务、风景名胜、商务住宅、政府机构及社会团体、科教文化服务、交通设施服务、金融保险服务、公司企业、道路附属设施、地名地址信息、公共设施。
        String type = "餐饮服务|商务住宅|生活服务|公司企业|购物服务|道路附属设施|地名地址信息|医疗保健服务|政府机构及社会团体|住宿服务|风景名胜|公共设施|交通设施服务|金融保险服务|科教文化服务|摩托车服务|汽车服务|汽车维修|汽车销售|事件活动|室内设施|体育休闲服务|通行设施";

        if (key == null) {
            // A null key means a nearby search with an empty keyword around lp; a keyword search
            // passes lp as null and so is not bounded by a new circle.
            query = new PoiSearch.Query("", type, myCity);
        } else {
            query = new PoiSearch.Query(key, type, myCity);  //关键字查询
        }
        //         第一个入参是查询POI关键字
//         第二个参数是查询POI类型
//         第三个参数是查询POI的城市
        query.setPageSize(40);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        // One PoiSearch is reused; only its query is swapped. A bound set by an earlier nearby
        // search stays on the reused object.
        if (poiSearch == null) {
            poiSearch = new PoiSearch(this, query);
            //         监听搜索结果
            poiSearch.setOnPoiSearchListener(this);
        } else {
            poiSearch.setQuery(query);
        }
        if (lp != null) {
            // 设置搜索区域为以lp点为圆心，其周围100000米范围
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 100000, true));
        }

        poiSearch.searchPOIAsyn();
    }

    /**************** 搜索结果监听********************/
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Only code 1000 is handled; any other code leaves the list as it was.
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Results from an older query are dropped when typing has already replaced query,
                // so a stale reply cannot overwrite newer results.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();
                    if (poiItems !=null  && poiItems.size()>0) {
                        listview.setVisibility(View.VISIBLE);
                        notFound.setVisibility(View.INVISIBLE);
                        ad.notifyDataSetChanged();
                    } else {
                        listview.setVisibility(View.INVISIBLE);
                        notFound.setVisibility(View.VISIBLE);
                        String qs = query.getQueryString();
                        Log.i(TAG, "onPoiSearched: 展示找不到视图2  "+qs);
                    }
                }
            }
        }
    }

    /**************** EditText两头图标点击事件及监听事件********************/


    public void clearTextBtnClick(View v) {
        Log.i(TAG, "clearTextBtnClick: ");
        listview.setVisibility(View.INVISIBLE);
        notFound.setVisibility(View.INVISIBLE);
        editText.setText("");
    } //搜索清除事件



    /**
     * 关闭软键盘
     */
    public void dismissKeyboard(boolean hid) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hid) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }else {
            imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
    //搜索框文本更改事件
    @Override
    public void afterTextChanged(Editable editable) {
        Log.i(TAG, "beforeTextChanged: "+editable.toString());
        String editStr = editable.toString();
        if (editStr.length() == 0){
            //输入框无内容,清除图标去除
            editText.setCompoundDrawables(searchDra, null, null, null);
            // Before a fix arrives there is nothing to search around, so both the list and the
            // not-found view are hidden.
            if (userLocation == null) {
                listview.setVisibility(View.INVISIBLE);
                notFound.setVisibility(View.INVISIBLE);
            } else {
                double longitude = userLocation.getLongitude();
                double latitude = userLocation.getLatitude();
                LatLonPoint lp = new LatLonPoint(latitude, longitude);
                searchLocation(lp,null); //查找定位点的兴趣点
            }

        } else {
            //输入框有内容,显示清除图标
            editText.setCompoundDrawables(searchDra, null, clearDra, null);
            // Every keystroke starts a new search; onPoiSearched discards replies for superseded
            // queries.
            searchLocation(null, editable.toString());
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        Log.i(TAG, "onDestroy: 销毁地图");
    }


    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called with false, this toggles the soft keyboard rather than hiding it.
        dismissKeyboard(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }


    // 保存 Map 的状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

//返回按钮
    public void backBtnClick(View v) {

        finish();

    }
    //请求定位权限
    private void requestLocationPermissions() {
        //判断是否有权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            initLocationSetting();
        } else {
            //没有定位权限，申请
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    PERMISSION_REQ_CODE);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQ_CODE:
                // Only the first result, fine location, decides; coarse is not checked here.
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
