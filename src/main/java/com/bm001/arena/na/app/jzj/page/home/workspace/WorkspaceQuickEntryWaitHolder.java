package com.bm001.arena.na.app.jzj.page.home.workspace;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.ContractInfo;
import com.bm001.arena.na.app.jzj.bean.RemindMessageItem;
import com.bm001.arena.na.app.jzj.http.api.IHomeWorkspaceApiService;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetBaseResponseData;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.time.DateUtil;
import com.bm001.arena.widget.text.SuperTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

/**
 * 工作台 快捷入口--待办提醒
 */
public class WorkspaceQuickEntryWaitHolder extends BaseViewHolder<List<ContractInfo>> {

    private TextView mTvInfo;
    private TextView mTvSize;

    /**
     * First page of the first request: one reminder with state 0, earliest appointTime first. Only
     * its content is shown.
     */
    private List<RemindMessageItem> mRemindMessageItems;
    /**
     * 当天待办数量
     */
    private int mDayRemindSize;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_workspace_quick_entry_item;
    }

    @Override
    protected void initViewConfig() {
        SuperTextView superTextView = (SuperTextView) $(R.id.stv_shadow);
        int color = UIUtils.getColor(R.color.color_red);
        superTextView.setStrokeColor(color);

        SuperTextView superTextView2 = (SuperTextView) $(R.id.stv_item_name);
        superTextView2.setText("待办");
        superTextView2.setSolid(color);

        mTvSize = (TextView) $(R.id.tv_size);
        mTvSize.setTextColor(color);
        mTvInfo = (TextView) $(R.id.tv_info);

        mHolderRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                if (rnService != null) {
                    rnService.requestOpenPage("Remind", "待办提醒");
                }

            }
        });
    }


    /**
     * Two chained requests. The first fetches the earliest reminder for the text; the second,
     * started from its result, fetches today's count for the number.
     */
    private void queryStatisticsCount() {
        try {
            JSONObject jsonParam = new JSONObject();
            // 第一页
            jsonParam.put("pageNum", 0);
            jsonParam.put("pageSize", 1);
            jsonParam.put("state", 0);
            JSONArray sorts = new JSONArray();
            JSONObject timeSort = new JSONObject();
            timeSort.put("field", "appointTime");
            timeSort.put("sort", "asc");
            sorts.add(timeSort);
            jsonParam.put("sortInfos", sorts);

            IHomeWorkspaceApiService apiService = RetrofitServiceManager.getInstance().create(IHomeWorkspaceApiService.class);

            Observable<NetBaseResponse<NetBaseResponseData<RemindMessageItem>>> observable = apiService.queryWaitMessage(RetrofitServiceManager.getInstance().getRequestBodyByJsonString(jsonParam.toJSONString()));
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(response -> {
                        if (response == null || response.data == null) {
                            return;
                        }
                        mRemindMessageItems = response.data.dataList;
                        refreshView();
                    })
                    .observeOn(Schedulers.io())
                    .flatMap(response -> {
                        // The same JSON object is reused, so clearing it drops paging, state and
                        // sort. The count request then carries only the time window.
                        jsonParam.clear();
                        // 默认为查询今天
                        Date date = DateUtil.setTime(new Date(), -1, -1, 0, 0, 0);
                        long minAppointTime = date.getTime();
                        jsonParam.put("minAppointTime", minAppointTime);
                        Date todayEndDate = DateUtil.setTime(date, -1, -1, 23, 59, 59);
                        jsonParam.put("maxAppointTime", todayEndDate.getTime());
                        return apiService.queryWaitMessageSize(RetrofitServiceManager.getInstance().getRequestBodyByJsonString(jsonParam.toJSONString()));
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<Integer>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<Integer> response) {
                            // A null count keeps the previous mDayRemindSize.
                            if (response == null || response.data == null) {
                                return;
                            }
                            mDayRemindSize = response.data;
                            refreshView();
                        }
                    });
        } catch (Exception ex) {

        }
    }

    /**
     * Called up to twice per refresh, once after each request. Between the two calls the number
     * shown is the previous count.
     */
    @Override
    public void refreshView() {
        String content = "近期暂无待办到期提醒";
        if (mRemindMessageItems != null && mRemindMessageItems.size() != 0) {
            content = mRemindMessageItems.get(0).content;
        }
        mTvInfo.setText(content);
        mTvSize.setText(String.valueOf(mDayRemindSize));
    }

    public void refreshData() {
        queryStatisticsCount();
    }
}
