package com.bm001.arena.rn.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.debug.DebugConsolePopup;
import com.bm001.arena.rn.CustomReactMarkerConstants;
import com.bm001.arena.rn.R;
import com.bm001.arena.rn.RNBootManage;
import com.bm001.arena.rn.RNLifecycleMonitoring;
import com.bm001.arena.rn.RnApplication;
import com.bm001.arena.rn.preload.CheckPreLoadRnFinishTask;
import com.bm001.arena.rn.preload.PreLoadReactActivity;
import com.bm001.arena.rn.preload.PreLoadReactActivityDelegate;
import com.bm001.arena.rn.preload.PreLoadReactDelegate;
import com.bm001.arena.rn.preload.RNPreLoaderManager;
import com.bm001.arena.rn.preload.ReactRootViewItem;
import com.bm001.arena.rn.util.ReactDataConvertUtil;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.BundleUtil;
import com.bm001.arena.util.CrashException;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.FloatDragView;
import com.bm001.arena.widget.message.MessageManager;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.views.view.ReactViewBackgroundDrawable;
import com.facebook.react.views.view.ReactViewGroup;
import com.githang.statusbar.StatusBarCompat;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 集成RN页面容器
 */
public class RNRunContainerActivity extends PreLoadReactActivity {
    public final static String INTENT_URI = "intentUri";
    public final static String INTENT_APP_ICON = "intentIcon";
    public final static String INTENT_APP_ICON_COLOR = "intentIconColor";
    public final static String INTENT_PAGE_BG_COLOR = "pageBgColor";
    public final static String INTENT_NAME = "intentName";
    public final static String INTENT_MAPS = "intentMaps";
    public final static String INTENT_RN_MODULE_NAME = "rnModuleName";
    public final static String INTENT_CURRENT_RN_MODULE_NAME = "currentRNModuleName";

    private FrameLayout mFlRootView;
    protected View mFlRootViewLoading;

    /**
     * rn 对应路由的key
     */
    @Autowired(name = "key")
    public String key;
    /**
     * RN页面所需参数 仅仅进入RN页面有效
     */
    @Autowired(name = "param")
    public Map<String, Object> param;
    /**
     * 菜单或页面page标题
     */
    @Autowired(name = "name")
    public String name;
    @Autowired(name = "icon")
    public String icon;
    @Autowired(name = "iconColor")
    public String iconColor;
    /**
     * 页面背景色
     */
    @Autowired(name = "pageBgColor")
    public int pageBgColor = 0;
    @Autowired(name = "rnModuleName")
    public String rnModuleName;

    /**
     * 打开当前页面时所在的RN模块名
     */
    @Autowired(name = "currentRNModuleName")
    public String currentRNModuleName;

    /**
     * 非0时为新建ReactRootView实例的标记
     */
    protected int mNewRootViewFlag;

