package com.bm001.arena.na.app.jzj.page.home.workspace;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.basis.pullrefresh.BaseViewHolder;
import com.bm001.arena.basis.pullrefresh.DataCacheConfig;
import com.bm001.arena.basis.pullrefresh.LinerListHolder;
import com.bm001.arena.basis.pullrefresh.OtherViewItem;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.na.app.base.bean.AdvertisingData;
import com.bm001.arena.na.app.base.bean.WorkspaceCustomMenuConfig;
import com.bm001.arena.na.app.base.bean.home.HomeApp;
import com.bm001.arena.na.app.base.bean.home.HomeAppData;
import com.bm001.arena.na.app.base.bean.home.HomeAppItem;
import com.bm001.arena.na.app.base.bean.user.MainShop;
import com.bm001.arena.na.app.base.holder.adv.AdvertisingHolder;
import com.bm001.arena.na.app.base.page.lazy.ILazyItem;
import com.bm001.arena.na.app.base.page.lazy.LazyConfig;
import com.bm001.arena.na.app.base.page.lazy.LazyStage;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.na.app.jzj.http.api.IHomeWorkspaceApiService;
import com.bm001.arena.na.app.jzj.page.MainActivity;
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
import com.bm001.arena.service.layer.rn.RNActionTypeEnum;
import com.bm001.arena.service.layer.rn.RNDataTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.UIUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 阿姨端工作台
 */
public class WorkspaceHolder extends BaseHolder<Object> implements View.OnClickListener, ILazyItem {

    /**
     * 标识，记录从工作台打开的RN页面，返回工作台时按该页面刷新对应数据
     * <p>
     * 比如：从工作台点击RN菜单，跳转到RN页面，返回时，自动刷新数据；不用用户再手动下拉刷新数据；
     */
    public static String mOpenRN = "";

    private ImageView mIvSigninIcon;

    public LinerListHolder<HomeApp> mListHolder;

    private TextView mTvShopName;

    private LinearLayout mLlHeadContainer;
    private LinearLayout mLlListContainer;

    private DataCacheConfig mWorkspaceDBCacheKey = new DataCacheConfig("workspace", true, true, HomeApp.class);
    private WorkspaceStatisticsHolder mWorkspaceStatisticsHolder;
    private AdvertisingHolder mAdvertisingHolder;
    private WorkspaceQuickEntryHolder mWorkspaceQuickEntryHolder;
    private Runnable mAdvCallback;
    private List<RnVersionFunctionConfig> mRnVersionFunctionConfigs;
    private List<WorkspaceCustomMenuConfig> mWorkspaceCustomMenuConfigs;

    private View mRlInviteEnterContainer;
    private InviteActiveInProgressData mInviteActiveInProgressData;

    @Override
    protected int getViewLayout() {
        return R.layout.holder_workspace;
    }

