package com.bm001.arena.na.app.jzj.page.account;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.CacheLoginAccount;
import com.bm001.arena.util.UIUtils;
import com.bumptech.glide.Glide;

/**
 * 切换账号列表的一行：店铺、姓名、手机号，当前登录的账号标（当前）；点击交给页面切换
 */
public class LoginAccountItemHolder extends RecyclerBaseViewHolder<CacheLoginAccount> {
    private ImageView mIvHead;
    private TextView mTvShopName;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvState;
    public SwitchLoginAccountActivity mSwitchLoginAccountActivity;

    public LoginAccountItemHolder(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    protected boolean preventRefreshView() {
        return false;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_login_account_item;
    }

    @Override
    protected void initViewConfig() {
        mIvHead = (ImageView) $(R.id.iv_head);
        mTvShopName = (TextView) $(R.id.tv_shop_name);
        mTvName = (TextView) $(R.id.tv_name);
        mTvPhone = (TextView) $(R.id.tv_phone);
        mTvState = (TextView) $(R.id.tv_state);
        mHolderRootView.setOnClickListener(view -> mSwitchLoginAccountActivity.switchAccount(data));
    }

    @Override
    protected void showView() {
        mTvShopName.setText(TextUtils.isEmpty(data.shopName) ? "" : data.shopName);
        mTvName.setText(data.userInfo == null || data.userInfo.name == null ? "" : data.userInfo.name);
        mTvPhone.setText(data.userInfo == null || data.userInfo.phone == null ? "" : data.userInfo.phone);
        mTvState.setVisibility(data.isCurrentLoginUser ? View.VISIBLE : View.GONE);
        if (data.userInfo != null && !TextUtils.isEmpty(data.userInfo.headImgUrl)) {
            Glide.with(UIUtils.getContext()).load(data.userInfo.headImgUrl).into(mIvHead);
        }
    }
}
