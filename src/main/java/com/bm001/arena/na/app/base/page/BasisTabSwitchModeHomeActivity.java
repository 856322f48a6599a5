package com.bm001.arena.na.app.base.page;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allenliu.versionchecklib.net.NetworkCallbackImpl;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.AppHomeLifeActivity;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.basis.ITabSwitchModeHome;
import com.bm001.arena.basis.holder.BaseHolder;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.error.CrashExceptionDialog;
import com.bm001.arena.map.MapLocation;
import com.bm001.arena.map.bean.ResponseBeanGetLocation;
import com.bm001.arena.map.callback.LocationCallback;
import com.bm001.arena.na.app.base.page.lazy.ILazyItem;
import com.bm001.arena.na.app.base.page.lazy.LazyConfig;
import com.bm001.arena.na.app.base.page.lazy.LazyStage;
import com.bm001.arena.na.app.base.page.lazy.LazyTask;
import com.bm001.arena.pay.wxpay.receiver.WxResultReceiver;
import com.bm001.arena.sdk.umeng.sharemsg.UMShareHandler;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.app.AppManagerService;
import com.bm001.arena.service.layer.event.EventPoolService;
import com.bm001.arena.service.layer.na.MessageService;
import com.bm001.arena.service.layer.na.route.AppRouteOperationTypeEnum;
import com.bm001.arena.service.layer.na.route.AppRouteService;
import com.bm001.arena.service.layer.rn.RNActionTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.PermissionTool;
import com.bm001.arena.util.UIUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.iflytek.cloud.SpeechUtility;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.model.WWMediaText;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.yxf.eventlivedata.EventLiveData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Tabbed home screen: a CommonTabLayout drives a ViewPager2 with one fragment per tab. Subclasses
 * must set mStlNav and mVpPageContainer in setContentViewByInit, before initPage runs. The titles
 * and both icon arrays are indexed together.
 */
public abstract class BasisTabSwitchModeHomeActivity extends AppHomeLifeActivity implements ITabSwitchModeHome {
    protected CommonTabLayout mStlNav;
    protected ViewPager2 mVpPageContainer;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles;
    private int[] mIconSelectIds;
    private int[] mIconUnselectIds;
    public int mCurrentPosition;
    private WxResultReceiver wxResultReceiver;
    private MyPagerAdapter mAdapter;
    private IWWAPI iwwapi;
    @Autowired
    public String openPageParam;

