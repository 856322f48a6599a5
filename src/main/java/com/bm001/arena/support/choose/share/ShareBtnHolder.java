package com.bm001.arena.support.choose.share;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.support.choose.R;
import com.bm001.arena.util.UIUtils;
import com.bumptech.glide.Glide;

public class ShareBtnHolder extends RecyclerBaseViewHolder<ShareBtnData> {

    private ImageView mIvIcon;
    private TextView mIvNewFlag;
    private View mDescContainer;
    private TextView mTvDesc;
    private ImageView mIvDescBg;
    private TextView mTvName;
    private final IShareCallback mShareCallback;
    /**
     * This flag is static and read in getViewLayout, so it must be set before holders are created.
     * It applies to every ShareBtnHolder at once; SharePopup sets it in initView.
     */
    public static boolean mIsGridLayout;  /* 是否按gridLayout布局 */

    public ShareBtnHolder(ViewGroup rootView, IShareCallback shareCallback) {
        super(rootView);
        mShareCallback = shareCallback;
    }

    @Override
    protected void showView() {
        /* 显示icon */
        Glide.with(UIUtils.getContext()).load(data.icon).into(mIvIcon);

        /* 标记新功能 */
        mIvNewFlag.setVisibility(data.newFlag ? View.VISIBLE : View.INVISIBLE);

        /* 显示desc */
        mDescContainer.setVisibility(TextUtils.isEmpty(data.desc) ? View.GONE : View.VISIBLE);

        /* 显示desc背景颜色 */
        String descBgColor;
        // An empty or null descBgColor falls back to the theme's main colour.
        if (!TextUtils.isEmpty(data.descBgColor)) {
            descBgColor = data.descBgColor;
        } else {
            descBgColor = ConfigConstant.getInstance().mMainThemeColor;
        }
        // Color.parseColor throws on an unparseable string. The exception is ignored, so a
        // recycled view keeps its previous filter.
        try {
            mIvDescBg.setColorFilter(Color.parseColor(descBgColor));
        } catch (Exception e) {
        }
        // Text is only set for a non-empty desc. In that case the container is already hidden, so
        // leftover text stays out of sight.
        if (!TextUtils.isEmpty(data.desc)) {
            mTvDesc.setText(data.desc);
        }

        /* 显示name */
        mTvName.setText(data.name);

        // The listener is set again on every bind, so a recycled row reports its current data.
        mHolderRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareCallback != null) {
                    mShareCallback.share(data);
                }
            }
        });
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }

    @Override
    protected int getViewLayout() {
        // Which layout is used depends on the static flag at the moment the holder is created.
        if (mIsGridLayout) {
            return R.layout.holder_share_btn_grid;
        }
        return R.layout.holder_share_btn;
    }

    @Override
    protected void initViewConfig() {
        mIvIcon = (ImageView) $(R.id.iv_icon);
        mIvNewFlag = (TextView) $(R.id.tv_new_flag);
        mDescContainer = $(R.id.rl_desc_container);
        mTvDesc = (TextView) $(R.id.tv_desc);
        mIvDescBg = (ImageView) $(R.id.iv_desc_bg);
        mTvName = (TextView) $(R.id.tv_name);
    }
}
