package com.bm001.arena.na.app.jzj.page.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.ITabSwitchModeHome;
import com.bm001.arena.data.BusDataOperationHandler;
import com.bm001.arena.na.app.base.page.lazy.LazyFragment;
import com.bm001.arena.na.app.base.page.lazy.LazyTask;
import com.bm001.arena.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class HomeFragment extends LazyFragment {
    protected HomePageHolder mHomePageHolder;
    protected ITabSwitchModeHome mMainActivity;
    /**
     * Pending refresh flags per page, shared by all instances. A true value is consumed by the
     * next onResume of that page.
     */
    public static final Map<HomePage, Boolean> mPageOnResumeRefresh = new HashMap<>(4);
    public static boolean mPartialRefreshFlag = true;//恢复时是否部分刷新，默认为是
    public static boolean mNeedPreRefreshCheck = true;//是否需要提前刷新检查
    protected HomePage mHomePage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host is taken from the foreground activity only if it implements ITabSwitchModeHome.
        if (mMainActivity == null) {
            Activity foregroundActivity = ArenaBaseActivity.getForegroundActivity();
            if (foregroundActivity != null) {
                if (foregroundActivity instanceof ITabSwitchModeHome) {
                    mMainActivity = (ITabSwitchModeHome) foregroundActivity;
                }
            }
        }
        View view = null;
        // With no host or no holder for this page, the exception path returns an empty placeholder
        // view. It is built on the host context, or else the application context.
        try {
            mHomePageHolder = (HomePageHolder) mMainActivity.getPageHolder(mHomePage.name());
            return view = mHomePageHolder.getRootView();
        } catch (Exception e) {
            try {
                view = new View(((Context) mMainActivity));
            } catch (Exception exception) {
                view = new View(UIUtils.getContext());
            }
            return view;
        }
    }

    @Override
    protected LazyTask[] captureLazyTask() {
        // Wraps mHomePageHolder, which stays null when the placeholder path was taken.
        return new LazyTask[]{new LazyTask(mHomePageHolder)};
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mHomePageHolder) {
            if (mPageOnResumeRefresh.containsKey(mHomePage)
                    && mPageOnResumeRefresh.get(mHomePage))
            {
                mPageOnResumeRefresh.put(mHomePage, new Boolean(false));
                // The aunt page refreshes only after an aunt edit has left its data-modified flag.
                // Other pages always refresh here.
                if (mHomePage == HomePage.aunt
                        && !BusDataOperationHandler.getInstance().existDataModifgFlag("/jzj/AuntEdit", "AuntManage"))//从新增再返回的需要刷新
                    ;
                else
                    mHomePageHolder.refrshCurrentList(mPartialRefreshFlag, mNeedPreRefreshCheck);
                // Both flags go back to true after each consumed refresh, so a caller's settings
                // apply to one refresh only.
                mPartialRefreshFlag = true;//刷新条件以最后一个为准
                mNeedPreRefreshCheck = true;//刷新条件以最后一个为准
            }
        }
    }

    public static void needPageOnResumeRefresh(HomePage homePage) {
        mPageOnResumeRefresh.put(homePage, new Boolean(true));
    }

    public static void needPageOnResumeRefresh(HomePage homePage, boolean partialRefreshFlag) {
        mPartialRefreshFlag = partialRefreshFlag;
        mPageOnResumeRefresh.put(homePage, new Boolean(true));
    }
}
