package com.bm001.arena.na.app.jzj.page.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.ExpandListLinearLayoutManager;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史
 */
public class SearchHistoryHolder extends BaseHolder {

    private TextView mTvHint;

    private View mLlClearHistory;
    private RecyclerView mRvHistoryList;

    private RecyclerViewAdapter mAdapter;
    private List<String> mHistoryList;
    private JZJPubSearchActivity mJZJPubSearchActivity;
    private SearchPageConfig mSearchPageConfig;

    public SearchHistoryHolder(JZJPubSearchActivity jzjPubSearchActivity, SearchPageConfig searchPageConfig) {
        super(jzjPubSearchActivity);
        mJZJPubSearchActivity = jzjPubSearchActivity;
        mSearchPageConfig = searchPageConfig;
        initHolder(jzjPubSearchActivity);
    }

    @Override
    protected boolean childCallInitHolder() {
        return true;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_search_history;
    }

    @Override
    protected void initViewConfig() {
        mTvHint = (TextView) $(R.id.tv_hint);
        mLlClearHistory = $(R.id.ll_clear_history);

        mRvHistoryList = (RecyclerView) findViewById(R.id.rv_history_list);
        ExpandListLinearLayoutManager layoutManager = new ExpandListLinearLayoutManager(UIUtils.getContext());
        mRvHistoryList.setLayoutManager(layoutManager);

        // This is an empty placeholder. loadHistory later replaces the field with a different list
        // instance.
        mHistoryList = new ArrayList<>(0);
        mAdapter = new RecyclerViewAdapter(mHistoryList, false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                BaseViewHolder historyItemHolder = new SearchHistoryItemHolder(parent);
                historyItemHolder.getRootView().setOnClickListener(v -> {
                    // Every history tap goes through searchAunt, whatever the search type. It
                    // fills the input and searches.
                    mJZJPubSearchActivity.searchAunt(((String) historyItemHolder.getData()));
                });
                return historyItemHolder.getViewHolder();
            }

            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder baseViewHolder) {
                return null;
            }
        };

        mRvHistoryList.setAdapter(mAdapter);

        mLlClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*ui刷新 */
                mHistoryList.clear();

                // The in-memory list is cleared at once. The view refreshes only after the cache
                // entry is removed on the pool thread.
                ThreadManager.getShortPool().execute(() -> {
                    /* 清空db */
                    CacheApplication.getInstance().removewDBCache(mSearchPageConfig.searchHistoryCacheKey);
                    UIUtils.runInMainThread(() -> {
                        refreshView();
                    });
                });
            }
        });
    }

    @Override
    public void refreshView() {
        // An empty history shows the hint text and hides both the list and the clear button.
        mTvHint.setText(mHistoryList.isEmpty() ? "暂无历史搜索" : "历史搜索");
        mRvHistoryList.setVisibility(mHistoryList.isEmpty() ? View.GONE : View.VISIBLE);
        // The current list instance is passed in, so the adapter picks up a list that loadHistory
        // replaced.
        mAdapter.updateData(mHistoryList);

        mLlClearHistory.setVisibility(mHistoryList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 获取db存储的历史搜索
     */
    public void loadHistory() {
        // The cache is read off the main thread, and a missing entry becomes an empty list. The
        // field is reassigned on the pool thread before refreshView hands it to the adapter.
        ThreadManager.getShortPool().execute(() -> {
            mHistoryList =  CacheApplication.getInstance().loadDBCache(mSearchPageConfig.searchHistoryCacheKey, String.class);
            if (mHistoryList == null) {
                mHistoryList = new ArrayList<>(10);
            }
            UIUtils.runInMainThread(() -> {
                refreshView();
            });
        });
    }


    /**
     * 刷新历史记录
     *
     * @param currentKey
     */
    public void refreshHistory(String currentKey) {
        List<String> refreshList = null;
        // Moves currentKey to the end and drops equal older entries, so the newest search is last
        // and never repeated. For example, [a, b, c] with "b" becomes [a, c, b]. There is no size
        // limit, and the view is not refreshed here.
        if (!mHistoryList.isEmpty()) {
            refreshList = new ArrayList<>(mHistoryList.size());

            for (String historyKey : mHistoryList) {
                if (!historyKey.equals(currentKey)) {
                    refreshList.add(historyKey);
                }
            }

            refreshList.add(currentKey);

            // The contents are replaced in place, so the list instance the adapter holds stays the
            // same.
            mHistoryList.clear();
            mHistoryList.addAll(refreshList);
        } else {
            mHistoryList.add(currentKey);
        }

        // The whole list is written back under the per-type cache key on a pool thread.
        ThreadManager.getShortPool().execute(() -> {
            /*
             * 刷新db缓存
             */
            CacheApplication.getInstance().refreshDBCache(mSearchPageConfig.searchHistoryCacheKey, mHistoryList);
        });
    }

}
