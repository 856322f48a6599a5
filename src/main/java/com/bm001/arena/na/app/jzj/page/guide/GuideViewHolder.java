package com.bm001.arena.na.app.jzj.page.guide;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.util.UIUtils;

public class GuideViewHolder extends BaseHolder<GuideViewData> {

    private ImageView mIvImage;
    private TextView mTvTitle;
    private TextView mTvDesc;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_guide_bg_view;
    }

    @Override
    protected void initViewConfig() {
        mIvImage = (ImageView) $(R.id.iv_image);
        mTvTitle = (TextView) $(R.id.tv_title);
        mTvDesc = (TextView) $(R.id.tv_desc);

        // These casts require each view's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIvImage.getLayoutParams();
        params.width = UIUtils.getScreenWidth();
        // Sizes scale from a 734-unit design height and are truncated to int. On a 1468px screen,
        // the image is 678px tall with a 174px top margin.
        params.height = (int) (UIUtils.getScreenHeight() * 339f/734f);
        params.topMargin = (int) (UIUtils.getScreenHeight() * 87f/734f);
        mIvImage.setLayoutParams(params);

        LinearLayout.LayoutParams tvTitleParams = (LinearLayout.LayoutParams) mTvTitle.getLayoutParams();
        // On a 1468px screen, this gives a 180px margin, and the description below gets 40px.
        tvTitleParams.topMargin = (int) (UIUtils.getScreenHeight() * 90f/734f);
        mTvTitle.setLayoutParams(tvTitleParams);

        LinearLayout.LayoutParams tvDescParams = (LinearLayout.LayoutParams) mTvDesc.getLayoutParams();
        tvDescParams.topMargin = (int) (UIUtils.getScreenHeight() * 20f/734f);
        mTvDesc.setLayoutParams(tvDescParams);
    }

    @Override
    public void refreshView() {
        // data must be set before this runs.
        mIvImage.setImageResource(data.imageRes);
        mTvTitle.setText(data.title);
        mTvDesc.setText(data.desc);
    }
}
