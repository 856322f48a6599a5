package com.bm001.arena.ui.activity.locate;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.bm001.arena.R;
import com.bm001.arena.adapter.PositionSearchAdapter;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.domain.model.LocationBean;
import com.bm001.arena.map.MapLocation;
import com.bm001.arena.map.bean.ResponseBeanGetLocation;
import com.bm001.arena.map.callback.LocationCallback;
import com.bm001.arena.map.callback.PoiSearchCallback;
import com.bm001.arena.map.gd_map.ToastUtils;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.RVNoBugLinearLayoutManager;
import com.githang.statusbar.StatusBarCompat;
import com.luck.picture.lib.permissions.RxPermissions;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for picking a nearby place from a paged POI search around the current location; the
 * picked item is returned to the caller under the "location" extra.
 */
public class ChoosePositionActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.position_rv)
    RecyclerView positionRV;
    @BindView(R.id.search_position)
    EditText searchPosition;
    @BindView(R.id.search_close)
    IconFontTextView searchClose;
    @BindView(R.id.search_cancel)
    TextView searchCancel;
    @BindView(R.id.go_back)
    IconFontTextView goBack;
    @BindView(R.id.choose_finish)
    TextView chooseFinish;
    @BindView(R.id.position_rl)
    RefreshLayout mRefreshLayout;

    MapLocation mapLocation= MapLocation.getInstance(AppContext.getInstance());
    ResponseBeanGetLocation curLocation, chooseLocation;

    PositionSearchAdapter adapter;
    private List<LocationBean> locations = new ArrayList<>();

    /**
     * Index of the next page to fetch; reset to 0 whenever the keyword changes, and incremented
     * only after a non-empty page has been appended.
     */
    int pageNum=0;

    String inputKey="";

    public static final int PERMISSION_REQ_CODE= 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        setContentView(R.layout.activity_choose_position);
        ButterKnife.bind(this);
        RVNoBugLinearLayoutManager layoutManager= new RVNoBugLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        positionRV.setLayoutManager(layoutManager);
        // Row 0 is a blank LocationBean that returns an empty result at once; any other row
        // becomes the single chosen entry.
        adapter= new PositionSearchAdapter(this, locations, new LocationTouchCallback() {
            @Override
            public void processTouchObj(LocationBean location, int position) {
                chooseLocation= location;
                for(int i=0; i< locations.size(); i++){
                    // Tapping row 0 finishes with a fresh empty LocationBean, not the tapped item,
                    // so the caller receives a location with no fields set.
                    if(position== 0){
                        Intent intent= new Intent();
                        LocationBean bean= new LocationBean();
                        intent.putExtra("location", bean);
                        setResult(RESULT_OK, intent);
                        finish();
                    }else{
                        if(position== i){
                            locations.get(i).setChoosed(true);
                        }else{
                            locations.get(i).setChoosed(false);
                        }
                    }
                }
                adapter.setData(locations);
            }
        });
        positionRV.setAdapter(adapter);
        positionRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dropping the keyboard as soon as the user starts dragging keeps it from covering
                // the list while scrolling.
                if (newState==RecyclerView.SCROLL_STATE_DRAGGING)
                {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        // Location and search start only after the permission result arrives, so the list stays
        // empty until then.
        initRequestPermissions();
        initView();
    }

    private void initView(){
        searchPosition.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    searchCancel.setVisibility(View.VISIBLE);
                }
            }
        });
        searchPosition.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke restarts paging from page 0 and empties the list before the new
                // search result arrives.
                inputKey= s.toString();
                pageNum= 0;
                locations.clear();
                if(inputKey.length() > 0){
                    searchClose.setVisibility(View.VISIBLE);
                }else{
                    searchClose.setVisibility(View.GONE);
                }
                // Before the first location fix curLocation is null, so typed text triggers no
                // search; the keyword is still stored for the search run after the fix.
                if(curLocation != null){
                    mapLocation.searchLocationByPage(inputKey, curLocation.getCity(),
                            new LatLonPoint(curLocation.getLatitude(),
                                    curLocation.getLongitude()),
                            new PoiSearchCallback() {

                                @Override
                                public void executeCallback(
                                        List<ResponseBeanGetLocation> responseBeanGetLocations) {
                                    dealResponseLocations(responseBeanGetLocations);
                                }
                            }, pageNum);
                }
            }

        });
        searchPosition.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                // Returning false leaves the default editor action handling in place after hiding
                // the keyboard.
                return false;
            }
        });
        searchClose.setOnClickListener(this);
        searchCancel.setOnClickListener(this);
        goBack.setOnClickListener(this);
        chooseFinish.setOnClickListener(this);

        // Only load-more is used: pull-to-refresh is off and the header takes no space, so paging
        // is driven by the footer alone.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setRefreshHeader(null);
        mRefreshLayout.setHeaderHeight(0);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setFooterHeight(34);

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                searchByPage();
            }
        });

    }

    /**
     * Appends one search page to the list. An empty or null page marks the end of the data and
     * leaves pageNum unchanged, so loading more again asks for the same page.
     */
    private void dealResponseLocations(List<ResponseBeanGetLocation> responseBeanGetLocations){
        if(responseBeanGetLocations== null || responseBeanGetLocations.size()<=0){
            adapter.setData(locations);
            mRefreshLayout.finishLoadmoreWithNoMoreData();
            return;
        }
        // The first page is preceded by two fixed rows: a blank entry (row 0) and one holding only
        // the current city (row 1). Search results therefore start at index 2.
        if(pageNum== 0){
            LocationBean bean= new LocationBean();
            locations.add(bean);
            LocationBean bean1= new LocationBean();
            // curLocation is assumed non-null here; every search path either checks it or sets it
            // first.
            bean1.setCity(curLocation.getCity());
            bean1.setChoosed(false);
            locations.add(bean1);
        }
        mRefreshLayout.resetNoMoreData();
        for(ResponseBeanGetLocation temp: responseBeanGetLocations){
            LocationBean newLocation= new LocationBean();
            newLocation.setLongitude(temp.getLongitude());
            newLocation.setLatitude(temp.getLatitude());
            newLocation.setAccuracy(temp.getAccuracy());
            newLocation.setAddress(temp.getAddress());
            newLocation.setProvince(temp.getProvince());
            newLocation.setCity(temp.getCity());
            newLocation.setDistrict(temp.getDistrict());
            newLocation.setRoad(temp.getRoad());
            newLocation.setNetType(temp.getNetType());
            newLocation.setOperatorType(temp.getOperatorType());
            newLocation.setErrorMessage(temp.getErrorMessage());
            newLocation.setErrorCode(temp.getErrorCode());
            newLocation.setWifiEnabled(temp.isWifiEnabled());
            newLocation.setGpsEnabled(temp.isGpsEnabled());
            newLocation.setFromMock(temp.isFromMock());
            newLocation.setProvider(temp.getProvider());
            newLocation.setMobileEnabled(temp.isMobileEnabled());
            newLocation.setTitle(temp.getTitle());
            newLocation.setChoosed(false);
            locations.add(newLocation);
        }
        adapter.setData(locations);
        // Advances only after a successful append; for example, after pages 0 and 1 have loaded,
        // the next load-more requests page 2.
        pageNum= pageNum+1;
        mRefreshLayout.finishLoadmore();
    }

    /**
     * Load-more handler: fetches page pageNum for the current keyword; does nothing before the
     * first location fix.
     */
    private void searchByPage(){
        if(curLocation != null){
            mapLocation.searchLocationByPage(inputKey, curLocation.getCity(), new LatLonPoint(curLocation.getLatitude(), curLocation.getLongitude()),
                    new PoiSearchCallback() {
                        @Override
                        public void executeCallback(List<ResponseBeanGetLocation> responseBeanGetLocations) {
                            dealResponseLocations(responseBeanGetLocations);
                        }
                    }, pageNum);
        }
    }

    /**
     * Gets one location fix, stores it as the search centre, then loads page 0 for the current
     * keyword, which is empty on first entry.
     */
    private void initSearch(){
        mapLocation.getLocation(new LocationCallback() {
            @Override
            public void executeCallback(ResponseBeanGetLocation responseBeanGetLocation) {
                curLocation= responseBeanGetLocation;
                mapLocation.searchLocationByPage(inputKey, curLocation.getCity(), new LatLonPoint(curLocation.getLatitude(), curLocation.getLongitude()),
                        new PoiSearchCallback() {
                            @Override
                            public void executeCallback(List<ResponseBeanGetLocation> responseBeanGetLocations) {
                                dealResponseLocations(responseBeanGetLocations);
                            }
                        }, pageNum);
            }
        }, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.go_back: finish(); break;
            case R.id.choose_finish:
                Intent intent= new Intent();
                // chooseLocation is null if nothing was tapped, so the caller may receive a null
                // "location" extra.
                intent.putExtra("location", chooseLocation);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.search_close:
                // Clearing non-empty text also fires afterTextChanged, which already resets paging
                // and starts a search; the search below runs only when the text was already empty.
                boolean closeWasEmpty= searchPosition.length()== 0;
                searchPosition.getText().clear();
                inputKey= "";
                pageNum= 0;
                locations.clear();
                if(closeWasEmpty && curLocation != null){
                    mapLocation.searchLocationByPage(inputKey, curLocation.getCity(),
                            new LatLonPoint(curLocation.getLatitude(),
                                    curLocation.getLongitude()),
                            new PoiSearchCallback() {

                                @Override
                                public void executeCallback(
                                        List<ResponseBeanGetLocation> responseBeanGetLocations) {
                                    dealResponseLocations(responseBeanGetLocations);
                                }
                            }, pageNum);
                }
                break;
            case R.id.search_cancel:
                boolean cancelWasEmpty= searchPosition.length()== 0;
                searchPosition.getText().clear();
                searchPosition.clearFocus();
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                inputKey= "";
                pageNum= 0;
                locations.clear();
                if(cancelWasEmpty && curLocation != null){
                    mapLocation.searchLocationByPage(inputKey, curLocation.getCity(),
                            new LatLonPoint(curLocation.getLatitude(),
                                    curLocation.getLongitude()),
                            new PoiSearchCallback() {

                                @Override
                                public void executeCallback(
                                        List<ResponseBeanGetLocation> responseBeanGetLocations) {
                                    dealResponseLocations(responseBeanGetLocations);
                                }
                            }, pageNum);
                }
                // Hidden here because the focus listener only ever shows it, never hides it.
                searchCancel.setVisibility(View.GONE);
                break;
        }
    }

    private void initRequestPermissions(){
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.INTERNET)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // RxPermissions emits a single combined result for all requested
                        // permissions; true means every one was granted.
                        if (!aBoolean) {
                            ToastUtils.show(AppContext.getInstance(),
                                    "需要使用定位等权限，可以到“设置-应用-权限”重新打开");
                        }else {
                            initSearch();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Handles only PERMISSION_REQ_CODE; only the first permission in grantResults decides the
     * outcome.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQ_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initSearch();
                } else {
                    ToastUtil.showLong(AppContext.getInstance(), "需要使用定位等权限，可以到“设置-应用-权限”重新打开");
                }
                break;
            }
        }
    }

    public interface LocationTouchCallback{
        void processTouchObj(LocationBean location, int position);
    }
}
