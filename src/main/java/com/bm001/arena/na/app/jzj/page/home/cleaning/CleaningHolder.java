package com.bm001.arena.na.app.jzj.page.home.cleaning;

import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.PagerAdapter;
import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.na.app.base.page.lazy.ILazyItem;
import com.bm001.arena.na.app.base.page.lazy.LazyConfig;
import com.bm001.arena.na.app.base.page.lazy.LazyStage;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.page.home.cleaning.clue.CleaningClueHolder;
import com.bm001.arena.na.app.jzj.page.home.cleaning.order.CleaningOrderHolder;
import com.bm001.arena.na.app.jzj.page.home.cleaning.scheduling.CleaningSchedulingHolder;
import com.bm001.arena.na.app.jzj.page.home.cleaning.scheduling.view.MenuPopwindow;
import com.bm001.arena.na.app.jzj.page.home.cleaning.workOrder.CleaningWorkOrderHolder;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.util.UIUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts four tab pages in a ViewPager. The pages are built in lazy() at the PAGE_RESUME stage, so
 * every page holder field is null until then.
 */
public class CleaningHolder extends BaseHolder implements ILazyItem {

    private CommonTabLayout mCommonTabLayout;
    private ArrayList<CustomTabEntity> mTabEntities;

    protected PagerAdapter mAdapter;
    protected List<BaseHolder> mListPages;

    private ViewPager mVpPageContainer;
    private MenuPopwindow mMenuPopwindow;

    private CleaningWorkOrderHolder mCleaningWorkOrderHolder;
    private CleaningSchedulingHolder mCleaningSchedulingHolder;
    private CleaningOrderHolder mCleaningOrderHolder;
    private CleaningClueHolder mCleaningClueHolder;

