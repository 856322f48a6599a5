package com.bm001.arena.na.app.jzj.page.home.cleaning.clue;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.home.cleaning.CleaningFragment;
import com.bm001.arena.na.app.jzj.page.home.cleaning.bean.CleaningClueData;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.string.StringUtil;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * One customer row. Tapping the row opens ClientDetail and the order button opens ValetOrder, both
 * through the RN service.
 */
public class CleaningClueListItemHolder extends RecyclerBaseViewHolder<CleaningClueData> {

    private ImageView mIvPhoto;
    private TextView mTvName;
    private TextView mTvPhoneAddress;
    private TextView mTvBalance;
    private TextView mTvSetMeal;
    private TextView mTvDiscountCoupn;

    public CleaningClueListItemHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_cleaning_clue_list_app_item;
    }

    @Override
    protected void initViewConfig() {
        mIvPhoto = (ImageView) $(R.id.iv_head_photo);
        mTvName = (TextView) $(R.id.tv_name);
        mTvPhoneAddress = (TextView) $(R.id.tv_phone_address);
        mTvBalance = (TextView) $(R.id.tv_balance);
        mTvSetMeal = (TextView) $(R.id.tv_set_meal);
        mTvDiscountCoupn = (TextView) $(R.id.tv_discount_coupon);
        findViewById(R.id.stv_call_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in. It places no call
                // and needs no call permission.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + data.phone));//跳转到拨号界面，同时传递电话号码
                ArenaBaseActivity.getForegroundActivity().startActivity(dialIntent);
            }
        });

        findViewById(R.id.stv_proxy_clue_create_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the RN page opens, whether or not the RN service is found.
                CleaningFragment.mNeedRefresh = true;
                Map<String, Object> params = new HashMap<>();
                params.put("id", data.id);
                RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                // When no RN service is registered, the tap does nothing.
                if (rnService != null) {
                    rnService.requestOpenPage("ValetOrder", params);
                }
            }
        });
        mHolderRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CleaningFragment.mNeedRefresh = true;
                Map<String, Object> params = new HashMap<>();
                params.put("id", data.id);
                RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                if (rnService != null) {
                    rnService.requestOpenPage("ClientDetail", params);
                }
            }
        });
    }

    @Override
    protected void showView() {
        // Uses the grey logo when there is no avatar. The query suffix asks for a 240x240 fit at
        // full quality.
        String imageUrl = (!TextUtils.isEmpty(data.headImgUrl) ? data.headImgUrl : BasisConfigConstant.JZJ_SHELL_APK_LOGO_GREY) + "?x-image-process=image/resize,m_lfit,h_240,w_240/quality,q_100";
        Glide.with(UIUtils.getContext()).load(imageUrl).into(mIvPhoto);
        mTvName.setText(data.name);
        mTvPhoneAddress.setText(data.phone);
        // Shows the phone alone when there is no address. Otherwise the address goes on a second
        // line, with its parts joined and no separators.
        if (data.address != null) {
            mTvPhoneAddress.setText(data.phone + "\n" + StringUtil.getString(data.address.province) + StringUtil.getString(data.address.city) + StringUtil.getString(data.address.district) + StringUtil.getString(data.address.address) + StringUtil.getString(data.address.houseNumber));
        }
        // Balance is in hundredths, so 1234 shows as "12.34". "#.00" drops the leading zero, so 5
        // gives ".05", which is patched to "0.05".
        String blc = new DecimalFormat("#.00").format((float) data.balance / 100);
        mTvBalance.setText("余额：" + (blc.startsWith(".") ? "0" + blc : blc));
        mTvSetMeal.setText("套餐：" + (data.packageNum));
        mTvDiscountCoupn.setText("优惠券：" + (data.couponNum));
    }

    @Override
    protected boolean preventRefreshView() {
        return true;
    }
}
