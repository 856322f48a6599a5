package com.bm001.arena.na.app.jzj.page.home.cleaning.clue;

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
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.home.cleaning.CleaningPageNavHolder;
import com.bm001.arena.na.app.jzj.page.home.cleaning.CleaningSearchHolder;
import com.bm001.arena.na.app.jzj.page.home.cleaning.bean.CleaningClueData;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer clue page: a search box, two sort toggles and a paged list loaded from
 * /b/customer/queryPageInfoList.
 */
public class CleaningClueHolder extends BaseHolder {

    public CleaningSearchHolder mCleaningSearchHolder;
    private TextView mTvNewOrder;
    private LinerListHolder<CleaningClueData> mLinerListHolder;
    private CleaningPageNavHolder mNavStatisticsCleaningPageNavHolder;

    /**
     * configQueryParam reads the search and sort state on every page load, so each change is
     * followed by a full refresh.
     */
    private String mSearchText = "";
    private int mSelectProductType;
    private int mSelectOrderStatus;
    private boolean mNewOrder;
    private String mSortField = "addTime";

    @Override
    protected int getViewLayout() {
        return R.layout.holder_cleaning_clue;
    }

    @Override
    protected void initViewConfig() {
        LinearLayout llSearchContainer = (LinearLayout) $(R.id.ll_search_container);
        mCleaningSearchHolder = new CleaningSearchHolder();
        llSearchContainer.addView(mCleaningSearchHolder.getRootView());
        mCleaningSearchHolder.config("请输入客户姓名/手机号", true, new CleaningSearchHolder.IInputCallback() {
            @Override
            public void input(String s) {
                mSearchText = s;
                mLinerListHolder.autoRefreshList(true, true);
            }
        });

        TextView tvSortRegister = (TextView) $(R.id.tv_sort_register);
        // Registration-time sort starts selected, matching the initial "addTime" in mSortField.
        tvSortRegister.setSelected(true);
        TextView tvSortPay = (TextView) $(R.id.tv_sort_pay);

        tvSortRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sort field and toggle selection change together, so the highlighted tab always
                // matches the query.
                mSortField = "addTime";
                tvSortRegister.setSelected(true);
                tvSortPay.setSelected(false);
                mLinerListHolder.autoRefreshList(true, true);
            }
        });
        tvSortPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSortField = "buyTime";
                tvSortRegister.setSelected(false);
                tvSortPay.setSelected(true);
                mLinerListHolder.autoRefreshList(true, true);
            }
        });

        mLinerListHolder = new LinerListHolder<CleaningClueData>() {

            @Override
            protected BaseViewHolder getListItemHolder(ViewGroup parent) {
                return new CleaningClueListItemHolder(parent);
            }

            @Override
            protected List doLoadMoreTask(int page) {
                JSONObject body = configQueryParam(page);
                SimpleResponseData responseData = BizNetworkHelp.getInstance().postHttp(BasisConfigConstant.SERVER_URL + "/b/customer/queryPageInfoList", body.toJSONString(), CleaningClueData.class, true);
                // A null response gives an empty page instead of null.
                return responseData != null ? responseData.dataList : new ArrayList(0);
            }

            @Override
            protected int getSpacing() {
                // 1.2 times the 10dp unit, truncated to whole pixels.
                return (int) (UIUtils.getDip10() * 1.2);
            }

            @Override
            protected int getListBGColor() {
                return UIUtils.getColor(R.color.pageBg);
            }

            @Override
            protected int getSpacingColor() {
                return 0;
            }
        };

        LinearLayout pageContent = (LinearLayout) $(R.id.page_root);
        pageContent.addView(mLinerListHolder.getRootView());
    }

    private JSONObject configQueryParam(int page) {
        JSONObject body = new JSONObject();
        // Pages count from 1 here and from 0 on the server: page 1 sends pageNum 0, page 2 sends
        // 1.
        body.put("pageNum", page - 1);
        body.put("pageSize", 10);
        // An empty search leaves out customerSearchKey entirely.
        if (!TextUtils.isEmpty(mSearchText)) {
            body.put("customerSearchKey", mSearchText);
        }

        // Always exactly one descending entry, for example [{"field":"buyTime","sort":"desc"}].
        if (!TextUtils.isEmpty(mSortField)) {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("field", mSortField);
            jsonObject.put("sort", "desc");
            jsonArray.add(jsonObject);
            body.put("sortInfos", jsonArray);
        }
        return body;
    }

    @Override
    public void refreshView() {
        mLinerListHolder.autoRefreshList(true, true);
    }
}
