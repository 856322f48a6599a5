package com.bm001.arena.na.app.jzj.page.aunt.edit.holder.custom;

import android.view.ViewGroup;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.text.SuperTextView;

/**
 * Chip row for one HealthExaminationType, highlighted when it is selected.
 */
public class HealthExaminationItemHolder extends RecyclerBaseViewHolder<HealthExaminationType> {
    private SuperTextView mTvType;

    public HealthExaminationItemHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_health_examination_item;
    }

    @Override
    protected void initViewConfig() {
        mTvType = (SuperTextView) $(R.id.tv_type);
    }

    @Override
    protected void showView() {
        mTvType.setText(data.name);
        // When unselected, fill and stroke both use the page background, so the border blends in.
        mTvType.setSolid(UIUtils.getColor(data.selected ?
                com.bm001.arena.android.config.basis.R.color.app_main_theme_color_10 : R.color.pageBg));
        mTvType.setStrokeColor(UIUtils.getColor(data.selected ?
                com.bm001.arena.android.config.basis.R.color.app_main_theme_color : R.color.pageBg));
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }
}
