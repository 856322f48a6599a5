package com.bm001.arena.na.app.jzj.page.search;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;

/**
 * Holder for history search item
 */
public class SearchHistoryItemHolder extends RecyclerBaseViewHolder<String> {

    private TextView mTvKey;

    /**
     * 构造
     * @param createViewByRoot 构建view使用的root
     */
    public SearchHistoryItemHolder(ViewGroup createViewByRoot) {
        super(createViewByRoot);
    }

    @Override
    protected int getViewLayout() {
        // This single layout serves history items for every search type.
        return R.layout.holder_aunt_search_history_item;
    }

    @Override
    protected void initViewConfig() {
        mTvKey = (TextView) $(R.id.tv_key);
    }

    @Override
    protected void showView() {
        // The stored key string is shown exactly as searched.
        mTvKey.setText(data);
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }
}