    private List<LazyTask> mLazyTask = new ArrayList<>(10);

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void shareTextToWXWork(String content) {
        // iwwapi stays null when getIWWAPI throws in onCreate, and sharing is then skipped.
        if (iwwapi == null) {
            return;
        }
        WWMediaText text = new WWMediaText(content);
        text.appPkg = getPackageName();
        text.appName = AppUtils.getAppName(this);
        text.appId = BasisConfigConstant.weworkShareWorkId;
        text.agentId = BasisConfigConstant.weworkShareAppAgentId;

        iwwapi.sendMessage(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, Object> recordParam = new HashMap<>(1);
        recordParam.put("message", "首页-onCreate");
        RNService recordService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if (recordService != null) {
            recordService.doAction(RNActionTypeEnum.ENV_RECORD, this, recordParam, null);
        }

        setContentViewByInit();
        initPage();

        // Receiver registration, the crash hint and initConfig are deferred to the first onResume
        // and run at most once per instance.
        mLazyTask.add(new LazyTask(new ILazyItem() {
            @Override
            public LazyConfig isNeedLazy() {
                return new LazyConfig(LazyStage.PAGE_RESUME);
            }

            @Override
            public void lazy() {
                initBroadcastReceiver();
                checkCrashHint();
                initConfig();
            }
        }));

        if (needCheckUpdate()) {
            List<String> permissions = new ArrayList<>(5);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            permissions.add(Manifest.permission.ACCESS_NETWORK_STATE);

            if (Build.VERSION.SDK_INT >= 34) {
                permissions.add("android.permission.FOREGROUND_SERVICE_SPECIAL_USE");
            }

            configAndCheckNewVersion(false);
        }

        try {
            Log.e("BasisTabSwitchModeHome",
                    "关闭监控应用安装的服务BasisTabSwitchModeHomeActivity");
            PushAgent.getInstance(this).setPackageListenerEnable(false);
            PushAgent.getInstance(this).onAppStart();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 初始化，大于6.0的时候，必须在主线程
        try {
            if (Build.VERSION.SDK_INT > 23) {
                UMShareAPI.get(UIUtils.getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 初始化友盟消息sdk
        if (!UMConfigure.getInitStatus()) {
            MessageService messageService = (MessageService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.MESSAGE);
            if (messageService != null) {
                messageService.initUmeng();
            }
        }

        CacheApplication.getInstance().readFastKVCache("quickApp", boolean.class, false);

        // After 2 s, outside links are handled only if this home page is still the foreground
        // activity.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                handleOutGoto();
            }
        }, 2000);

        configDebugSetting();

        // 5秒后再初始化语音类
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 安全隐私已同意 且 页面未销毁
                if (CacheApplication.getInstance().readSpCache("privacy_read_flag", boolean.class, false) && !isDestroyed()) {
                    // 初始化语音sdk
                    try {
                        SpeechUtility.createUtility(UIUtils.getContext(), "appid=YOUR_IFLYTEK_APP_ID");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 5000);

        UMShareHandler.WXWordShare.register();
        try {
            iwwapi = UMShareHandler.WXWordShare.getIWWAPI(this);
            iwwapi.registerApp(BasisConfigConstant.weworkShareAppSchema);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
        EventPoolService eventPoolService = (EventPoolService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.EVENT_POOL);
        if (eventPoolService != null) {
            // The event is registered and observed against whatever activity is in the foreground
            // at this moment. That activity must be a LifecycleOwner, or the cast throws. Each
            // posted string is sent as text through iwwapi.
            EventLiveData<String> eventLiveData = new EventLiveData<>(0, true);
            eventPoolService.registerEvent(ArenaBaseActivity.getForegroundActivity(), "basis_event_share_text_to_wxwork", eventLiveData);
            eventLiveData.observe((LifecycleOwner) ArenaBaseActivity.getForegroundActivity(), value -> {
                String inputStr = value;
                shareTextToWXWork(inputStr);
            });
        }
    }

    /**
     * 获取经纬度
     */
    private void locationAndToSaveCache() {
        MapLocation.getInstance(this).getLocation(new LocationCallback() {
            @Override
            public void executeCallback(ResponseBeanGetLocation responseBeanGetLocation) {
                if (responseBeanGetLocation != null) {
                    // uptimeMillis counts from boot and excludes deep sleep, so this stamp only
                    // compares with others from the same boot.
                    MapLocation.setLastLocationInfo(SystemClock.uptimeMillis(), responseBeanGetLocation);
                    CacheApplication.getInstance().cache(CacheApplication.CacheType.MEMORY, CacheApplication.CacheMode.ADD, null, String.class, "cache_type_session", "locationInfo", JSON.toJSONString(responseBeanGetLocation));
                }
            }
        }, false, true);
    }

    private void handleOutGoto() {
        if (ArenaBaseActivity.getForegroundActivity() instanceof BasisTabSwitchModeHomeActivity) {
            // 处理别人发来的消息跳转问题
            String stickBannerValue = CacheApplication.getInstance().readSpCache("offLinePushMessage", String.class, "");
            if (!TextUtils.isEmpty(stickBannerValue)) {
                Log.i("MipushTestActivity", "3");
                CacheApplication.getInstance().refreshSpCache("offLinePushMessage", String.class, "", false);

                AppRouteService appRouteService = (AppRouteService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.APP_ROUTE);
                if (appRouteService != null) {
                    Map<String, Object> param = new HashMap<>();
                    param.put("context", this);
                    param.put("stickBannerValue", stickBannerValue);
                    appRouteService.routeSkip(AppRouteOperationTypeEnum.PUSH_MESSAGE, param);
                }
            }

            // 处理默认小程序跳转问题
            if (!TextUtils.isEmpty(BasisSplashActivity.mSchemeInfo)) {
                JSONObject schemeInfo = JSON.parseObject(BasisSplashActivity.mSchemeInfo);
                if (schemeInfo.size() == 0) {
                    return;
                }
                String route = schemeInfo.getString("route");
                String id = schemeInfo.getString("id");
                if (!TextUtils.isEmpty(route)) {
                    if (route.startsWith("tab_")) {
                        switchPageByRoute(route.replace("tab_", ""));
                    } else {
                        Map<String, Object> params = new HashMap<>(1);
                        if (!TextUtils.isEmpty(id)) {
                            params.put("id", id);
                        }
                        RNService rnService = ((RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN));
                        if (rnService != null) {
                            rnService.requestOpenPage("rn://" + route, params);
                        }
                    }
                }
            }
        }
    }

    /**
     * 打开微应用首页
     */
    private static void openMiniAppHome(View v) {
        RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if (rnService != null) {
            rnService.requestOpenPage("Home", "微应用");
        }
    }

    /**
     * Returns two entries: device id, then MAC. Both stay null when context is null or a lookup
     * throws.
     */
    public String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {

            }
        }
        return deviceInfo;
    }

    /**
     * 调试版设置下用的初始化
     */
    private void configDebugSetting() {
    }

    private void initBroadcastReceiver() {
        // The null check keeps one registration if this is called more than once.
        if (wxResultReceiver == null) {
            wxResultReceiver = new WxResultReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(wxResultReceiver,
                    new IntentFilter("com.bm001.arena.wxpayResult"));
        }
    }

    /**
     * 检查是否有奔溃提示
     */
    private void checkCrashHint() {
        // The flag is reset after the dialog, so the hint shows once per recorded crash.
        boolean hasHint = (boolean) CacheApplication.getInstance().readSpCache("crash_key", boolean.class, false);
        if (hasHint) {
            new CrashExceptionDialog().showCrashExceptionHint(this);
            CacheApplication.getInstance().refreshSpCache("crash_key", boolean.class, false, false);
        }
    }

    protected abstract void setContentViewByInit();

    @Override
    public abstract BaseHolder getPageHolder(String holderName);

    protected abstract String[] getTitles();

    protected boolean needCheckUpdate() {
        return true;
    }

    protected int showInitPageIndex() {
        return 0;
    }

    protected abstract int[] getIconSelectIds();

    protected abstract int[] getIconUnselectIds();

    protected abstract Collection<? extends Fragment> getFragments();

    /**
     * 切换页面前，用于判断的方法，可以在里面拦截切换
     *
     * @param position
     * @return
     */
    protected boolean switchPage(int position) {
        return true;
    }

    protected abstract void onPageTabSelect(int position);

    protected void initPage() {
        mIconSelectIds = getIconSelectIds();
        mIconUnselectIds = getIconUnselectIds();

        mCurrentPosition = showInitPageIndex();
        try {
            configHomePage();

            // Swiping is off, so pages change only through tab taps or gotoTabPage. Up to 3 pages
            // on each side stay alive.
            mVpPageContainer.setOffscreenPageLimit(3);
            mVpPageContainer.setUserInputEnabled(false);
            mAdapter = new MyPagerAdapter(this);
            mVpPageContainer.setAdapter(mAdapter);
            updataTabName();
            mStlNav.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // 有页签切换说明APP处于活跃状态
                    if (mAppLifeMonitorService != null) {
                        mAppLifeMonitorService.appInAction();
                    }

                    // If switchPage vetoes the change, the tab strip is put back on the last
                    // accepted position. onPageTabSelect is still called with the rejected
                    // position.
                    if (switchPage(position)) {
                        mCurrentPosition = position;
                        mVpPageContainer.setCurrentItem(position, false);
                    } else {
                        mStlNav.setCurrentTab(mCurrentPosition);
                    }
                    onPageTabSelect(position);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });

            // false jumps straight to the page instead of animating through the pages in between.
            mVpPageContainer.setCurrentItem(mCurrentPosition, false);
            mStlNav.setCurrentTab(mCurrentPosition);
        } catch (Exception e) {
        }
    }

