package com.bm001.arena.na.app.jzj.page.home.cleaning.workOrder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.home.cleaning.CleaningPageNavHolder;
import com.bm001.arena.util.UIUtils;

/**
 * Time tab cell. It is selected when the parent holder's mOperationItemIndex equals this item's
 * index.
 */
public class CleaningPageNavTimeItemHolder extends RecyclerBaseViewHolder<String> {

    private final int mFullScreenSize;
    private TextView mTvName;
    private View mSplit;

    public CleaningPageNavTimeItemHolder(ViewGroup parent, int fullScreenSize) {
        super(parent);
        mFullScreenSize = fullScreenSize;
    }

    @Override
    protected void showView() {
        mTvName.setText(data);

        if (mParentBaseHolder != null && mParentBaseHolder instanceof CleaningPageNavHolder) {
            CleaningPageNavHolder parent = (CleaningPageNavHolder) mParentBaseHolder;
            mTvName.setSelected(parent.mOperationItemIndex == mItemIndex);
        }

        // A value of 0 keeps the layout's width. Otherwise the screen is split evenly. For
        // example, a width of 1080, 4 cells and a dip10 of 30 give 270 - 15 = 255.
        if (mFullScreenSize != 0) {
            ViewGroup.LayoutParams layoutParams = mTvName.getLayoutParams();
            layoutParams.width = UIUtils.getScreenWidth() / mFullScreenSize - UIUtils.getDip10() / 2;
            mTvName.setLayoutParams(layoutParams);
            // The cell at index mFullScreenSize - 1 is the last, so its divider is hidden.
            if (mItemIndex + 1 == mFullScreenSize)//最后一个移除竖线
                mSplit.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_cleaning_page_nav_time;
    }

    @Override
    protected void initViewConfig() {
        mTvName = (TextView) $(R.id.tv_name);
        mSplit = $(R.id.split);
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }
}
