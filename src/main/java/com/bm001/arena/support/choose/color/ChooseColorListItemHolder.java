package com.bm001.arena.support.choose.color;

import android.view.ViewGroup;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.support.choose.R;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.text.SuperTextView;

public class ChooseColorListItemHolder extends RecyclerBaseViewHolder<Integer> {

    private SuperTextView mTvColor;

    public ChooseColorListItemHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_choose_color_list_item;
    }

    @Override
    protected void initViewConfig() {
        mTvColor = (SuperTextView) $(R.id.tv_color);
        ViewGroup.LayoutParams layoutParams = mTvColor.getLayoutParams();
        // Six square swatches per row: screen width minus 69dp (3*17 + 6*3) of gaps, divided by 6.
        // For example, 1080px wide at density 3 gives (1080 - 207) / 6 = 145px.
        layoutParams.width = (UIUtils.getScreenWidth() - UIUtils.dip2px(3 * 17 + 6 * 3)) / 6;
        // Height copies the width, so each swatch stays square.
        layoutParams.height = layoutParams.width;
        mTvColor.setLayoutParams(layoutParams);
    }

    @Override
    protected void showView() {
        mTvColor.setSolid(data);
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }

}