    @Override
    protected void onResume() {
        super.onResume();
        RnApplication.mLastRunRnModuleName = rnModuleName;
        UMUtil.onPageBegin(key);
        if (mDelegate != null) {
            // The listener state is 1 on resume and 2 on pause. It is set only once the delegate
            // exists.
            RnApplication.getInstance().settingPageListener(getReactInstanceManager(), 1, rnModuleName);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMUtil.onPageEnd(key);
        if (mDelegate != null) {
            RnApplication.getInstance().settingPageListener(getReactInstanceManager(), 2, rnModuleName);
        }
    }

    /**
     * With split runtime each module runs as its own component. Otherwise every page shares the
     * configured main module name, so every lookup keyed by this method uses that shared name.
     */
    @Override
    protected String getMainComponentName() {
        //下游直接使用的RN模块名称，非H5嵌套
        if (RnApplication.needRnSplitRuntime()) {
            return rnModuleName;
        }
        return ConfigConstant.getInstance().mRNMainModuleName;
    }

    public String getResetRNRouteListenerName() {
        // The flag is appended only when it is non-zero. For a component "Demo", flag 0 gives
        // "openPageDemo" and flag 3 gives "openPageDemo3", so each separate root view listens on
        // its own event name.
        return "openPage" + getMainComponentName() + ((mNewRootViewFlag != 0 ? mNewRootViewFlag : ""));
    }

    PreLoadReactActivityDelegate reactActivityDelegate;
    private ReactRootView mReactRootView;
    private CheckPreLoadRnFinishTask mLastPreLoadFinishCallback;

    @Override
    protected PreLoadReactActivityDelegate createReactActivityDelegate() {
        RNLifecycleMonitoring.getInstance().loadRecord("ReactNative运行容器页面--获得--PreLoadReactActivityDelegate");
        return reactActivityDelegate = new PreLoadReactActivityDelegate(this, getMainComponentName()) {

            @Override
            protected Bundle getLaunchOptions() {
                RNLifecycleMonitoring.getInstance().loadRecord("ReactNative运行容器页面--配置启动参数--开始");
                Bundle initialProps = RnApplication.getInstance().getLaunchOptions();
                // routerKey and routerName are set only for a non-empty key. Entries from param
                // are added afterwards and replace keys with the same name. configCustomParam runs
                // last, so a subclass can override both.
                if (!TextUtils.isEmpty(key)) {
                    initialProps.putString("routerKey", key);
                    initialProps.putString("routerName", name);
                }
                if (param != null && param.size() != 0) {
                    initialProps.putAll(BundleUtil.getBundleByMap((HashMap) param));
                }
                configCustomParam(initialProps);
                RNLifecycleMonitoring.getInstance().loadRecord("ReactNative运行容器页面--配置启动参数--" + initialProps.toString());
                return initialProps;
            }

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                RNLifecycleMonitoring.getInstance().loadRecord("ReactNative运行容器页面--开始--创建页面");
                setContentView(getContentViewLayout());
                RNPreLoaderManager.mCrrentRuntimeRnModuleName = rnModuleName;
                initView();

                if (RnApplication.needRnSplitRuntime()) {
                    ReactRootViewItem mReactRootViewItem = RNPreLoaderManager.getReactRootViewItem(rnModuleName);
                    boolean needPreLoad = false;
                    boolean needTryOtherVersion = false;
                    Bundle bundle = RnApplication.getInstance().getLaunchOptions(key);
                    //检查是否需要先加载
                    boolean notMainSubpackage = RnApplication.isNotMainSubpackage(rnModuleName);
                    // Checks run in this order. An item already in service forces a preload of a
                    // separate instance. Under developer support, a non-main subpackage forces
                    // one, as does opening from a non-main subpackage when no idle item exists.
                    // Otherwise, a cached item failing checkError for this key is dropped, and
                    // only a main subpackage is preloaded again.
                    if (mReactRootViewItem != null && mReactRootViewItem.mInService) {
                        needPreLoad = true;
                    } else if (getReactNativeHost().getUseDeveloperSupport()) {
                        if (notMainSubpackage || (!TextUtils.isEmpty(currentRNModuleName) && RnApplication.isNotMainSubpackage(currentRNModuleName) && (mReactRootViewItem == null || mReactRootViewItem.mInService))) {
                            needPreLoad = true;
                        }
                    } else if (mReactRootViewItem != null && mReactRootViewItem.checkError(key)) {
                        RNPreLoaderManager.remove(rnModuleName);
                        if (!notMainSubpackage) {
                            needPreLoad = true;
                            needTryOtherVersion = true;
                        }
                    }
                    if (needPreLoad) {
                        // The flag stays 0 only in one case: the flag is still 0 and this is the
                        // retry after a failed main-subpackage item. Every other preload takes a
                        // fresh flag, so the failed item is reloaded under the plain name while
                        // other cases get a separate instance.
                        if (mNewRootViewFlag != 0 || !needTryOtherVersion) {//如果为非首次检查和重新加载也需要重新创建RN实例
                            mNewRootViewFlag = RnApplication.getInstance().getNewRootViewFlag();
                        } else {
                            mNewRootViewFlag = 0;
                        }
                        // The preload must receive the same flag later passed to loadApp,
                        // getModuleName and the finish check, or the mounted view and the cached
                        // item will not match.
                        bundle.putInt("rnNewModuleFlag", mNewRootViewFlag);
                        // The listener removes itself on the first ADD_PRE_MODULE_TO_CACHE marker,
                        // whichever module sent it. The module state is recorded only when that
                        // module is this container's module.
                        RnApplication.addListener(new RnApplication.CustomMarkerListener() {
                            @Override
                            public void logMarker(CustomReactMarkerConstants customReactMarkerConstants, String rnModuleName) {
                                if (customReactMarkerConstants == CustomReactMarkerConstants.ADD_PRE_MODULE_TO_CACHE) {
                                    RnApplication.removeListener(this);
                                    if (RNRunContainerActivity.this.rnModuleName.equals(rnModuleName)) {
                                        RNBootManage.getInstance().addModuleState(RNRunContainerActivity.this.rnModuleName, mNewRootViewFlag, key, ReactRootViewItem.STATE_OPEN);
                                    }
                                }
                            }
                        });
                        RNPreLoaderManager.preLoad(RNRunContainerActivity.this, rnModuleName, ReactDataConvertUtil.configBundleParamToMap(bundle, param), true, mNewRootViewFlag);
                    } else {
                        //                     判断主包，如果主包就不需要启动，子包就启动
                        if (RNPreLoaderManager.getReactRootView(rnModuleName) == null) {
                            if (notMainSubpackage) {//没有加载
                                RnApplication.addListener(new RnApplication.CustomMarkerListener() {
                                    @Override
                                    public void logMarker(CustomReactMarkerConstants customReactMarkerConstants, String rnModuleName) {
                                        if (customReactMarkerConstants == CustomReactMarkerConstants.ADD_PRE_MODULE_TO_CACHE) {
                                            RnApplication.removeListener(this);
                                            if (RNRunContainerActivity.this.rnModuleName.equals(rnModuleName)) {
                                                RNBootManage.getInstance().addModuleState(RNRunContainerActivity.this.rnModuleName, mNewRootViewFlag, key, ReactRootViewItem.STATE_OPEN);
                                            }
                                        }
                                    }
                                });
                                RNBootManage.checkPreLoaderSuccess(rnModuleName, RNRunContainerActivity.this.param, RNRunContainerActivity.this);
                                RNPreLoaderManager.loadFileAndPreLoad(RNRunContainerActivity.this, rnModuleName, false, key, param);
                            }
                        } else {//已存在实例
                            RNBootManage.getInstance().addModuleState(rnModuleName, mNewRootViewFlag, key, ReactRootViewItem.STATE_OPEN);
                        }
                    }
                }
                // Runs once CheckPreLoadRnFinishTask reports the preload finished for this
                // component and flag. It loads the app, marks the cached item in service, mounts
                // the root view and resets the route.
                Runnable checkPreLoadTask = () -> {
                    RNLifecycleMonitoring.getInstance().loadRecord("ReactNative运行容器页面--检查预加载是否完成任务--成功");
                    PreLoadReactDelegate reactDelegate = createReactDelegate();
                    configEventBusParam(reactDelegate);
                    try {
                        // If loading fails, the activity finishes and nothing is mounted.
                        reactDelegate.loadApp(getMainComponentName(), mNewRootViewFlag);
                    } catch (Throwable throwable) {
                        RNLifecycleMonitoring.getInstance().loadRecord("ReactNative运行容器页面--检查预加载是否完成任务--加载RootView出现错误--", throwable);
                        RNRunContainerActivity.this.finish();
                        return;
                    }
                    // Marking the item in service makes a later container for the same module take
                    // the preload branch, so it does not share this root view.
                    ReactRootViewItem mReactRootViewItem = RNPreLoaderManager.getReactRootViewItem(RnApplication.getModuleName(rnModuleName, mNewRootViewFlag));
                    if (mReactRootViewItem != null)
                        mReactRootViewItem.mInService = true;
                    RNLifecycleMonitoring.getInstance().loadRecord("获得ReactRootView");
                    mReactRootView = reactDelegate.getReactRootView();
                    optimizeRnRedraw();
                    FrameLayout.LayoutParams layoutParamsMPMP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mReactRootView.setLayoutParams(layoutParamsMPMP);
                    // A cached root view can still be attached to an earlier parent. addView then
                    // throws IllegalStateException mentioning removeView(), so the view is
                    // detached and added once more. A second failure is reported and closes the
                    // page.
                    try {
                        mFlRootView.addView(mReactRootView);
                    } catch (IllegalStateException e) {
                        if (e.getMessage().contains("removeView()")) {
                            ViewGroup view = (ViewGroup) mReactRootView.getParent();
                            if (view != null) {
                                view.removeView(mReactRootView);
                            }
                        }
                        try {
                            mFlRootView.addView(mReactRootView);
                        } catch (Exception e1) {
                            CrashReport.postCatchedException(e1);
                            UIUtils.showToastShort("打开页面出现错误，请重新打开！");
                            finish();
                            return;
                        }
                    }
                    mReactRootView.requestLayout();
                    RNLifecycleMonitoring.getInstance().loadRecord("挂载ReactRootView到Activity页面容器--成功");
                    boolean res710 = RnApplication.RNVersion.isRN_0_66_3();
                    if (res710 || RnApplication.isNotMainSubpackage(rnModuleName)) {
                        // The lookup uses the flag-qualified module name, so each separate
                        // instance counts its own first open.
                        boolean isSameRNModuleName = RNPreLoaderManager.isFirstOpen(RnApplication.getModuleName(rnModuleName, mNewRootViewFlag));
                        if (res710 || isSameRNModuleName) {
                            try {
                                WritableMap writableMap = Arguments.createMap();
                                writableMap.putString("routerKey", key);
                                boolean forceTojump = false;
                                try {
                                    forceTojump = getReactNativeHost().getUseDeveloperSupport();
                                } catch (Exception e) {
                                }
                                writableMap.putBoolean("needResetRoot", true);
                                // The precedence is (forceTojump || isSameRNModuleName) ? false :
                                // version check. The value is true only when developer support is
                                // off, this is not the first open, and the RN version check
                                // passes.
                                writableMap.putBoolean("forcedToJump", forceTojump || isSameRNModuleName ? false : RnApplication.RNVersion.isRN_0_66_3());
                                if (param != null && !param.isEmpty()) {
                                    configRequestParam(writableMap);
                                }
                                configRNParam(writableMap);
                                try {
                                    RnApplication.getInstance().emit(getReactInstanceManager(), getResetRNRouteListenerName(), writableMap);
                                    RNLifecycleMonitoring.getInstance().loadRecord("重置RN路由到指定页面--" + key + "--param--" + JSON.toJSONString(writableMap));
                                } catch (Exception e) {
                                    RNLifecycleMonitoring.getInstance().loadRecord("重置RN路由到指定页面--" + key);
                                }


                            } catch (Exception e) {
                            }
                        }
                    }
                    // The host is resumed only after the view is mounted and the route event is
                    // sent.
                    if (mReactDelegate != null)
                        mReactDelegate.onHostResume();
                    RnApplication.logMarker(CustomReactMarkerConstants.LOAD_RN_FINISH, getMainComponentName());
                };
                RNLifecycleMonitoring.getInstance().loadRecord("ReactNative运行容器页面--检查预加载是否完成任务--启动");
                // The handle is kept so clearPreLoadFinishCallbackTask can cancel a mount that is
                // still pending.
                mLastPreLoadFinishCallback = CheckPreLoadRnFinishTask.start(checkPreLoadTask, false, getMainComponentName(), mNewRootViewFlag);
            }

            // Left empty so nothing is loaded here. The root view is loaded only in
            // checkPreLoadTask once the preload is ready.
            @Override
            protected void loadApp(String appKey) {
            }
        };
    }

