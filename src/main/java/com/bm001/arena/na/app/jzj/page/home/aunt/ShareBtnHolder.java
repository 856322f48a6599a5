package com.bm001.arena.na.app.jzj.page.home.aunt;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.bean.ShareBtnData;
import com.bm001.arena.support.choose.R;

/**
 * One share option in a list. Tapping the row passes its ShareBtnData to the callback.
 */
public class ShareBtnHolder extends RecyclerBaseViewHolder<ShareBtnData> {
    private ImageView mIvIcon;
    private TextView mTvNewFlag;
    private View mDescContainer;
    private TextView mTvDesc;
    private ImageView mIvDescBg;
    private TextView mTvName;
    private final IShareCallback mShareCallback;

    public ShareBtnHolder(ViewGroup parent, IShareCallback shareCallback) {
        super(parent);
        mShareCallback = shareCallback;
    }

    @Override
    protected void showView() {
        mIvIcon.setImageResource(data.icon);
        // INVISIBLE keeps the flag's space reserved even when the flag is hidden.
        mTvNewFlag.setVisibility(data.newFlag ? View.VISIBLE : View.INVISIBLE);
        mDescContainer.setVisibility(TextUtils.isEmpty(data.desc) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(data.desc)) {
            mTvDesc.setText(data.desc);
        }
        // A descColor of 0 means no tint, and the background keeps its own color.
        if (data.descColor != 0) {
            try {
                mIvDescBg.setColorFilter(data.descColor);
            } catch (Exception e) {
            }
        }
        mTvName.setText(data.name);

        // The listener is set again on every bind, so a click always passes the data bound at that
        // time.
        mHolderRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback, tapping the row does nothing.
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
        return R.layout.holder_share_btn;
    }

    @Override
    protected void initViewConfig() {
        // Only this id comes from the app's own R; the others come from the imported module R.
        mIvIcon = (ImageView) $(com.bm001.arena.na.app.jzj.R.id.iv_icon);
        mTvNewFlag = (TextView) $(R.id.tv_new_flag);
        mDescContainer = $(R.id.rl_desc_container);
        mTvDesc = (TextView) $(R.id.tv_desc);
        mIvDescBg = (ImageView) $(R.id.iv_desc_bg);
        mTvName = (TextView) $(R.id.tv_name);
    }
}
