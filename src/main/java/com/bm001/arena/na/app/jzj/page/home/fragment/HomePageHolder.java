package com.bm001.arena.na.app.jzj.page.home.fragment;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.na.app.base.holder.basis.HomePagerAdapter;
import com.bm001.arena.na.app.base.page.lazy.ILazyItem;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public abstract class HomePageHolder extends BaseHolder implements ILazyItem {
    protected CommonTabLayout mStlNav;
    protected ViewPager mVpPageContainer;
    /**
     * Tab position i maps to list page i and nav entry i.
     */
    protected int mCurrentPosition=0;
    protected int mLastCurrentPosition;

    protected List<HomePageListHolder> mListPages;
    protected List<PageNavData> mPageNavDataList;
    protected HomePagerAdapter mAdapter;
    protected JSONObject mQueryCondition;
    protected JSONObject mTempQueryCondition = new JSONObject();//临时查询条件，全页面统一使用
    protected int mPageSize = 0;

    public HomePageHolder(Activity activity) {
        super(activity);
    }

    protected void showNavInfo() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>(mPageSize);
        for (int i = 0; i < mPageNavDataList.size(); i++) {
            PageNavData pageNavData = mPageNavDataList.get(i);
            // The tab label is the count above the name, e.g. 12 and "Follow" give "12\nFollow".
            final String contentInfo = pageNavData.number + "\n" + pageNavData.name;
            tabEntities.add(new TabEntity(contentInfo,0,0){
                @Override
                public int getCustomContentLayout() {
                    return HomePageHolder.this.getCustomTabLayout();
                }

                @Override
                public void setTabText(int position, View tabView, String currentText) {
                    HomePageHolder.this.setCustomTabText(position,tabView,currentText);
                }

                @Override
                public void setTabTextStyle(int position, View tabView, int currentColor, float currentSize, boolean isSelected) {
                    HomePageHolder.this.setCustomTabTextStyle(position,tabView,currentColor,currentSize,isSelected);
                }
            });
        }
        mStlNav.setTabData(tabEntities);
        mStlNav.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The previous position is kept before switching. checkNeedRefresh may already
                // reload the list before switchPage is told.
                mLastCurrentPosition = mCurrentPosition;
                mCurrentPosition = position;
                mVpPageContainer.setCurrentItem(position);
                boolean needRefresh = mListPages.get(position).checkNeedRefresh(mPageNavDataList.get(position).number);
                HomePageHolder.this.switchPage(position,needRefresh);
            }

            @Override
            public void onTabReselect(int position) {
                HomePageHolder.this.onTabReselect(position);
            }
        });
    }

    protected void switchPage(int position,boolean needRefresh){}

    public HomePageListHolder getCurrentListPage() {
        return mListPages.get(mCurrentPosition);
    }


    public void onResume() {
    }

    protected void onTabReselect(int position) {
    }

    /**
     * Passes no pre-check, so partialRefreshFlag alone picks a partial or a full refresh.
     */
    public void refrshCurrentList(boolean partialRefreshFlag)
    {
        refrshCurrentList(partialRefreshFlag,false);
    }

    public void refrshCurrentList(boolean partialRefreshFlag, boolean needPreRefreshCheck) {
        // No-op when pages are absent or the current position is out of range.
        if (null==mListPages) return;
        if (mListPages.size()==0) return;
        if (mCurrentPosition > mListPages.size() -1 ) return;

        HomePageListHolder currentListPage = getCurrentListPage();
        // Nav counts are re-queried before the list refresh starts.
        queryNavDataInfo(null);
        currentListPage.startRefreshCurrentList();

        // The pre-check wins over a partial refresh, which wins over a full refresh.
        if (needPreRefreshCheck) currentListPage.checkNeedPartialRefreshOrAutoRefresh();//提前刷新的条件在list内部判断
        else if (partialRefreshFlag) currentListPage.partialRefresh();
        else currentListPage.autoRefreshList(true);
    }

    public abstract void queryNavDataInfo(Runnable runnable);

    protected int getCustomTabLayout(){
        return 0;
    }

    protected void setCustomTabText(int position,View tabView, String currentText){}

    protected void setCustomTabTextStyle(int position, View tabView, int currentColor, float currentSize, boolean isSelected)
    {}

    protected void refreshAllListPage(){
        refreshAllListPage(true);
    }

    protected void refreshAllListPage(boolean needQueryNavData)
    {
        configAllPageCondition();
        if (needQueryNavData) queryNavDataInfo(null);
        // Only the current page is reloaded. The others just receive the new condition.
        mListPages.get(mCurrentPosition).autoRefreshList(true);
    }

    protected void configAllPageCondition() {
        // Temp keys override same-named keys of mQueryCondition. Each page copies the merged
        // object into its own condition.
        JSONObject queryCondition = new JSONObject();
        queryCondition.putAll(mQueryCondition);
        if (mTempQueryCondition != null && mTempQueryCondition.size() != 0)//有临时就要加上，加容错
            queryCondition.putAll(mTempQueryCondition);
        for (HomePageListHolder pageListHolder : mListPages) {
            pageListHolder.setQueryCondition(queryCondition);
        }
    }

    //刷新除指定页以外的所有页
    protected void refreshAllListPage(int pageIndexToIgnore)
    {
        configAllPageCondition();
        queryNavDataInfo(null);
        // The ignored page still gets the new condition but is not reloaded. Others reload with
        // autoRefreshList(false).
        for (int i = 0; i < mListPages.size(); i++) {
            if (i != pageIndexToIgnore)
                mListPages.get(i).autoRefreshList(false);
        }
    }

    public void refreshNavByUpdateSize(int tabIndex, int updateSize) {
        PageNavData pageNavData = mPageNavDataList.get(tabIndex);
        // Counts are re-queried only on a mismatch, e.g. the tab shows 12 but page one reported
        // 15.
        if (pageNavData.number != updateSize) {//这里如果相同就没有意义，只有不同的时候重新查总数
            queryNavDataInfo(null);
        }
    }
}