    private void configEventBusParam(PreLoadReactDelegate reactDelegate) {
        if (reactDelegate != null) {
            reactDelegate.mRouteKey = key;
            reactDelegate.mRnModuleName = getMainComponentName();
            reactDelegate.mNewRootViewFlag = mNewRootViewFlag;
        }
    }

    /**
     * 优化RN重绘
     */
    private void optimizeRnRedraw() {
        mReactRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // The listener stays attached across layout passes until queryChild finds and
                    // clears a background. After that, it removes itself.
                    if (queryChild(mReactRootView)) {
                        mReactRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Each level follows only the first child that is a non-empty ViewGroup and returns its
     * result, so later siblings are not searched. The method returns true only after an empty
     * ReactViewGroup with a ReactViewBackgroundDrawable has been made transparent.
     */
    private boolean queryChild(ViewGroup viewGroup) {
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof ReactViewGroup) {
                if (((ReactViewGroup) childView).getChildCount() != 0) {
                    return queryChild((ViewGroup) childView);
                } else {
                    //某些页面只能靠ReactViewBackgroundDrawable判断
                    Drawable drawable = ((ReactViewGroup) childView).getBackground();
                    if (drawable != null && drawable instanceof ReactViewBackgroundDrawable) {
                        ((ReactViewGroup) childView).setBackgroundColor(Color.TRANSPARENT);
                        return true;
                    }
                }
            } else if (childView instanceof ViewGroup) {
                return queryChild((ViewGroup) childView);
            }
        }
        return false;
    }

