package com.bm001.arena.na.app.jzj.page.home.workspace;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.na.app.base.holder.adv.AdvertisingHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.BusinessAllianceInfo;
import com.bm001.arena.na.app.jzj.bean.ContractInfo;
import com.bm001.arena.na.app.jzj.http.api.IHomeWorkspaceApiService;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.service.layer.user.IUserInfoStandard;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.message.AlertPopup;
import com.bm001.arena.widget.message.AlertPopupConfig;
import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作台 快捷入口
 */
public class WorkspaceQuickEntryHolder extends BaseViewHolder<List<ContractInfo>> {

    /**
     * Holds the three entry holders in the order they are added in initViewConfig: pending
     * reminders, contracts, notifications.
     */
    private LinearLayout mItemContainer;
    private WorkspaceQuickEntryWaitHolder mWaitHintHolder;
    private WorkspaceQuickEntryContractHolder mContractHolder;
    private AdvertisingHolder mAdvertisingHolder;
    private WorkspaceQuickEntryNotificationHolder mNotificationHolder;

    private View mLlBusinessAlliance;

    /**
     * Stays null until a query returns data with a non-empty id; the click handler ignores taps
     * while it or its approveState is null.
     */
    private BusinessAllianceInfo mBusinessAllianceInfo;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_workspace_quick_entry;
    }

    @Override
    protected void initViewConfig() {
        mItemContainer = (LinearLayout) findViewById(R.id.ll_item_container);

        mWaitHintHolder = new WorkspaceQuickEntryWaitHolder();
        mContractHolder = new WorkspaceQuickEntryContractHolder();
        mNotificationHolder = new WorkspaceQuickEntryNotificationHolder();

        // The order of these calls sets the on-screen order of the three entries.
        mItemContainer.addView(mWaitHintHolder.getRootView());
        mItemContainer.addView(mContractHolder.getRootView());
        mItemContainer.addView(mNotificationHolder.getRootView());

        mLlBusinessAlliance = $(R.id.ll_business_alliance);
        // 点击商盟图标
        mLlBusinessAlliance.setOnClickListener(view -> {
            RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
            // Taps do nothing when no RN service is registered or before a query has returned
            // usable data.
            if (rnService == null || mBusinessAllianceInfo == null || mBusinessAllianceInfo.approveState == null) {
                return;
            }
            // Shared by the rejected and not-joined states. It reads mBusinessAllianceInfo when it
            // runs, not when the tap happened.
            Runnable runnable = () -> {
                Map<String, Object> stringObjectMap = new HashMap<>(1);
                stringObjectMap.put("id", mBusinessAllianceInfo.id);
                rnService.requestOpenPage("ApplyBusinessAlliance", "入驻", stringObjectMap);
            };
            // Codes match the ones rendered in queryBusinessAlliance: 1 approved, 2 rejected, 3
            // not joined. Pending (0) and any other value fall to default and do nothing.
            int state = mBusinessAllianceInfo.approveState;
            switch (state) {
                case BusinessAllianceInfo.APPLY_SUCCESS:
                    // 进入商盟页
                    rnService.requestOpenPage("BusinessAllianceHome", "商盟");
                    break;
                case BusinessAllianceInfo.APPLY_ERROR:
                    // 重新申请入驻
                    AlertPopupConfig config = new AlertPopupConfig();
                    config.desc = mBusinessAllianceInfo.reasone;
                    config.okBtnName = "重新申请入驻";
                    config.okCallback = runnable;
                    AlertPopup.alert(config);
                    break;
                case BusinessAllianceInfo.NOT_APPLY:
                    // 申请入驻
                    runnable.run();
                    break;
                default: {
                    break;
                }
            }
        });


        // The ad holder lives in its own container, so removeAllViews on mItemContainer in
        // refreshView does not remove it.
        LinearLayout llAdvContainer = (LinearLayout) $(R.id.ll_adv_container);
        mAdvertisingHolder = new AdvertisingHolder();
        llAdvContainer.addView(mAdvertisingHolder.getRootView());
    }

    @Override
    public void refreshView() {
        // For that one login account the three entries are removed and nothing is refreshed,
        // including the ad. Nothing here adds them back.
        UserInfoService service = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (service != null) {
            IUserInfoStandard infoStandard = service.getUserInfo();
            // 指定账号不显示快捷入口
            if (infoStandard != null && "10000000000".equals(infoStandard.getLoginAccout())) {
                mItemContainer.removeAllViews();
                return;
            }
        }

        if (mWaitHintHolder != null) {
            mWaitHintHolder.refreshData();
        }

        if (mContractHolder != null) {
            mContractHolder.refreshData();
        }

        if (mNotificationHolder != null) {
            mNotificationHolder.refreshData();
        }


        if (mAdvertisingHolder != null) {
            mAdvertisingHolder.refreshData(AdvertisingHolder.LOCATION_WORKSPACE, null);
        }
    }

    /**
     * 设置权限，有商盟权限时查询商盟
     */
    public void setPermission(boolean leaveCalendar, boolean businessAlliance) {
        // The query is posted to the main thread. When businessAlliance is false nothing runs, so
        // the alliance entry keeps whatever visibility and data it already had.
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (businessAlliance) {
                    queryBusinessAlliance();
                }

            }
        });

    }

    /**
     * 查询商盟
     */
    private void queryBusinessAlliance() {
        try {
            // Cleared before the request, so taps between now and the response are ignored.
            mBusinessAllianceInfo = null;
            RetrofitServiceManager.getInstance().create(IHomeWorkspaceApiService.class)
                    .queryBusinessAlliance()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<BusinessAllianceInfo>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<BusinessAllianceInfo> data) {
                            // A missing body or an empty id hides the entry and clears the data,
                            // so later taps do nothing.
                            if (data == null || data.data == null || TextUtils.isEmpty(data.data.id)) {
                                mBusinessAllianceInfo = null;
                                mLlBusinessAlliance.setVisibility(View.GONE);
                                return;
                            }
                            mBusinessAllianceInfo = data.data;
                            mLlBusinessAlliance.setVisibility(View.VISIBLE);
                            TextView tvName = (TextView) $(R.id.tv_name);
                            ImageView ivIcon = (ImageView) $(R.id.iv_icon);
                            ImageView ivHintIcon = (ImageView) $(R.id.iv_hint_icon);
                            TextView tvHintText = (TextView) $(R.id.tv_hint_text);

                            tvName.setText(mBusinessAllianceInfo.name);
                            Glide.with(UIUtils.getContext()).load(mBusinessAllianceInfo.logo).into(ivIcon);

                            // With a null approveState the hint icon and text keep their previous
                            // state.
                            if (mBusinessAllianceInfo.approveState != null) {
                                String path = null;
                                String hintText = null;
                                // The color stays 0 only for approved and unknown codes. Their
                                // path stays null, so the hint is hidden and the color is never
                                // applied.
                                int color = 0;
                                switch (mBusinessAllianceInfo.approveState) {
                                    case BusinessAllianceInfo.APPLY_WAIT:
                                        // 待审核
                                        color = UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.app_main_theme_color);
                                        path = "home/home_ba_wait.png";
                                        hintText = "入驻审核中";
                                        break;
                                    case BusinessAllianceInfo.APPLY_SUCCESS:
                                        // 已通过
                                        break;
                                    case BusinessAllianceInfo.APPLY_ERROR:
                                        // 被驳回
                                        color = UIUtils.getColor(R.color.color_red);
                                        path = "home/home_ba_error.png";
                                        hintText = "查看未通过原因";
                                        break;
                                    case BusinessAllianceInfo.NOT_APPLY:
                                        // 未入驻
                                        color = UIUtils.getColor(R.color.color_red);
                                        path = "home/home_ba_join.png";
                                        hintText = "申请入驻";
                                        break;
                                }
                                // For approved or unknown states the hint is INVISIBLE rather than
                                // GONE, so its space in the row is kept.
                                if (!TextUtils.isEmpty(path)) {
                                    ivHintIcon.setVisibility(View.VISIBLE);
                                    tvHintText.setVisibility(View.VISIBLE);
                                    Glide.with(UIUtils.getContext()).load("https://static.example/resource/appimage/" + path).into(ivHintIcon);
                                    tvHintText.setText(hintText);
                                    tvHintText.setTextColor(color);
                                } else {
                                    ivHintIcon.setVisibility(View.INVISIBLE);
                                    tvHintText.setVisibility(View.INVISIBLE);
                                }
                            }

                        }
                    });
        } catch (Exception ex) {

        }
    }

}
