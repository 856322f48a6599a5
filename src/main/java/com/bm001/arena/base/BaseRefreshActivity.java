package com.bm001.arena.base;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.widget.MyClassicsHeader;
import com.githang.statusbar.StatusBarCompat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Subclasses must implement onRefresh and call finishRefresh or finishLoadMore when loading ends.
 */
public abstract class BaseRefreshActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    /**
     * An overriding layout must still contain R.id.refreshLayout and R.id.recyclerView, because
     * both fields are bound from it.
     */
    protected int provideContentView() {
        return R.layout.activity_refresh_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so portrait mode, activity registration and screenshot
        // watching are set up before the content view.
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
        setContentView(provideContentView());
        // Binding must follow setContentView, or the bound views are not found and the fields stay
        // null.
        ButterKnife.bind(this);
        initUiAndListener();
    }

    public void initUiAndListener() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout.setRefreshHeader(new MyClassicsHeader(getContext()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                BaseRefreshActivity.this.onRefresh();
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                BaseRefreshActivity.this.onLoadMore();
            }
        });
        // Called last so the header and refresh listener exist when the automatic refresh triggers
        // onRefresh.
        initData();
    }

    protected void initData() {
        // Shows the refresh header and fires onRefresh for the first load.
        mRefreshLayout.autoRefresh();
    }

    public abstract void onRefresh();

    /**
     * Does nothing by default; subclasses with paging override it and call finishLoadMore.
     */
    protected void onLoadMore() {

    }

    protected void setEnableLoadMore(boolean enable) {
        mRefreshLayout.setEnableLoadmore(enable);
    }

    protected void finishRefresh() {
        // The null check allows calls from a late network callback without dereferencing an
        // unbound field.
        if (mRefreshLayout != null)
            mRefreshLayout.finishRefresh();
    }

    protected void finishLoadMore() {
        if (mRefreshLayout != null)
            mRefreshLayout.finishLoadmore();
    }
}
