package com.bm001.arena.na.app.jzj.page.home.cleaning.order;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.LinerListHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.home.cleaning.CleaningPageNavHolder;
import com.bm001.arena.na.app.jzj.page.home.cleaning.CleaningSearchHolder;
import com.bm001.arena.na.app.jzj.page.home.cleaning.bean.CleaningOrderData;
import com.bm001.arena.na.app.jzj.page.home.cleaning.bean.CleaningOrderStatisticsInfo;
import com.bm001.arena.na.app.jzj.page.home.cleaning.workOrder.CleaningPageNavTimeItemHolder;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CleaningOrderHolder extends BaseHolder {

    private LinerListHolder<CleaningOrderData> mLinerListHolder;
    /**
     * Starts empty so that no name/phone filter is sent until the user types.
     */
    private String mSearchText = "";
    private CleaningPageNavHolder mNavStatisticsCleaningPageNavHolder;
    public int mSelectOrderStatus;
    private boolean mNewOrder;
    private TextView mTvNewOrder;
    private int mSelectProductType;
    public CleaningSearchHolder mCleaningSearchHolder;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_cleaning_order;
    }

    @Override
    protected void initViewConfig() {
        LinearLayout ll_search_container = (LinearLayout) $(R.id.ll_search_container);
        mCleaningSearchHolder = new CleaningSearchHolder();
        ll_search_container.addView(mCleaningSearchHolder.getRootView());
        mCleaningSearchHolder.config("请输入客户姓名/手机号", true, new CleaningSearchHolder.IInputCallback() {
            @Override
            public void input(String text) {
                mSearchText = text;
                mLinerListHolder.autoRefreshList(true, true);
            }
        });

        LinearLayout ll_time_switch_container = (LinearLayout) $(R.id.ll_time_switch_container);
        final CleaningPageNavHolder cleaningPageNavHolder = new CleaningPageNavHolder();
        ll_time_switch_container.addView(cleaningPageNavHolder.getRootView());
        List<String> dataList = new ArrayList();
        dataList.add("全部项目");
        dataList.add("单次项目");
        dataList.add("套餐项目");
        cleaningPageNavHolder.config(dataList, new CleaningPageNavHolder.PageNavConfig() {
            @Override
            public RecyclerBaseViewHolder getViewHolder(ViewGroup parent) {
                return new CleaningPageNavTimeItemHolder(parent, 3);
            }

            @Override
            public void onItemClick(View v, int position) {
                mSelectProductType = position;
                queryStatisticsInfo();
                mLinerListHolder.autoRefreshList(true, true);
            }
        });


        LinearLayout ll_nav_statistics_container = (LinearLayout) $(R.id.ll_nav_statistics_container);
        mNavStatisticsCleaningPageNavHolder = new CleaningPageNavHolder();
        mTvNewOrder = (TextView) findViewById(R.id.tv_new_order);
        ll_nav_statistics_container.addView(mNavStatisticsCleaningPageNavHolder.getRootView());
        List<String> statisticsList = new ArrayList();
        statisticsList.add("全部状态(0)");
        statisticsList.add("待支付(0)");
        statisticsList.add("进行中(0)");
        statisticsList.add("已完成(0)");
        statisticsList.add("已关闭(0)");
        mNavStatisticsCleaningPageNavHolder.config(statisticsList, new CleaningPageNavHolder.PageNavConfig() {
            @Override
            public RecyclerBaseViewHolder getViewHolder(ViewGroup parent) {
                return new CleaningOrderStatisticstemHolder(parent);
            }

            // Counts are requeried on a status change only while the new-order toggle is on.
            // Otherwise only the list reloads.
            @Override
            public void onItemClick(View v, int position) {
                mSelectOrderStatus = position;
                if (mNewOrder) {
                    queryStatisticsInfo();
                }
                mLinerListHolder.autoRefreshList(true, true);

            }
        });

        // Turning the toggle on with a specific status selected refreshes the counts. Turning it
        // off, or turning it on with status 0 selected, reloads the list only.
        mTvNewOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNewOrder = !mNewOrder;
                v.setSelected(mNewOrder);
                if (mNewOrder && mSelectOrderStatus != 0) {
                    queryStatisticsInfo();
                }
                mLinerListHolder.autoRefreshList(true, true);
            }
        });

        mLinerListHolder = new LinerListHolder<CleaningOrderData>() {
            @Override
            protected BaseViewHolder getListItemHolder(ViewGroup parent) {
                return new CleaningOrderListItemHolder(parent, CleaningOrderHolder.this);
            }

            @Override
            protected List<CleaningOrderData> doLoadMoreTask(int pageIndex) {
                JSONObject param = configQueryParam(pageIndex);
                SimpleResponseData<CleaningOrderData> simpleResponseData = BizNetworkHelp.getInstance().postHttp(BasisConfigConstant.SERVER_URL + "/b/order/queryPageList", param.toJSONString(), CleaningOrderData.class, true);
                // A null response is returned as an empty page instead of null.
                return simpleResponseData != null ? simpleResponseData.dataList : new ArrayList<>(0);

            }

            @Override
            protected int getSpacing() {
                // This is 1.2 times the 10dp size, e.g. 30px becomes 36px.
                return (int) (UIUtils.getDip10() * 1.2);
            }

            @Override
            protected int getSpacingColor() {
                return UIUtils.getColor(R.color.pageBg);
            }

            @Override
            protected int getListBGColor() {
                return UIUtils.getColor(R.color.pageBg);
            }
        };
        LinearLayout pageRootLayout = (LinearLayout) $(R.id.page_root);
        pageRootLayout.addView(mLinerListHolder.getRootView());
        // The first count load runs here, after mLinerListHolder exists.
        queryStatisticsInfo();


    }

    private JSONObject configQueryParam(int pageIndex) {
        JSONObject param = new JSONObject();
        // The list holder passes 1 for the first page and the server gets pageNum 0, so page 3 is
        // sent as pageNum 2. The statistics query passes 0 here and so sends -1.
        param.put("pageNum", pageIndex - 1);
        param.put("pageSize", 10);
        if (!TextUtils.isEmpty(mSearchText)) {
            param.put("buyerUserNamePhone", mSearchText);
        }
        // Position 0 adds no filter. Position 1 sends orderType 0 and position 2 sends orderType
        // 2, so the position is not sent as-is.
        if (mSelectProductType != 0) {
            if (mSelectProductType == 1) {
                param.put("orderType", 0);

            } else if (mSelectProductType == 2) {
                param.put("orderType", 2);

            }
        }
        if (mSelectOrderStatus != 0) {
            // Tab 0 sends no state filter. The other tabs shift down by one, so the third tab
            // (position 2) sends combineState 1.
            param.put("combineState", mSelectOrderStatus - 1);
        }
        // newFlag is only added while the new-order toggle is on. When it is off the key is left
        // out and 0 is never sent.
        int newOrderFlag = (mNewOrder) ? 1 : 0;
        if (newOrderFlag != 0) {
            param.put("newFlag", newOrderFlag);
        }
        // Orders are always sorted newest addTime first.
        JSONArray sortInfoJsonArray = new JSONArray();
        JSONObject sortInfoJson = new JSONObject();
        sortInfoJson.put("field", "addTime");
        sortInfoJson.put("sort", "desc");
        sortInfoJsonArray.add(sortInfoJson);
        param.put("sortInfos", sortInfoJsonArray);
        return param;
    }

    /**
     * This is a one-shot flag. The next refreshView does a partial refresh and then clears the
     * flag, so any later refresh reloads the whole list.
     */
    public boolean mPartRefreshList;
    @Override
    public void refreshView() {
        queryStatisticsInfo();
        if (mPartRefreshList) {
            mLinerListHolder.checkNeedPartialRefreshOrAutoRefresh();
            mPartRefreshList = false;
        } else {
            mLinerListHolder.autoRefreshList(true, true);
        }
    }

    /**
     * Counts reuse configQueryParam, so they are filtered by the same search text, product type,
     * status and new-order flag as the list. The network call runs on the long pool and only the
     * label update is posted to the main thread. If the response or its data is null, the tabs
     * keep their previous counts.
     */
    public void queryStatisticsInfo() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject param = configQueryParam(0);
                SimpleResponseData<CleaningOrderStatisticsInfo> simpleResponseData = BizNetworkHelp.getInstance().postHttp(BasisConfigConstant.SERVER_URL + "/b/order/countStatistics", param.toJSONString(), CleaningOrderStatisticsInfo.class);
                if (simpleResponseData != null && simpleResponseData.data != null) {
                    CleaningOrderStatisticsInfo cleaningOrderStatisticsInfo = simpleResponseData.data;
                    if (cleaningOrderStatisticsInfo != null) {
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // Label order must stay in step with the tab positions, because
                                // position minus one becomes combineState.
                                List<String> statisticsList = new ArrayList();
                                statisticsList.add("全部状态(" + cleaningOrderStatisticsInfo.totalNum + ")");
                                statisticsList.add("待支付(" + cleaningOrderStatisticsInfo.unpaidNum + ")");
                                statisticsList.add("进行中(" + cleaningOrderStatisticsInfo.paidNum + ")");
                                statisticsList.add("已完成(" + cleaningOrderStatisticsInfo.completedNum + ")");
                                statisticsList.add("已关闭(" + cleaningOrderStatisticsInfo.cancelledNum + ")");
                                mTvNewOrder.setText("新订单(" + cleaningOrderStatisticsInfo.newNum + ")");
                                mNavStatisticsCleaningPageNavHolder.setData(statisticsList);
                            }
                        });

                    }

                }

            }
        });

    }
}
