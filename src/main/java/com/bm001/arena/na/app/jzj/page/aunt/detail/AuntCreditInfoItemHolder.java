package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.AuntCreditInfoData;

/**
 * 阿姨信息
 */
public class AuntCreditInfoItemHolder extends RecyclerBaseViewHolder<AuntCreditInfoData> {

    private TextView mTvTitle, mTvDesc;

    public AuntCreditInfoItemHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_credit_info_item;
    }

    @Override
    protected void initViewConfig() {
        mTvTitle = (TextView) $(R.id.tv_title);
        mTvDesc = (TextView) $(R.id.tv_desc);
    }

    @Override
    protected void showView() {
        mTvTitle.setText(data.title);
        mTvDesc.setText(data.desc);
    }

    @Override
    protected boolean preventRefreshView() {
        return true;
    }
}
