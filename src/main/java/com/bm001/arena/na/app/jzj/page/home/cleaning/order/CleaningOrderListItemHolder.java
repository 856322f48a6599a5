package com.bm001.arena.na.app.jzj.page.home.cleaning.order;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.home.cleaning.CleaningFragment;
import com.bm001.arena.na.app.jzj.page.home.cleaning.bean.CleaningOrderData;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.string.StringUtil;
import com.bm001.arena.util.time.DateUtil;
import com.bm001.arena.widget.message.MessageManager;
import com.bm001.arena.widget.message.MyRunnable;
import com.bm001.arena.widget.text.SuperTextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Binds one cleaning order row. It shows price and status, service time, contact and address, and
 * the action buttons allowed for the order's type and state.
 */
public class CleaningOrderListItemHolder extends RecyclerBaseViewHolder<CleaningOrderData> {
    /** 支付状态 */
    private          String[]                     mStatusConfig         = new String[]{"待支付", "进行中", "已完成", "已取消"};
    private          TextView                   mTvName;
    private          TextView                   mTvPhone;
    private          TextView                   mTvTime;
    private          LinearLayout               mLlTimeContainer;
    private          TextView                   mTvAddress;
    private          TextView                   mTvPayState;
    private          SuperTextView              mStvFlag;
    private          SuperTextView              mStvNewFlag;
    private          TextView                   mTvPayTime;
    private          View                       mStvNewSubscribeBtn;
    private          View                       mStvSubscribeRecordBtn;
    private          View                       mStvColseOrder;
    private          View                       mStvProxyClueCreateOrder;
    /**
     * These formatters use the default locale and time zone, and are only used from showView.
     */
    private          SimpleDateFormat           mSimpleDateFormat     = new SimpleDateFormat("MM-dd");
    private          SimpleDateFormat           mSimpleDateFormatHoure= new SimpleDateFormat("HH:mm");
    private          SimpleDateFormat           mSimpleDateFormatPay  = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private final CleaningOrderHolder mCleaningOrderHolder;

    public CleaningOrderListItemHolder(ViewGroup parent, CleaningOrderHolder holder) {
        super(parent);
        mCleaningOrderHolder = holder;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_cleaning_order_list_app_item;
    }

    @Override
    protected boolean preventRefreshView() {
        return true;
    }

