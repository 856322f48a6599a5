package com.bm001.arena.na.app.jzj.page.home.cleaning.workOrder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.LinerListHolder;
import com.bm001.arena.basis.pullrefresh.RecyclerBaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.home.cleaning.CleaningPageNavHolder;
import com.bm001.arena.na.app.jzj.page.home.cleaning.CleaningPageNavStatisticstemHolder;
import com.bm001.arena.na.app.jzj.page.home.cleaning.CleaningSearchHolder;
import com.bm001.arena.na.app.jzj.page.home.cleaning.bean.CleaningOrderStatisticsInfo;
import com.bm001.arena.na.app.jzj.page.home.cleaning.bean.CleaningWordOrderData;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.support.choose.ChooseSupportHelper;
import com.bm001.arena.support.choose.callback.IChooseSupportCallback;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.time.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Work order page: search box, day tabs, custom date range, status tabs with counts, commission
 * toggle and paged list. List and count requests both build their filters through
 * configQueryParam, so every filter change refreshes both.
 */
public class CleaningWorkOrderHolder extends BaseHolder {

    public CleaningSearchHolder mCleaningSearchHolder;
    private String mSelectCondtionTime;
    private int mSelectOrderStatus;
    private CleaningPageNavHolder mNavStatisticsCleaningPageNavHolder;
    private String mStartTime;
    private String mEndTime;
    private boolean mCommissionFlag;
    private TextView mTvCommissionFlag;
    private LinerListHolder<CleaningWordOrderData> mLinerListHolder;
    private String mSearchText = "";
    private TextView mTvCustomTime;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_cleaning_work_order;
    }

    @Override
    protected void initViewConfig() {

        LinearLayout searchContainer = (LinearLayout) $(R.id.ll_search_container);

        mCleaningSearchHolder = new CleaningSearchHolder();
        searchContainer.addView(mCleaningSearchHolder.getRootView());

        mCleaningSearchHolder.config("请输入客户手机号姓名，服务员手机号姓名", true, new CleaningSearchHolder.IInputCallback() {
            @Override
            public void input(String input) {
                // 搜索
                mSearchText = input;
                queryStatisticsInfo();
                mLinerListHolder.autoRefreshList(true, true);
            }
        });

        LinearLayout timeSwitchContainer = (LinearLayout) $(R.id.ll_time_switch_container);

        CleaningPageNavHolder cleaningPageNavHolder = new CleaningPageNavHolder();
        timeSwitchContainer.addView(cleaningPageNavHolder.getRootView());

        final List<String> timeConfigList = new ArrayList<>();
        timeConfigList.add("全部");
        timeConfigList.add("昨天");
        timeConfigList.add("今天");
        timeConfigList.add("明天");

        mTvCustomTime = (TextView) findViewById(R.id.tv_custom_time);

        cleaningPageNavHolder.config(timeConfigList, new CleaningPageNavHolder.PageNavConfig() {
            @Override
            public RecyclerBaseViewHolder getViewHolder(ViewGroup parent) {
                return new CleaningPageNavTimeItemHolder(parent, 0);
            }

            @Override
            public void onItemClick(View v, int position) {
                // Clears the custom range, otherwise the later custom-range block in
                // configQueryParam would override the chosen day.
                mStartTime = "";
                mEndTime = "";
                // Position 0 (全部) means no day filter. Other labels are matched by text in
                // configQueryParam's switch, so renaming them here also requires changing the
                // switch cases.
                mSelectCondtionTime = position == 0 ? "" : timeConfigList.get(position);
                mTvCustomTime.setSelected(false);
                queryStatisticsInfo();
                mLinerListHolder.autoRefreshList(true, true);
            }
        });

        mTvCustomTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject config = new JSONObject();

                ChooseSupportHelper chooseSupportHelper = new ChooseSupportHelper();
                try {
                    config.put("mode", "date");
                    // The start picker gives midnight and the end picker 23:59:59, so both chosen
                    // days are fully covered. The strings are later parsed with
                    // DateUtil.DATE_FORMATER_FULL. If they don't parse, the time bounds are
                    // dropped.
                    config.put("format", "YYYY-MM-DD 00:00:00");
                    config.put("doubleTime", true);
                    JSONObject doubleTimeConfig = new JSONObject();
                    doubleTimeConfig.put("mode", "date");
                    doubleTimeConfig.put("format", "YYYY-MM-DD 23:59:59");
                    config.put("doubleTimeConfig", doubleTimeConfig);
                } catch (JSONException ignored) {
                    ignored.printStackTrace();
                }
                chooseSupportHelper.showChoosePicker(ArenaBaseActivity.getForegroundActivity(), 1, config, null, new IChooseSupportCallback<JSONObject>() {
                    @Override
                    public void callback(JSONObject data) {
                        try {
                            mTvCustomTime.setSelected(true);

                            JSONObject value = data.getJSONObject("value");
                            mStartTime = value.getString("startTime");
                            mEndTime = value.getString("endTime");

                            // -1 leaves no day tab highlighted while a custom range is active.
                            cleaningPageNavHolder.mOperationItemIndex = -1;
                            cleaningPageNavHolder.refreshView();

                            queryStatisticsInfo();
                            mLinerListHolder.autoRefreshList(true, true);

                        } catch (JSONException ignored) {

                        }
                    }

                    @Override
                    public void error(String errorMes) {

                    }
                });
            }
        });

        LinearLayout navStatisticsContainer = (LinearLayout) $(R.id.ll_nav_statistics_container);

        mNavStatisticsCleaningPageNavHolder = new CleaningPageNavHolder();
        mTvCommissionFlag = (TextView) findViewById(R.id.tv_commission_flag);

        navStatisticsContainer.addView(mNavStatisticsCleaningPageNavHolder.getRootView());

        ArrayList<String> dataList = new ArrayList<>();
        // Placeholder counts shown until the first statistics response arrives. The order must
        // match the state mapping in configQueryParam.
        dataList.add(" 全部 ");
        dataList.add("0\n待派单");
        dataList.add("0\n未完成");
        dataList.add("0\n已完成");
        dataList.add("0\n已取消");
        mNavStatisticsCleaningPageNavHolder.config(dataList, new CleaningPageNavHolder.PageNavConfig() {

            @Override
            public RecyclerBaseViewHolder getViewHolder(ViewGroup parent) {
                return new CleaningPageNavStatisticstemHolder(parent);
            }

            @Override
            public void onItemClick(View v, int position) {
                mSelectOrderStatus = position;
                // A status change re-queries the counts only while the commission filter is on.
                // Otherwise only the list reloads.
                if (mCommissionFlag) {
                    queryStatisticsInfo();
                }
                mLinerListHolder.autoRefreshList(true, true);
            }
        });

        mTvCommissionFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommissionFlag = !mCommissionFlag;
                // 已选中某个订单状态
                if (mCommissionFlag && mSelectOrderStatus != 0) {
                    // 联动筛选
                    queryStatisticsInfo();
                }
                v.setSelected(mCommissionFlag);
                mLinerListHolder.autoRefreshList(true, true);
            }
        });

        mLinerListHolder = new LinerListHolder<CleaningWordOrderData>() {

            @Override
            protected BaseViewHolder getListItemHolder(ViewGroup parent) {
                return new CleaningWorkOrderListItemHolder(parent,CleaningWorkOrderHolder.this);
            }

            @Override
            protected List doLoadMoreTask(int currPage) {
                com.alibaba.fastjson.JSONObject jsonObject = configQueryParam(currPage);

                // A null response yields an empty list rather than null.
                SimpleResponseData data = BizNetworkHelp.getInstance().postHttp(BasisConfigConstant.SERVER_URL + "/b/cleanserviceorder/queryPageList", jsonObject.toJSONString(), CleaningWordOrderData.class, true);
                if (data != null) {
                    return data.dataList;
                }
                return new ArrayList(0);
            }

            @Override
            protected int getSpacing() {
                // Item gap of 1.2 × getDip10(), e.g. 30px becomes 36px.
                return (int) (UIUtils.getDip10() * 1.2);
            }

            @Override
            protected int getListBGColor() {
                return UIUtils.getColor(R.color.pageBg);
            }

            @Override
            protected int getSpacingColor() {
                // 0 is a fully transparent ARGB color.
                return 0;
            }
        };
        LinearLayout pageRoot = (LinearLayout) $(R.id.page_root);
        pageRoot.addView(mLinerListHolder.getRootView());

        // Loads the counts once at setup, before any filter is touched.
        queryStatisticsInfo();
    }

    /**
     * 组装查询参数，包括分页、搜索、时间范围、状态及提成筛选条件
     */
    private com.alibaba.fastjson.JSONObject configQueryParam(int currPage) {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();

        // Converts to a zero-based page number, e.g. currPage 1 sends pageNum 0.
        jsonObject.put("pageNum", currPage - 1);
        jsonObject.put("pageSize", 10);
        if (!TextUtils.isEmpty(mSearchText)) {
            jsonObject.put("auntCustomerNamePhone", mSearchText);
        }
        JSONArray sortInfos = new JSONArray();
        com.alibaba.fastjson.JSONObject sortInfo = new com.alibaba.fastjson.JSONObject();
        sortInfo.put("field", "serviceTime");
        sortInfo.put("sort", "desc");
        sortInfos.add(sortInfo);
        jsonObject.put("sortInfos", sortInfos);

        // 如果有选择固定时间段 固定时间查询
        if (!TextUtils.isEmpty(mSelectCondtionTime)) {
            Date date = new Date();
            switch (mSelectCondtionTime) {
                case "昨天":
                    Date _yesterday = DateUtil.addDay(date, -1);
                    Date startTimeYesterDay = DateUtil.setTime(_yesterday, -1, -1, 0, 0, 0);
                    jsonObject.put("minServiceTime", startTimeYesterDay.getTime());
                    jsonObject.put("maxServiceTime", DateUtil.setTime(startTimeYesterDay, -1, -1, 23, 59, 59).getTime());
                    break;
                case "今天":
                    // Today from 00:00:00 to 23:59:59 of the same date, sent as epoch
                    // milliseconds.
                    Date startTimeToDay = DateUtil.setTime(date, -1, -1, 0, 0, 0);
                    jsonObject.put("minServiceTime", startTimeToDay.getTime());
                    jsonObject.put("maxServiceTime", DateUtil.setTime(startTimeToDay, -1, -1, 23, 59, 59).getTime());
                    break;
                case "明天":
                    Date _tomorrow = DateUtil.addDay(date, 1);
                    Date startTimeTomorrow = DateUtil.setTime(_tomorrow, -1, -1, 0, 0, 0);
                    jsonObject.put("minServiceTime", startTimeTomorrow.getTime());
                    jsonObject.put("maxServiceTime", DateUtil.setTime(startTimeTomorrow, -1, -1, 23, 59, 59).getTime());
                    break;
            }
        }

        // 自定义时间范围
        if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
            try {
                jsonObject.put("minServiceTime", DateUtil.DATE_FORMATER_FULL.parse(mStartTime).getTime());
                jsonObject.put("maxServiceTime", DateUtil.DATE_FORMATER_FULL.parse(mEndTime).getTime());
            } catch (ParseException pe) {
                // Removing both keys also drops any preset-day bounds written above, so a bad
                // string leaves the query without a time filter.
                jsonObject.remove("minServiceTime");
                jsonObject.remove("maxServiceTime");
            }
        }

        // 状态
        if (mSelectOrderStatus != 0) {
            // Tab position to server state: position 1 (待派单) sends 0, position 4 (已取消) sends 3.
            // Position 0 (全部) sends no state. Reordering the tab list changes this mapping.
            jsonObject.put("state", mSelectOrderStatus - 1);
        }

        // 提成字段
        int flag = mCommissionFlag ? 1 : 0;
        // When the filter is off, the key is left out entirely rather than sent as 0.
        if (flag != 0) {
            jsonObject.put("commissionFlag", flag);
        }
        return jsonObject;
    }

    /**
     * One-shot flag. When set, the next refreshView does a partial refresh and then clears it.
     */
    public boolean mPartRefreshList;

    @Override
    public void refreshView() {
        queryStatisticsInfo();
        // Counts are always re-queried. Only the list refresh mode depends on the flag.
        if (mPartRefreshList) {
            mLinerListHolder.checkNeedPartialRefreshOrAutoRefresh();
            mPartRefreshList = false;
        } else {
            mLinerListHolder.autoRefreshList(true, true);
        }
    }

    /**
     * 查询各状态的订单统计数并刷新统计导航
     */
    public void queryStatisticsInfo() {
        // The request runs on the background pool. The tab and label update is posted back to the
        // main thread.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // Uses the same filters as the list. Passing 0 makes pageNum -1 in this request.
                com.alibaba.fastjson.JSONObject jsonObject = configQueryParam(0);
                SimpleResponseData data = BizNetworkHelp.getInstance().postHttp(BasisConfigConstant.SERVER_URL + "/b/cleanserviceorder/countStatistics", jsonObject.toJSONString(), CleaningOrderStatisticsInfo.class);
                if (data != null && data.data != null) {
                    CleaningOrderStatisticsInfo cleaningOrderStatisticsInfo = (CleaningOrderStatisticsInfo) data.data;
                    if (cleaningOrderStatisticsInfo != null) {
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<String> dataList = new ArrayList<>();
                                // A zero total shows the bare label, matching the initial
                                // placeholder.
                                dataList.add(cleaningOrderStatisticsInfo.totalNum == 0 ? " 全部 " : cleaningOrderStatisticsInfo.totalNum + "\n全部 ");
                                dataList.add(cleaningOrderStatisticsInfo.unAssignNum + "\n待派单");
                                dataList.add(cleaningOrderStatisticsInfo.assignNum + "\n未完成");
                                dataList.add(cleaningOrderStatisticsInfo.finishNum + "\n已完成");
                                dataList.add(cleaningOrderStatisticsInfo.cancelNum + "\n已取消");

                                mTvCommissionFlag.setText(cleaningOrderStatisticsInfo.unSetComissionNum + "\n未设置提成");
                                mNavStatisticsCleaningPageNavHolder.setData(dataList);
                            }
                        });
                    }
                }
            }
        });
    }
}