    @Override
    protected void initViewConfig() {
        $(R.id.ll_server).setOnClickListener(this);
        $(R.id.ll_goto_signin).setOnClickListener(this);
        $(R.id.ll_switch_login_account).setOnClickListener(this);
        $(R.id.tv_close).setOnClickListener(this);
        $(R.id.iv_invite_enter_btn).setOnClickListener(this);

        mIvSigninIcon = $(R.id.iv_signin_icon);
        mRlInviteEnterContainer = $(R.id.rl_invite_enter_contaienr);
        mTvShopName = $(R.id.tv_shop_name);

        mLlHeadContainer = $(R.id.ll_head_container);
        mLlListContainer = $(R.id.ll_list_container);

        mListHolder = new LinerListHolder<HomeApp>() {

            @Override
            protected BaseViewHolder getListItemHolder(ViewGroup parent) {
                return new WorkspaceAppHolder(parent);
            }

            @Override
            protected boolean isEnableDownPull() {
                return false;
            }

            @Override
            protected int getListBGColor() {
                return Color.TRANSPARENT;
            }

            @Override
            protected int getSpacing() {
                return 0;
            }

            @Override
            protected List<OtherViewItem> getOtherItemList() {
                List<OtherViewItem> mOtherViewItemList = new ArrayList<>(2);

                mWorkspaceStatisticsHolder = new WorkspaceStatisticsHolder();
                // The first argument is the position of the extra view and the second its type;
                // the hint view uses -1 and type 4 and is added only for one company id.
                mOtherViewItemList.add(new OtherViewItem(0, 1, mWorkspaceStatisticsHolder));

                mAdvertisingHolder = new AdvertisingHolder();
                mOtherViewItemList.add(new OtherViewItem(1, 2, mAdvertisingHolder));
                // Advertising data is requested as soon as its holder is created, before the list
                // itself loads.
                mAdvertisingHolder.refreshData(AdvertisingHolder.LOCATION_WORKSPACE, null);

                mWorkspaceQuickEntryHolder = new WorkspaceQuickEntryHolder();
                mOtherViewItemList.add(new OtherViewItem(2, 3, mWorkspaceQuickEntryHolder));

                //企业定制
                String companyId = ConfigConstant.getInstance().mCompanyId;
                if ("G8593721830154496".equals(companyId)) {
                    mOtherViewItemList.add(new OtherViewItem(-1, 4, new WorkspaceHintHolder()));
                }

                return mOtherViewItemList;
            }

            @Override
            protected DataCacheConfig loadCacheConfig() {
                int versionCode = AppUtils.getVersionCode(UIUtils.getContext());
                int localCacheVersionCode = CacheApplication.getInstance().readSpCache("workspace_data_version", int.class, 0);
                // A stored version of 0 means no version was ever written. When the app version
                // changed since the last write, the cached menu is skipped once and the current
                // version code is stored, so the next start reads the cache again.
                if (localCacheVersionCode == 0 || versionCode != localCacheVersionCode) { //版本不一致，不读缓存，重新加载新数据；
                    // This flag is never set back to true within this holder, so once cleared it
                    // stays cleared for the life of this instance.
                    mWorkspaceDBCacheKey.mNeedReadCache = false;
                    CacheApplication.getInstance().refreshSpCache("workspace_data_version", int.class, versionCode, true);
                }

                return mWorkspaceDBCacheKey;
            }

            @Override
            protected List doLoadMoreTask(int pageNo) {
                List<HomeApp> list = new ArrayList<>(1);

                JSONObject param = new JSONObject();
                param.put("appType", 3);
                param.put("pid", 1);

                JSONArray sortInfos = new JSONArray();
                JSONObject sortInfo = new JSONObject();
                sortInfo.put("field", "sortNum");
                sortInfo.put("sort", "asc");
                sortInfos.add(sortInfo);
                param.put("sortInfos", sortInfos);

                SimpleResponseData<HomeAppData> response = null;
                try {
                    response = BizNetworkHelp.getInstance().postHttp(BasisConfigConstant.SERVER_URL + "/b/powergroup/queryTreeNew", param, HomeAppData.class, true);
                } catch (Exception e) {
                }

                if (response != null && response.data != null) {
                    // 配置请求数据
                    configMenuData(list, response);
                }

                // An empty list here means either the request failed, returned no data, or every
                // group had no children; in all these cases the last database cache for the
                // workspace key is used instead.
                if (list.size() == 0) {
                    //服务端没有数据，读取数据库缓存
                    list = CacheApplication.getInstance().loadDBCache(loadCacheConfig().key, loadCacheConfig().clazz);
                }

                if (list != null && list.size() != 0) { //隐藏id为9的菜单
                    // Sized one below the input because at most one entry per list is expected to
                    // carry id "9"; an ArrayList grows past this anyway, so the capacity is only a
                    // hint.
                    List<HomeApp> actualData = new ArrayList<>(list.size() - 1);
                    for (HomeApp item : list) {
                        // Menu entries whose tree id is "9" are dropped from both fresh server
                        // data and cached data, so they never reach the list.
                        if (!"9".equals(item.tree.id)) {
                            actualData.add(item);
                        }
                    }

                    list = actualData;
                }

                // loadDBCache may return null when nothing was cached, so the list is normalised
                // to empty to keep the holder from receiving null.
                if (list == null) {
                    list = new ArrayList<>(1);
                }

                // Only the first page triggers the side refreshes; the 500 ms delay moves them
                // onto the UI thread after the list load rather than running them inside this
                // loading task.
                if (pageNo == 1) {
                    UIUtils.postDelayed(() -> {
                        queryTodaySign();
                        if (mWorkspaceStatisticsHolder != null) {
                            mWorkspaceStatisticsHolder.refreshData();
                        }
                        if (mWorkspaceQuickEntryHolder != null) {
                            mWorkspaceQuickEntryHolder.refreshView();
                        }
                        if (mAdvertisingHolder != null) {
                            mAdvertisingHolder.refreshData(AdvertisingHolder.LOCATION_WORKSPACE, null);
                        }
                    }, 500);
                }

                return list;
            }
        };

        loadShopInfo();

        // 预加载RN数据缓存
        Map<String, Object> params = new HashMap<>(1);
        // Requests that the RN service preload its data cache for this key while the workspace is
        // created.
        params.put("key", "clue_demand_data");
        RNService service = ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if (service != null) {
            service.doAction(RNActionTypeEnum.PRE_LOAD_DATA_CACHE, ArenaBaseActivity.getForegroundActivity(), params, null);
        }

        // A missing entry counts as a new install. The first start only clears the flag, so the
        // launch advertising is first queried on the second start.
        boolean isNewInstall = CacheApplication.getInstance().readFastKVCache("newInstall", boolean.class, true);
        if (isNewInstall) { //首次启动不查询启动广告，只清除标识
            CacheApplication.getInstance().refreshFastKVCache("newInstall", boolean.class, false);
        } else {
            queryAppLaunchAdv();
        }
    }