    public void updataTabName() {
        mTitles = getTitles();
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        // Both icon arrays must be at least as long as the titles, or this throws
        // ArrayIndexOutOfBoundsException. Calling it again renames the tabs.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mStlNav.setTabData(mTabEntities);
    }

    /**
     * On the first call from initPage the list is empty and mAdapter is still null, so
     * notifyDataSetChanged is reached only on a later call, after the adapter exists.
     */
    private void configHomePage() {
        boolean update = false;
        if (mFragments != null && mFragments.size() != 0) {
            mFragments.clear();
            update = true;
        }
        mFragments.addAll(getFragments());
        if (update) {
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 初始化处理
     */
    protected void initConfig() {
        // 检查是否有新的调试版本
        AppManagerService appManagerService = (AppManagerService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.APP_MANAGER);
        if (appManagerService != null) {
            appManagerService.checkNewDebugVersion(this);
        }

        // A value injected by ARouter wins; the raw intent extra is only a fallback. Expected
        // form: {"key": page, "id": value}, and id is passed even when absent.
        if (TextUtils.isEmpty(openPageParam)) {
            openPageParam = getIntent().getStringExtra("openPageParam");
        }
        if (!TextUtils.isEmpty(openPageParam)) {
            JSONObject jsonObject = JSON.parseObject(openPageParam);
            String key = jsonObject.getString("key");
            String idValue = jsonObject.getString("id");
            if (!TextUtils.isEmpty(key)) {
                RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                if (rnService != null) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("id", idValue);
                    rnService.requestOpenPage(key, params);
                }
            }
        }
    }

    /**
     * 获取经纬度、进行版本升级提示
     */
    private void configAndCheckNewVersion(boolean hasPermissions) {
        boolean isLocationPermissionGranted;
        // Below API 23, location permission is granted at install, so location starts without a
        // check. Passing true skips the runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasPermissions) {
                isLocationPermissionGranted = hasPermissions;
            } else {
                isLocationPermissionGranted = PermissionTool.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (isLocationPermissionGranted) {
                // 开始获取经纬度
                locationAndToSaveCache();
            }
        } else {
            // 开始获取经纬度
            locationAndToSaveCache();
        }
        NetworkCallbackImpl networkCallback = new NetworkCallbackImpl();
        //实例化builder后，调用build方法就是生成一个NetworkRequest对象
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        NetworkRequest request = builder.build();

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            connectivityManager.registerNetworkCallback(request, networkCallback);
        }

