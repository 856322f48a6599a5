package com.bm001.arena.na.app.jzj.page.home.cleaning.workOrder;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.home.cleaning.CleaningFragment;
import com.bm001.arena.na.app.jzj.page.home.cleaning.bean.CleaningWordOrderData;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.util.string.StringUtil;
import com.bm001.arena.util.time.DateUtil;
import com.bm001.arena.widget.text.SuperTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * One row of the cleaning work order list. Tapping the row or its buttons opens React Native pages
 * through RNService, and nothing opens when that service is not registered.
 */
public class CleaningWorkOrderListItemHolder extends RecyclerBaseViewHolder<CleaningWordOrderData> {
    private String[] mStatusConfig = new String[]{"待派单", "未完成", "已完成", "已取消"};

    /**
     * Each holder owns its formatters, so SimpleDateFormat's internal state is not shared between
     * rows.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat mSimpleDateFormatHoure = new SimpleDateFormat("HH:mm");

    //---- 从布局中获取 ---------------------------------------
    private View mTimeContainer;
    private TextView mTvTime;
    private TextView mTvStatus;
    private SuperTextView mStvFlag;
    private TextView mTvName;
    private TextView mTvPayState;
    private View mLlSubscirbe;
    private TextView mTvPhone;
    private TextView mTvInfo;
    private TextView mTvAddress;
    private SuperTextView mStvSettingBtn;
    private SuperTextView mStvLlocationOrderBtn;

    private final CleaningWorkOrderHolder mCleaningWorkOrderHolder;

    public CleaningWorkOrderListItemHolder(ViewGroup listGroup, CleaningWorkOrderHolder cleaningWorkOrderHolder) {
        super(listGroup);
        mCleaningWorkOrderHolder = cleaningWorkOrderHolder;
    }

    @Override
    protected boolean preventRefreshView() {
        return true;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_cleaning_work_order_list_app_item;
    }

    @Override
    protected void initViewConfig() {

        //--- 从布局中获取 ---------------------------------------
        mTimeContainer = $(R.id.ll_time_container);
        mTvTime = (TextView) $(R.id.tv_time);
        mTvStatus = (TextView) $(R.id.stv_status);
        mStvFlag = (SuperTextView) $(R.id.stv_flag);
        mTvName = (TextView) $(R.id.tv_name);
        mTvPayState = (TextView) $(R.id.tv_pay_state);
        mLlSubscirbe = findViewById(R.id.ll_subscribe);
        mLlSubscirbe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Records which row was acted on before leaving for the detail page. This page is
                // keyed by bizNo, while the other pages use id.
                mListViewHolder.setOperationItemIndex(mItemIndex);

                Map<String, Object> extendParams = new HashMap<>();
                extendParams.put("orderId", data.bizNo);

                RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                if (rnService != null) {
                    rnService.requestOpenPage("CleanOrderDetail", extendParams);
                }
            }
        });
        mTvPhone = (TextView) $(R.id.tv_phone);
        mTvInfo = (TextView) $(R.id.tv_info);
        mTvAddress = (TextView) $(R.id.tv_address);
        findViewById(R.id.stv_call_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                dialIntent.setData(Uri.parse("tel:" + data.customerPhone));
                ArenaBaseActivity.getForegroundActivity().startActivity(dialIntent);
            }
        });
        mStvSettingBtn = (SuperTextView) findViewById(R.id.stv_setting);
        mStvSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static flag is set before the page opens, and the row index is recorded only
                // when a parent holder was given.
                CleaningFragment.mNeedRefresh = true;

                if (mCleaningWorkOrderHolder != null) {
                    mCleaningWorkOrderHolder.mPartRefreshList = true;
                    mListViewHolder.setOperationItemIndex(mItemIndex);
                }

                Map<String, Object> params = new HashMap<>();
                params.put("serverOrderId", data.id);
                params.put("type", "setupCommission");
                params.put("aboutProductId", data.productId);
                params.put("aboutProductname", data.productName);
                RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                if (rnService != null) {
                    rnService.requestOpenPage("SetupCommission", params);
                }
            }
        });
        mStvLlocationOrderBtn = (SuperTextView) findViewById(R.id.stv_allocation_order);
        mStvLlocationOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CleaningFragment.mNeedRefresh = true;

                if (mCleaningWorkOrderHolder != null) {
                    mCleaningWorkOrderHolder.mPartRefreshList = true;
                    mListViewHolder.setOperationItemIndex(mItemIndex);
                }

                Map<String, Object> params = new HashMap<>();
                params.put("serverOrderId", data.id);
                // The dispatch type is read back from the label that showView set: state 1 shows
                // "重派" and sends dispatchOrderAgain, and state 0 shows "派单" and sends
                // dispatchOrder. Renaming either label changes which type is sent.
                params.put("type", "重派".equals(mStvLlocationOrderBtn.getText().toString()) ? "dispatchOrderAgain" : "dispatchOrder");
                // serviceTime is passed as the decimal string of the millisecond value.
                params.put("serviceTime", String.valueOf(data.serviceTime));
                params.put("aboutProductId", data.productId);
                params.put("aboutProductname", data.productName);
                RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                if (rnService != null) {
                    rnService.requestOpenPage("AuntSelect", params);
                }

            }
        });

        mHolderRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mCleaningWorkOrderHolder != null) {
                    mCleaningWorkOrderHolder.mPartRefreshList = true;
                    mListViewHolder.setOperationItemIndex(mItemIndex);
                }

                CleaningFragment.mNeedRefresh = true;

                Map<String, Object> extendParams = new HashMap<>();
                extendParams.put("serverOrderId", data.id);

                RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                if (rnService != null) {
                    rnService.requestOpenPage("WorkOrderDetail", extendParams);
                }
            }
        });


    }

    @Override
    protected void showView() {

        if (mTimeContainer.getVisibility() != View.VISIBLE) {
            mTimeContainer.setVisibility(View.VISIBLE);
        }
        // serviceTime is taken as epoch milliseconds and formatted in the device's default time
        // zone.
        Date serviceTimeDate = new Date(data.serviceTime);
        String servicDate = mSimpleDateFormat.format(serviceTimeDate);
        String serviceweek = DateUtil.getWeekText(serviceTimeDate);
        String serviceHoure = mSimpleDateFormatHoure.format(serviceTimeDate);
        mTvTime.setText(servicDate + " " + serviceweek + " " + serviceHoure);

        // data.state indexes mStatusConfig directly, so it must be 0 to 3; any other value throws
        // here before the buttons below are set.
        mTvStatus.setText(mStatusConfig[data.state]);

        // orderType 2 is shown as "套", and every other value as "单".
        mStvFlag.setText(data.orderType == 2 ? "套" : "单");
        mTvName.setText(data.productName);

        if (data.source == 1) {
            if (mLlSubscirbe.getVisibility() != View.VISIBLE) {
                mLlSubscirbe.setVisibility(View.VISIBLE);
            }
            // Clickability is reset on both branches because a recycled row may carry the previous
            // order's setting.
            mLlSubscirbe.setClickable(true);
            mTvPayState.setText((data.payState == 1 ? "已支付 " : "待支付 ")
                    + StringUtil.formatMoney(data.serviceFee / 100f));
        } else {
            // INVISIBLE, not GONE, keeps the block's space so the row layout does not shift
            // between sources.
            if (mLlSubscirbe.getVisibility() != View.INVISIBLE) {
                mLlSubscirbe.setVisibility(View.INVISIBLE);
            }
            mLlSubscirbe.setClickable(false);
        }

        mTvPhone.setText(data.customerName + " " + data.customerPhone);

        mTvInfo.setText(TextUtils.isEmpty(data.serviceRemark) ? "未填写服务信息" : data.serviceRemark);
        // The whole address line depends on data.address alone. When it is null, the text is
        // cleared so a recycled row does not keep the previous order's address.
        if (data.address != null) {
            mTvAddress.setText(StringUtil.getString(data.province)
                    + StringUtil.getString(data.city)
                    + StringUtil.getString(data.district)
                    + StringUtil.getString(data.address)
                    + StringUtil.getString(data.houseNumber));
        } else {
            mTvAddress.setText("");
        }

        // Rows are recycled, so every state sets both buttons explicitly. State 0 can only
        // dispatch, state 1 can redispatch and set commission, and all other states show neither.
        switch (data.state) {
            case 0: {

                if (mStvLlocationOrderBtn.getVisibility() != View.VISIBLE) {
                    mStvLlocationOrderBtn.setVisibility(View.VISIBLE);
                }
                mStvLlocationOrderBtn.setText("派单");

                if (mStvSettingBtn.getVisibility() != View.GONE) {
                    mStvSettingBtn.setVisibility(View.GONE);
                }
                break;
            }
            case 1: {

                if (mStvLlocationOrderBtn.getVisibility() != View.VISIBLE) {
                    mStvLlocationOrderBtn.setVisibility(View.VISIBLE);
                }
                mStvLlocationOrderBtn.setText("重派");

                if (mStvSettingBtn.getVisibility() != View.VISIBLE) {
                    mStvSettingBtn.setVisibility(View.VISIBLE);
                }
                break;

            }
            default: {
                if (mStvLlocationOrderBtn.getVisibility() != View.GONE) {
                    mStvLlocationOrderBtn.setVisibility(View.GONE);
                }

                if (mStvSettingBtn.getVisibility() != View.GONE) {
                    mStvSettingBtn.setVisibility(View.GONE);
                }
                break;
            }
        }

    }
}