    @Override
    protected void initViewConfig() {
        mLlTimeContainer = (LinearLayout) $(R.id.ll_time_container);
        mTvTime          = (TextView) $(R.id.tv_time);
        mStvFlag         = (SuperTextView) $(R.id.stv_flag);
        mStvNewFlag      = (SuperTextView) $(R.id.stv_new_flag);
        mTvName          = (TextView) $(R.id.tv_name);
        mTvPayState      = (TextView) $(R.id.tv_pay_state);
        mTvPhone         = (TextView) $(R.id.tv_phone);
        mTvPayTime       = (TextView) $(R.id.tv_pay_time);
        mTvAddress       = (TextView) $(R.id.tv_address);
        findViewById(R.id.stv_call_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the buyer's number filled in; it does not
                // place the call.
                intent.setData(Uri.parse("tel:" + data.buyerUserPhone));
                ArenaBaseActivity.getForegroundActivity().startActivity(intent);
            }
        });
        mStvColseOrder = findViewById(R.id.stv_colse_order);
        mStvColseOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing needs confirmation; the order is cancelled only when the user confirms.
                MessageManager.showDialog(0, "提示",
                        "确定关闭当前订单？",
                        new MyRunnable() {
                            @Override
                            public void run() {
                               closeOrder();
                            }
                        }, "确定", true, null, "取消");
            }
        });
        mStvSubscribeRecordBtn = findViewById(R.id.stv_subscribe_record);
        mStvSubscribeRecordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,Object> pageParams=new HashMap<>();
                pageParams.put("orderId",data.id);
                RNService service = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                if (service != null) {
                    service.requestOpenPage("AppointmentRecord",pageParams);
                }
            }
        });
        mStvNewSubscribeBtn = findViewById(R.id.stv_new_subscribe);
        mStvNewSubscribeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unpaid orders (combineState 0) need confirmation before an appointment is
                // created; any other state creates one directly.
                if (data.combineState == 0) {
                    MessageManager.showDialog(0, "提示",
                            "当前订单尚未支付,确定创建预约?",
                            new MyRunnable() {
                                @Override
                                public void run() {
                                    createAppointment();
                                }
                            }, true, null);
                    return;
                }
                createAppointment();
            }
        });

        mHolderRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records this row's index and the partial-refresh flag before opening the detail
                // page, so the list can tell which row was operated on.
                if (mCleaningOrderHolder != null) {
                    mCleaningOrderHolder.mPartRefreshList = true;
                    mListViewHolder.setOperationItemIndex(mItemIndex);
                }
                CleaningFragment.mNeedRefresh = true;
                Map<String,Object> pageParams = new HashMap<>();
                pageParams.put("orderId", data.id);
                RNService service = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                if (service != null) {
                    service.requestOpenPage("CleanOrderDetail", pageParams);
                }
            }
        });
        mStvProxyClueCreateOrder = findViewById(R.id.stv_proxy_clue_create_order);
    }

    private void createAppointment() {
        // Sets the same refresh flags as a row click before opening the appointment page.
        CleaningFragment.mNeedRefresh = true;
        if(mCleaningOrderHolder != null){
            mCleaningOrderHolder.mPartRefreshList = true;
            mListViewHolder.setOperationItemIndex(mItemIndex);
        }
        Map<String,Object> pageParams=new HashMap<>();
        pageParams.put("orderId",data.id);
        RNService service = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if (service != null) {
            service.requestOpenPage("CreateAppointment",pageParams);
        }
    }

    private void closeOrder() {
        Map<String,Object> param = new HashMap<>(2);
        param.put("id", data.id);
        // The cancel request runs on a background pool, and its result is handled on the main
        // thread. A null response shows no message.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                SimpleResponseData simpleResponseData = BizNetworkHelp.getInstance().postHttp(BasisConfigConstant.SERVER_URL
                        + "/b/order/cancel", param, null);
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (simpleResponseData != null) {
                            // The message is the success text on success. On failure it is the
                            // server's msg, or "失败" when msg is empty.
                            UIUtils.showToastShort("" + (simpleResponseData.isSuccess() ? "关闭订单成功" : (!TextUtils.isEmpty(simpleResponseData.msg) ? simpleResponseData.msg : "失败")));
                            // Only a successful close reloads the statistics and refreshes the
                            // list.
                            if (simpleResponseData.isSuccess()) {
                                if (mCleaningOrderHolder != null) {
                                    mCleaningOrderHolder.queryStatisticsInfo();
                                }
                                mListViewHolder.partialRefresh();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void showView() {
        // An addTime of 0 leaves the purchase time blank rather than formatting the epoch.
        mTvPayTime.setText("购买时间:"+(data.addTime == 0 ? "" : mSimpleDateFormatPay.format(new Date(data.addTime))));
        // payCash is in cents. "#.00" drops the leading zero below one yuan, so 12345 gives
        // "123.45", while 50 gives ".50" and is shown as "0.50".
        String format=new DecimalFormat("#.00").format(data.payCash/100f);
        mTvPayState.setText(mStatusConfig[data.combineState] + ":¥"+(format.startsWith(".") ? "0"+format : format));
        mStvFlag.setText(data.orderType == 2 ? "套": "单");
        mStvNewFlag.setVisibility(data.newFlag == 1 ? View.VISIBLE : View.GONE);
        // Shows remaining/total, for example total 10 and used 3 give "(7/10)". A total of 0 is
        // displayed as 90.
        mTvName.setText("" + data.title +"(" + (data.totalGoodsNum - data.usedGoodsNum) + "/" + (data.totalGoodsNum == 0 ? 90 : data.totalGoodsNum) + ")");
        // Only non-package orders (orderType != 2) show a service time, for example "03-05
        // <weekday> 14:30". Package orders hide the time row.
        if (data.orderType != 2) {
            if (mLlTimeContainer.getVisibility() != View.VISIBLE) {
                mLlTimeContainer.setVisibility(View.VISIBLE);
            }
            Date date = new Date(data.serviceTime);
            String timeStr = mSimpleDateFormat.format(date);
            String date2week = DateUtil.getWeekText(date);
            String timeStr2 = mSimpleDateFormatHoure.format(date);
            mTvTime.setText(timeStr + " " + date2week + " " + timeStr2);
        } else {
            if (mLlTimeContainer.getVisibility() != View.GONE) {
                mLlTimeContainer.setVisibility(View.GONE);
            }
        }
        // A missing address object or missing name or phone is shown as "--".
        mTvPhone.setText((data.orderAddressVo == null ? "--" : StringUtil.getString(data.orderAddressVo.name, "--")) + " "
                + (data.orderAddressVo == null ? "--" : StringUtil.getString(data.orderAddressVo.phone, "--")));
        if (data.orderAddressVo != null) {
            mTvAddress.setText(StringUtil.getString(data.orderAddressVo.province) + StringUtil.getString(data.orderAddressVo.city)
                    + StringUtil.getString(data.orderAddressVo.district)+ StringUtil.getString(data.orderAddressVo.address)
                    + StringUtil.getString(data.orderAddressVo.houseNumber));
        }
        // The appointment-record button appears only when the order already has service orders.
        boolean haveOrder = data.serviceOrderNum != 0;
        // Package orders can take new appointments while unpaid or in progress and goods remain.
        // Single orders can take one only while unpaid and nothing is used.
        boolean canCreate = data.orderType == 2 ?
                (((data.combineState == 0 || data.combineState == 1) && data.usedGoodsNum < data.totalGoodsNum))
                : (data.combineState == 0 && data.usedGoodsNum == 0);
        // Only unpaid orders can be closed.
        if(data.combineState == 0){
            if(mStvColseOrder.getVisibility() != View.VISIBLE){
                mStvColseOrder.setVisibility(View.VISIBLE);
            }
        }else{
            if(mStvColseOrder.getVisibility() != View.GONE){
                mStvColseOrder.setVisibility(View.GONE);
            }
        }
        if (canCreate) {
            if(mStvNewSubscribeBtn.getVisibility() != View.VISIBLE){
                mStvNewSubscribeBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if(mStvNewSubscribeBtn.getVisibility() != View.GONE){
                mStvNewSubscribeBtn.setVisibility(View.GONE);
            }
        }
        if (haveOrder) {
            if(mStvSubscribeRecordBtn.getVisibility() != View.VISIBLE){
                mStvSubscribeRecordBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if(mStvSubscribeRecordBtn.getVisibility() != View.GONE){
                mStvSubscribeRecordBtn.setVisibility(View.GONE);
            }
        }
        // Without a CleaningOrderHolder, the proxy-order button's visibility and listener are left
        // untouched.
        if (mCleaningOrderHolder != null) {
            // Proxy order creation applies only to non-package orders that are completed or
            // cancelled.
            boolean canProxyCreateOrder = data.orderType != 2 && (data.combineState == 2 || data.combineState == 3);
            if (canProxyCreateOrder) {
                if (mStvProxyClueCreateOrder.getVisibility() != View.VISIBLE) {
                    mStvProxyClueCreateOrder.setVisibility(View.VISIBLE);
                }
                // The listener is attached only when the button is shown. Unlike the other page
                // openers, it does not record the item index.
                mStvProxyClueCreateOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CleaningFragment.mNeedRefresh = true;
                        Map<String, Object> pageParms = new HashMap<>();
                        pageParms.put("orderId", data.id);
                        RNService service = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                        if (service != null) {
                            service.requestOpenPage("ValetOrder", pageParms);
                        }
                    }
                });
            } else {
                if (mStvProxyClueCreateOrder.getVisibility() != View.GONE) {
                    mStvProxyClueCreateOrder.setVisibility(View.GONE);
                }
            }
        }
    }
}
