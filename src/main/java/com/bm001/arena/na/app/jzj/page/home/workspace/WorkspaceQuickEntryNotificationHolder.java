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

/***
 * 消息通知
 */
public class WorkspaceQuickEntryNotificationHolder extends BaseViewHolder<List<ContractInfo>> {

    /**
     * Same item layout as the pending-reminder entry, shown in green with the label "通知".
     */
    private TextView mTvInfo;
    private TextView mTvSize;

    private List<RemindMessageItem> mMessageItems;
    private int mDaySize;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_workspace_quick_entry_item;
    }

    @Override
    protected void initViewConfig() {
        SuperTextView superTextView = (SuperTextView) $(R.id.stv_shadow);
        int color = UIUtils.getColor(R.color.color_green);
        superTextView.setStrokeColor(color);

        SuperTextView superTextView2 = (SuperTextView) $(R.id.stv_item_name);
        superTextView2.setText("通知");
        superTextView2.setSolid(color);

        mTvSize = (TextView) $(R.id.tv_size);
        mTvSize.setTextColor(color);
        mTvInfo = (TextView) $(R.id.tv_info);

        View viewLine = $(R.id.v_split);
        // Only this entry hides its divider; it is the last one added to the quick-entry row.
        viewLine.setVisibility(View.INVISIBLE);

        mHolderRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                if (rnService != null) {
                    rnService.requestOpenPage("message", "消息");
                }

            }
        });
    }


    /**
     * Asks for today's notifications, newest first, one per page. Only the newest item's content
     * and the total count are used.
     */
    public void refreshData() {
        try {

            JSONObject jsonParam = new JSONObject();
            // 默认为查询今天
            Date date = DateUtil.setTime(new Date(), -1, -1, 0, 0, 0);
            long minAddTime = date.getTime();
            jsonParam.put("minAddTime", minAddTime);
            Date todayEndDate = DateUtil.setTime(date, -1, -1, 23, 59, 59);
            jsonParam.put("maxAddTime", todayEndDate.getTime());

            // 第一页
            jsonParam.put("pageNum", 0);
            // A page size of 1 returns just the newest message; totalCount still counts every
            // message in the window.
            jsonParam.put("pageSize", 1);
            JSONArray sorts = new JSONArray();
            JSONObject timeSort = new JSONObject();
            timeSort.put("field", "addTime");
            timeSort.put("sort", "desc");
            sorts.add(timeSort);
            jsonParam.put("sortInfos", sorts);

            IHomeWorkspaceApiService apiService = RetrofitServiceManager.getInstance().create(IHomeWorkspaceApiService.class);
            Observable<NetBaseResponse<NetBaseResponseData<RemindMessageItem>>> observable = apiService.queryNotificationSize(RetrofitServiceManager.getInstance().getRequestBodyByJsonString(jsonParam.toJSONString()));
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<NetBaseResponseData<RemindMessageItem>>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<NetBaseResponseData<RemindMessageItem>> response) {
                            // On an empty response the previous item and count stay in place, and
                            // the view is not redrawn.
                            if (response == null || response.data == null) {
                                return;
                            }
                            mMessageItems = response.data.dataList;
                            // The number shown counts only today's window, while the text shows
                            // the single newest message.
                            mDaySize = response.data.totalCount;
                            refreshView();
                        }
                    });
        } catch (Exception ex) {

        }


    }

    @Override
    public void refreshView() {
        // Shown when the list is null or empty. The count is still set from mDaySize, which starts
        // at 0.
        String content = "近期暂无通知提醒";
        if (mMessageItems != null && mMessageItems.size() != 0) {
            content = mMessageItems.get(0).content;
        }
        mTvInfo.setText(content);
        mTvSize.setText(String.valueOf(mDaySize));
    }
}
