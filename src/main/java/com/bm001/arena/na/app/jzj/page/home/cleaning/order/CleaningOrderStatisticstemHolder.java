package com.bm001.arena.na.app.jzj.page.home.cleaning.order;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.home.cleaning.CleaningPageNavHolder;

/**
 * Binds one statistics label in the cleaning nav list and highlights the entry the parent nav
 * holder has selected.
 */
public class CleaningOrderStatisticstemHolder extends RecyclerBaseViewHolder<String> {
    private TextView mTvName;

    public CleaningOrderStatisticstemHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected void showView() {
        mTvName.setText(data);
        // The selected state follows the parent's mOperationItemIndex; rows under any other parent
        // keep their current selection.
        if(mParentBaseHolder != null && mParentBaseHolder instanceof CleaningPageNavHolder){
            CleaningPageNavHolder cleaningOrderHolder = (CleaningPageNavHolder)mParentBaseHolder;
            mHolderRootView.setSelected(cleaningOrderHolder.mOperationItemIndex == mItemIndex);
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_cleaning_order_statistics;
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }

    @Override
    protected void initViewConfig() {
        mTvName = (TextView) $(R.id.tv_name);
    }
}
