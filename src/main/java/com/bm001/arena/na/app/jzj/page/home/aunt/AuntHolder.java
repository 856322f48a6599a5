package com.bm001.arena.na.app.jzj.page.home.aunt;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.pullrefresh.IRefreshGroupOtherList;
import com.bm001.arena.map.MapLocation;
import com.bm001.arena.map.bean.ResponseBeanGetLocation;
import com.bm001.arena.map.callback.LocationCallback;
import com.bm001.arena.na.app.base.holder.adv.AdvertisingHolder;
import com.bm001.arena.na.app.base.holder.basis.HomePagerAdapter;
import com.bm001.arena.na.app.base.page.lazy.LazyConfig;
import com.bm001.arena.na.app.base.page.lazy.LazyStage;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.JobType;
import com.bm001.arena.na.app.jzj.bean.ShopInfo;
import com.bm001.arena.na.app.jzj.http.api.IAuntApiService;
import com.bm001.arena.na.app.jzj.page.aunt.AuntEditActivity;
import com.bm001.arena.na.app.jzj.page.home.fragment.HomeFragment;
import com.bm001.arena.na.app.jzj.page.home.fragment.HomePage;
import com.bm001.arena.na.app.jzj.page.home.fragment.HomePageHolder;
import com.bm001.arena.na.app.jzj.page.home.fragment.HomePageListHolder;
import com.bm001.arena.na.app.jzj.page.home.fragment.PageNavData;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetBaseResponseData;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.service.layer.user.IUserInfoStandard;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.arena.support.choose.callback.ISelectBoxCallback;
import com.bm001.arena.support.choose.config.ChooseFilterItemData;
import com.bm001.arena.support.choose.config.SelectBoxConfig;
import com.bm001.arena.support.choose.config.SelectListConfig;
import com.bm001.arena.support.choose.popup.SelectBoxPartShadowPopup;
import com.bm001.arena.support.choose.popup.SelectListPartShadowPopup;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.message.MessageManager;
import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.XPopup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * @description 阿姨
 */
public class AuntHolder extends HomePageHolder implements View.OnClickListener {

    private int mMainThemeColor;
    private int mNormalColor;

    private TextView mTvSortModifyTime;
    private TextView mTvSortAddTime;
    private TextView mTvSortDistance;
    private String mSortField = "addTime";
    private long mCurrentSort = 0;

    private ResponseBeanGetLocation mResponseBeanGetLocation;

    private boolean mIsValidAppStoreAccount;

    public AuntHolder(Activity activity) {
        super(activity);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_aunt;
    }

