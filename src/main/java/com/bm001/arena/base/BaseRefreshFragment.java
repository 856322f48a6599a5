/*
 * Inflates provideContentView, binds it, and finds the refresh layout and recycler by fixed ids.
 * initUiAndListener then installs a linear list, header and footer, and starts an automatic
 * refresh that calls onRefresh. Subclasses load in onRefresh or onLoadMore and end each with
 * finishRefresh, finishLoadMore or finishLoadMoreNoData so the indicator stops.
 */
package com.bm001.arena.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.R;
import com.bm001.arena.widget.MyClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import butterknife.ButterKnife;

/**
 * Fragment twin of {@link BaseRefreshActivity}: a refresh layout around a recycler view; subclasses
 * load in onRefresh / onLoadMore and end with finishRefresh / finishLoadMore.
 */
public abstract class BaseRefreshFragment extends Fragment {

    public SmartRefreshLayout mRefreshLayout;
    public RecyclerView mRecyclerView;

    protected Activity mActivity;

    /**
     * An overriding layout must still contain views with ids refreshLayout and recyclerView, or
     * initUiAndListener fails on a null view.
     */
    protected int provideContentView() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; any other context throws ClassCastException
        // here.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(provideContentView(), container, false);
        // Binding before the lookups means a subclass's bound fields already exist when
        // initUiAndListener runs.
        ButterKnife.bind(this, view);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        initUiAndListener();
        return view;
    }

    public void initUiAndListener() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRefreshLayout.setRefreshHeader(new MyClassicsHeader(getContext()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        mRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh());
        mRefreshLayout.setOnLoadmoreListener(refreshLayout -> onLoadMore());
        // The first load starts as soon as the view is created, without a user pull.
        mRefreshLayout.autoRefresh();
    }

    public abstract void onRefresh();

    protected void onLoadMore() {
    }

    protected void finishRefresh() {
        // The check covers calls made before onCreateView has set the layout.
        if (mRefreshLayout != null)
            mRefreshLayout.finishRefresh();
    }

    protected void finishLoadMore() {
        if (mRefreshLayout != null)
            mRefreshLayout.finishLoadmore();
    }

    protected void finishLoadMoreNoData() {
        if (mRefreshLayout != null)
            mRefreshLayout.finishLoadmoreWithNoMoreData();
    }
}
