package com.bm001.arena.android.action.article;

import android.graphics.Color;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.action.R;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.text.SuperTextView;

/**
 * Renders one category chip; mAddArticleActivity must be assigned before the first bind, because
 * showView reads its mSelectCategoryId.
 */
public class AddArticleCategoryHolder extends RecyclerBaseViewHolder<JSONObject> {

    private SuperTextView mStvName;
    public AddArticleActivity mAddArticleActivity;

    public AddArticleCategoryHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getViewLayout() {
        return com.bm001.arena.android.action.R.layout.holder_atricle_category;
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }

    @Override
    protected void initViewConfig() {
        mStvName = (SuperTextView) $(R.id.stv_name);
    }

    @Override
    protected void showView() {
        mStvName.setText(data.getString("name"));

        final String value = data.getString("value");

        // mSelectCategoryId must be non-null here; a null "value" compares unequal and gets the
        // unselected look.
        if (mAddArticleActivity.mSelectCategoryId.equals(value)) {
            mStvName.setTextColor(UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.app_main_theme_color));
            mStvName.setStrokeColor(UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.app_main_theme_color));
            mStvName.setSolid(UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.app_main_theme_color_10));
        } else {
            // Unselected chips draw a white stroke on a light grey fill, so the border blends into
            // the background.
            mStvName.setStrokeColor(Color.WHITE);
            mStvName.setSolid(Color.parseColor("#f7f7f7"));
            mStvName.setTextColor(UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.font_color_333));
        }

    }
}
