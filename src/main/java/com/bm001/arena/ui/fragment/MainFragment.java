package com.bm001.arena.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.adapter.GridViewAdapter;
import com.bm001.arena.map.bean.ResponseBeanGetLocation;
import com.bm001.arena.network.bean.Router;
import com.bm001.arena.network.routercenter.RouterDownloadTask;
import com.bm001.arena.network.routercenter.RouterManager;
import com.bm001.arena.ui.activity.locate.ShowMapViewActivity;
import com.bm001.arena.ui.controller.Dispatcher;
import com.bm001.arena.util.ScanCodeUtil;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.bean.GridItem;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressLint("ValidFragment")
public class MainFragment extends Fragment implements View.OnClickListener {

    GridView gridView;

    private RelativeLayout iconClear;
    private EditText editSearch;

    private RouterDownloadTask routerDownloadTask;

    /**
     * allRouter is the list shown in the grid and changes with each search; allInitRouter keeps
     * the full download the filter starts from.
     */
    private List<Router> allRouter = new ArrayList<>();

    //用于过滤的原始数据
    private List<Router> allInitRouter = new ArrayList<>();

    public static MainFragment getInstance(String title) {
        MainFragment sf = new MainFragment();
        return sf;
    }

    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The download begins in onCreate, so its result may arrive before or after onCreateView.
        routerDownloadTask = new RouterDownloadTask(new RouterDownloadTask.OnRouteTaskListener() {

            @Override
            public void onSuccess() {
                List<Router> routers = RouterManager.getInstance().getRouters();
                allRouter.addAll(routers);
                // This holds a reference to the manager's list rather than a copy.
                allInitRouter = routers;
                // The search pipeline starts only after routes arrive; until then typing does not
                // filter and the grid stays empty.
                if (editSearch != null) {
                    initRouters();
                }
            }

            @Override
            public void onFailed() {


            }
        });
        routerDownloadTask.execute();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, null);

        IconFontTextView card_title_tv = view.findViewById(R.id.card_title_tv);
        card_title_tv.setOnClickListener(this);


        ButterKnife.bind(this, view);
        gridView = view.findViewById(R.id.gridview);
        editSearch = view.findViewById(R.id.edit_search);
        iconClear = view.findViewById(R.id.icon_clear);
        if (routerDownloadTask != null && routerDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {
            initRouters();
        }

        return view;
    }


    private void initRouters() {
        disposable.clear();

        // Text events are debounced 200 ms, the clear icon is toggled on the main thread,
        // filtering runs on the io scheduler, and the grid is rebuilt back on the main thread.
        disposable.add(RxTextView.textChanges(editSearch)
                .debounce(200, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence charSequence) {
                        String searchText = charSequence.toString();
                        // The icon stays in the layout while hidden, so the search field does not
                        // shift when it appears.
                        iconClear.setVisibility(StrUtils.isNotNull(searchText) ? View.VISIBLE : View.INVISIBLE);
                        return searchText;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<String, List<Router>>() {
                    @Override
                    public List<Router> apply(String text) {
                        return getFilterData(text);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Router>>() {
                    @Override
                    public void accept(List<Router> list) {
                        // The list is rebuilt here, so the item click handler's position lookup
                        // matches the grid built right after.
                        allRouter.clear();
                        allRouter.addAll(list);
                        initGridView();
                    }
                }));
        iconClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editSearch.getText().clear();
            }
        });
    }

    private List<Router> getFilterData(String name) {
        List<Router> tempList = new ArrayList<>();
        // An empty or null query shows every route; otherwise the match is a case-insensitive
        // substring of the URI.
        if (StrUtils.isNull(name)) {
            tempList.addAll(allInitRouter);
        } else {
            for (Router router : allInitRouter) {
                if (router.getUri().toLowerCase().contains(name.toLowerCase())) {
                    tempList.add(router);
                }
            }
        }
        return tempList;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling only a running task keeps a late onSuccess from touching views of a detached
        // fragment.
        if (null != routerDownloadTask && routerDownloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            routerDownloadTask.cancel(true);
        }
    }

    private void initGridView() {
        ArrayList<GridItem> mGridData = new ArrayList<>();
        int length = allRouter.size();
        for (int i = 0; i < length; ++i) {
            GridItem item = new GridItem();
            item.setTitle(allRouter.get(i).getUri());
            mGridData.add(item);
        }
        GridViewAdapter mGridViewAdapter = new GridViewAdapter(getActivity(), R.layout.item_grid, mGridData);
        gridView.setAdapter(mGridViewAdapter);
        //设置点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Router router = allRouter.get(position);
                // The URI must contain "://"; the part after it is the dispatch target, and the
                // same part with "_" appended is the second argument.
                Dispatcher.getInstance().dispatcher(view.getContext(),
                        router.getUri().split("://")[1],
                        router.getUri().split("://")[1] + "_");

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.card_title_tv:
                //打开扫描二维码界面
                ScanCodeUtil.scan(getActivity());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The outer switch is on resultCode, so 1006 is a result code returned by the location
        // screen, not a request code.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == IntentIntegrator.REQUEST_CODE) {//调用扫描二维码界面返回的
                    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                    if (result != null && !TextUtils.isEmpty(result.getContents())) {
                        Toast.makeText(getActivity(), result.getContents(), Toast.LENGTH_LONG).show();

                    }
                }
                break;
            case ShowMapViewActivity.MAPVIEW_FOR_RESULT://调用获取地理位置返回的时候填写的activity的result
                // With result 1006 the intent must carry "mapViewSearchResult"; a null intent or a
                // missing extra throws NullPointerException.
                ResponseBeanGetLocation bean = (ResponseBeanGetLocation) data.getSerializableExtra("mapViewSearchResult");
                Toast.makeText(getActivity(), bean.getAddress(), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
