package com.bm001.arena.na.app.jzj.page.home.workspace;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.CustomActivityResult;
import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.DataCacheConfig;
import com.bm001.arena.basis.pullrefresh.LinerListHolder;
import com.bm001.arena.basis.pullrefresh.OtherViewItem;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.data.BusDataOperationHandler;
import com.bm001.arena.na.app.base.bean.AdvertisingData;
import com.bm001.arena.na.app.base.bean.WorkspaceCustomMenuConfig;
import com.bm001.arena.na.app.base.bean.home.HomeApp;
import com.bm001.arena.na.app.base.bean.home.HomeAppData;
import com.bm001.arena.na.app.base.bean.home.HomeAppItem;
import com.bm001.arena.na.app.base.bean.user.JZJUserInfo;
import com.bm001.arena.na.app.base.bean.user.MainShop;
import com.bm001.arena.na.app.base.page.lazy.ILazyItem;
import com.bm001.arena.na.app.base.page.lazy.LazyConfig;
import com.bm001.arena.na.app.base.page.lazy.LazyStage;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.bean.ManageReportData;
import com.bm001.arena.na.app.jzj.bean.UserPermissionData;
import com.bm001.arena.na.app.jzj.bean.UserPermissionListData;
import com.bm001.arena.na.app.jzj.bean.WorkspaceStatisticsInfo;
import com.bm001.arena.na.app.jzj.h5.H5RouteHelper;
import com.bm001.arena.na.app.jzj.http.api.IHomeWorkspaceApiService;
import com.bm001.arena.na.app.jzj.http.api.IUserApiService;
import com.bm001.arena.na.app.jzj.page.MainActivity;
import com.bm001.arena.na.app.jzj.page.home.cleaning.scheduling.view.MenuPopwindow;
import com.bm001.arena.na.app.jzj.page.home.workspace.adv.AppLaunchAdvertisingPopup;
import com.bm001.arena.na.app.jzj.page.home.workspace.invite.InviteActiveListPopup;
import com.bm001.arena.na.app.jzj.page.home.workspace.invite.InviteActivePopup;
import com.bm001.arena.na.app.jzj.page.home.workspace.invite.bean.InviteActiveData;
import com.bm001.arena.na.app.jzj.page.home.workspace.invite.bean.InviteActiveInProgressData;
import com.bm001.arena.na.app.jzj.service.UserInfoServiceProxyImpl;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetDefaultObserver;
import com.bm001.arena.network.retrofit.RetrofitServiceManager;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.rn.cache.RnVersionFunctionConfig;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.event.EventPoolService;
import com.bm001.arena.service.layer.rn.RNActionTypeEnum;
import com.bm001.arena.service.layer.rn.RNDataTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.service.layer.user.IUserInfoStandard;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.PermissionTool;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.time.DateUtil;
import com.bm001.arena.widget.message.AlertPopup;
import com.bm001.arena.widget.message.AlertPopupConfig;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.yxf.eventlivedata.EventLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Workspace tab: a shop-name header plus a lazily attached list of app groups, with statistics and
 * quick-entry items as list headers. After start it chains popups in this order: launch adverts,
 * invite award, invite in progress, manage report.
 */
public class WorkspaceHolderV2 extends BaseHolder implements View.OnClickListener, ILazyItem {
    private TextView mTvShopName;
    private LinearLayout mLlHeadContainer;
    private LinearLayout mLlListContainer;
    private View mMoreBtn;
    public LinerListHolder<HomeApp> mListHolder;
    private WorkspaceQuickEntryHolder mWorkspaceQuickEntryHolder;
    private WorkspaceStatisticsHolder mWorkspaceStatisticsHolder;
    public WorkspaceStatisticsInfo mWorkspaceStatisticsInfo;
    private List<RnVersionFunctionConfig> mRnVersionFunctionConfigs;
    private DataCacheConfig mWorkspaceDBCacheKey = new DataCacheConfig("workspace", true, true, HomeApp.class);
    /**
     * When true, queryStatisticsInfo returns without a request. Every outcome of the request sets
     * it back to false.
     */
    private boolean mQueryFlag;
    private boolean mIsOpenTv;
    /**
     * The next step of the launch-popup chain, held while another page is in front. refreshPage
     * runs it and clears it.
     */
    private Runnable mAdvCallback;

