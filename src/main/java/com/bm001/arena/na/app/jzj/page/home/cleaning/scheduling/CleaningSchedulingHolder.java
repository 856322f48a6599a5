package com.bm001.arena.na.app.jzj.page.home.cleaning.scheduling;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.CustomActivityResult;
import com.bm001.arena.basis.PagerAdapter;
import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.basis.holder.IViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.JobType;
import com.bm001.arena.na.app.jzj.page.MainActivity;
import com.bm001.arena.na.app.jzj.page.home.cleaning.CleaningSearchHolder;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.util.time.DateUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Schedule screen with a search box, a filter button and 14 day tabs starting today. Each tab is a
 * CleaningSchedulingDayHolder that reads mSearchText and mQueryParam from here.
 */
public class CleaningSchedulingHolder extends BaseHolder implements ViewPager.OnPageChangeListener {

    private List<IViewHolder> mListPages;
    private int mCurrentPosition;
    public CleaningSearchHolder mCleaningSearchHolder;
    /**
     * Read by every day page when it builds its query. It is sent only when non-empty.
     */
    public String mSearchText = "";
    /**
     * Shared by all day pages and copied into each request. It is rebuilt whenever a new filter
     * result arrives.
     */
    public JSONObject mQueryParam = new JSONObject(10);
    private String mLastFilterParam;
    private List<JobType> mJobTypeList;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_cleaning_scheduling;
    }

    @Override
    protected void initViewConfig() {
        findViewById(R.id.ll_filter).setOnClickListener(v -> {
            filter();
        });

        LinearLayout searchContainer = (LinearLayout) $(R.id.ll_search_container);
        mCleaningSearchHolder = new CleaningSearchHolder();
        searchContainer.addView(mCleaningSearchHolder.getRootView());
        // A search input reloads only the visible day. Other days use the new text when they are
        // selected.
        mCleaningSearchHolder.config("请输入客户手机号姓名，家政员手机号", true, new CleaningSearchHolder.IInputCallback() {
            @Override
            public void input(String inputText) {
                mSearchText = inputText;
                refreshCurrentPage();
            }
        });
        SlidingTabLayout mTlTimeNav = (SlidingTabLayout) $(R.id.tl_time_nav);
        mListPages = new ArrayList<>(15);
        Date currentTime = new Date();

        List<String> titleList = new ArrayList<>(15);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        // The first three tabs use fixed labels and the rest use MM-dd. Each day page is created
        // with the date before currentTime moves on by one day.
        for (int i = 0; i < 14; i++) {
            if(i == 0) {
                titleList.add(" 今天(" +  DateUtil.getWeekNumberText(currentTime) + ") ");
            } else if(i == 1) {
                titleList.add(" 明天(" +  DateUtil.getWeekNumberText(currentTime) + ") ");
            } else if(i == 2) {
                titleList.add(" 后天(" +  DateUtil.getWeekNumberText(currentTime) + ") ");
            } else {
                titleList.add(simpleDateFormat.format(currentTime) + "(" + DateUtil.getWeekNumberText(currentTime) + ")");
            }
            mListPages.add(new CleaningSchedulingDayHolder(currentTime, this));
            currentTime = DateUtil.addDay(currentTime, 1);
        }
        ViewPager viewPager = (ViewPager) $(R.id.vp_day_list);
        PagerAdapter adapter = new PagerAdapter(mListPages);
        viewPager.setAdapter(adapter);
        mTlTimeNav.setViewPager(viewPager, titleList.toArray(new String[titleList.size()]));
        // Selecting a tab is what reloads that day's page.
        viewPager.addOnPageChangeListener(this);

        Map<String, Object> httpParams = new HashMap<>(3);
        httpParams.put("cateId", 11);
        httpParams.put("showCateId", 2);
        httpParams.put("pageNum", 0);
        httpParams.put("pageSize", 500);
        BizNetworkHelp.getInstance().postAsyncHttp(BasisConfigConstant.SERVER_URL + "/b/product/queryDictionary",
                httpParams, JobType.class, true, new BizNetworkHelp.HttpCallBack() {
            @Override
            public void onSuccess(SimpleResponseData responseData) {
                if(responseData == null || responseData.dataList == null) {
                    return;
                }
                mJobTypeList = responseData.dataList;
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {

    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position;
        refreshCurrentPage();
    }

    private void refreshCurrentPage() {
        // The cast holds because every page added in initViewConfig is a
        // CleaningSchedulingDayHolder.
        CleaningSchedulingDayHolder cleaningSchedulingDayHolder = (CleaningSchedulingDayHolder) mListPages.get(mCurrentPosition);
        cleaningSchedulingDayHolder.refreshView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void refreshView() {

    }

    private void configFilterParam(String filterParam) {
        // If the filter string is the same as last time, nothing is rebuilt or reloaded.
        if(mLastFilterParam != null && filterParam.equals(mLastFilterParam)) {
            return;
        }
        // Recorded before parsing. A string that fails to parse is still kept and is later passed
        // back to the filter page as requestParam.
        mLastFilterParam = filterParam;
        JSONObject filterParamJson = JSON.parseObject(filterParam);
        // Rebuilt from scratch, so a filter group missing from the new result is dropped from the
        // query.
        mQueryParam.clear();
        if(filterParamJson.containsKey("serverState")) {
            JSONArray serverState = filterParamJson.getJSONArray("serverState");
            JSONArray jobIntensionsList = new JSONArray();
            for(int i=0; i<serverState.size(); i++) {
                JSONObject serverStateItem = serverState.getJSONObject(i);
                // Only each selected item's "text" is sent, as a list of strings.
                jobIntensionsList.add(serverStateItem.getString("text"));
            }
            mQueryParam.put("jobIntensionsList", jobIntensionsList);
        }
        if(filterParamJson.containsKey("auntAddress")) {
            JSONObject regionInfo = filterParamJson.getJSONObject("auntAddress");
            mQueryParam.put("province", regionInfo.getString("province"));
            mQueryParam.put("city", regionInfo.getString("city"));
            mQueryParam.put("district", regionInfo.getString("district"));
        }
        if(filterParamJson.containsKey("jobState")) {
            JSONArray jobState = filterParamJson.getJSONArray("jobState");
            JSONArray jobStatusList = new JSONArray();
            for(int i=0; i<jobState.size(); i++) {
                JSONObject jobStateItem = jobState.getJSONObject(i);
                jobStatusList.add(jobStateItem.getString("text"));
            }
            mQueryParam.put("jobStatusList", jobStatusList);
        }
        if(filterParamJson.containsKey("state")) {
            JSONObject hasPlan = filterParamJson.getJSONObject("state");
            // hasPlan takes the chosen option's "value" as a string.
            mQueryParam.put("hasPlan", hasPlan.getString("value"));
        }
        // Only the visible day reloads with the new filter.
        refreshCurrentPage();
    }

    private void filter() {
        Activity foregroundActivity = ArenaBaseActivity.getForegroundActivity();
        // The result callback is registered only when the foreground activity is MainActivity. The
        // filter page is opened either way.
        if(foregroundActivity instanceof MainActivity) {
            ((MainActivity)foregroundActivity).setCustomActivityResult(new CustomActivityResult() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // 101 must match the value sent below under the key "reqeustCode".
                    if(resultCode == Activity.RESULT_OK && requestCode == 101) {
                        String filterResultJsonString = data.getStringExtra("rnReturnParam");
                        if(!TextUtils.isEmpty(filterResultJsonString)) {
                            try {
                                // Any exception while applying the result is reported through
                                // CrashReport instead of leaving this callback.
                                configFilterParam(filterResultJsonString);
                            } catch (Exception e) {
                                CrashReport.postCatchedException(e);
                            }
                        }
                    }
                }
            });
        }
        Map<String, Object> requestParam = new HashMap<>(2);
        requestParam.put("requestPage", "nativePage");
        // The last filter string, if any, goes back to the filter page as requestParam.
        if(!TextUtils.isEmpty(mLastFilterParam)) {
            requestParam.put("requestParam", mLastFilterParam);
        }
        requestParam.put("reqeustCode", 101);
        requestParam.put("filterType", "ScheduleTable");
        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        // Without an RN service the filter page is not opened.
        if (rnService != null) {
            rnService.requestOpenPage("rn://MulitFilter", "筛选", requestParam);
        }
    }
}
