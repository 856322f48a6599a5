package com.bm001.arena.na.app.jzj.page.home.workspace;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.WorkspaceStatisticsInfo;
import com.bm001.arena.na.app.jzj.http.api.IHomeWorkspaceApiService;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.string.StringUtil;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 描述 工作台统计日报holder
 *
 **/
public class WorkspaceStatisticsHolder extends BaseViewHolder {

    private TextView mTvStatistics1;
    private TextView mTvStatistics2;
    private WorkspaceStatisticsInfo mWorkspaceStatisticsInfo;
    /**
     * Only ever assigned from the tab listener (position + 1); the request below sends no time
     * range, so changing tabs re-fetches the same call.
     */
    private int mTimeType = 2; //1今日  2本周 3本月

    private boolean mQueryFlag;
    private boolean mAccountBalance;
    private View mGotoAccountView;


    @Override
    protected int getViewLayout() {
        return R.layout.holder_workspace_statistics;
    }

    @Override
    protected void initViewConfig() {

        ((ImageView)$(R.id.iv_head_bg)).setColorFilter(ConfigConstant.getInstance().mMainThemeColorValue);

        // The tab titles map to mTimeType by index: 0 gives 1, 1 gives 2, 2 gives 3.
        SegmentTabLayout segmentTabLayout1 = (SegmentTabLayout) $(R.id.tl_1);
        String[] mTitle = {"今日","本周","本月"};
        segmentTabLayout1.setTabData(mTitle);
        segmentTabLayout1.setOnTabSelectListener(new OnTabSelectListener(){

            @Override
            public void onTabSelect(int position) {
                // Tab changes are ignored while mQueryFlag is true; otherwise the tab updates
                // mTimeType and triggers a new statistics request.
                if(!mQueryFlag){
                    mTimeType = position+1;
                    queryStatisticsCount();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Index 1 is "本周", which matches the initial mTimeType of 2.
        segmentTabLayout1.setCurrentTab(1);

        mTvStatistics1 = (TextView) $(R.id.tv_statistics_1);
        mTvStatistics2 = (TextView) $(R.id.tv_statistics_2);

        $(R.id.ll_goto_statistics_browse).setOnClickListener(this);
        $(R.id.ll_goto_statistics_aunt).setOnClickListener(this);

        mGotoAccountView = $(R.id.ll_goto_account);
        mGotoAccountView.setOnClickListener(this);
    }


    /**
     * Fetches the statistics counts off the main thread and delivers them on the main thread,
     * because refreshView writes to TextViews. A null response or null data leaves the last shown
     * values in place.
     */
    private void queryStatisticsCount(){
        if(mQueryFlag){
            return;
        }
        try {
            IHomeWorkspaceApiService service = RetrofitServiceManager.getInstance().create(IHomeWorkspaceApiService.class);
            service.queryHomeStatisticsInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<WorkspaceStatisticsInfo>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<WorkspaceStatisticsInfo> response) {
                            if(response != null && response.data != null){
                                mWorkspaceStatisticsInfo = response.data;
                                refreshView();
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Runs after the request finishes, whether or not it succeeded, so
                            // mQueryFlag is cleared on both paths.
                            mQueryFlag = false;
                        }
                    });

        }catch (Exception e){
            // Creating or subscribing can throw before any callback runs, so the flag is cleared
            // here as well.
            mQueryFlag = false;
        }
    }

    /**
     * 查询平台账户
     */
    private void queryPlatformBalance(){
        try{
            IHomeWorkspaceApiService service = RetrofitServiceManager.getInstance().create(IHomeWorkspaceApiService.class);
            service.queryPlatformBalance()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse>() {
                        @Override
                        public void onSuccess(NetBaseResponse response) {
                            if(response != null && response.data != null && response.data instanceof Map){
                                try {
                                    // "balance" must be a Double. A missing key or any other type
                                    // lands in the catch below and leaves the label unchanged. The
                                    // value is in cents: 12345 shows as 123.45元. intValue() drops
                                    // any fraction of a cent first.
                                    int money = ((Double)((Map)response.data).get("balance")).intValue();
                                    // A zero balance does not overwrite the label, so whatever
                                    // text is already there stays.
                                    if(money != 0){
                                        ((TextView)$(R.id.tv_balance)).setText(StringUtil.formatMoney(money / 100.0f) + "元");
                                    }
                                }catch (Exception e){
                                    //ignore
                                }
                            }
                        }
                    });

        }catch (Exception e){
            //ignore
        }
    }

    @Override
    public void refreshView() {
        if(mWorkspaceStatisticsInfo == null){
            return;
        }
        // Each line joins three counts with "/", for example 3/1/20. The order is calls, feedback,
        // browse, then aunt, clue, order.
        mTvStatistics1.setText(mWorkspaceStatisticsInfo.callPhoneCount + "/" +
                mWorkspaceStatisticsInfo.feedbackCount + "/" +
                mWorkspaceStatisticsInfo.browseCount);
        mTvStatistics2.setText(mWorkspaceStatisticsInfo.auntCount + "/" +
                mWorkspaceStatisticsInfo.clueCount + "/" +
                mWorkspaceStatisticsInfo.orderCount);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        // Without the RN service every click does nothing. The two statistics entries open the
        // same page and differ only in "swithIndex".
        RNService service = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if(service != null){
            if (viewId == R.id.ll_goto_statistics_browse) {
                Map<String, Object> params = new HashMap<>(1);
                params.put("swithIndex", 4);
                service.requestOpenPage("statistics", "统计", params);

            } else if (viewId == R.id.ll_goto_statistics_aunt) {
                Map<String, Object> params = new HashMap<>(1);
                params.put("swithIndex", 2);
                service.requestOpenPage("statistics", "统计", params);

            } else if(viewId == R.id.ll_goto_account){
                service.requestOpenPage("ExtractingMoneyAccount", "账户");
            }

        }
    }

    public void refreshData(){
        queryStatisticsCount();
        // The balance is only re-fetched once permission has been granted through
        // setAccountBalancePermission.
        if(mAccountBalance){
            queryPlatformBalance();
        }
    }

    public void setAccountBalancePermission(boolean accountBalance) {
        // This posts to the main thread because it changes view visibility. The account entry is
        // hidden when permission is false.
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                mAccountBalance = accountBalance;
                mGotoAccountView.setVisibility(mAccountBalance?View.VISIBLE:View.GONE);
                queryPlatformBalance();
            }
        });
    }
}
