package com.bm001.arena.na.app.jzj.page.home.workspace;

import android.view.View;
import android.widget.TextView;

import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.ContractInfo;
import com.bm001.arena.na.app.jzj.bean.WorkspaceContractMessageInfo;
import com.bm001.arena.na.app.jzj.http.api.IHomeWorkspaceApiService;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.string.textview.SpannableUtil;
import com.bm001.arena.widget.text.SuperTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contract quick-entry card: a large count of soon-expiring contracts plus a summary line. Both
 * the root view and the summary open contract management when tapped.
 */
public class WorkspaceQuickEntryContractHolder extends BaseViewHolder<List<ContractInfo>> {

    /**
     * Orange accent shared by the stroke, the label fill, the large count and the numbers in the
     * summary.
     */
    private int mColor;
    private List<ContractInfo> mContractInfoList;
    private TextView mTvSize;
    private TextView mTvInfo;
    private WorkspaceContractMessageInfo mWorkspaceContractMessageInfo;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_workspace_quick_entry_item;
    }

    @Override
    protected void initViewConfig() {
        SuperTextView stvShadow = $(R.id.stv_shadow);
        mColor = UIUtils.getColor(R.color.color_orange);
        stvShadow.setStrokeColor(mColor);

        SuperTextView stvUnreadMessage = $(R.id.stv_item_name);
        stvUnreadMessage.setText("合同");
        stvUnreadMessage.setSolid(mColor);

        mTvSize = $(R.id.tv_size);
        mTvSize.setTextColor(mColor);

        mTvInfo = $(R.id.tv_info);
        // Runs before any response arrives, so the card shows counts from a freshly built
        // WorkspaceContractMessageInfo instead of blank text.
        refreshView();

        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                if (rnService != null) {
                    rnService.requestOpenPage("contractmanage", "合同管理");
                }
            }
        };
        mHolderRootView.setOnClickListener(l);
        mTvInfo.setOnClickListener(l);
    }


    @Override
    public void refreshView() {
        int foreColor = UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.font_color_333);
        // Created on demand so refreshView works before the first response.
        if (mWorkspaceContractMessageInfo == null) {
            mWorkspaceContractMessageInfo = new WorkspaceContractMessageInfo();
        }
        // Labels use font_color_333 and each count uses mColor, alternating segment by segment.
        SpannableUtil.getBuilder(mTvInfo, true, "")
                .append("近7天到期合同 ").setForegroundColor(foreColor)
                .append(String.valueOf(mWorkspaceContractMessageInfo.beExpireNum)).setForegroundColor(mColor)
                .append(" 份、将服务合同 ").setForegroundColor(foreColor)
                .append(String.valueOf(mWorkspaceContractMessageInfo.beServiceNum)).setForegroundColor(mColor)
                .append(" 份、保险时间异常的合同 ").setForegroundColor(foreColor)
                .append(String.valueOf(mWorkspaceContractMessageInfo.abnormalNum)).setForegroundColor(mColor)
                .append(" 份").setForegroundColor(foreColor)
                .show();

        // The large number shows only beExpireNum.
        mTvSize.setText(String.valueOf(mWorkspaceContractMessageInfo.beExpireNum));
    }


    public void refreshData() {
        try {
            Map<String, Object> request = new HashMap<>(1);
            // Asks for a 7-day window, matching the 7-day wording in the summary text.
            request.put("day", 7);

            RetrofitServiceManager.getInstance().create(IHomeWorkspaceApiService.class)
                    .queryContractStatistics(RetrofitServiceManager.getInstance().getRequestBody(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<WorkspaceContractMessageInfo>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<WorkspaceContractMessageInfo> result) {
                            // A null result or null data leaves the previous counts on screen.
                            if (result != null && result.data != null) {
                                mWorkspaceContractMessageInfo = result.data;
                                refreshView();
                            }
                        }
                    });
        } catch (Exception e) {
        }

    }
}
