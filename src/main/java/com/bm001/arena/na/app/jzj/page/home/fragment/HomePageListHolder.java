package com.bm001.arena.na.app.jzj.page.home.fragment;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.LinerListHolder;
import com.bm001.arena.rn.R;
import com.bm001.arena.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class HomePageListHolder<T> extends LinerListHolder<T> {

    protected int mTotalCount;
    protected JSONObject mQueryCondition;
    protected JSONObject mLastQueryCondition;
    public JSONObject mOneselfQueryCondition = new JSONObject();//给自己单独用的查询条件

    public int mTabIndex;
    protected HomePageHolder mHomePageHolder;

    /**
     * The passed condition is copied, so later changes to the caller's object do not reach this
     * list.
     */
    public HomePageListHolder(int index, HomePageHolder homePageHolder, JSONObject queryCondition) {
        mQueryCondition = new JSONObject();
        mTabIndex = index;
        mHomePageHolder = homePageHolder;
        mQueryCondition.putAll(queryCondition);
    }

    @Override
    protected int getSpacing() {
        return UIUtils.getDip10();
    }

    @Override
    protected int getSpacingColor() {
        return UIUtils.getColor(R.color.rn_default_bg);
    }

    @Override
    protected BaseViewHolder getListItemHolder(ViewGroup parent) {
        return renderListItemHolder(parent);
    }

    @Override
    protected List doLoadMoreTask(int page) {
        List dataList=new ArrayList(1);
        final JSONObject queryCondition = new JSONObject();
        // Own keys override shared ones. List pages count from 1, so page 1 is sent as pageNum 0.
        queryCondition.putAll(mQueryCondition);
        queryCondition.putAll(mOneselfQueryCondition);//二次查询定制化条件
        queryCondition.put("pageNum", page - 1);  //接口页码从0开始
        queryCondition.put("pageSize", getOneScreentDataSize());
        final SimpleResponseData responseData = queryPageListData(page,mTabIndex, queryCondition);
        // A null response returns the empty list and leaves mTotalCount unchanged.
        if (null != responseData) {
            if (null != responseData.dataList)
            {
                dataList = responseData.dataList;
            } else {//没有数据也有可能是由于异常，toast出来让客户持怀疑态度
                if (!TextUtils.isEmpty(responseData.msg))
                    UIUtils.showToastShort(responseData.msg);
            }
        }
        //加载第一页时更新总数
        if (page == 1 && null != responseData) {
            mTotalCount = responseData.totalCount;
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    mHomePageHolder.refreshNavByUpdateSize(mTabIndex, responseData.totalCount);
                }
            });
        }
        return dataList;
    }

    protected abstract BaseViewHolder renderListItemHolder(ViewGroup parent);

    protected abstract SimpleResponseData queryPageListData(int page, int tabIndex, JSONObject queryCondition);

    public void setQueryCondition(JSONObject queryCondition) {
        // Snapshot of the previous effective condition, own keys included, for checkNeedRefresh to
        // compare.
        mLastQueryCondition = new JSONObject();
        mLastQueryCondition.putAll(mQueryCondition);
        mLastQueryCondition.putAll(mOneselfQueryCondition);//加入个人定制化查询条件

        mQueryCondition.clear();
        mQueryCondition.putAll(mOneselfQueryCondition);//先放入定制化查询条件，同名键由传入条件覆盖
        mQueryCondition.putAll(queryCondition);
    }

    public boolean checkNeedRefresh(int totalSize) {
        final boolean needRefresh;
        // Refresh when the tab count differs from the last total or the condition changed. When
        // only the condition changed, the snapshot is synced, so that change triggers once. Before
        // any setQueryCondition, only a count difference triggers a refresh.
        if (totalSize != mTotalCount) needRefresh=true;
        else {
            if (null != mLastQueryCondition//第一次进入此处为空，避免npe需要判断
                    && !mLastQueryCondition.toJSONString().equals(mQueryCondition.toJSONString())) {
                mLastQueryCondition.clear();
                mLastQueryCondition.putAll(mQueryCondition);
                needRefresh=true;
            }else needRefresh=false;
        }
        if (needRefresh)
            autoRefreshList(true,true);

        return needRefresh;
    }

    protected void startRefreshCurrentList(){}

    public void refreshCurrentList(boolean partialRefreshFlag, boolean needPreRefreshCheck) {
        startRefreshCurrentList();

        // Here partialRefreshFlag wins over needPreRefreshCheck, the reverse of
        // HomePageHolder.refrshCurrentList.
        if (partialRefreshFlag) partialRefresh();
        else if (needPreRefreshCheck) autoRefreshList(true,needPreRefreshCheck);
        else autoRefreshList();
    }

    @Override
    protected int getListBGColor() {
        return 0;
    }

    /**
     * Returns the live object, so edits change the condition of the next load.
     */
    public JSONObject getQueryCondition() {
        return mQueryCondition;
    }

    public JSONObject getOneselfQueryCondition() {
        return mOneselfQueryCondition;
    }

    @Override
    protected int getFooterViewBG() {
        return UIUtils.getColor(R.color.rn_default_bg);
    }
}
