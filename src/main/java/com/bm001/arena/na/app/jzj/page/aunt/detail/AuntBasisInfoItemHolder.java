package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;

/**
 * One label/value row of basic info, used both by the RecyclerView and by the hand-built column
 * rows.
 */
public class AuntBasisInfoItemHolder extends RecyclerBaseViewHolder<ChooseFilterItemData> {
    private LineTextView mTvTitle;
    private TextView mTvValue;

    public AuntBasisInfoItemHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_detail_basis_info_item;
    }

    @Override
    protected void initViewConfig() {
        mTvTitle = (LineTextView) $(R.id.tv_title);
        mTvValue = (TextView) $(R.id.tv_value);
        mTvSplit = (TextView) $(R.id.tv_split);
    }

    private TextView mTvSplit;

    @Override
    protected void showView() {
        mTvValue.setText(data.value);
        // otherValue carries the template set by AuntBasisInfoHolder. T_8 draws title, separator
        // and value in white; other templates keep the layout colours.
        AuntTemplateTypeEnum type = (AuntTemplateTypeEnum) data.otherValue;
        if (type != null && type == AuntTemplateTypeEnum.T_8) {
            mTvTitle.setText(data.text, Color.WHITE);
            mTvSplit.setTextColor(Color.WHITE);
            mTvValue.setTextColor(Color.WHITE);
        } else {
            mTvTitle.setText(data.text);
        }
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }
}