    @Override
    protected void initViewConfig() {
        LinearLayout ll_adv_container = (LinearLayout) $(R.id.ll_adv_container);
        AdvertisingHolder advertisingHolder = new AdvertisingHolder();
        ll_adv_container.addView(advertisingHolder.getRootView());
        advertisingHolder.refreshData(AdvertisingHolder.LOCATION_AUNT, new Runnable() {
            @Override
            public void run() {
                // With a screen width of 1080 the ratio part is about 1080 * 88 / 355 ≈ 267. The
                // app bar is then sized to the ad height plus 7.6 dip10 for the rows below it.
                // This runs only once the ad data has loaded.
                int advHeight = (int) (UIUtils.getScreenWidth() * 88 / 355 + UIUtils.getDip10() * 2.4);
                AppBarLayout appBarLayout = (AppBarLayout) $(R.id.abl_container);
                ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
                layoutParams.height = (int) (advHeight + UIUtils.getDip10() * 7.6);
                appBarLayout.setLayoutParams(layoutParams);
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.ll_add).setOnClickListener(this);
        findViewById(R.id.ll_filter).setOnClickListener(this);

        mNormalColor = UIUtils.getColor(com.bm001.arena.android.config.basis.R.color.font_color_333);
        mMainThemeColor = Color.parseColor(ConfigConstant.getInstance().mMainThemeColor);
        mTvSortModifyTime = (TextView) $(R.id.tv_sort_modify_time);
        mTvSortModifyTime.setTextColor(mMainThemeColor);
        mTvSortAddTime = (TextView) $(R.id.tv_sort_add_time);
        mTvSortDistance = (TextView) $(R.id.tv_sort_distance);
        findViewById(R.id.ll_sort).setOnClickListener(this);
        findViewById(R.id.ll_setting).setOnClickListener(this);

        findViewById(R.id.ll_filter_cate).setOnClickListener(this);
        mTvFilterCateLabel = (TextView) findViewById(R.id.tv_filter_cate_lab);

        queryShopList();
        queryJobCategory();
    }

    private void initList() {
        // mQueryCondition is built before the list holders, because each one receives this same
        // object and reads its filters from it.
        mQueryCondition = createQueryCondition();
        mPageSize = 3;
        mVpPageContainer = (ViewPager) findViewById(R.id.vp_page_container);
        mStlNav = (CommonTabLayout) findViewById(R.id.tl_nav);
        mPageNavDataList = new ArrayList<>(mPageSize);
        mPageNavDataList.add(new PageNavData("全部", 0, 0));
        mPageNavDataList.add(new PageNavData("我收藏的", 1, 0));
        mPageNavDataList.add(new PageNavData("我录入的", 2, 0));
        // An offscreen limit of mPageSize - 1 (2 for 3 pages) keeps every tab page alive while
        // swiping.
        mVpPageContainer.setOffscreenPageLimit(mPageSize - 1);

        mListPages = new ArrayList<>(mPageSize);
        for (int i = 0; i < mPageSize; i++) {
            final int finalI = i;
            // The tab id equals its index (0, 1, 2). The holder gets this id, and setCustomTabText
            // reads mPageNavDataList by the same position.
            int listId = mPageNavDataList.get(i).id;
            AuntListHolder auntListHolder = new AuntListHolder(listId, AuntHolder.this, mQueryCondition);
            mListPages.add(auntListHolder);

            // Only the favourites page opts out of refreshing the other lists. The "mine" page
            // only adds its own flag to its own condition.
            if (i == 1) {
                // 我收藏的
                auntListHolder.getOneselfQueryCondition().put("followFlag", 1);
                auntListHolder.setNeedRefreshGroupOtherList(false);
            } else if (i == 2) {
                auntListHolder.getOneselfQueryCondition().put("mineFlag", 1);
            }

            auntListHolder.setRefreshGroupOtherList(new IRefreshGroupOtherList() {
                @Override
                public void refreshGroupOtherList() {
                    // finalI is captured so the callback reports which page asked for the other
                    // pages to refresh.
                    refreshAllListPage(finalI);
                }
            });
        }
        mAdapter = new HomePagerAdapter(mListPages);
        mVpPageContainer.setAdapter(mAdapter);

        showNavInfo();
        queryNavDataInfo(null);
        // 获取初始位置
        ArenaBaseActivity.getForegroundActivity();
        // A cached location is applied at once and all pages are refreshed. Otherwise the account
        // check decides which branch showSort(2) takes.
        ResponseBeanGetLocation responseBeanGetLocation = MapLocation.getLastLocationInfo();
        if (responseBeanGetLocation != null) {
            configLocation(responseBeanGetLocation, true);
        } else {
            UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
            if (userInfoService != null) {
                IUserInfoStandard iUserInfoStandard = userInfoService.getUserInfo();
                if (iUserInfoStandard != null && "13000000000".equals(iUserInfoStandard.getLoginAccout())) {
                    mIsValidAppStoreAccount = true;
                }
            }
        }
    }

    /**
     * The coordinates go into mQueryCondition, which every AuntListHolder shares, so one call
     * updates all three tabs. A null location stores null and leaves the previous coordinates in
     * the condition.
     */
    private void configLocation(ResponseBeanGetLocation responseBeanGetLocation, boolean isRefresh) {
        this.mResponseBeanGetLocation = responseBeanGetLocation;
        if (this.mResponseBeanGetLocation != null) {
            mQueryCondition.put("latitude", this.mResponseBeanGetLocation.getLatitude());
            mQueryCondition.put("longitude", this.mResponseBeanGetLocation.getLongitude());

            if (isRefresh) {
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        AuntHolder.this.refreshAllListPage();
                    }
                });
            }
        }
    }

    /**
     * This is the shared filter sent by every list and by the count query. The default sort is
     * updateTime descending, which matches tab 0 being highlighted in initViewConfig. Coordinates
     * are added only if a location is already known.
     */
    private JSONObject createQueryCondition() {
        JSONObject queryCondition = new JSONObject();
        queryCondition.put("pageSize", 10);
        JSONArray jobIntensionsList = new JSONArray();
        queryCondition.put("jobIntensionsList", jobIntensionsList);
        queryCondition.put("jobStatus", "");
        queryCondition.put("nativePlaceProvince", "");
        queryCondition.put("education", "");
        queryCondition.put("chineseZodiac", "");

        JSONArray sortInfos = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("field", "updateTime");
        jsonObject.put("sort", "desc");
        sortInfos.add(jsonObject);
        queryCondition.put("sortInfos", sortInfos);

        if (mResponseBeanGetLocation != null) {
            queryCondition.put("latitude", mResponseBeanGetLocation.getLatitude());
            queryCondition.put("longitude", mResponseBeanGetLocation.getLongitude());
        }
        return queryCondition;
    }

    /**
     * 获取导航数据
     */
    @Override
    public void queryNavDataInfo(final Runnable runnable) {
        // The count request blocks, so it runs on the long pool, and only the tab rebuild is
        // posted to the main thread. A null or empty response leaves the old counts and names on
        // the tabs.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                String url = BasisConfigConstant.SERVER_URL + "/b/aunt/queryCount";
                SimpleResponseData simpleResponseData = BizNetworkHelp.getInstance().postHttp(url, mQueryCondition.toJSONString(), JSONObject.class);
                if (simpleResponseData != null && simpleResponseData.data != null
                        && ((JSONObject) simpleResponseData.data).size() != 0) {
                    final JSONObject dataJson = (JSONObject) simpleResponseData.data;
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            mPageNavDataList.clear();
                            // 处理结果
                            mPageNavDataList.add(new PageNavData(TextUtils.isEmpty(mSelectShopName) ? "全部" : mSelectShopName, 0, dataJson.getIntValue("totalCount")));
                            mPageNavDataList.add(new PageNavData("我收藏的", 1, dataJson.getIntValue("followCount")));
                            mPageNavDataList.add(new PageNavData("我录入的", 2, dataJson.getIntValue("mineCount")));
                            // 刷新头部
                            showNavInfo();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The search, add and filter actions leave this screen. Each one marks the aunt page for a
        // full refresh when the home fragment resumes.
        if (id == R.id.tv_search) {
            HomeFragment.needPageOnResumeRefresh(HomePage.aunt);
            HomeFragment.mPartialRefreshFlag = false;
            ARouter.getInstance().build("/jzj/JZJPubSearch").navigation();
        } else if (id == R.id.ll_add) {
            AuntEditActivity.open(null, true, ()->{
                HomeFragment.needPageOnResumeRefresh(HomePage.aunt);
                HomeFragment.mPartialRefreshFlag = false;
            });
        } else if (id == R.id.ll_filter) {
            Map<String, Object> objectObjectHashMap = new HashMap<>(2);

            HomeFragment.needPageOnResumeRefresh(HomePage.aunt);
            HomeFragment.mPartialRefreshFlag = false;
            objectObjectHashMap.put("filterType", "aunt");

            RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
            if (rnService != null) {
                rnService.requestOpenPage("MulitFilter", "筛选", objectObjectHashMap);
            }
        } else if (id == R.id.ll_sort) {
            // Each tap cycles the sort 0 → 1 → 2 → 0, meaning update time, add time, distance.
            mCurrentSort++;
            if (mCurrentSort > 2) {
                mCurrentSort = 0;
            }
            showSort(mCurrentSort);
        } else if (id == R.id.ll_setting) {
            RNService.open("AuntResumeSetting", "简历设置");
        } else if (id == R.id.ll_filter_cate) {
            showSelectJobCategoryMenu(view);
        }
    }

    private void showSort(final long sort) {
        if (sort == 0) {
            mTvSortModifyTime.setTextColor(mMainThemeColor);
            mTvSortAddTime.setTextColor(mNormalColor);
            mTvSortDistance.setTextColor(mNormalColor);
            settingSortCondition("updateTime");
        } else if (sort == 1) {
            mTvSortModifyTime.setTextColor(mNormalColor);
            mTvSortAddTime.setTextColor(mMainThemeColor);
            mTvSortDistance.setTextColor(mNormalColor);
            settingSortCondition("addTime");
        } else if (sort == 2) {
            mTvSortModifyTime.setTextColor(mNormalColor);
            mTvSortAddTime.setTextColor(mNormalColor);
            mTvSortDistance.setTextColor(mMainThemeColor);
            // Both branches ask for a location first. The distance sort is applied only inside the
            // callback, so nothing changes until a location arrives.
            if (mIsValidAppStoreAccount) {
                Activity activity = ArenaBaseActivity.getForegroundActivity();
                MapLocation.getInstance(activity).getLocationByCheckPermissions((FragmentActivity) activity, false, new LocationCallback() {
                    @Override
                    public void executeCallback(ResponseBeanGetLocation responseBeanGetLocation) {
                        MapLocation.setLastLocationInfo(SystemClock.uptimeMillis(), responseBeanGetLocation);
                        // isRefresh is false here because settingSortCondition refreshes the
                        // current page right after, which avoids a second refresh of every list.
                        configLocation(responseBeanGetLocation, false);
                        settingSortCondition("distance");
                    }
                });
            } else {
                Activity activity = ArenaBaseActivity.getForegroundActivity();
                MapLocation.getInstance(activity).getLocationByCheckPermissions((FragmentActivity) activity, false, new LocationCallback() {
                    @Override
                    public void executeCallback(ResponseBeanGetLocation responseBeanGetLocation) {
                        MapLocation.setLastLocationInfo(SystemClock.uptimeMillis(), responseBeanGetLocation);
                        configLocation(responseBeanGetLocation, false);
                        settingSortCondition("distance");
                    }
                });
            }
        }
    }

    /**
     * sortInfos is replaced with a single descending entry, so only one sort field is ever active.
     * The list holders get the field before the refresh starts.
     */
    private void settingSortCondition(String sortField) {
        JSONArray sortInfos = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        this.mSortField = sortField;
        if (mListPages != null) {
            for (HomePageListHolder listHolder : mListPages) {
                ((AuntListHolder) listHolder).setSortField(this.mSortField);
            }
        }
        jsonObject.put("field", this.mSortField);
        jsonObject.put("sort", "desc");
        sortInfos.add(jsonObject);
        mQueryCondition.put("sortInfos", sortInfos);
        refreshPageData();
    }


    /**
     * All page conditions are updated, but only the visible page reloads now.
     */
    private void refreshPageData() {
        configAllPageCondition();
        getCurrentListPage().autoRefreshList(true, true);
    }

    /**
     * This copies queryCondition[superCondKey][childCondKey] to superCondition[superCondKey] only
     * when the value is non-empty. A missing outer key leaves superCondition untouched.
     */
    private void queryJsonText(JSONObject queryCondition, JSONObject superCondition, String superCondKey, String childCondKey) {
        if (queryCondition.containsKey(superCondKey)) {
            String value = queryCondition.getJSONObject(superCondKey).getString(childCondKey);
            if (!TextUtils.isEmpty(value)) {
                superCondition.put(superCondKey, value);
            }
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public LazyConfig isNeedLazy() {
        // Nothing is built until the page first resumes. lazy() then creates the lists and the
        // location setup.
        return new LazyConfig(LazyStage.PAGE_RESUME);
    }

    @Override
    public void lazy() {
        initList();
    }

    @Override
    protected int getCustomTabLayout() {
        return R.layout.layout_aunt_list_custom_tab;
    }

    @Override
    protected void setCustomTabText(int position, View customeTab, String title) {
        TextView tv_tab_size = (TextView) customeTab.findViewById(R.id.tv_tab_size);
        TextView tv_tab_title = (TextView) customeTab.findViewById(R.id.tv_tab_title);
        PageNavData navData = mPageNavDataList.get(position);
        tv_tab_size.setText(String.valueOf(navData.number));
        tv_tab_title.setText(navData.name);

        // Only tab 0 keeps its icon, because reselecting tab 0 opens the shop chooser.
        if (position != 0) {
            customeTab.findViewById(R.id.iftv_icon).setVisibility(View.GONE);
        }
    }

    @Override
    protected void setCustomTabTextStyle(int position, View customeTab, int normalColor, float size, boolean bold) {
        TextView tv_tab_size = (TextView) customeTab.findViewById(R.id.tv_tab_size);
        TextView tv_tab_title = (TextView) customeTab.findViewById(R.id.tv_tab_title);
        TextView iftv_icon = (TextView) customeTab.findViewById(R.id.iftv_icon);

        tv_tab_size.setTextColor(normalColor);
        tv_tab_size.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        tv_tab_size.getPaint().setFakeBoldText(bold);
        tv_tab_title.setTextColor(normalColor);
        tv_tab_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        tv_tab_title.getPaint().setFakeBoldText(bold);
        iftv_icon.setTextColor(normalColor);
    }

    @Override
    protected void onTabReselect(int position) {
        // 如果当前在全部位置，那么点击可切换门店
        if (position == 0) {
            showSelectShop(mStlNav.getTitleView(position));
        }
    }

    private List<JobType> mJobCategoryList;

    /**
     * 查询工种列表
     */
    private void queryJobCategory() {
        try {
            Map<String, Object> param = new HashMap<>(1);
            param.put("cateId", 11);

            RetrofitServiceManager.getInstance().create(IAuntApiService.class).queryAuntEditDictionary(RetrofitServiceManager.getInstance().getRequestBody(param))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<NetBaseResponseData<JobType>>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<NetBaseResponseData<JobType>> response) {
                            // Until this succeeds, mJobCategoryList stays null and the job-type
                            // menu silently does not open.
                            MessageManager.closeProgressDialog();
                            if (response != null && response.data != null) {
                                AuntHolder.this.mJobCategoryList = response.data.dataList;
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    private TextView mTvFilterCateLabel;
    private String mSelectJobCategoryValue = "";

    /**
     * 展示选择工种
     */
    public void showSelectJobCategoryMenu(View pointView) {
        // This returns without feedback while the job types are missing or empty.
        if (mJobCategoryList == null || mJobCategoryList.isEmpty()) {
            return;
        }
        Activity activity = ArenaBaseActivity.getForegroundActivity();
        SelectBoxConfig selectBoxConfig = new SelectBoxConfig();
        selectBoxConfig.selectType = 0;
        selectBoxConfig.needOkBtn = false;
        selectBoxConfig.needSelectedTick = true;
        selectBoxConfig.lineShowNum = 4;
        // Single choice: selectFinish uses only the first selected item.
        selectBoxConfig.maxSelectSize = 1;

        List<ChooseFilterItemData> initDataList = new ArrayList<>();
        // "全部类型" uses the value "-1" and is ticked by default.
        ChooseFilterItemData chooseFilterItemData = new ChooseFilterItemData("全部类型", "-1");
        chooseFilterItemData.checked = true;
        initDataList.add(chooseFilterItemData);

        for (JobType jobType : mJobCategoryList) {
            ChooseFilterItemData cfi = new ChooseFilterItemData(jobType.name, jobType.id);
            initDataList.add(cfi);
        }

        for (ChooseFilterItemData cfi : initDataList) {
            // When nothing has been picked yet, the default tick on "全部类型" is kept. Otherwise the
            // tick follows the stored text, not the id.
            if (TextUtils.isEmpty(mSelectJobCategoryValue)) {
                continue;
            }
            if (cfi.text.equals(mSelectJobCategoryValue)) {
                cfi.checked = true;
            } else {
                cfi.checked = false;
            }
        }

        new XPopup.Builder(activity)
                .atView(pointView)
                .isDestroyOnDismiss(true)
                .isCenterHorizontal(false)
                .hasShadowBg(false)
                .asCustom(new SelectBoxPartShadowPopup(activity, selectBoxConfig, initDataList, new ISelectBoxCallback() {

                    @Override
                    public void selectFinish(List<ChooseFilterItemData> selectedList, List<ChooseFilterItemData> unSelectedList) {
                        if (selectedList == null || selectedList.size() == 0) {
                            return;
                        }
                        mSelectJobCategoryValue = selectedList.get(0).text;
                        mTvFilterCateLabel.setText(mSelectJobCategoryValue);

                        // Choosing "全部类型" removes the key completely rather than sending an empty
                        // array. Any other choice sends the job name text as a one-element list.
                        if ("全部类型".equals(mSelectJobCategoryValue)) {
                            mQueryCondition.remove("jobIntensionsList");
                        } else {
                            JSONArray jobIntensionsList = new JSONArray();
                            jobIntensionsList.add(mSelectJobCategoryValue);
                            mQueryCondition.put("jobIntensionsList", jobIntensionsList);
                        }

                        refreshPageData();
                    }

                    @Override
                    public void cancel() {

                    }
                })).show();
    }

    private List<ShopInfo> mShopList;
    private String mSelectShopName;
    /**
     * "-1" stands for all shops. It matches the value of the "全部" entry built in showSelectShop.
     */
    private String mSelectShopIdValue = "-1";
    private String mLastFilterParam;

    private void queryShopList() {
        try {
            RetrofitServiceManager.getInstance().create(IAuntApiService.class)
                    .queryAuntFilterShopList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<NetBaseResponseData<ShopInfo>>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<NetBaseResponseData<ShopInfo>> response) {
                            // A null response leaves mShopList null, so tapping tab 0 again does
                            // nothing.
                            if (response != null && response.data != null) {
                                AuntHolder.this.mShopList = response.data.dataList;
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 展示门店选择列表
     */
    public void showSelectShop(View pointView) {
        if (mShopList == null || mShopList.isEmpty()) {
            return;
        }
        Activity activity = ArenaBaseActivity.getForegroundActivity();
        SelectListConfig selectListConfig = new SelectListConfig();
        selectListConfig.textToLeft = true;
        selectListConfig.needSelectedTick = true;
        List<ChooseFilterItemData> initDataList = new ArrayList<>();
        initDataList.add(new ChooseFilterItemData("全部", "-1"));
        for (ShopInfo shopInfo : mShopList) {
            ChooseFilterItemData cfi = new ChooseFilterItemData(shopInfo.name, shopInfo.id);
            initDataList.add(cfi);
        }
        for (ChooseFilterItemData cfi : initDataList) {
            // The tick is matched by shop id. This assumes every ShopInfo id is non-null, since
            // equals is called on it.
            if (cfi.value.equals(mSelectShopIdValue)) {
                cfi.checked = true;
            } else {
                cfi.checked = false;
            }
        }
        new XPopup.Builder(activity)
                .atView(pointView)
                .isDestroyOnDismiss(true)
                .isCenterHorizontal(false)
                .hasShadowBg(false)
                .asCustom(new SelectListPartShadowPopup(activity, selectListConfig, initDataList, new ISelectBoxCallback() {

                    @Override
                    public void selectFinish(List<ChooseFilterItemData> selectedList, List<ChooseFilterItemData> unSelectedList) {
                        if (selectedList == null || selectedList.size() == 0) {
                            return;
                        }
                        mSelectShopName = selectedList.get(0).text;
                        mSelectShopIdValue = selectedList.get(0).value;
                        // pointView is the tab 0 view, so its title is updated directly. The tab
                        // rebuild in queryNavDataInfo later takes the name from mSelectShopName.
                        TextView tv_tab_title = (TextView) pointView.findViewById(R.id.tv_tab_title);
                        tv_tab_title.setText(selectedList.get(0).text);

                        // With "-1" the shopId filter is removed. Any other value is sent as that
                        // shop's id.
                        if ("-1".equals(mSelectShopIdValue)) {
                            mQueryCondition.remove("shopId");
                        } else {
                            mQueryCondition.put("shopId", mSelectShopIdValue);
                        }

                        refreshPageData();
                    }

                    @Override
                    public void cancel() {

                    }
                })).show();
    }
}
