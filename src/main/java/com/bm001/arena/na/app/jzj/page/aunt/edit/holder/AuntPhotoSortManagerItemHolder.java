package com.bm001.arena.na.app.jzj.page.aunt.edit.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;

/**
 * A list row that shows its String data as the type label text. There is no other state.
 */
public class AuntPhotoSortManagerItemHolder extends RecyclerBaseViewHolder<String> {
    private TextView mTvType;

    public AuntPhotoSortManagerItemHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_sort_photo_manager_item;
    }

    @Override
    protected void initViewConfig() {
        mTvType = (TextView) $(R.id.tv_type);
    }

    @Override
    protected void showView() {
        mTvType.setText(data);
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }
}