        ConfigConstant.getInstance();
        // JZJ, partner and brand apps always check for updates. Homeland apps check only when auto
        // update is on. Company "G00001" checks only when it is not uploading to the app store.
        // All others check only when auto update is on.
        if (BasisConfigConstant.isBm001JZJApp() || ConfigConstant.isPartnerApp() || ConfigConstant.isBrandApp()) {
            checkNewVersion();
        } else if (ConfigConstant.isJZHomelandApp() && ConfigConstant.getInstance().mNeedAutoUpdate) {
            // 家园版开启自动更新时检查更新
            checkNewVersion();
        } else {
            if ("G00001".equals(ConfigConstant.getInstance().mCompanyId)) {
                // 不需要上传应用商店审核时才检查更新
                if (!ConfigConstant.getInstance().mNeedUploadAppStore) {
                    checkNewVersion();
                }
            } else if (ConfigConstant.getInstance().mNeedAutoUpdate) {
                // 只有需要自动更新的版本，才检测是否需要更新
                checkNewVersion();
            }
        }
    }

    /**
     * 检查是否有新版本
     */
    protected void checkNewVersion() {
        AppManagerService appManagerService = (AppManagerService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.APP_MANAGER);
        if (appManagerService != null) {
            appManagerService.checkNewVersion(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mMainPageFinish = true;
        // A receiver exists only if the first onResume ran, so unregistering is skipped otherwise.
        // The static callback is cleared too.
        if (wxResultReceiver != null) {
            WxResultReceiver.setWxResultCallback(null);
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(wxResultReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mMainPageFinish = false;
        UserInfoService userInfo = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        // With no user info loaded, the page checks the login screen. If back was pressed there,
        // this page closes and returns before the lazy tasks run. Otherwise the stored login is
        // validated.
        if (userInfo != null && userInfo.getUserInfo() == null) {
            // 若返回键按下,关闭当前页面
            if (BasisLoginActivity.mClickBack) {
                finish();
                return;
            } else {
                // 用户信息失效，提示重新登录
                checkUserInfo();
            }
        }
        // Each task is flagged and removed before lazy() runs, so even if lazy() throws it is
        // never retried. Tasks for other stages are left in the list. Iterator.remove lets the
        // list shrink during the loop without a ConcurrentModificationException.
        Iterator<LazyTask> iterator = mLazyTask.iterator();
        while (iterator.hasNext()) {
            LazyTask lazyTask = iterator.next();
            if (!lazyTask.mLazyFinish && lazyTask.mLazyConfig != null && lazyTask.mLazyConfig.mLazyStage == LazyStage.PAGE_RESUME) {
                lazyTask.mLazyFinish = true;
                iterator.remove();
                lazyTask.mLazyItem.lazy();
            }
        }

        // 每次唤醒可能阻塞的登陆判断
        UserInfoService service = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (service != null && service.getUserInfo() == null) {
            service.getCompanyId();
        }

        RNService rnService = (RNService)ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if (rnService != null) {
            rnService.doAction(RNActionTypeEnum.SHOW_APP_VERSION_LOWER_HINT);
        }
    }

    /**
     * 检查用户信息是否失效
     */
    private void checkUserInfo() {
        UserInfoService userInfoService = (UserInfoService)ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (userInfoService != null) {
            userInfoService.checkUserInfoValid(() -> {
                Class<?> topActivityClass = ArenaBaseActivity.mLastForegroundActivityClass;
                // Only the direct superclass is compared. A login page that extends
                // BasisLoginActivity directly suppresses the toast and logout, but a deeper
                // subclass of it does not.
                if (topActivityClass == null || topActivityClass.getSuperclass() != BasisLoginActivity.class) {
                    UIUtils.showToastLong("用户信息失效，请重新登录");
                    userInfoService.logout(0);
                }
            });
        }
    }

    /**
     * 具体页面自行实现按路由切换页面的实际操作
     *
     * @param route
     */
    protected abstract void switchPageByRoute(String route);

    /**
     * Unlike a tab tap, this skips the switchPage veto and does not call onPageTabSelect.
     */
    public void gotoTabPage(int position) {
        this.mCurrentPosition = position;
        mVpPageContainer.setCurrentItem(mCurrentPosition, false);
        mStlNav.setCurrentTab(mCurrentPosition);
    }

    /**
     * The adapter returns the instances held in mFragments rather than building new ones, and its
     * count follows that list.
     */
    private class MyPagerAdapter extends FragmentStateAdapter {

        @Override
        public int getItemCount() {
            return mFragments.size();
        }

        public MyPagerAdapter(FragmentActivity fa) {
            super(fa);
        }

        @Override
        public Fragment createFragment(int position) {
            Fragment fragment = mFragments.get(position);
            return fragment;
        }
    }
}
