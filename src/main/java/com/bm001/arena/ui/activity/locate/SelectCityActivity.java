package com.bm001.arena.ui.activity.locate;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm001.arena.R;
import com.bm001.arena.adapter.CItyListAdapter;
import com.bm001.arena.adapter.decoration.SectionItemDecoration;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.db.DBManager;
import com.bm001.arena.domain.event.SelectCityEvent;
import com.bm001.arena.domain.model.location.City;
import com.bm001.arena.domain.model.location.LocatedCity;
import com.bm001.arena.domain.model.location.LocateState;
import com.bm001.arena.map.MapLocation;
import com.bm001.arena.map.bean.ResponseBeanGetLocation;
import com.bm001.arena.map.callback.LocationCallback;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.SideIndexBar;
import com.bm001.arena.basis.recycler.decoration.DividerItemDecoration;
import com.githang.statusbar.StatusBarCompat;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * City picker: shows all cities from the database with the located city in the first row, supports
 * keyword search and index-bar jumps, and posts the chosen city on the EventBus.
 */
public class SelectCityActivity extends BaseActivity implements SideIndexBar.OnIndexTouchedChangedListener,
        CItyListAdapter.OnLocateListener, AdapterView.OnItemClickListener{

    private CItyListAdapter mAdapter;
    @BindView(R.id.rv_cities)
    RecyclerView rvCities;
    @BindView(R.id.side_index_bar)
    SideIndexBar mSideBar;
    @BindView(R.id.text_overlay)
    TextView textOverlay;
    @BindView(R.id.text_searchKey)
    EditText textSearchKey;
    @BindView(R.id.icon_close)
    IconFontTextView iconClose;
    @BindView(R.id.go_back)
    IconFontTextView backIcon;
    @BindView(R.id.text_title)
    TextView textTitle;

    private LocatedCity mLocatedCity;
    private int locateState;
    private DBManager dbManager;
    private List<City> mAllCities;
    private List<City> mResults;

    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.main_bule));
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);

        textTitle.setText("选择城市");

        initLocatedCity();

        dbManager = new DBManager(getContext());
        mAllCities = dbManager.getAllCities();

        // Index 0 is reserved for the located city; locate() later replaces exactly this slot.
        mAllCities.add(0,mLocatedCity);
        mResults = mAllCities;

        initViewAndListener();

        locate();
    }

    /**
     * 显示定位的城市
     */
    private void initLocatedCity() {
        // mLocatedCity is always null on first entry here, so the placeholder "locating" row and
        // state 123 are always used; 132 is the state set once a fix arrives.
        if (mLocatedCity ==null){
            mLocatedCity = new LocatedCity(getString(R.string.bm_locating), "未知", "0");
            locateState = LocateState.LOCATING;
        }else {
            locateState = LocateState.SUCCESS;
        }
    }


    private void initViewAndListener() {
        backIcon.setTextImg("e703");
        Drawable divide = ContextCompat.getDrawable(this, R.drawable.div_trans_1dp);
        //初始化城市列表
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvCities.setLayoutManager(mLayoutManager);
        rvCities.setHasFixedSize(true);
        // The section decoration is inserted at index 0 so the search handler can fetch it with
        // getItemDecorationAt(0); changing this order breaks that cast.
        rvCities.addItemDecoration(new SectionItemDecoration(this, mAllCities), 0);
        rvCities.addItemDecoration(new DividerItemDecoration(divide), 1);

        mAdapter = new CItyListAdapter(mAllCities, locateState);
        mAdapter.setLayoutManager(mLayoutManager);
        mAdapter.setOnLocateListener(this);
        mAdapter.setOnItemClickListener(this);
        rvCities.setAdapter(mAdapter);
        rvCities.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //刷新定位item
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The located-city row is refreshed only once scrolling stops.
                    mAdapter.refreshLocationItem();
                }
            }
        });

        //设置右侧触摸监听
        mSideBar.setOverlayTextView(textOverlay)
                .setOnIndexChangedListener(this);

        // The 200 ms debounce batches fast typing into a single database query. Both schedulers
        // are the main thread, so the query runs on the UI thread.
        disposable.add(RxTextView.textChanges(textSearchKey)
                .debounce(200, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence s) throws Exception {
                        //搜索关键字发生变化,查询数据库，刷新界面
                        String keyword = s.toString();
                        if (TextUtils.isEmpty(keyword)) {
                            iconClose.setVisibility(View.GONE);
                            // An empty keyword restores the full list, including the located-city
                            // row; search results come straight from the database and have no such
                            // row.
                            mResults = mAllCities;
                            ((SectionItemDecoration) rvCities.getItemDecorationAt(0))
                                    .setData(mResults);
                            mAdapter.updateData(mResults);
                        } else {
                            iconClose.setVisibility(View.VISIBLE);
                            mResults = dbManager.searchCity(keyword);
                            ((SectionItemDecoration) rvCities.getItemDecorationAt(0))
                                    .setData(mResults);
                            mAdapter.updateData(mResults);
                        }
                        // Jumps back to the top after every change in the result set.
                        rvCities.scrollToPosition(0);
                    }
                }));
    }

    @OnClick(R.id.go_back)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.icon_close)
    public void onIconCloseClicked() {
        textSearchKey.setText("");
    }

    @Override
    public void onIndexChanged(String index, int position) {
        mAdapter.scrollToSection(index);
    }

    @Override
    public void locate() {
        MapLocation.getInstance(this)
                .getLocation(new LocationCallback() {
                    @Override
                    public void executeCallback(ResponseBeanGetLocation responseBeanGetLocation) {
                        LocatedCity locatedCity = new LocatedCity(responseBeanGetLocation.getCity(),
                                responseBeanGetLocation.getProvince(), "");
                        // Replaces the reserved first row in place. The list is shared with the
                        // adapter by reference, and updateLocateState is then called to redraw it.
                        mAllCities.remove(0);
                        mAllCities.add(0, locatedCity);
                        mAdapter.updateLocateState(locatedCity, LocateState.SUCCESS);
                    }
                }, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The city is read from the adapter, so it comes from whichever list is currently shown,
        // either all cities or search results.
        City city = mAdapter.get(position);
        finish();
        // The result goes back via EventBus rather than setResult; subscribers receive
        // SelectCityEvent.
        EventBus.getDefault().post(new SelectCityEvent(city));
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SelectCityActivity.class);
        context.startActivity(intent);
    }
}
