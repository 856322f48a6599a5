package com.bm001.arena.na.app.jzj.page.home.cleaning;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;

/**
 * A nav item that shows a String label. It is marked selected when its index equals the parent's
 * mOperationItemIndex.
 */
public class CleaningPageNavStatisticstemHolder extends RecyclerBaseViewHolder<String> {

    private TextView mTvName;

    public CleaningPageNavStatisticstemHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected void showView() {
        mTvName.setText(data);
        // The parent is set in CleaningPageNavHolder.config. With any other parent the selected
        // state is left as it was.
        if(mParentBaseHolder != null && mParentBaseHolder instanceof CleaningPageNavHolder)  {
            CleaningPageNavHolder cleaningPageNavHolder = (CleaningPageNavHolder) mParentBaseHolder;
            mHolderRootView.setSelected(cleaningPageNavHolder.mOperationItemIndex == mItemIndex);
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_cleaning_page_nav_statistics;
    }

    @Override
    protected void initViewConfig() {
        mTvName = (TextView) $(R.id.tv_name);
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }
}
