package com.bm001.arena.na.app.jzj.page.home.clientclue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.page.home.clientclue.bean.ClienSearchConditonItem;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.text.SuperTextView;

/**
 * One selectable filter chip with a count. A click hands the item back to the page holder, which
 * owns the selection.
 */
public class ClientClueSearchConditonItemHolder extends RecyclerBaseViewHolder<ClienSearchConditonItem> {

    protected View mLlAppItemRoot;
    protected SuperTextView mTvName;
    private TextView mTvSize;
    private ClientClueHolder mClientClueHolder;

    public ClientClueSearchConditonItemHolder(ViewGroup parent, ClientClueHolder clientClueHolder) {
        super(parent);
        this.mClientClueHolder = clientClueHolder;
    }


    @Override
    protected void showView() {
        mTvName.setText(data.name);
        mTvSize.setText(String.valueOf(data.size));
        // INVISIBLE rather than GONE keeps the chip's width steady when the count is 0 or below.
        mTvSize.setVisibility(data.size > 0 ? View.VISIBLE : View.INVISIBLE);
        // Checked shows theme-colored text on a light theme fill with no stroke. Unchecked shows
        // dark text with a grey stroke and no fill. A color of 0 is fully transparent.
        if (data.checked) {
            int color = Color.parseColor(ConfigConstant.getInstance().mMainThemeColor);
            int color1 = UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.app_main_theme_color_10);
            mTvName.setTextColor(color);
            mTvName.setStrokeColor(0);
            mTvName.setSolid(color1);
        } else {
            int color = UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.font_color_333);
            int color1 = UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.color_dcdcdc);
            mTvName.setTextColor(color);
            mTvName.setStrokeColor(color1);
            mTvName.setSolid(0);
        }

        // The listener is bound again on each showView, so it always refers to the data currently
        // shown.
        mLlAppItemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mClientClueHolder) {
                    mClientClueHolder.selectCondtionItem(data);
                }
            }
        });

    }

    @Override
    protected int getViewLayout() {
        return com.bm001.arena.na.app.jzj.R.layout.holder_client_clue_search_conditon_item;
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }

    @Override
    protected void initViewConfig() {
        mLlAppItemRoot = findViewById(com.bm001.arena.na.app.jzj.R.id.ll_app_item_root);
        mTvName = (SuperTextView) findViewById(com.bm001.arena.na.app.jzj.R.id.stv_name);
        mTvSize = (TextView) findViewById(com.bm001.arena.na.app.jzj.R.id.stv_size);

    }

}
