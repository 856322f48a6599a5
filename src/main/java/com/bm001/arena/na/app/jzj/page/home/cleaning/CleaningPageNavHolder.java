package com.bm001.arena.na.app.jzj.page.home.cleaning;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerItemClickListener;
import com.bm001.arena.basis.pullrefresh.RecyclerViewAdapter;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.util.UIUtils;

import java.util.List;

/**
 * A horizontal strip of nav items whose views come from a PageNavConfig. It tracks the clicked
 * item so the items can draw their selected state.
 */
public class CleaningPageNavHolder extends BaseHolder<List> {

    private RecyclerView mRvPageNav;

    private RecyclerViewAdapter mAdapter;

    /**
     * The index of the last clicked item, starting at 0. Item holders compare it with their own
     * index in showView.
     */
    public int mOperationItemIndex;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_cleaning_page_nav;
    }

    @Override
    protected void initViewConfig() {
        mRvPageNav = (RecyclerView) $(R.id.rv_page_nav);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(UIUtils.getContext(), RecyclerView.HORIZONTAL, false) {
        };
        mRvPageNav.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void refreshView() {
        // Does nothing until config has created the adapter. Null or empty data only redraws the
        // current items and does not replace them.
        if (mAdapter != null) {
            if (data == null || data.size() == 0) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.updateData(data);
            }
        }
    }

    public void config(List dataList, final PageNavConfig pageNavConfig) {
        mAdapter = new RecyclerViewAdapter(dataList, false, null, 0, null) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
                BaseViewHolder baseViewHolder = pageNavConfig.getViewHolder(parent);
                if (baseViewHolder != null) {
                    // Gives the item holder access to this holder so it can read
                    // mOperationItemIndex.
                    baseViewHolder.mParentBaseHolder = CleaningPageNavHolder.this;
                    baseViewHolder.setListViewHolder(null);
                    return baseViewHolder.getViewHolder();
                }
                return null;
            }


            @Override
            protected RecyclerView.ViewHolder getCustomItemViewHolder(ViewGroup parent, BaseViewHolder viewHolder) {
                return null;
            }
        };
        // Each call to config adds another touch listener, so calling it again makes earlier
        // PageNavConfigs receive clicks too.
        mRvPageNav.addOnItemTouchListener(new RecyclerItemClickListener(UIUtils.getContext(), mRvPageNav, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The index is set before the callback and the full redraw, so every visible item
                // re-checks its selected state against the new value.
                mOperationItemIndex = position;
                pageNavConfig.onItemClick(view, position);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // do nothing
            }
        }));
        mRvPageNav.setAdapter(mAdapter);
    }

    public interface PageNavConfig {
        RecyclerBaseViewHolder getViewHolder(ViewGroup parent);

        void onItemClick(View view, int position);
    }

}
