package com.bm001.arena.na.app.jzj.page.home.aunt;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.page.home.fragment.HomePageHolder;
import com.bm001.arena.na.app.jzj.page.home.fragment.HomePageListHolder;
import com.bm001.arena.network.v1.BizNetworkHelp;

/**
 * 阿姨列表
 */
public class AuntListHolder extends HomePageListHolder<AuntInfo> implements IAuntListItemShowControl {

    /**
     * Sort field that each item reads through getSortField to pick its time or distance line. When
     * it is null or empty, the item falls back to "updateTime".
     */
    private String mSortField;

    public AuntListHolder(int tabIndex, HomePageHolder parentContainer, JSONObject queryParam) {
        super(tabIndex, parentContainer, queryParam);
    }

    @Override
    protected SimpleResponseData queryPageListData(int pageNum, int requestPageSize, JSONObject pageListQueryParam) {
        SimpleResponseData simpleResponseData = BizNetworkHelp.getInstance()
                .postHttp(BasisConfigConstant.SERVER_URL + "/b/aunt/list", pageListQueryParam.toJSONString(), AuntInfo.class, true);
        // The total is recorded only when a response object came back. A null response keeps the
        // previous total and is passed on as is.
        if (simpleResponseData != null) {
            setDataTotal(simpleResponseData.totalCount);
        }
        return simpleResponseData;
    }

    @Override
    protected BaseViewHolder renderListItemHolder(ViewGroup parent) {
        // Passes itself as the show control, so every row reads this list's current sort field.
        return new AuntListItemHolder(parent, this);
    }

    @Override
    public String getSortField() {
        return mSortField;
    }

    public void setSortField(String sortField) {
        mSortField = sortField;
    }
}
