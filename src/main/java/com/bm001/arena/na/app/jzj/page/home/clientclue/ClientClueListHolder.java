package com.bm001.arena.na.app.jzj.page.home.clientclue;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.na.app.jzj.bean.BusinessAllianceInfo;
import com.bm001.arena.na.app.jzj.bean.ClientClueInfo;
import com.bm001.arena.na.app.jzj.page.home.fragment.HomePageListHolder;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.util.UIUtils;

/**
 * 客户线索列表
 */
public class ClientClueListHolder extends HomePageListHolder<ClientClueInfo> {

    private final ClientClueHolder mClientClueHolder;


    public ClientClueListHolder(int pageType, ClientClueHolder mHomePageFragmentHolder, JSONObject bodyJsonObject) {
        super(pageType, mHomePageFragmentHolder, bodyJsonObject);
        this.mClientClueHolder = mHomePageFragmentHolder;
    }

    /**
     * This is 1.2 times the 10dp unit, truncated to whole pixels. For example, 30px at 3x density
     * gives 36.
     */
    @Override
    protected int getSpacing() {
        return (int) (UIUtils.getDip10() * 1.2);
    }

    @Override
    protected BaseViewHolder renderListItemHolder(ViewGroup viewGroup) {
        ClientClueListItemHolder holder = new ClientClueListItemHolder(viewGroup, this, (ClientClueHolder) mHomePageHolder);
        // Each item takes the page holder's alliance info as it stands when the item is created.
        holder.mBusinessAllianceInfo = mClientClueHolder.mBusinessAllianceInfo;
        return holder;
    }

    @Override
    protected SimpleResponseData queryPageListData(int nextPageNo, int pageSize, JSONObject filterBodyJsonObject) {
        // 查询线索列表
        SimpleResponseData responseData = BizNetworkHelp.getInstance().postHttp(BasisConfigConstant.SERVER_URL + BusinessAllianceInfo.replaceUrl(filterBodyJsonObject, "/b/clue/queryPageList"), filterBodyJsonObject.toJSONString(), ClientClueInfo.class, true);
        if (responseData != null && !responseData.dataList.isEmpty()) {
            for (int i = 0; i < responseData.dataList.size(); i++) {
                if (responseData.dataList.get(0) instanceof ClientClueInfo) {
                    ClientClueInfo callRemainingSeconds = ((ClientClueInfo) responseData.dataList.get(i));
                    // lineTime turns the relative countdown into an absolute wall-clock deadline
                    // in ms. With callRemainingSeconds 90 at now = T, lineTime = T + 90000.
                    callRemainingSeconds.lineTime = System.currentTimeMillis() + callRemainingSeconds.callRemainingSeconds * 1000L;
                }
            }
        }
        if (responseData != null) {
            // Statistics are updated with the server total on every non-null response, even when
            // the page is empty.
            mClientClueHolder.checkPageStatistics(pageSize, responseData.totalCount);
        }
        // Only the first page, a fresh load or a refresh, re-reads the company config, 500 ms
        // later.
        if (nextPageNo == 1) {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryCompanyConfig();
                }
            }, 500);
        }
        return responseData;
    }

    @Override
    protected void startRefreshCurrentList() {
        if (null != mClientClueHolder) {
            mClientClueHolder.refrshPageStatisticsInfo();
        }
    }

    private long mQueryCompanyConfigFlag;
    private boolean mInvalidClueAutoShare = false;

    /**
     * A call within 1 s of the last start is dropped. The flag goes back to 0 on success or
     * failure, so a finished request never blocks the next one.
     */
    private void queryCompanyConfig() {
        if (SystemClock.uptimeMillis() - mQueryCompanyConfigFlag < 1000) {
            return;
        }
        mQueryCompanyConfigFlag = SystemClock.uptimeMillis();
        BizNetworkHelp.getInstance().postAsyncHttp("/core/systemconfig/queryCompanyConfig", new BizNetworkHelp.HttpCallBack<JSONArray>() {
            @Override
            public void onSuccess(SimpleResponseData<JSONArray> responseData) {
                mQueryCompanyConfigFlag = 0;
                if (null == responseData || null == responseData.data) {
                    return;
                }
                JSONArray jsonArray = responseData.data;
                if (jsonArray == null || jsonArray.size() == 0) {
                    return;
                }

                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Only the entry with configItem 2 matters. A non-zero state turns on
                    // invalid-clue auto share, the list is redrawn on the UI thread, and the scan
                    // stops at the first entry that has valueJson.
                    if (jsonObject != null && jsonObject.getInteger("configItem") == 2) {
                        JSONObject valueJson = jsonObject.getJSONObject("valueJson");
                        if (valueJson != null) {
                            int state = valueJson.getInteger("state");
                            mInvalidClueAutoShare = state != 0;
                            // 通知刷新
                            UIUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != mAdapter) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                mQueryCompanyConfigFlag = 0;
            }
        });
    }

    /**
     * Read by the list items. Stays false until a config response sets it.
     */
    public boolean isInvalidClueAutoShare() {
        return mInvalidClueAutoShare;
    }
}
