package com.bm001.arena.basis.pullrefresh;

import android.view.ViewGroup;

//自定义ViewHolder
public interface IListCustomViewLoader {
    /**
     * 获取自定义View
     */
    BaseViewHolder getCustomItemViewHolder(ViewGroup parent, int viewType);

    /**
     * Returns the view type that is later passed to getCustomItemViewHolder.
     */
    int getCustomItemViewType(int position);
}