    /**
     * Appends each server group that has children to the list, rewrites paths of disabled RN
     * functions, merges custom menus into matching groups and works out the account balance
     * permission. Groups without children are left out of the list but are still checked for the
     * account balance path.
     */
    private void configMenuData(List<HomeApp> list, SimpleResponseData<HomeAppData> response) {
        List<HomeApp> responseData = response.data.treeContainer;

        RNService mRNService = ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if (mRNService != null) {
            mRnVersionFunctionConfigs = (List<RnVersionFunctionConfig>) mRNService.getData(RNDataTypeEnum.RN_VERSION_FUNCTION_CONFIG);
        }

        workspaceCustomMenuConfig();

        // 先重置账户余额权限
        UserInfoService mUserInfoService = ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        boolean hasAccountBalance = false;
        if (mUserInfoService != null) {
            // The permission is first cleared so that it is granted only when the current response
            // holds an accountBalance entry; a previous grant never carries over.
            mUserInfoService.configRolePermission("accountBalance", false);
        }

        // 服务端数据
        if (responseData.size() != 0) {
            for (HomeApp item : responseData) {
                if (item.children != null && item.children.size() != 0) {
                    list.add(item);

                    if (mRnVersionFunctionConfigs != null) {
                        for (HomeApp inItem : item.children) {
                            for (RnVersionFunctionConfig configItem : mRnVersionFunctionConfigs) {
                                // Configs with useFlag true are skipped, so only the ones that are
                                // not in use change menu paths.
                                if (configItem.useFlag) {
                                    continue;
                                }

                                for (String router : configItem.router) {
                                    if (router.equals(inItem.tree.path) || ("rn://" + router).equals(inItem.tree.path)) {
                                        // The menu entry stays visible but opens an empty RN page;
                                        // break stops at the first matching router of this config.
                                        inItem.tree.path = "rn://EmptyApp"; //去掉该功能，显示空页面；
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // Any exception while merging custom menus is swallowed, so a malformed config
                    // leaves the server menus intact, though items already added before the
                    // failure stay added.
                    try {
                        //客户自定义，添加自己菜单
                        if (!(mWorkspaceCustomMenuConfigs == null || mWorkspaceCustomMenuConfigs.size() == 0)) {
                            for (WorkspaceCustomMenuConfig menuItem : mWorkspaceCustomMenuConfigs) {
                                //过滤APP配置
                                if (!(!TextUtils.isEmpty(menuItem.appConfigName) ? "ehome_jzj".equals(menuItem.appConfigName) : true)) {
                                    continue;
                                }

                                // Custom items are appended to the end of the server group whose
                                // name equals the configured groupName; several configs can add to
                                // the same group.
                                if (item.tree.name.equals(menuItem.groupName)) {
                                    for (HomeAppItem menuChildren : menuItem.menuItems) {
                                        HomeApp menu = new HomeApp();
                                        menu.tree = menuChildren;
                                        item.children.add(menu);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                //账户余额
                if ("accountBalance".equals(item.tree.path)) {
                    if (mUserInfoService != null) {
                        mUserInfoService.configRolePermission("accountBalance", true);
                    }
                    hasAccountBalance = true;
                }
            }
        }

        // The statistics holder may not exist yet if the extra views have not been built; in that
        // case the permission is only kept in the user service.
        if (mWorkspaceStatisticsHolder != null) {
            mWorkspaceStatisticsHolder.setAccountBalancePermission(hasAccountBalance);
        }
    }

    /**
     * Queries launch advertisements for position 14 and shows them one after another. After the
     * last one, or when there are none or the request fails, the invite flow starts.
     */
    private void queryAppLaunchAdv() {
        Map<String, Object> param = new HashMap<>(2);
        param.put("position", 14);
        try {
            RetrofitServiceManager.getInstance()
                    .create(IHomeWorkspaceApiService.class)
                    .queryAppLaunchAdv(RetrofitServiceManager.getInstance().getRequestBody(param))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<List<AdvertisingData>>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<List<AdvertisingData>> baseResponse) {
                            if (baseResponse != null && baseResponse.data != null && baseResponse.data.size() != 0) {

                                // 做一个链表结构，便于后续弹窗逐一展示
                                AdvertisingData pre = null;
                                // Each ad is linked to the one after it in server order, so the
                                // popups can be shown one by one by following nextAdv.
                                for (AdvertisingData adv : baseResponse.data) {
                                    if (pre != null) {
                                        pre.nextAdv = adv;
                                    }
                                    pre = adv;
                                }

                                Activity foregroundActivity = ArenaBaseActivity.getForegroundActivity();
                                // When the main page is not in front, nothing is shown and nothing
                                // is queued, so neither the ads nor the invite flow run for this
                                // query.
                                if (!(foregroundActivity != null && foregroundActivity instanceof MainActivity && !foregroundActivity.isFinishing())) {
                                    return; //当前不在首页，不弹窗；
                                }

                                checkNeedShow(baseResponse.data.get(0));
                            } else {
                                queryInviteActiveAward();
                            }
                        }

                        /**
                         * 根据广告id判断是否需要弹出广告
                         */
                        private void checkNeedShow(AdvertisingData advertisingData) {
                            // AppLaunchPopup decides per advertisement id under the
                            // "appLaunchAdvertising" key whether it still has to be shown; when it
                            // does not, the chain moves on to the next ad.
                            AppLaunchPopup.checkNeedHint(advertisingData.id, "appLaunchAdvertising", () -> {
                                //需要展示
                                showAdvPopup(advertisingData);
                            }, () -> {
                                //无需展示, 展示下一个广告
                                showNextAdv(advertisingData);
                            });
                        }

                        /**
                         * 直接展示广告
                         */
                        private void showAdvPopup(AdvertisingData firstAdv) {
                            new XPopup.Builder(ArenaBaseActivity.getForegroundActivity())
                                    .isDestroyOnDismiss(true)
                                    .maxWidth(UIUtils.getScreenWidth())
                                    .isRequestFocus(false) //不强制获取焦点
                                    .asCustom(new AppLaunchAdvertisingPopup(ArenaBaseActivity.getForegroundActivity(), firstAdv) {
                                        @Override
                                        protected void onDismiss() {
                                            // The next ad is checked only after this popup is
                                            // dismissed, so two ad popups never show at once.
                                            super.onDismiss();

                                            //当前广告弹窗销毁之后, 展示下一个广告
                                            showNextAdv(firstAdv);
                                        }
                                    }).show();
                        }

                        /**
                         * 展示下一个广告弹框
                         */
                        private void showNextAdv(AdvertisingData adv) {
                            if (adv.nextAdv != null) {
                                Activity foregroundActivity = ArenaBaseActivity.getForegroundActivity();
                                // When another page is in front, the next step is stored in
                                // mAdvCallback and run by refreshPage when the user returns. Only
                                // one callback is kept, so a newer one replaces an older one.
                                if (foregroundActivity instanceof MainActivity) {
                                    UIUtils.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            checkNeedShow(adv.nextAdv);
                                        }
                                    }, 500);//当前界面是首页，延迟500毫秒，展示下个弹窗；
                                } else {
                                    mAdvCallback = new Runnable() {
                                        @Override
                                        public void run() {
                                            checkNeedShow(adv.nextAdv);
                                        }
                                    };
                                }
                            } else { //没有广告了，唤醒邀新弹窗
                                Activity foregroundActivity = ArenaBaseActivity.getForegroundActivity();
                                if (foregroundActivity instanceof MainActivity) {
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

                        @Override
                        public void onError(Throwable e) {
                            queryInviteActiveAward();
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 邀新-查询领取奖励
     */
    private void queryInviteActiveAward() {
        // Custom shells and apps other than the aunt app never show invite activity popups.
        if (ConfigConstant.isJZJCustomShell()) {
            return;
        }

        //非阿姨APP
        if (!BasisConfigConstant.isBm001JZJApp()) {
            return;
        }

        try {
            RetrofitServiceManager.getInstance()
                    .create(IHomeWorkspaceApiService.class)
                    .queryInviteActiveAward()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<InviteActiveData>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<InviteActiveData> baseResponse) {
                            // prizeState 1 means there is a prize to claim: the list popup is
                            // shown and the check for an activity in progress is skipped.
                            if (baseResponse != null && baseResponse.data != null && baseResponse.data.prizeState == 1) {
                                new XPopup.Builder(ArenaBaseActivity.getForegroundActivity())
                                        .isDestroyOnDismiss(true)
                                        .maxWidth(UIUtils.getScreenWidth())
                                        .asCustom(new InviteActiveListPopup(ArenaBaseActivity.getForegroundActivity(), baseResponse.data, WorkspaceHolder.this))
                                        .show();
                                return;
                            }

                            //没有可领取的奖品，查询进行中的邀新活动；
                            queryInviteActiveInProgress(null);
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 邀新-查询进行中
     */
    private void queryInviteActiveInProgress(Runnable runnableDismiss) {
        // With a non-null runnableDismiss, a found activity only stores its data and runs that
        // runnable, with no popup. With null, the invite popup is shown once per activity id under
        // the "inviteActive" key.
        try {
            RetrofitServiceManager.getInstance()
                    .create(IHomeWorkspaceApiService.class)
                    .queryInviteActiveInProgress()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse<InviteActiveInProgressData>>() {
                        @Override
                        public void onSuccess(NetBaseResponse<InviteActiveInProgressData> baseResponse) {
                            // Only state 2 is treated as an activity in progress; other states
                            // leave the stored data and the entry icon unchanged.
                            if (baseResponse != null && baseResponse.data != null && baseResponse.data.state == 2) {
                                mInviteActiveInProgressData = baseResponse.data;
                                if (runnableDismiss != null) {
                                    runnableDismiss.run();
                                    return;
                                }

                                AppLaunchPopup.checkNeedHint(baseResponse.data.id, "inviteActive", () -> {
                                    new XPopup.Builder(ArenaBaseActivity.getForegroundActivity())
                                            .isDestroyOnDismiss(true)
                                            .maxWidth(UIUtils.getScreenWidth())
                                            .setPopupCallback(new SimpleCallback() {

                                                @Override
                                                public void onDismiss(BasePopupView popupView) {
                                                    UMUtil.onEvent(ArenaBaseActivity.getForegroundActivity(), "inviteActivityHomeThird");
                                                    // The invite entry icon appears only after the popup
                                                    // is dismissed, so the user sees the popup before
                                                    // the entry.
                                                    mRlInviteEnterContainer.setVisibility(View.VISIBLE);
                                                }
                                            })
                                            .asCustom(new InviteActivePopup(ArenaBaseActivity.getForegroundActivity(), baseResponse.data))
                                            .show();
                                }, null);
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 加载家政员信息
     */
    private void loadShopInfo() {
        UserInfoServiceProxyImpl mUserInfoServiceProxy = UserInfoServiceProxyImpl.getInstance();
        if (mUserInfoServiceProxy != null) {
            mUserInfoServiceProxy.getUserMainShop(true, new Runnable() {
                @Override
                public void run() {
                    MainShop data = UserInfoServiceProxyImpl.getShopInfo();
                    showTitle(data);
                }
            });
        }

        updateAuntCallName();
    }

    /**
     * 填充数据
     */
    private void showTitle(MainShop shopData) {
        // A null shop leaves the current title unchanged.
        if (shopData == null) {
            return;
        }

        mTvShopName.setText(shopData.getShopName());
    }

    /**
     * 查询今日签到
     */
    private void queryTodaySign() {
        try {
            RetrofitServiceManager.getInstance()
                    .create(IHomeWorkspaceApiService.class)
                    .queryTodaySign()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetDefaultObserver<NetBaseResponse>() {
                        @Override
                        public void onSuccess(NetBaseResponse baseResponse) {
                            if (baseResponse != null && baseResponse.data != null && (baseResponse.data instanceof Map)) {
                                boolean isSign = false;
                                try {
                                    Map<String, Object> data = (Map<String, Object>) baseResponse.data;
                                    if (data.containsKey("todaySignCount")) {
                                        // The count is cast to Double because the generic map
                                        // holds JSON numbers that way; any other type throws, is
                                        // caught, and counts as not signed.
                                        int signCount = ((Double) data.get("todaySignCount")).intValue();
                                        isSign = signCount > 0 ? true : false;
                                    }
                                } catch (Exception e) {
                                }

                                // The sign-in marker is hidden, not removed, once today's sign
                                // count is above zero, so the layout keeps its size.
                                mIvSigninIcon.setVisibility(isSign ? View.INVISIBLE : View.VISIBLE);
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_server) {
            RNService mRnService = ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
            if (mRnService != null) {
                mRnService.requestOpenPage("rn://ExclusiveServer", "客服");
            }

        } else if (viewId == R.id.ll_goto_signin) {
            // mOpenRN is set before the page opens so that refreshPage refreshes only the sign-in
            // state when the user comes back.
            mOpenRN = "signInCenter";
            RNService mRnService = ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
            if (mRnService != null) {
                mRnService.requestOpenPage("signInCenter", "签到中心");
            }
        } else if (viewId == R.id.ll_switch_login_account) {
            ARouter.getInstance().build("/jzj/SwitchLoginAccount").navigation();
        } else if (viewId == R.id.tv_close) {
            mRlInviteEnterContainer.setVisibility(View.GONE);
        } else if (viewId == R.id.iv_invite_enter_btn) {
            UMUtil.onEvent(ArenaBaseActivity.getForegroundActivity(), "inviteActivityHomeThirdParticipateCount");

            // mInviteActiveInProgressData can still be null here if no activity in progress was
            // found before the entry was shown.
            InviteActivePopup.openInviteRegister(mInviteActiveInProgressData);
        }
    }

    /**
     * Reloads shop info, sign-in state, the menu list and all header views together, without
     * looking at mOpenRN.
     */
    public void refreshAllData() {
        loadShopInfo();

        queryTodaySign();

        if (mListHolder != null) {
            mListHolder.autoRefreshList(false, false);
        }

        if (mWorkspaceStatisticsHolder != null) {
            mWorkspaceStatisticsHolder.refreshData();
        }

        if (mWorkspaceQuickEntryHolder != null) {
            mWorkspaceQuickEntryHolder.refreshView();
        }

        if (mAdvertisingHolder != null) {
            mAdvertisingHolder.refreshData(AdvertisingHolder.LOCATION_WORKSPACE, null);
        }
    }

    /**
     * Runs when the user returns to the workspace. It refreshes only the data related to the RN
     * page last opened from here, runs any postponed popup step, and clears the marker. When there
     * is no user service or no token, it returns before all of this, so the marker and the
     * postponed step stay for a later call.
     */
    public void refreshPage() {
        //非登录状态,不走刷新逻辑；
        UserInfoService mUserInfoService = ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (mUserInfoService == null || TextUtils.isEmpty(mUserInfoService.getToken())) {
            return;
        }

        if ("rn://setting".equals(mOpenRN)) {
            updateAuntCallName();
        } else if ("signInCenter".equals(mOpenRN)) {
            queryTodaySign();
        } else if ("rn://microsite".equals(mOpenRN) || "rn://BusinessAllianceHome".equals(mOpenRN)) {
            if (mListHolder != null) {
                mListHolder.autoRefreshList(false, false);
            }
        }

        if (mWorkspaceQuickEntryHolder != null) {
            mWorkspaceQuickEntryHolder.refreshView();
        }

        // The callback is cleared right after it runs so the postponed step runs at most once.
        if (null != mAdvCallback) {
            mAdvCallback.run();
            mAdvCallback = null;
        }

        // The marker is cleared on every call, so a second return without opening a page refreshes
        // none of the page-specific data.
        mOpenRN = "";
    }

    /**
     * 头像、昵称更新请求
     */
    private void updateAuntCallName() {
        UserInfoServiceProxyImpl mUserInfoServiceProxy = UserInfoServiceProxyImpl.getInstance();
        if (mUserInfoServiceProxy != null) {
            mUserInfoServiceProxy.queryAuntCallName(new Runnable() {
                @Override
                public void run() {
                    Activity fActivity = ArenaBaseActivity.getForegroundActivity();
                    if (fActivity instanceof MainActivity) {
                        ((MainActivity) fActivity).updataTabName();
                    }
                }
            });
        }
    }

    @Override
    public LazyConfig isNeedLazy() {
        // Heavy setup is put off until the page resumes; lazy then attaches the list view.
        return new LazyConfig(LazyStage.PAGE_RESUME);
    }

    @Override
    public void lazy() {
        // The list view is added only here, so calling lazy twice would add the same view to a
        // parent a second time.
        mLlListContainer.addView(mListHolder.getRootView());

        queryTodaySign();
    }

    /**
     * Stores the activity used by the entry button and shows the entry icon directly, recording
     * the same analytics event as the popup dismiss path.
     */
    public void showInviteActiveEnterIcon(InviteActiveInProgressData data) {
        mInviteActiveInProgressData = data;
        UMUtil.onEvent(ArenaBaseActivity.getForegroundActivity(), "inviteActivityHomeThird");
        mRlInviteEnterContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshView() {
    }

    /**
     * 加载自定义菜单配置
     */
    private void workspaceCustomMenuConfig() {
        // The custom menu config is read from the database only once per holder; later menu loads
        // reuse the parsed list even if the stored JSON changes. An empty or unparsable value
        // leaves it null and the load is tried again next time.
        if (mWorkspaceCustomMenuConfigs == null) {
            try {
                String configJSon = CacheApplication.getInstance().loadSingleDBCache("workspaceCustomMenuConfig", String.class);
                if (!TextUtils.isEmpty(configJSon)) {
                    mWorkspaceCustomMenuConfigs = JSON.parseArray(configJSon, WorkspaceCustomMenuConfig.class);
                }
            } catch (Throwable e) {
            }
        }
    }
}
