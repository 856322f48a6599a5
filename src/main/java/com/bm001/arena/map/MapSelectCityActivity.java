package com.bm001.arena.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.R;
import com.bm001.arena.basis.recycler.decoration.DividerItemDecoration;
import com.bm001.arena.cache.BusDataCache;
import com.bm001.arena.cache.address.AddressDataItem;
import com.bm001.arena.map.bean.ResponseBeanGetLocation;
import com.bm001.arena.map.callback.LocationCallback;
import com.bm001.arena.adapter.CItyListAdapter;
import com.bm001.arena.domain.model.location.LocateState;
import com.bm001.arena.domain.model.location.City;
import com.bm001.arena.domain.model.location.LocatedCity;
import com.bm001.arena.domain.event.SelectCityEvent;
import com.bm001.arena.adapter.decoration.SectionItemDecoration;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.SideIndexBar;
import com.bm001.arena.widget.message.MessageManager;
import com.githang.statusbar.StatusBarCompat;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class MapSelectCityActivity extends ArenaBaseActivity implements SideIndexBar.OnIndexTouchedChangedListener, CItyListAdapter.OnLocateListener, AdapterView.OnItemClickListener, View.OnClickListener {

    IconFontTextView backIcon;
    TextView textTitle;
    EditText textSearchKey;
    IconFontTextView iconClose;

    RecyclerView rvCities;
    TextView textOverlay;
    SideIndexBar mSideBar;
    private LocatedCity mLocatedCity;
    private List<City> mAllCities;
    private List<City> mResults;
    private CItyListAdapter mAdapter;
    private int locateState;

    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure setting the status bar color is ignored so the screen still opens.
        try {
            StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        setContentView(R.layout.map_activity_select_city);
        backIcon = findViewById(R.id.go_back);
        textTitle = findViewById(R.id.text_title);
        textSearchKey = findViewById(R.id.text_searchKey);
        iconClose = findViewById(R.id.icon_close);
        rvCities = findViewById(R.id.rv_cities);
        textOverlay = findViewById(R.id.text_overlay);
        mSideBar = findViewById(R.id.side_index_bar);

        findViewById(R.id.go_back).setOnClickListener(this);
        findViewById(R.id.icon_close).setOnClickListener(this);

        textTitle.setText("选择城市");

        initLocatedCity();
        mResults = mAllCities;

        initAddressData();

    }

    /**
     * Loads the address data on a pool thread, then builds the list and views on the UI thread
     * behind a progress dialog.
     */
    private void initAddressData() {
        MessageManager.showProgressDialog("初始化...");
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                List<AddressDataItem> data = BusDataCache.getInstance().getAddressData();

                mAllCities = new ArrayList(100);
                // With null or empty data, the list ends up holding only the located-city entry.
                if (data != null && data.size() != 0) {
                    City city;
                    for (AddressDataItem item : data) {
                        // Only second-level entries (the children of each top-level item) become
                        // selectable cities.
                        for (AddressDataItem item1 : item.children) {
                            city = new City(item1.name, item1.pinyin);
                            mAllCities.add(city);
                        }
                    }
                    // If sorting fails, the error is reported and the unsorted list is still
                    // shown.
                    try {
                        Collections.sort(mAllCities, new Comparator<City>() {
                            @Override
                            public int compare(City o1, City o2) {
                                // Sorts by pinyin with Chinese collation.
                                Collator comparator = Collator.getInstance(Locale.CHINESE);
                                String s1 = o1.getPinyin();
                                String s2 = o2.getPinyin();
                                return comparator.compare(s1, s2);
                            }
                        });
                    } catch (Exception e) {
                        CrashReport.postCatchedException(e);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageManager.closeProgressDialog();
                        // Index 0 is reserved for the located-city entry and locate() later
                        // replaces it with remove(0). It is added after sorting so it stays first,
                        // and before the views are built so the adapter and the section decoration
                        // see it.
                        mAllCities.add(0, mLocatedCity);
                        initViewAndListener();
                        // This must run after initViewAndListener(), because the location callback
                        // calls mAdapter, which is only created there.
                        locate();

                    }
                });
            }
        });
    }

    /**
     * 初始化定位城市
     */
    private void initLocatedCity() {
        if (mLocatedCity == null) {
            // 初始化的时候给它一个值
            mLocatedCity = new LocatedCity(getString(R.string.bm_locating), "未知", "0");
            // locating
            locateState = LocateState.LOCATING;
        } else {
            // located
            locateState = LocateState.SUCCESS;
        }
    }

    private void initViewAndListener() {
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.div_trans_1dp);
        final LinearLayoutManager linearManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvCities.setLayoutManager(linearManager);
        rvCities.addItemDecoration(new SectionItemDecoration(this, mAllCities), 0);
        rvCities.addItemDecoration(new DividerItemDecoration(dividerDrawable), 1);

        mAdapter = new CItyListAdapter(mAllCities, locateState);
        mAdapter.setLayoutManager(linearManager);
        mAdapter.setOnLocateListener(this);
        mAdapter.setOnItemClickListener(this);
        rvCities.setAdapter(mAdapter);


        rvCities.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The location row is refreshed only once scrolling stops.
                    mAdapter.refreshLocationItem();
                }
            }
        });

        mSideBar.setOverlayTextView(textOverlay).setOnIndexChangedListener(this);

        // textChanges emits the current text on subscribe, so the empty branch runs once at start.
        // debounce delivers on a background scheduler, so observeOn is needed before touching
        // views.
        disposable.add(RxTextView.textChanges(textSearchKey).debounce(200, TimeUnit.MILLISECONDS).subscribeOn
                (AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                                                                                                             Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence searchKey) throws Exception {
                String keyword = searchKey.toString();
                if (TextUtils.isEmpty(keyword)) {
                    iconClose.setVisibility(View.GONE);
                    mResults = mAllCities;
                    ((SectionItemDecoration) rvCities.getItemDecorationAt(0)).setData(mResults);
                    mAdapter.updateData(mResults);
                } else {
                    iconClose.setVisibility(View.VISIBLE);
                    // The filter builds a new list, so mAllCities is never changed by searching.
                    mResults = new ArrayList<City>(10);
                    for (City city : mAllCities) {
                        // Case-sensitive substring match on name or pinyin. The located entry at
                        // index 0 is filtered like any other city.
                        if (city.getName().contains(keyword) || city.getPinyin().contains(keyword)) {
                            mResults.add(city);
                        }
                    }
                    ((SectionItemDecoration) rvCities.getItemDecorationAt(0)).setData(mResults);
                    mAdapter.updateData(mResults);
                }
                // The list jumps back to the top after each filter change.
                rvCities.scrollToPosition(0);

            }
        }));

    }

    @Override
    public void onIndexChanged(String section, int position) {
        mAdapter.scrollToSection(section);
    }

    @Override
    public void locate() {
        MapLocation.getInstance(this).getLocation(new LocationCallback() {
            @Override
            public void executeCallback(ResponseBeanGetLocation location) {
                LocatedCity city = new LocatedCity(location.getCity(), location.getProvince(), "");
                // This relies on index 0 holding the located entry put there on the UI thread in
                // initAddressData().
                mAllCities.remove(0);
                mAllCities.add(0, city);
                // located
                mAdapter.updateLocateState(city, LocateState.SUCCESS);
            }
        }, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        City city = mAdapter.get(position);

        // The chosen city reaches other screens only through this EventBus event. Nothing is
        // returned as an activity result.
        finish();
        EventBus.getDefault().post(new SelectCityEvent(city));
    }


    public static void actionStart(Context context){
        context.startActivity(new Intent(context,MapSelectCityActivity.class));
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_back) {
            finish();
        } else if (v.getId() == R.id.icon_close) {
            // Clearing the text fires textChanges, which hides this icon and restores the full
            // list.
            textSearchKey.setText("");
        }

    }
}