    protected void initView() {
        mFlRootView = findViewById(R.id.fl_root);
        mFlRootViewLoading = findViewById(R.id.fl_root_loading);
    }

    protected int getContentViewLayout() {
        return R.layout.rn_loading;
    }

    public void notificationNativeRenderFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mFlRootViewLoading != null)
                    try {
                        mFlRootViewLoading.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }
            }
        });
    }

    @Override
    protected void onCreateBefore(Bundle savedInstanceState) {
        super.onCreateBefore(savedInstanceState);
        if (TextUtils.isEmpty(rnModuleName)) {
            rnModuleName = getIntent().getStringExtra(INTENT_RN_MODULE_NAME);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RNLifecycleMonitoring.getInstance().loadRecord("ReactNative运行容器页面--onCreate--时间-" + SystemClock.uptimeMillis());
        RNLifecycleMonitoring.getInstance().loadRecord("ReactNative运行容器页面--onCreate");
        // Injection runs first. The intent extras below only fill fields that are still empty
        // afterwards.
        try {
            ARouter.getInstance().inject(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // This is set from the main component name here. onResume later overwrites it with
        // rnModuleName, and the two differ when split runtime is off.
        RnApplication.mLastRunRnModuleName = getMainComponentName();
        Intent intent = getIntent();
        if (intent != null) {
            if (TextUtils.isEmpty(key)) {
                key = intent.getStringExtra(INTENT_URI);
            }
            if (TextUtils.isEmpty(icon)) {
                icon = intent.getStringExtra(INTENT_APP_ICON);
            }
            if (TextUtils.isEmpty(iconColor)) {
                iconColor = intent.getStringExtra(INTENT_APP_ICON_COLOR);
            }
            if (TextUtils.isEmpty(name)) {
                name = intent.getStringExtra(INTENT_NAME);
            }
            // A colour of 0 counts as unset, so a value of 0 cannot be requested as a background.
            if (pageBgColor == 0) {
                pageBgColor = intent.getIntExtra(INTENT_PAGE_BG_COLOR, 0);
            }
            // The INTENT_MAPS JSON is parsed only when injection left param empty. A parse failure
            // leaves param unchanged, and a null param becomes an empty map below.
            if (param == null || param.size() == 0) {//如果有ARouter可能已经注入了
                String mapstr = intent.getStringExtra(INTENT_MAPS);
                if (!TextUtils.isEmpty(mapstr)) {
                    try {
                        param = JSON.parseObject(mapstr, HashMap.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (param == null)
                param = new HashMap<>(1);
            // pageName is always written and replaces any entry with the same key. It can be null
            // when no name was given.
            param.put("pageName", name);
        }
        if (pageBgColor != 0) {
            try {
                getWindow().getDecorView().setBackground(new ColorDrawable(pageBgColor));
            } catch (Exception e) {
            }
        }

        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        if (RnApplication.DEBUG) {
            FrameLayout frameLayout = (FrameLayout) getWindow().getDecorView();
            FloatDragView.addFloatDragView(new int[]{UIUtils.getDip10() * 3, UIUtils.getDip10() * 3}, this, frameLayout, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReactInstanceManager mReactInstanceManager = getReactInstanceManager();
                    if (mReactInstanceManager != null)
                        mReactInstanceManager.getDevSupportManager().showDevOptionsDialog();
                    else{
                        UIUtils.showToastShort("RN初始化失败，请初始化成功再试");
                    }
                }
            });
        }
        DebugConsolePopup.createQuickBtn(this);
        //重置RN路由到指定页面，如果没有改变一般不处理
        boolean isFirstOpen = RNPreLoaderManager.isFirstOpen(getMainComponentName());
        ReactRootViewItem mReactRootViewItem = RNPreLoaderManager.getReactRootViewItem(getMainComponentName());
        // For a non-main subpackage whose item is already in service, onCreate ends here and the
        // route reset below is skipped. For a main subpackage whose item has not been shown yet,
        // first open is decided per route key instead.
        if (mReactRootViewItem != null && mReactRootViewItem.mInService) {
            if (RnApplication.isNotMainSubpackage(getMainComponentName()))
                return;
        } else if (!RnApplication.isNotMainSubpackage(rnModuleName)) {//检查模块路由首次加载
            if (mReactRootViewItem != null && !mReactRootViewItem.mShowed) {
                isFirstOpen = RNBootManage.getInstance().checkRouteFirstOpen(key);
            }
        }
        if (isFirstOpen) {
            Runnable resetRouteTask = new Runnable() {
                @Override
                public void run() {
                    ReactInstanceManager mReactInstanceManager = null;
                    try {
                        mReactInstanceManager = getReactInstanceManager();
                    } catch (Throwable throwable) {
                        MessageManager.closeProgressDialog();
                        UIUtils.showToastShort("打开页面出现错误请重试");
                        // The foreground activity is finished only when it is a container, and it
                        // may be a different container instance than this one.
                        Activity activity = ArenaBaseActivity.getForegroundActivity();
                        if (activity instanceof RNRunContainerActivity) {
                            activity.finish();
                        }
                        CrashReport.postCatchedException(new CrashException("ReactNative运行容器页面--首次打开检查--重置微应用路由--失败", throwable));
                        return;
                    }
                    if (mReactInstanceManager != null) {
                        WritableMap writableMap = Arguments.createMap();
                        //首次打开RN携带数据到指定页面
                        configRequestParam(writableMap);
                        try {
                            configRNParam(writableMap);
                            writableMap.putString("routerKey", key);
                            mReactInstanceManager.getCurrentReactContext().
                                    getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(getResetRNRouteListenerName(), writableMap);
                            // Marking the item shown means later containers skip the per-key
                            // first-open check.
                            mReactRootViewItem.mShowed = true;
                        } catch (Exception e) {
                        }
                    } else {
                        MessageManager.closeProgressDialog();
                        UIUtils.showToastShort("请重新打开");
                        Activity activity = ArenaBaseActivity.getForegroundActivity();
                        if (activity instanceof RNRunContainerActivity)
                            activity.finish();
                    }
                }
            };
            RNLifecycleMonitoring.getInstance().loadRecord("ReactNative运行容器页面--首次打开检查--重置微应用路由");
            CheckPreLoadRnFinishTask.start(resetRouteTask, false, false, getMainComponentName());
        }
    }

    /**
     * RN路由-具体实现类中添加
     */
    protected void configCustomParam(Bundle bundle) {

    }

    /**
     * 传给RN自定义的参数-具体实现类中添加
     */
    protected void configRNParam(WritableMap writableMap) {

    }

    /**
     * Each param entry is mapped by its runtime type. Long values are sent as strings, for example
     * 9007199254740993L becomes "9007199254740993", which keeps digits a JS double would lose.
     * Integer stays an int. Any other type, including Double and null, goes through
     * String.valueOf, so null becomes "null".
     */
    protected void configRequestParam(WritableMap writableMap) {
        if (param != null && param.size() != 0) {
            for (String cParam :
                    param.keySet()) {
                Object cVaule = param.get(cParam);

                if (cVaule instanceof String) {
                    writableMap.putString(cParam, (String) cVaule);
                } else if (cVaule instanceof JSONObject) {
                    writableMap.putMap(cParam, ReactDataConvertUtil.convertJSONObectToWritableMap((JSONObject) cVaule));
                } else if (cVaule instanceof JSONArray) {
                    writableMap.putArray(cParam, ReactDataConvertUtil.convertJSONArrayToWritableAarray((JSONArray) cVaule));
                } else if (cVaule instanceof Long) {
                    writableMap.putString(cParam, String.valueOf(cVaule));
                } else if (cVaule instanceof Boolean) {
                    writableMap.putBoolean(cParam, (Boolean) cVaule);
                } else if (cVaule instanceof Integer) {
                    writableMap.putInt(cParam, (Integer) cVaule);
                } else {
                    writableMap.putString(cParam, String.valueOf(cVaule));
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        RnApplication.getInstance().checkResetReactNativeHostTask();
        if (mFlRootView != null)
            mFlRootView.removeAllViews();

        // This local hides the field of the same name. It holds the flag-qualified module name
        // used as the cache key.
        String currentRNModuleName = RnApplication.getModuleName(rnModuleName, mNewRootViewFlag);
        ReactRootViewItem mReactRootViewItem = RNPreLoaderManager.getReactRootViewItem(currentRNModuleName);
        // A separate instance (non-zero flag), a margin module, or an item marked
        // mPageDestroyRelease is dropped from the cache. Anything else stays cached and is marked
        // out of service for reuse.
        if (mNewRootViewFlag != 0 || RnApplication.isMarginModule(rnModuleName) || (mReactRootViewItem != null && mReactRootViewItem.mPageDestroyRelease)) {
            RNPreLoaderManager.remove(currentRNModuleName);
        } else {
            if (mReactRootViewItem != null) {
                mReactRootViewItem.mInService = false;
                if (AppUtils.compareVersion("0.71.7", "0.65.0") >= 0) {
                    mReactRootViewItem.mReactRootView.setId(-1);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to every attached fragment. A null list ends the call.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList == null) {
            return;
        }
        for (Fragment fragment : fragmentList) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public void clearPreLoadFinishCallbackTask() {
        if (mLastPreLoadFinishCallback != null) {
            mLastPreLoadFinishCallback.cancle();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveHostDestroyMsg(RNHostDestroyEventMessage message) {
        // Only the container whose key, component name and flag all match reacts, so several
        // containers of one module do not tear each other down.
        if (key.equals(message.routeKey) && getMainComponentName().equals(message.rnModuleName) && mNewRootViewFlag == message.newRootViewFlag) {
            doHostDestroy();
        }
    }

    /**
     * On RN 0.66.3, the shared instance (flag 0) is routed back to the module's initial page and
     * marked unused for reuse, while a separate instance is unmounted. Other versions always
     * unmount and drop the view. In every case the host is destroyed and the cached view is
     * detached.
     */
    private void doHostDestroy() {
        String cModuleName = getMainComponentName();
        if (mReactRootView != null) {
            if (RnApplication.RNVersion.isRN_0_66_3()) {
                try {
                    if (this.mNewRootViewFlag == 0) {
                        String resetPath = RnApplication.getInstance().getAndroidPreLoadInitPageRoute(cModuleName);
                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putString("name", resetPath);
                        writableMap.putBoolean("needResetRoot", true);
                        try {
                            RnApplication.getInstance().emit(getReactInstanceManager(), getResetRNRouteListenerName(), writableMap);
                            RNLifecycleMonitoring.getInstance().loadRecord("重置RN路由到指定页面--" + resetPath + "--param--" + JSON.toJSONString(writableMap));
                        } catch (Exception e) {
                            RNLifecycleMonitoring.getInstance().loadRecord("重置RN路由到指定页面--" + resetPath);
                        }
                    }
                } catch (Exception e) {
                } finally {
                    if (this.mNewRootViewFlag == 0) {
                        ReactRootViewItem mReactRootViewItem = RNPreLoaderManager.getReactRootViewItem(cModuleName);
                        if (mReactRootViewItem != null)
                            mReactRootViewItem.mUsed = false;
                    } else {
                        mReactRootView.unmountReactApplication();
                    }
                }
            } else {
                mReactRootView.unmountReactApplication();
                mReactRootView = null;
            }
        }
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostDestroy(this);
        }
        RNPreLoaderManager.deatchView(RnApplication.getModuleName(cModuleName, mNewRootViewFlag));
    }

}
