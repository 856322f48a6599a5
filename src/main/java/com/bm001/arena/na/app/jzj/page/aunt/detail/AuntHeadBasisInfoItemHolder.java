package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.IconFontTextView;

/**
 * 说明：阿姨详情-基本信息
 **/
public class AuntHeadBasisInfoItemHolder extends RecyclerBaseViewHolder<ChooseFilterItemData> {

    private IconFontTextView mTvIcon;
    private TextView mTvTitle;
    private TextView mTvValue;

    public AuntHeadBasisInfoItemHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt_detail_head_basis_info_item;
    }

    @Override
    protected void initViewConfig() {
        mTvIcon = (IconFontTextView) $(R.id.tv_icon);
        mTvTitle = (TextView) $(R.id.tv_title);
        mTvValue = (TextView) $(R.id.tv_value);
    }

    @Override
    protected void showView() {
        mTvTitle.setText(data.text);
        mTvValue.setText(data.value);
        // otherValue must hold an AuntTemplateTypeEnum or null. Any other type fails the cast.
        AuntTemplateTypeEnum auntTemplateTypeEnum = (AuntTemplateTypeEnum) data.otherValue;
        // T_7 only recolors the icon. T_8 swaps the icon glyph and turns both texts white. Null
        // and other templates keep the layout's defaults.
        if (auntTemplateTypeEnum != null && auntTemplateTypeEnum == AuntTemplateTypeEnum.T_7) {
            mTvIcon.setTextColor(UIUtils.getColor(R.color.aunt_detail_t_7));
        } else if (auntTemplateTypeEnum != null && auntTemplateTypeEnum == AuntTemplateTypeEnum.T_8) {
            mTvIcon.setTextImg2("e703");
            mTvTitle.setTextColor(Color.WHITE);
            mTvValue.setTextColor(Color.WHITE);
        }
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }
}
