package com.bm001.arena.na.app.jzj.page.aunt.edit.holder.custom;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;

/**
 * 表单item holder
 */

public class FormAddPhotoItemHolder extends RecyclerBaseViewHolder<String> {


    private TextView mTvType;

    public FormAddPhotoItemHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_edit_add_photo_item;
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }

    @Override
    protected void initViewConfig() {
        mTvType = (TextView) $(R.id.tv_type);
    }

    @Override
    protected void showView() {
        // data is the raw option string and is shown unchanged as the label.
        mTvType.setText(data);
    }

}
