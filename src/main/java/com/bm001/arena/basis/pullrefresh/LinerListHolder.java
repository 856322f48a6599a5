package com.bm001.arena.basis.pullrefresh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.util.UIUtils;

import java.util.List;

/**
 * 线性列表加载器
 */
public abstract class LinerListHolder<T> extends RecyclerListHolder<T> {

    @Override
    protected int getSpacing() {
        // Half of UIUtils.getDip10; integer division rounds down, e.g. 10 gives 5 and 11 gives 5.
        return UIUtils.getDip10() / 2;
    }

    /**
     * Linear layout is selected here, and isGridLayout below returns false to match.
     */
    @Override
    protected boolean isLinerLayout() {
        return true;
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
    }

    @Override
    protected boolean isGridLayout() {
        return false;
    }

    /**
     * Push-up, pull-down and automatic pull-down are all on by default; override to turn them off.
     */
    @Override
    protected boolean isEnableUpPush() {
        return true;
    }

    @Override
    protected boolean isEnableDownPull() {
        return true;
    }

    @Override
    protected boolean drawTopDecoration() {
        return true;
    }

    @Override
    protected boolean isEnableAutoDownPull() {
        return true;
    }

    @Override
    protected List<OtherViewItem> getOtherItemList() {
        return null;
    }

    @Override
    protected int getItemCount() {
        return 0;
    }

    @Override
    protected int getLeftPadding() {
        return 0;
    }

    @Override
    protected int getRightPadding() {
        return 0;
    }

    @Override
    protected int getTopPadding() {
        return 0;
    }

    @Override
    protected int getBottomPadding() {
        return 0;
    }

    @Override
    protected RecyclerView.OnScrollListener getCustomOnScrollListener() {
        return null;
    }

    /**
     * No item id by default; override when items need an identity.
     */
    @Override
    protected String getDataItemId(T o) {
        return null;
    }

    @Override
    protected void setListView(RecyclerView mListView) {
    }

}
