package com.bm001.arena.na.app.jzj.page.aunt.detail;

import android.view.View;

import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTemplateTypeEnum;
import com.bm001.arena.util.UIUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 顶部 导航
 * 点击 tab 滚动到对应模块
 */
public class AuntDetailNavBarHolder extends AuntDetailItemHolder {
    public static final String NAV_TYPE_BASIS_INFO = "basisInfo";
    public static final String NAV_TYPE_WORK_PHOTO = "workPhoto";

    /**
     * 评价和备注
     */
    public static final String NAV_TYPE_EVALUATE = "evaluate";

    /**
     * 各个模块距离顶部的高度
     */
    private Map<String, Integer> mNavItemLocationCache = new HashMap<>(3);

    /**
     * 各个tab 对应的模块 holder
     */
    public Map<String, BaseHolder> mNavItemList = new HashMap<>(3);

    private MyScrollView mScrollView;
    private CommonTabLayout mCommonTabLayout;
    /**
     * 影子导航
     */
    private AuntDetailNavBarHolder mShadowNavBar;

    private int mTopDistance;
    private int mHeight;

    /**
     * 宿主
     */
    private AuntDetailNavBarHolder mHostNavBar;

    public AuntDetailNavBarHolder(AuntTemplateTypeEnum mTemplateId, String mShopThemeColor, int mDataSource) {
        super(mTemplateId, mShopThemeColor, mDataSource);
    }

    @Override
    protected void initViewConfig() {

        // The tab order must match the switch in nav(): 0 is basis info, 1 is work photo, 2 is
        // evaluate.
        final String[] mTitles = {"基本信息", "工作照片", "评价/备注"};

        ArrayList<CustomTabEntity> list = new ArrayList<>();
        mCommonTabLayout = (CommonTabLayout) $(R.id.ctl_nav);
        mCommonTabLayout.setIndicatorColor(mShopThemeColorValue);
        for (int i = 0; i < 3; i++) {
            list.add(new TabEntity(mTitles[i], 0, 0));
        }
        mCommonTabLayout.setTabData(list);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabSelect(position);
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting a tab scrolls again, so tapping the current tab returns to its
                // module.
                tabSelect(position);
            }
        });
    }

    /**
     * 有宿主时交给宿主处理
     * @param position
     */
    private void tabSelect(int position) {
        // A shadow bar forwards taps to its host, so only the host's scroll view and location
        // cache are used. The host then updates both tab layouts.
        if (mHostNavBar != null) {
            mHostNavBar.nav(position);
        } else {
            nav(position);
        }
    }

    /**
     * 滚动到对应模块并改变选中状态
     */
    private void nav(int position) {
        switch (position) {
            case 0:
                doNav(NAV_TYPE_BASIS_INFO);
                break;
            case 1:
                doNav(NAV_TYPE_WORK_PHOTO);
                break;
            case 2:
                doNav(NAV_TYPE_EVALUATE);
                break;
        }

        //滑动条也要变
        mCommonTabLayout.setCurrentTab(position);

        if (mShadowNavBar != null) {
            //影子导航同步选中
            mShadowNavBar.mCommonTabLayout.setCurrentTab(position);
        }
    }

    /**
     * 执行视图滚动
     */
    private void doNav(String navType) {
        // Scrolling happens only when the tag is cached and its top is non-zero, so a zero top is
        // ignored. The target is the module top minus this bar's height, so the module lands just
        // below the bar. For example, a top of 1200 and a height of 120 scroll to 1080.
        if (mNavItemLocationCache.containsKey(navType)) {
            int location = mNavItemLocationCache.get(navType);
            if (location != 0) {
                if (mScrollView != null) {
                    mScrollView.scrollTo(0, location - mHeight);

                    // Only the host shows the shadow, and only when the basis-info module starts
                    // below one screen height. mShadowNavBar must already be set on the host.
                    if (mHostNavBar == null && mNavItemLocationCache.get(NAV_TYPE_BASIS_INFO) > UIUtils.getScreenHeight()) {
                        //显示影子
                        if (mShadowNavBar.mHolderRootView.getVisibility() != View.VISIBLE) {
                            mShadowNavBar.mHolderRootView.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
        }
    }

    @Override
    protected int getViewLayout() {
        //模板没有样式差异
        return R.layout.holder_aunt_detail_nav_bar;
    }

    @Override
    public void refreshThemeColor() {
    }

    @Override
    protected Map<AuntTemplateTypeEnum, Integer> getTemplateLayoutMapping() {
        return null;
    }


    @Override
    public void refreshView() {
        //不用刷新
    }

    /**
     * 监听滑动事件 控制影子导航显示
     */
    public void setScrollView(MyScrollView scrollView) {
        mScrollView = scrollView;
        // The shadow is shown once the scroll passes the bar's bottom edge. For example, a top of
        // 600 and a height of 120 show it from 720. The visibility checks skip redundant
        // setVisibility calls on every scroll event.
        mScrollView.setMyScrollListener(new MyScrollView.MyScrollListener() {
            @Override
            public void sendDistanceY(int distanceY) {
                if (mShadowNavBar != null) {
                    if (distanceY >= (mTopDistance + mHeight)) {
                        //设置影子显示
                        if (mShadowNavBar.mHolderRootView.getVisibility() != View.VISIBLE) {
                            mShadowNavBar.mHolderRootView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //隐藏影子
                        if (mShadowNavBar.mHolderRootView.getVisibility() != View.GONE) {
                            mShadowNavBar.mHolderRootView.setVisibility(View.GONE);
                        }
                    }
                }

            }
        });
    }

    /**
     * 设置影子导航
     */
    public void setShadowNavBar(AuntDetailNavBarHolder shadowNavBar) {
        // The link goes both ways: setting mHostNavBar on the shadow routes its taps to this
        // holder.
        mShadowNavBar = shadowNavBar;
        mShadowNavBar.mHostNavBar = this;
    }


    /**
     * 添加导航要定位到的模块
     */
    public void addNavItem(String tag, AuntDetailItemHolder aimHolder) {
        // Adding the same tag again replaces the earlier holder.
        mNavItemList.put(tag, aimHolder);
    }

    /**
     * 读取位置信息
     */
    public void readItemLocation() {
        // This must run after layout. Before layout, getTop and getHeight return 0, and doNav
        // skips any module whose cached top is 0.
        mTopDistance = mHolderRootView.getTop();
        mHeight = mHolderRootView.getHeight();

        Set<String> strings = mNavItemList.keySet();
        for (String name : strings) {
            BaseHolder baseHolder = mNavItemList.get(name);

            //成员变量 top 是相对于 父View的顶部位置
            int topInScreen =  baseHolder.mHolderRootView.getTop();

            mNavItemLocationCache.put(name, topInScreen);
        }
    }
}