    private int mCrrentPagePosition;
    private int mLastPosition;
    private String mOperationPage;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_cleaning;
    }

    @Override
    protected void initViewConfig() {
        String[] tabTextTitles = {"派工单", "排班表", "订单", "客户"};
        mTabEntities = new ArrayList<>();
        mCommonTabLayout = (CommonTabLayout) $(R.id.ctl_nav);
        for (int i = 0; i < tabTextTitles.length; ++i) {
            mTabEntities.add(new TabEntity(tabTextTitles[i], 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The page being left is remembered so its search box can drop the keyboard.
                mLastPosition = mCrrentPagePosition;
                mCrrentPagePosition = position;
                // Passing false switches to the page without the scrolling animation.
                mVpPageContainer.setCurrentItem(position, false);
                if (mLastPosition != position) {
                    // hide the keyboard of the page being left
                    CleaningSearchHolder cleaningSearchHolder = null;
                    // These indexes must match the order of tabTextTitles and of mListPages in
                    // initList. The null checks cover taps made before lazy() created the pages.
                    switch (mLastPosition) {
                        case 0:
                            if (mCleaningWorkOrderHolder != null) {
                                cleaningSearchHolder = mCleaningWorkOrderHolder.mCleaningSearchHolder;
                            }
                            break;
                        case 1:
                            if (mCleaningSchedulingHolder != null) {
                                cleaningSearchHolder = mCleaningSchedulingHolder.mCleaningSearchHolder;
                            }
                            break;
                        case 2:
                            if (mCleaningOrderHolder != null) {
                                cleaningSearchHolder = mCleaningOrderHolder.mCleaningSearchHolder;
                            }
                            break;
                        case 3:
                            if (mCleaningClueHolder != null) {
                                cleaningSearchHolder = mCleaningClueHolder.mCleaningSearchHolder;
                            }
                            break;
                    }
                    if (cleaningSearchHolder != null) {
                        cleaningSearchHolder.hideIME();
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
                //do nothing
            }
        });

        // The tab listener dereferences this field, so it must be set before any tab can be
        // selected.
        mVpPageContainer = (ViewPager) $(R.id.vp_page_container);

        findViewById(R.id.ll_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(v);
            }
        });
    }

    private void showMenu(View v) {
        // The popup and its three entries are built once and reused. It keeps the foreground
        // activity from the first call.
        if (mMenuPopwindow == null) {
            List<MenuPopwindow.MenuPopwindowBean> menuPopwindowBeans = new ArrayList<MenuPopwindow.MenuPopwindowBean>(3);
            menuPopwindowBeans.add(new MenuPopwindow.MenuPopwindowBean("e949", "代客下单", new Runnable() {
                @Override
                public void run() {
                    // The flag makes CleaningFragment.onResume call refreshPage when the user
                    // comes back from the opened page.
                    CleaningFragment.mNeedRefresh = true;
                    // Only this action records mOperationPage, so that refreshPage also reloads
                    // the order tab when another tab is showing.
                    mOperationPage = "ValetOrder";
                    RNService service = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                    if (service != null) {
                        service.requestOpenPage("ValetOrder", "代客下单");
                    }
                }
            }));
            menuPopwindowBeans.add(new MenuPopwindow.MenuPopwindowBean("e94a", "添加服务项目", new Runnable() {
                @Override
                public void run() {
                    CleaningFragment.mNeedRefresh = true;
                    RNService service = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                    if (service != null) {
                        service.requestOpenPage("AddServiceItem", "添加服务项目");
                    }
                }
            }));
            menuPopwindowBeans.add(new MenuPopwindow.MenuPopwindowBean("e948", "查看服务项目", new Runnable() {
                @Override
                public void run() {
                    CleaningFragment.mNeedRefresh = true;
                    RNService service = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                    if (service != null) {
                        service.requestOpenPage("ViewService", "查看服务项目");
                    }

                }
            }, true));
            mMenuPopwindow = new MenuPopwindow(ArenaBaseActivity.getForegroundActivity(), UIUtils.getDip10() * 15, menuPopwindowBeans);
        }
        mMenuPopwindow.showPopupWindow(v);
    }

    @Override
    public LazyConfig isNeedLazy() {
        return new LazyConfig(LazyStage.PAGE_RESUME);
    }

    @Override
    public void lazy() {
        initList();
    }

    @Override
    public void refreshView() {
        // do nothing
    }

    /**
     * The insertion order fixes the tab index: 0 work order, 1 scheduling, 2 order, 3 clue. The
     * tab titles and both switches depend on it.
     */
    private void initList() {
        mListPages = new ArrayList<>(4);
        mCleaningWorkOrderHolder = new CleaningWorkOrderHolder();
        mListPages.add(mCleaningWorkOrderHolder);
        mCleaningSchedulingHolder = new CleaningSchedulingHolder();
        mListPages.add(mCleaningSchedulingHolder);
        mCleaningOrderHolder = new CleaningOrderHolder();
        mListPages.add(mCleaningOrderHolder);
        mCleaningClueHolder = new CleaningClueHolder();
        mListPages.add(mCleaningClueHolder);
        mAdapter = new PagerAdapter(mListPages);
        mVpPageContainer.setAdapter(mAdapter);
        // A swipe updates the position and the tab strip here, so refreshPage and the next tap see
        // the page that is actually showing.
        mVpPageContainer.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCrrentPagePosition = position;
                mCommonTabLayout.setCurrentTab(position);
            }
        });
    }


    /**
     * Reloads only the visible tab. Index 1 (scheduling) has no reload. Before lazy() runs,
     * mListPages is null and this part is skipped.
     */
    public void refreshPage() {
        if (mListPages != null && mListPages.size() != 0) {
            switch (mCrrentPagePosition) {
                case 0:
                    if (mCleaningWorkOrderHolder != null) {
                        mCleaningWorkOrderHolder.refreshView();
                    }
                    break;
                case 1:
                    break;
                case 2:
                    if (mCleaningOrderHolder != null) {
                        mCleaningOrderHolder.refreshView();
                    }
                    break;
                case 3:
                    if (mCleaningClueHolder != null) {
                        mCleaningClueHolder.refreshView();
                    }
                    break;
            }
        }
        // After a valet order the order tab is reloaded whatever tab is showing. If it is also the
        // current tab, it reloads twice. Clearing the field makes this apply once per operation.
        if (!TextUtils.isEmpty(mOperationPage)) {
            if ("ValetOrder".equals(mOperationPage)) {
                if (mCleaningOrderHolder != null) {
                    mCleaningOrderHolder.refreshView();
                }
            }
            mOperationPage = null;
        }
    }
}