    private View mRlInviteEnterContainer;
    // Invite activity currently in progress
    private InviteActiveInProgressData mInviteActiveInProgressData;
    private MenuPopwindow mMenuPopwindow;
    private List<WorkspaceCustomMenuConfig> mWorkspaceCustomMenuConfigs;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_workspace;
    }

    @Override
    protected void initViewConfig() {
        $(R.id.ll_server).setOnClickListener(this);
        $(R.id.ll_switch_login_account).setOnClickListener(this);
        $(R.id.tv_close).setOnClickListener(this);
        $(R.id.iv_invite_enter_btn).setOnClickListener(this);
        mMoreBtn = $(R.id.iftv_more);
        mMoreBtn.setOnClickListener(this);

        mRlInviteEnterContainer = $(R.id.rl_invite_enter_contaienr);
        mTvShopName = (TextView) $(R.id.tv_shop_name);
        mLlHeadContainer = (LinearLayout) $(R.id.ll_head_container);
        mLlListContainer = (LinearLayout) $(R.id.ll_list_container);
        mListHolder = new LinerListHolder<HomeApp>() {
            @Override
            protected BaseViewHolder getListItemHolder(ViewGroup parent) {
                WorkspaceAppHolderV2 holder = new WorkspaceAppHolderV2(parent);
                holder.mWorkspaceHolderV2 = WorkspaceHolderV2.this;
                return holder;
            }

            @Override
            protected boolean isEnableDownPull() {
                return false;
            }

            @Override
            protected List<OtherViewItem> getOtherItemList() {
                // Statistics and quick entry are always added. A third hint item is added only
                // when the company id equals this exact string.
                List<OtherViewItem> list = new ArrayList<>(2);
                mWorkspaceStatisticsHolder = new WorkspaceStatisticsHolder();
                list.add(new OtherViewItem(0, 1, mWorkspaceStatisticsHolder));
                mWorkspaceQuickEntryHolder = new WorkspaceQuickEntryHolder();
                list.add(new OtherViewItem(1, 2, mWorkspaceQuickEntryHolder));
                if ("G8593721830154496".equals(ConfigConstant.getInstance().mCompanyId)) {
                    list.add(new OtherViewItem(-1, 3, new WorkspaceHintHolder()));
                }
                return list;
            }

            @Override
            protected int getSpacing() {
                return 0;
            }

            @Override
            protected int getListBGColor() {
                return 0;
            }

            @Override
            protected DataCacheConfig loadCacheConfig() {
                // The stored version is 0 on the first run and differs after an upgrade; in both
                // cases the cache read is skipped and the current version is stored.
                // mNeedReadCache is only ever set to false here, never back to true.
                int currentVersionCode = AppUtils.getVersionCode(UIUtils.getContext());
                int oldVersionCode = CacheApplication.getInstance().readSpCache("workspace_data_version", int.class, 0);
                // After a version change, the cache written by the old version is not read
                if (0 == oldVersionCode || currentVersionCode != oldVersionCode) {
                    mWorkspaceDBCacheKey.mNeedReadCache = false;
                    CacheApplication.getInstance().refreshSpCache("workspace_data_version", int.class, currentVersionCode, true);
                }
                return mWorkspaceDBCacheKey;
            }

            @Override
            protected List doLoadMoreTask(int pageIndex) {
                List<HomeApp> list = new ArrayList<>(1);
                JSONObject body = new JSONObject();
                body.put("appType", 3);
                body.put("pid", 10);
                body.put("appFlag", "ehome_jzj");
                JSONArray field = new JSONArray();
                JSONObject fieldItem = new JSONObject();
                fieldItem.put("field", "sortNum");
                fieldItem.put("sort", "asc");
                field.add(fieldItem);
                body.put("sortInfos", field);
                SimpleResponseData<HomeAppData> responseData = null;
                try {
                    // The call is synchronous because its result is used on the next line. Any
                    // exception leaves responseData null, and the cache fallback below applies.
                    responseData = BizNetworkHelp.getInstance().postHttp(BasisConfigConstant.SERVER_URL + "/b/powergroup/queryTreeV3", body, HomeAppData.class, true);
                } catch (Exception e) {
                }
                if (responseData != null && responseData.data != null) {
                    configMenuData(list, responseData);
                }
                if (list.size() == 0) { // Request failed, fall back to the local cache
                    // This also covers a response in which every group had no children.
                    // loadDBCache may return null, which is handled below.
                    list = CacheApplication.getInstance().loadDBCache(loadCacheConfig().key, loadCacheConfig().clazz);
                }
                if (list != null && list.size() != 0) { // Drop the group with id 9
                    // list has at least one element here, so the capacity is never negative.
                    List<HomeApp> newList = new ArrayList<>(list.size() - 1);
                    for (HomeApp item : list) {
                        if ("9".equals(item.tree.id)) {
                            continue;
                        }
                        newList.add(item);
                    }
                    list = newList;
                }
                if (list == null) {
                    list = new ArrayList<>(1);
                }
                // This fallback keeps the list from ever being empty, whether the server and the
                // cache are both empty or group 9 was the only group.
                if (list.isEmpty()) {
                    // Fallback: a single group holding the settings entry
                    HomeApp settingApp = new HomeApp();
                    settingApp.tree = new HomeAppItem();
                    settingApp.tree.name = "\u5176\u4ed6\u529f\u80fd";
                    settingApp.children = new ArrayList<>();
                    HomeApp settingItem = new HomeApp();
                    settingItem.tree = new HomeAppItem();
                    settingItem.tree.name = "\u8bbe\u7f6e";
                    settingItem.tree.color = "#3FC89A";
                    settingItem.tree.icon = "0xe65b";
                    settingItem.tree.path = "rn://setting";
                    settingApp.children.add(settingItem);
                    list.add(settingApp);
                }
                // The review-account filter runs on every result, including cached and fallback
                // lists.
                appStoreLimit(list);

                // Page 1 is the first load or a refresh. The user, permission and statistics
                // queries follow 500 ms later, on the same trigger as the list.
                if (pageIndex == 1) {
                    UIUtils.postDelayed(() -> {
                        queryUserInfo();
                        queryStatisticsInfo();
                        if (mWorkspaceQuickEntryHolder != null) {
                            mWorkspaceQuickEntryHolder.refreshView();
                        }
                        if (mWorkspaceStatisticsHolder != null) {
                            mWorkspaceStatisticsHolder.refreshData();
                        }
                    }, 500);
                }
                return list;
            }

        };

        loadShopInfo();
        Map<String, Object> eventData = new HashMap<>(1);
        eventData.put("key", "clue_demand_data");
        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if (rnService != null) {
            rnService.doAction(RNActionTypeEnum.PRE_LOAD_DATA_CACHE, ArenaBaseActivity.getForegroundActivity(), eventData, null);
        }
        // newInstall defaults to true, so the first start only clears the flag. Launch adverts,
        // and the popups chained after them, start from the second start on.
        if (CacheApplication.getInstance().readFastKVCache("newInstall", boolean.class, true)) {
            CacheApplication.getInstance().refreshFastKVCache("newInstall", boolean.class, false);
        } else { // Launch ads only after the first start, and not in the custom shell
            if (ConfigConstant.isJZJCustomShell()) {
                return;
            }
            queryAppLaunchAdv();
        }
    }

    /**
     * Hides the store and internal entries for the review account.
     *
     * @param list
     */
    private void appStoreLimit(List<HomeApp> list) {
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (userInfoService != null) {
            try {
                IUserInfoStandard userInfo = userInfoService.getUserInfo();
                if (userInfo != null) {
                    if ("13800000000".equals(userInfo.getLoginAccout())) {
                        UIUtils.runInMainThread(() -> mMoreBtn.setVisibility(View.GONE));
                        // Iterator.remove is used so entries can be dropped while iterating
                        // without a ConcurrentModificationException.
                        Iterator<HomeApp> itP = list.iterator();
                        while (itP.hasNext()) {
                            HomeApp next = itP.next();
                            if (next.tree.name.equals("\u505a\u57f9\u8bad")) {
                                itP.remove();
                            } else {
                                Iterator<HomeApp> itC = next.children.iterator();
                                while (itC.hasNext()) {
                                    HomeApp n = itC.next();
                                    // One entry is matched by path and the rest by exact display
                                    // name, so a renamed server item is no longer hidden.
                                    if (n.tree.path.equals("rn://Certificate") || n.tree.name.equals("\u8bfe\u7a0b\u5927\u5385") || n.tree.name.equals("\u5bb6\u653f\u4fdd\u9669") || n.tree.name.equals("\u5bb6\u653f\u4f53\u68c0") || n.tree.name.equals("\u8003\u8bd5\u62a5\u8bc1")
                                            || n.tree.name.equals("\u4fdd\u6d01\u5206\u9500") || n.tree.name.equals("\u4f1a\u5458\u5236") || n.tree.name.equals("\u5408\u540c\u7ba1\u7406") || n.tree.name.equals("\u529f\u80fd\u4ecb\u7ecd")
                                            || n.tree.name.equals("\u66f4\u591a") || n.tree.name.equals("\u5bb6\u653f\u5546\u57ce")) {
                                        itC.remove();
                                    }
                                }
                            }
                        }
                        return;
                    }
                }
            } catch (Exception e) {
            }
        }
        // Every account but the review account reaches this line, so the more button is shown
        // again after switching accounts.
        UIUtils.runInMainThread(() -> mMoreBtn.setVisibility(View.VISIBLE));
    }

    private void configMenuData(List<HomeApp> list, SimpleResponseData<HomeAppData> responseData) {
        List<HomeApp> dataList = responseData.data.treeContainer;

        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if (rnService != null) {
            mRnVersionFunctionConfigs = (List<RnVersionFunctionConfig>) rnService.getData(RNDataTypeEnum.RN_VERSION_FUNCTION_CONFIG);
        }

        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);

        workspaceCustomMenuConfig();

        if (userInfoService != null) {
            userInfoService.configRolePermission("accountBalance", false);
        }
        if (dataList.size() != 0) {
            for (HomeApp groupItem : dataList) {
                if (groupItem.children == null || groupItem.children.size() == 0) {
                    continue;
                }
                list.add(groupItem);

                if (mRnVersionFunctionConfigs != null) {
                    // Routes disabled for the current RN version lead to an empty page
                    for (HomeApp homeApp : groupItem.children) {
                        for (RnVersionFunctionConfig rnVersionFunctionConfig : mRnVersionFunctionConfigs) {
                            if (!rnVersionFunctionConfig.useFlag) {
                                for (String rn : rnVersionFunctionConfig.router) {
                                    if (rn.equals(homeApp.tree.path) || ("rn://" + rn).equals(homeApp.tree.path)) {
                                        homeApp.tree.path = "rn://EmptyApp";
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                try {
                    if (mWorkspaceCustomMenuConfigs != null && mWorkspaceCustomMenuConfigs.size() != 0) {
                        for (WorkspaceCustomMenuConfig workspaceCustomMenuConfig : mWorkspaceCustomMenuConfigs) {
                            // A config with an empty appConfigName applies to every app. A named
                            // one applies only when the name is "ehome_jzj".
                            if (!TextUtils.isEmpty(workspaceCustomMenuConfig.appConfigName) && !"ehome_jzj".equals(workspaceCustomMenuConfig.appConfigName)) {
                                continue;
                            }
                            // Custom items go after the server items of the group, in config
                            // order. The groups come from a fresh response on every load, so the
                            // items are not appended twice.
                            if (groupItem.tree.name.equals(workspaceCustomMenuConfig.groupName)) { // Append the custom items to the matching group
                                for (HomeAppItem menuItem : workspaceCustomMenuConfig.menuItems) {
                                    HomeApp item = new HomeApp();
                                    item.tree = menuItem;
                                    groupItem.children.add(item);
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Queries the app launch advertisements.
     */
    private void queryAppLaunchAdv() {
        Map<String, Object> body = new HashMap<>(2);
        body.put("position", 14);
        body.put("appFlag", "ehome_jzj");
        try {
            RetrofitServiceManager.getInstance().create(IHomeWorkspaceApiService.class)
                    .queryAppLaunchAdv(RetrofitServiceManager.getInstance().getRequestBody(body))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<List<com.bm001.arena.na.app.base.bean.AdvertisingData>>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<List<com.bm001.arena.na.app.base.bean.AdvertisingData>> response) {
                            if (response != null && response.data != null && response.data.size() != 0) {
                                AdvertisingData preItem = null;
                                for (com.bm001.arena.na.app.base.bean.AdvertisingData item : response.data) {
                                    // Chains the adverts in response order: for [A, B, C],
                                    // A.nextAdv is B, B.nextAdv is C, and C.nextAdv is left as it
                                    // came.
                                    if (preItem != null) {
                                        preItem.nextAdv = item;
                                    }
                                    preItem = item;
                                }
                                Activity activity = ArenaBaseActivity.getForegroundActivity();
                                // If another page is in front when the response arrives, nothing
                                // is shown and the chain stops here. The invite and manage report
                                // steps are not reached.
                                if (activity != null && activity instanceof MainActivity && !activity.isFinishing()) {
                                    checkNeedShow(response.data.get(0));
                                }
                            } else {
                                queryInviteActiveAward();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            queryInviteActiveAward();
                        }

                        private void checkNeedShow(com.bm001.arena.na.app.base.bean.AdvertisingData advertisingData) {
                            // The first runnable shows this advert; the second skips it and moves
                            // on to the next one.
                            AppLaunchPopup.checkNeedHint(advertisingData.id, "appLaunchAdvertising", new Runnable() {
                                @Override
                                public void run() {
                                    showAdvPopup(advertisingData);
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    showNextAdv(advertisingData);
                                }
                            });
                        }

                        private void showAdvPopup(com.bm001.arena.na.app.base.bean.AdvertisingData data) {
                            Activity activity = ArenaBaseActivity.getForegroundActivity();
                            new XPopup.Builder(activity)
                                    .isDestroyOnDismiss(true)
                                    .maxWidth(UIUtils.getScreenWidth())
                                    .isRequestFocus(false)
                                    .asCustom(new AppLaunchAdvertisingPopup(ArenaBaseActivity.getForegroundActivity(), data) {
                                        @Override
                                        protected void onDismiss() {
                                            super.onDismiss();
                                            // Dismissing an advert continues the chain with the
                                            // next advert, or with the invite query after the last
                                            // one.
                                            showNextAdv(data);
                                        }
                                    }).show();
                        }

                        // Only one deferred step is kept: a later assignment to mAdvCallback
                        // replaces an earlier one. Adverts shown back to back are spaced 500 ms
                        // apart.
                        private void showNextAdv(AdvertisingData advertisingData) {
                            if (advertisingData.nextAdv != null) {
                                if (ArenaBaseActivity.getForegroundActivity() instanceof MainActivity) {
                                    UIUtils.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            checkNeedShow(advertisingData.nextAdv);
                                        }
                                    }, 500);
                                } else {
                                    // Shown once the main page is back in front
                                    mAdvCallback = new Runnable() {
                                        @Override
                                        public void run() {
                                            checkNeedShow(advertisingData.nextAdv);
                                        }
                                    };
                                }
                            } else {
                                if (ArenaBaseActivity.getForegroundActivity() instanceof MainActivity) {
                                    queryInviteActiveAward();
                                } else {
                                    mAdvCallback = new Runnable() {
                                        @Override
                                        public void run() {
                                            queryInviteActiveAward();
                                        }
                                    };
                                }
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    private void queryInviteActiveAward() {
        // The custom shell and non-bm001 apps end the popup chain here, so no manage report is
        // queried from this path.
        if (ConfigConstant.isJZJCustomShell()) {
            return;
        }
        ConfigConstant.getInstance();
        if (!BasisConfigConstant.isBm001JZJApp()) {
            return;
        }
        try {
            RetrofitServiceManager.getInstance().create(IHomeWorkspaceApiService.class)
                    .queryInviteActiveAward()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<InviteActiveData>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<InviteActiveData> response) {
                            // When the award popup is dismissed, the chain goes on to the manage
                            // report. Otherwise the in-progress query runs with no callback, so it
                            // may show its own popup.
                            if (response != null && response.data != null && response.data.prizeState == 1) { // An award is waiting to be claimed
                                Activity activity = ArenaBaseActivity.getForegroundActivity();
                                BasePopupView basePopupView = new XPopup.Builder(activity)
                                        .isDestroyOnDismiss(true)
                                        .maxWidth(UIUtils.getScreenWidth())
                                        .setPopupCallback(new SimpleCallback() {
                                            @Override
                                            public void onDismiss(BasePopupView popupView) {
                                                showManageReport();
                                            }
                                        })
                                        .asCustom(new InviteActiveListPopup(ArenaBaseActivity.getForegroundActivity(), response.data, WorkspaceHolderV2.this));
                                basePopupView.show();
                            } else {
                                queryInviteActiveInProgress(null);
                            }
                        }
                    });
        } catch (Exception e) {
            // If the request cannot be created, the chain skips straight to the manage report.
            showManageReport();
        }

    }

    private void queryInviteActiveInProgress(Runnable callback) {
        try {
            RetrofitServiceManager.getInstance().create(IHomeWorkspaceApiService.class)
                    .queryInviteActiveInProgress()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<InviteActiveInProgressData>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<InviteActiveInProgressData> response) {
                            if (response != null && response.data != null && response.data.state == 2) { // Activity is in progress
                                mInviteActiveInProgressData = response.data;
                                // A non-null callback replaces the popup; the data is still stored
                                // for the entry button.
                                if (callback != null) {
                                    callback.run();
                                    return;
                                }
                                AppLaunchPopup.checkNeedHint(response.data.id, "inviteActive", () -> {
                                    Activity activity = ArenaBaseActivity.getForegroundActivity();
                                    BasePopupView basePopupView = new XPopup.Builder(activity)
                                            .isDestroyOnDismiss(true)
                                            .maxWidth(UIUtils.getScreenWidth())
                                            .setPopupCallback(new SimpleCallback() {
                                                @Override
                                                public void onDismiss(BasePopupView popupView) {
                                                    // Dismissing the invite popup shows the entry icon
                                                    // and continues with the manage report.
                                                    UMUtil.onEvent(ArenaBaseActivity.getForegroundActivity(), "inviteActivityHomeThird");
                                                    mRlInviteEnterContainer.setVisibility(View.VISIBLE);
                                                    showManageReport();
                                                }
                                            })
                                            .asCustom(new InviteActivePopup(ArenaBaseActivity.getForegroundActivity(), response.data));
                                    basePopupView.show();
                                }, null);
                            } else {
                                showManageReport();
                            }
                        }
                    });
        } catch (Exception e) {
            showManageReport();
        }
    }

    /**
     * Shows the shop name once it is loaded and refreshes the aunt call name used in the tab
     * title.
     */
    private void loadShopInfo() {
        UserInfoServiceProxyImpl userInfoService = UserInfoServiceProxyImpl.getInstance();
        if (userInfoService != null) {
            userInfoService.getUserMainShop(true, new Runnable() {
                @Override
                public void run() {
                    showTitle(UserInfoServiceProxyImpl.getShopInfo());
                }
            });
        }
        updateAuntCallName();
    }

    /**
     * Shows the shop name in the header.
     *
     * @param data
     */
    private void showTitle(MainShop data) {
        if (data != null) {
            mTvShopName.setText(data.getShopName());
        }
    }

    private void queryUserInfo() {
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (userInfoService != null) {
            userInfoService.queryUserDetail(data -> queryUserPermission((JZJUserInfo) data));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ll_server == id) {
            RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
            if (rnService != null) {
                rnService.requestOpenPage("rn://ExclusiveServer", "\u5ba2\u670d");
            }
        } else if (R.id.ll_switch_login_account == id) {
            ARouter.getInstance().build("/jzj/SwitchLoginAccount").navigation();
        } else if (R.id.tv_close == id) {
            // Hides the entry only until an invite popup is dismissed again or
            // showInviteActiveEnterIcon is called.
            mRlInviteEnterContainer.setVisibility(View.GONE);
        } else if (R.id.iv_invite_enter_btn == id) {
            UMUtil.onEvent(ArenaBaseActivity.getForegroundActivity(), "inviteActivityHomeThirdParticipateCount");
            InviteActivePopup.openInviteRegister(mInviteActiveInProgressData);
        } else if (R.id.iftv_more == id) {
            showMenu(v);
        }
    }

    /**
     * The menu is built once and cached, so mIsOpenTv is read only at the first tap; later
     * isOpenTv() results never add or remove the scan entry.
     */
    private void showMenu(View v) {
        if (mMenuPopwindow == null) {
            List<MenuPopwindow.MenuPopwindowBean> menuList = new ArrayList<>(3);
            menuList.add(new MenuPopwindow.MenuPopwindowBean("\u7b7e\u5230", new Runnable() {
                @Override
                public void run() {
                    RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                    if (rnService != null) {
                        rnService.requestOpenPage("signInCenter", "\u7b7e\u5230\u4e2d\u5fc3");
                    }
                }
            }));
            menuList.add(new MenuPopwindow.MenuPopwindowBean("\u4e00\u952e\u53d1\u5355", new Runnable() {
                @Override
                public void run() {
                    RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                    if (rnService != null) {
                        Map<String, Object> payload = new HashMap<>(1);
                        payload.put("requestLocation", "workspace");
                        rnService.requestOpenPage("oneClickOrderIssuance", "\u4e00\u952e\u53d1\u5355", payload);
                    }
                }
            }, mIsOpenTv == false));
            if (mIsOpenTv) {
                menuList.add(new MenuPopwindow.MenuPopwindowBean("\u626b\u4e00\u626b", new Runnable() {
                    @Override
                    public void run() {
                        scan();
                    }
                }, true));
            }
            mMenuPopwindow = new MenuPopwindow(ArenaBaseActivity.getForegroundActivity(), UIUtils.getDip10() * 12, menuList);
        }
        mMenuPopwindow.showPopupWindow(v);
    }

    public static void scan() {
        // Precondition: the foreground activity must be an ArenaBaseActivity, or the cast throws.
        ArenaBaseActivity foregroundActivity = (ArenaBaseActivity) ArenaBaseActivity.getForegroundActivity();
        PermissionTool.checkPermission(foregroundActivity, "\u626b\u63cf\u4e8c\u7ef4\u7801\u9700\u8981\u6388\u6743\u8bfb\u5199\u5b58\u50a8\u5361\u548c\u76f8\u673a\u6743\u9650", "\u626b\u63cf\u4e8c\u7ef4\u7801\u9700\u8981\u6388\u6743\u8bfb\u5199\u5b58\u50a8\u5361\u548c\u76f8\u673a\u6743\u9650", new Runnable() {
            @Override
            public void run() {
                foregroundActivity.setCustomActivityResult(new CustomActivityResult() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        // Request code 1 must match the code passed to ScanUtil.startScan below.
                        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
                            // Scan result returned by the scanner page
                            HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
                            if (obj != null) {
                                parseScanCode(obj.getOriginalValue());
                            }
                        }
                    }
                });
                // The scanner is started on the main thread after the storage and camera
                // permissions are granted.
                UIUtils.runInMainThread(() -> ScanUtil.startScan(foregroundActivity, 1, new HmsScanAnalyzerOptions.Creator().create()));
            }
        }, null, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    /**
     * Opens the page that belongs to a scanned code.
     *
     * @param scanCode
     */
    private static void parseScanCode(String scanCode) {
        if (scanCode.startsWith("bmplus://") || scanCode.startsWith("bmplusehome://")) {
            Uri uri = Uri.parse(scanCode);
            String path = uri.getEncodedPath();
            Set<String> parameters = uri.getQueryParameterNames();
            JSONObject param = new JSONObject();
            for (String parameter : parameters) {
                param.put(parameter, uri.getQueryParameter(parameter));
            }

            RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
            if (rnService != null) {
                rnService.requestOpenPage(path.replace("/", ""), "\u652f\u4ed8\u786e\u8ba4", param);
            }
        } else {
            RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
            if (rnService != null) {
                JSONObject params = new JSONObject();
                params.put("scanCode", scanCode);
                rnService.requestOpenPage("ScanLoginConfirm", "\u767b\u5f55\u786e\u8ba4", params);
            }
        }
    }

    /**
     * Forces a list reload without the flags checked in refreshPage, and re-queries the shop,
     * statistics and TV flag.
     */
    public void refreshAllData() {
        loadShopInfo();
        if (mListHolder != null) {
            mListHolder.autoRefreshList(false, false);
        }
        if (mWorkspaceQuickEntryHolder != null) {
            mWorkspaceQuickEntryHolder.refreshView();
        }
        if (mWorkspaceStatisticsHolder != null) {
            mWorkspaceStatisticsHolder.refreshView();
        }
        queryStatisticsInfo();
        isOpenTv();
    }

    /**
     * Keeps the last good response in mWorkspaceStatisticsInfo and pushes it to the train and
     * company event channels. An empty response leaves the previous value in place.
     */
    private void queryStatisticsInfo() {
        if (mQueryFlag) {
            return;
        }
        try {
            RetrofitServiceManager.getInstance().create(IHomeWorkspaceApiService.class).queryHomeStatisticsInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<WorkspaceStatisticsInfo>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<WorkspaceStatisticsInfo> response) {
                            mQueryFlag = false;
                            if (response != null && response.data != null) {
                                mWorkspaceStatisticsInfo = response.data;
                                EventPoolService eventPoolService = (EventPoolService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.EVENT_POOL);
                                if (eventPoolService != null) {
                                    EventLiveData<WorkspaceStatisticsInfo> eventTrain = (EventLiveData<WorkspaceStatisticsInfo>) eventPoolService.getEvent("jzj_event_workspace_query_statistics_train");
                                    if (eventTrain != null) {
                                        eventTrain.setValue(response.data);
                                    }
                                    EventLiveData<WorkspaceStatisticsInfo> eventCompany = (EventLiveData<WorkspaceStatisticsInfo>) eventPoolService.getEvent("jzj_event_workspace_query_statistics_company");
                                    if (eventCompany != null) {
                                        eventCompany.setValue(response.data);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            mQueryFlag = false;
                        }
                    });
        } catch (Exception e) {
            mQueryFlag = false;
        }

    }

    /**
     * Does nothing without a login token. Each modification flag triggers only its own refresh; a
     * quick-function change takes precedence over the other module flags.
     */
    public void refreshPage() {
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (userInfoService != null && !TextUtils.isEmpty(userInfoService.getToken())) {
            if (BusDataOperationHandler.getInstance().existDataModifgFlag("setting")) {
                updateAuntCallName();
            }
            if (BusDataOperationHandler.getInstance().existDataModifgFlag("HomeQuickFunction")) {
                mListHolder.autoRefreshList();
            } else if (BusDataOperationHandler.getInstance().existDataModifgFlag("microsite", "BranchSchool", "HQSchool", "NetworkSchool", "SignInManager", "BranchSchool")) {
                if (mListHolder != null) {
                    mListHolder.autoRefreshList(false, false);
                }
            }
            if (mWorkspaceQuickEntryHolder != null) {
                mWorkspaceQuickEntryHolder.refreshView();
            }
            if (mWorkspaceStatisticsHolder != null) {
                mWorkspaceStatisticsHolder.refreshView();
            }
            // The deferred launch-popup step runs once when the workspace is refreshed, then is
            // dropped.
            if (mAdvCallback != null) {
                mAdvCallback.run();
                mAdvCallback = null;
            }
        }
    }

    private void updateAuntCallName() {
        UserInfoServiceProxyImpl userInfoService = UserInfoServiceProxyImpl.getInstance();
        if (userInfoService != null) {
            userInfoService.queryAuntCallName(new Runnable() {
                @Override
                public void run() {
                    // The tab name is updated only when the main page is in front at callback
                    // time.
                    Activity activity = ArenaBaseActivity.getForegroundActivity();
                    if (activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;
                        mainActivity.updataTabName();
                    }
                }
            });
        }
    }

    @Override
    public void refreshView() {
    }

    @Override
    public LazyConfig isNeedLazy() {
        // The list is attached only when the page first resumes, not when the holder is built.
        return new LazyConfig(LazyStage.PAGE_RESUME);
    }

    @Override
    public void lazy() {
        // lazy() must run only once per holder: adding the same root view a second time throws
        // IllegalStateException because it already has a parent.
        mLlListContainer.addView(mListHolder.getRootView());
        isOpenTv();

    }

    private void showManageReport() {
        queryExistManageReport();
    }

    private void queryExistManageReport() {
        try {
            RetrofitServiceManager.getInstance().create(IHomeWorkspaceApiService.class).queryExistManageReport()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<List<ManageReportData>>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<List<ManageReportData>> response) {
                            if (response != null && response.data != null) {
                                if (!response.data.isEmpty()) {
                                    // Each entry opens its own popup, so a weekly and a monthly
                                    // report give two popups. Period types other than 1 and 2 are
                                    // ignored.
                                    for (ManageReportData manageReportData : response.data) {
                                        if (manageReportData.periodType == 1) {
                                            queryManageReport(true, manageReportData);
                                        } else if (manageReportData.periodType == 2) {
                                            queryManageReport(false, manageReportData);
                                        }
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * @param isWeek true for the weekly report, false for the monthly report
     */
    private void queryManageReport(boolean isWeek, ManageReportData manageReportData) {
        // java.time needs API 26, so below that no report popup is shown at all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        AlertPopupConfig alertPopupConfig = new AlertPopupConfig();
        String dateStr;
        LocalDate today = LocalDate.now();
        String name;
        String prefix;
        if (manageReportData.identityType == 1) {
            name = "\u516c\u53f8";
            prefix = "com_";
        } else {
            name = "\u95e8\u5e97";
            prefix = "";
        }
        if (isWeek) {
            alertPopupConfig.title = name.concat("\u5468\u62a5");
            dateStr = DateUtil.DATE_FORMATER_DAY.format(new Date(Long.parseLong(manageReportData.periodStartTime)));
            // LocalDate.parse accepts only the ISO form, so DATE_FORMATER_DAY must produce
            // yyyy-MM-dd text. periodStartTime and periodEndTime must be decimal epoch
            // milliseconds for Long.parseLong.
            LocalDate startDate = LocalDate.parse(dateStr);
            String monthStr = startDate.format(DateTimeFormatter.ofPattern("MM"));
            // Only the month loses its leading zero; the day keeps it. Month 03, day 04 gives
            // "3.04", and month 12, day 01 gives "12.01".
            if (monthStr.startsWith("0")) {
                monthStr = monthStr.substring(1);
            }
            monthStr = monthStr + startDate.format(DateTimeFormatter.ofPattern(".dd"));
            dateStr = DateUtil.DATE_FORMATER_DAY.format(new Date(Long.parseLong(manageReportData.periodEndTime)));
            LocalDate endDate = LocalDate.parse(dateStr);
            String monthStr2 = endDate.format(DateTimeFormatter.ofPattern("MM"));
            if (monthStr2.startsWith("0")) {
                monthStr2 = monthStr2.substring(1);
            }
            monthStr2 = monthStr2 + endDate.format(DateTimeFormatter.ofPattern(".dd"));
            alertPopupConfig.desc = String.format("%s-%s\u7684%s\u7ecf\u8425\u5468\u62a5\u5df2\u751f\u6210\uff0c\u5feb\u53bb\u770b\u770b%s\u4e0a\u5468\u7684\u7ecf\u8425\u60c5\u51b5\u5427", monthStr, monthStr2, name, name);
            alertPopupConfig.imageUrl = "https://static.cdn.example/ehomeresource/appimage/manageReport/manage_report_" + prefix + "week_bg.png?t=1";
            alertPopupConfig.cancelCallback = () -> {
                CacheApplication.getInstance().refreshFastKVCache("ManageReport_Week", String.class, today.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
            };
        } else {
            alertPopupConfig.title = name.concat("\u6708\u62a5");
            dateStr = DateUtil.DATE_FORMATER_DAY.format(new Date(Long.parseLong(manageReportData.periodStartTime)));
            LocalDate startDate = LocalDate.parse(dateStr);
            // The monthly text uses the start month as a plain number, so March gives 3.
            alertPopupConfig.desc = String.format("%s\u6708%s\u7ecf\u8425\u6708\u62a5\u5df2\u751f\u6210\uff0c\u5feb\u53bb\u770b\u770b%s\u4e0a\u6708\u7684\u7ecf\u8425\u60c5\u51b5\u5427", startDate.getMonthValue(), name, name);
            alertPopupConfig.imageUrl = "https://static.cdn.example/ehomeresource/appimage/manageReport/manage_report_" + prefix + "month_bg.png?t=1";
        }
        alertPopupConfig.imageWHRatio = 2.2105262F;
        alertPopupConfig.needOkBtn = true;
        alertPopupConfig.okBtnName = "\u67e5\u770b\u62a5\u544a";
        // The title is read when the button is pressed, so it is the weekly or monthly title set
        // above.
        alertPopupConfig.okCallback = () -> {
            readManageReport(manageReportData.id, alertPopupConfig.title, true);
        };
        alertPopupConfig.needCancelBtn = true;
        alertPopupConfig.cancelBtnName = "\u6211\u77e5\u9053\u4e86";
        alertPopupConfig.cancelCallback = () -> {
            readManageReport(manageReportData.id, alertPopupConfig.title, false);
        };
        UIUtils.runInMainThread(() -> {
            try {
                Activity currentActivity = ArenaBaseActivity.getForegroundActivity();
                AlertPopup customPopupView = new AlertPopup(currentActivity, alertPopupConfig);
                new XPopup.Builder(currentActivity)
                        .isDestroyOnDismiss(true)
                        .asCustom(customPopupView)
                        .show();
            } catch (Exception e) {
            }
        });
    }

    /**
     * Both buttons mark the report as read; only the OK button also opens it. The response is not
     * checked.
     */
    private void readManageReport(String id, String title, boolean isOpen) {
        try {
            if (isOpen) {
                String h5Route = H5RouteHelper.getInstance().getH5Route("manageReport");
                RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                if (rnService != null) {
                    Map<String, Object> params = new HashMap<>(2);
                    // The report id is appended directly to the H5 route, so the route must end
                    // where the id belongs.
                    params.put("url", h5Route + id);
                    params.put("title", title);
                    rnService.requestOpenPage("OperatingStatements", title, params);
                }
            }
            // Marks the report as read
            Map<String, Object> body = new HashMap<>(1);
            body.put("id", id);
            RetrofitServiceManager.getInstance().create(IHomeWorkspaceApiService.class)
                    .readManageReport(RetrofitServiceManager.getInstance().getRequestBody(body))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse>() {
                        @Override
                        public void onSuccess(NetBaseResponse response) {
                            if (response != null && response.data != null) {
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Stores the data used by the entry button and shows the entry.
     */
    public void showInviteActiveEnterIcon(InviteActiveInProgressData data) {
        mInviteActiveInProgressData = data;
        UMUtil.onEvent(ArenaBaseActivity.getForegroundActivity(), "inviteActivityHomeThird");
        mRlInviteEnterContainer.setVisibility(View.VISIBLE);
    }

    private void workspaceCustomMenuConfig() {
        // Loaded once per holder. It stays null when the cache is empty or fails to parse, so the
        // next menu load tries again.
        if (mWorkspaceCustomMenuConfigs == null) {
            try {
                String workspaceCustomMenuConfigJson = CacheApplication.getInstance().loadSingleDBCache("workspaceCustomMenuConfig", String.class);
                if (!TextUtils.isEmpty(workspaceCustomMenuConfigJson)) {
                    mWorkspaceCustomMenuConfigs = JSON.parseArray(workspaceCustomMenuConfigJson, WorkspaceCustomMenuConfig.class);
                }
            } catch (Throwable e) {
            }
        }
    }

    private void queryUserPermission(JZJUserInfo userInfo) {
        try {
            // For a non-admin, an empty or missing response leaves the permissions as they were.
            if (userInfo.adminFlag == 1) { // Admins get all permissions
                if (mWorkspaceQuickEntryHolder != null) {
                    mWorkspaceQuickEntryHolder.setPermission(true, true);
                    mWorkspaceStatisticsHolder.setAccountBalancePermission(true);
                }
            } else {
                // Otherwise the permissions with power ids 2 and 14 are looked up
                Map<String, Object> params = new HashMap<>(3);
                params.put("employeeId", userInfo.getUserId());
                RetrofitServiceManager.getInstance().create(IUserApiService.class).queryUserPermission(RetrofitServiceManager.getInstance().getRequestBody(params))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NetDefaultObserver<NetBaseResponse<List<UserPermissionListData>>>() {
                            @Override
                            public void onSuccess(NetBaseResponse<List<UserPermissionListData>> response) {
                                if (response != null && response.data != null) {
                                    if (!response.data.isEmpty()) {
                                        boolean has2 = false;
                                        boolean has14 = false;
                                        List<UserPermissionData> list = new ArrayList<>();
                                        // Only top-level entries and their direct children are
                                        // checked; deeper levels are not read.
                                        for (UserPermissionListData listData : response.data) {
                                            list.add(listData.tree);
                                            if (listData.children != null && !listData.children.isEmpty()) {
                                                for (UserPermissionListData p1childItem : listData.children) {
                                                    list.add(p1childItem.tree);
                                                }
                                            }
                                        }
                                        for (UserPermissionData data : list) {
                                            // Permission 2 also decides account-balance
                                            // visibility; a permission counts only with state 1.
                                            if (data.powerId == 2 && data.state == 1) {
                                                has2 = true;
                                            } else if (data.powerId == 14 && data.state == 1) {
                                                has14 = true;
                                            }
                                        }
                                        if (mWorkspaceQuickEntryHolder != null) {
                                            mWorkspaceQuickEntryHolder.setPermission(has2, has14);
                                        }
                                        // Account balance visibility
                                        mWorkspaceStatisticsHolder.setAccountBalancePermission(has2);
                                    }
                                }
                            }
                        });

            }
        } catch (Exception e) {
        }

    }

    /**
     * Queries whether TV is enabled; it decides the scan menu entry.
     */
    private void isOpenTv() {
        try {
            RetrofitServiceManager.getInstance().create(IHomeWorkspaceApiService.class).isOpenTv().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse>() {
                        @Override
                        public void onSuccess(NetBaseResponse response) {
                            if (response != null) {
                                if (response.data != null) {
                                    try {
                                        // A non-Boolean data value throws ClassCastException,
                                        // which is caught; mIsOpenTv then keeps its previous
                                        // value.
                                        mIsOpenTv = (boolean) response.data;
                                    } catch (Exception e) {
                                    }

                                }
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }
}
