package com.bm001.arena.rn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.cache.FileAsstesManager;
import com.bm001.arena.rn.cache.DownloadBundleAndTtfService;
import com.bm001.arena.rn.cache.DownloadRNBundleProgressPopup;
import com.bm001.arena.rn.cache.DownloadReceiver;
import com.bm001.arena.rn.cache.IDownloadProgressListener;
import com.bm001.arena.rn.cache.RNCustomConfig;
import com.bm001.arena.rn.cache.SubpackageConfig;
import com.bm001.arena.rn.cache.SubpackageManager;
import com.bm001.arena.rn.manager.CustomNativeModuleCallExceptionHandler;
import com.bm001.arena.rn.manager.RNRunContainerActivity;
import com.bm001.arena.rn.manager.ReactNativeHelper;
import com.bm001.arena.rn.preload.RNPreLoaderManager;
import com.bm001.arena.rn.service.RequestPageListenerTask;
import com.bm001.arena.rn.util.ReactDataConvertUtil;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.data.AppDataService;
import com.bm001.arena.service.layer.data.AppDataTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.service.layer.user.IUserInfoStandard;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.BundleUtil;
import com.bm001.arena.util.FileUtil;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.widget.message.MessageManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.react.devsupport.StackTraceHelper;
import com.facebook.react.devsupport.interfaces.ErrorType;
import com.facebook.react.devsupport.interfaces.RedBoxHandler;
import com.facebook.react.devsupport.interfaces.StackFrame;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.views.text.ReactFontManager;
import com.lxj.xpopup.XPopup;
import com.reactnativecommunity.asyncstorage.AsyncStorageModule;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

/**
 * Singleton that owns the React Native host, chooses downloaded or built-in bundles, coordinates
 * bundle downloads, and dispatches custom markers to static listeners.
 */
public class RnApplication implements ReactApplication {
    public static final String TAG = "RnApplication";
    public static boolean DEBUG = false;
    public static final String MARGIN_MODULE = "RN_Margin";
    public final static String RN_REMOTE_URL_VERSION_JOIN_TAG = "######";
    public static String SP_KEY_DOWNLOAD_BUNDLE_FILE = "download_bundle_file";
    public static Map<String, Boolean> mFirstStartRNCache = new HashMap<>();
    public static int mRNLoadingResId = R.drawable.rn_loading;

    private RnApplication() {
        ARouter.getInstance().inject(this);
    }

    /**
     * 是否首次启动该RN模块
     */
    public static boolean isFirstStartRN(String moduleName) {
        // An unseen module counts as a first start and is stored as true until setFirstStartRN or
        // clearReactNativeHost changes it.
        if (!mFirstStartRNCache.containsKey(moduleName)) {
            mFirstStartRNCache.put(moduleName, true);
        }

        return mFirstStartRNCache.get(moduleName);
    }

    public static void setFirstStartRN(String moduleName, boolean def) {
        mFirstStartRNCache.put(moduleName, def);
    }

    public final static String NEW_ROOT_VIEW_JOIN_FLAG = "NewRootViewFlag";

    /**
     * Flag 0 leaves the name unchanged. ("RN_A", 3) gives "RN_ANewRootViewFlag3".
     */
    public static String getModuleName(String moduleName, int flag) {
        return moduleName + (flag != 0 ? NEW_ROOT_VIEW_JOIN_FLAG + flag : "");
    }

    private int mNewRootViewFlag;

    /**
     * Pre-increment, so the first value returned is 1 and the suffix is always appended.
     */
    public int getNewRootViewFlag() {
        return ++mNewRootViewFlag;
    }

    public static boolean isNotMainSubpackage(String moduleName) {
        return moduleName != null && !moduleName.equals(ConfigConstant.getInstance().mRNMainModuleName);
    }

    public static class RNVersion {
        /**
         * Both arguments are constants, so the result never depends on runtime state.
         */
        public static boolean isRN_0_66_3() {
            return AppUtils.compareVersion("0.71.7",
                    "0.66.0") > 0;
        }
    }

    public final static String PLATFORM_ANDROID_BUNDLE = "platform.android.bundle";

    public static boolean isMarginModule(String moduleName) {
        return "RN_Margin".equalsIgnoreCase(moduleName);
    }

    /**
     * For example, "RN_Order" gives "index_order.android.bundle". Every "rn_" in the lowercased
     * name is removed. An empty or null name returns null.
     */
    public String getAssetBundleFileName(String moduleName) {
        if (!TextUtils.isEmpty(moduleName)) {
            if (moduleName.equals(ConfigConstant.getInstance().mRNMainModuleName)) {
                if (needRnSplitRuntime()) {
                    return "index_main.android.bundle";
                }
                return "index.android.bundle";
            } else {
                return "index_" + moduleName.toLowerCase().replace("rn_", "") + ".android.bundle";
            }
        } else {
            return null;
        }
    }

    public int PROJECT_ID = 27;
    private String mDownloadRNVersion;
    public String mDownloadRNSubpackageVersion;
    public String mUsedRNVersion;
    private String mUsedRNVersionCheckRNInfo;
    private String mUsedRNFiles;
    public static String mLastRunRnModuleName;
    public boolean mResetPreLoadRn;
    /**
     * Reset count per module, used by resetPreLoadRn.
     */
    private Map<String, Integer> mResetPreLoadRnSize = new HashMap<>(5);
    public boolean mClearReactNativeHostFlag;
    public Application mApplication;
    public ReactNativeHost mReactNativeHost;

    private static RnApplication mRnApplication = new RnApplication();

    public static RnApplication getInstance() {
        return mRnApplication;
    }

    private boolean mInitFinish;
    public List<String> mLoadRNBundleFileList;
    private CustomMarkerListener mBootDownloadBundleAndTtfListener;
    private DownloadReceiver mDownloadReceiver;
    private Runnable mResetReactNativeHostTask;
    private int mOpenPageErrorSize;
    private Runnable mResetBundleFile;
    /**
     * Set only when the platform bundle resolved to an existing downloaded file.
     */
    public boolean mLoadBundleFileToDisk = false;
    /**
     * True while a bundle download is running. Terminal download markers clear it.
     */
    public boolean mUpdateRNBundleRuntimeFlag;
    /**
     * Set once a type-1 bundle download has ended, even on failure.
     */
    private boolean mUpdateRNBundleFlag;
    private boolean mStartDownloadUpdateRN;
    public boolean mTestUseAssetJsBundle = true;
    public boolean mTestDownloadJsBundle = false;
    public boolean mTestPlatformUseAssets = false;
    public boolean mTestMainSubpackageUseAssets = false;

    private List<RequestPageListenerTask> mRequestPageListenerTaskList = new ArrayList<>(2);

    /**
     * needRnSplitRuntime always returns true, so the else branch runs. The callback is stored for
     * notifyDownloadBundleFinish.
     */
    public void updateBundleAndTtf(Runnable resetBundleFile) {
        if (!needRnSplitRuntime()) {
            RnApplication.getInstance().resetBundleFile(resetBundleFile);
        } else {
            // Unregistering first lets downloadBundleAndTtf register a new receiver for this
            // download.
            stopDownloadReceiver();
            mResetBundleFile = resetBundleFile;

            // 清除缓存的RN自定义配置后重新下载
            ThreadManager.getShortPool().execute(new Runnable() {
                @Override
                public void run() {
                    // The cached custom config is dropped so the download fetches it again. The
                    // download itself is started back on the UI thread.
                    CacheApplication.getInstance().removewDBCache(SubpackageManager.CACHE_KEY_RN_CUSTOM_CONFIG);
                    UIUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            downloadBundleAndTtf(DownloadBundleAndTtfService.DOWNLOAD_TYPE_INIT, true, true);
                        }
                    });
                }
            });
        }
    }

    /**
     * 判断下载的bundle文件是否存在
     */
    public boolean checkDownloadBundleFileExist(boolean onlyCheckFiles) {
        String timeLineListStrJson = CacheApplication.getInstance().readSpCache("time_line_rn_1", String.class, "");
        if (!TextUtils.isEmpty(timeLineListStrJson)) {
            List<String> list = JSON.parseArray(timeLineListStrJson, String.class);
            if (list != null && list.size() != 0) {
                int count = list.size();
                for (String name : list) {
                    String path = UIUtils.getContext().getFilesDir().getPath() + File.separator + name;
                    File file = new File(path);
                    if (file.exists()) {
                        count--;
                    }
                }

                if (onlyCheckFiles) {
                    return count == 0;
                } else if (count == 0) { //全部文件都有
                    if (!TextUtils.isEmpty(mUsedRNFiles) && !mUsedRNFiles.equals(timeLineListStrJson)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * If a bundle download is already running, this waits for its terminal marker and then calls
     * itself again. The flag is false by then, so the second call shows the progress popup and
     * starts a new download.
     */
    public void downloadBundleByProgress(Runnable callback) {
        if (mUpdateRNBundleRuntimeFlag) {
            RnApplication.addListener(new CustomMarkerListener() {
                @Override
                public void logMarker(CustomReactMarkerConstants name, String tag) {
                    if (name == CustomReactMarkerConstants.DOWNLOAD_RN_FINISH
                            || name == CustomReactMarkerConstants.DOWNLOAD_RN_ERROR
                            || name == CustomReactMarkerConstants.DOWNLOAD_RN_NO_UPDATE) {
                        RnApplication.removeListener(this);
                        mUpdateRNBundleRuntimeFlag = false;
                        downloadBundleByProgress(callback);
                    }
                }
            });
        } else if (!mUpdateRNBundleRuntimeFlag) {
            // Removes the boot listener so that a later LOAD_RN_FINISH does not start a second
            // download.
            RnApplication.removeListener(mBootDownloadBundleAndTtfListener);
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    DownloadRNBundleProgressPopup popupView = new DownloadRNBundleProgressPopup(ArenaBaseActivity.getForegroundActivity());
                    // The listener and popup are set up before the download starts, so progress
                    // and the terminal marker reach them.
                    RnApplication.addListener(new CustomMarkerListener() {
                        @Override
                        public void logMarker(CustomReactMarkerConstants name, String tag) {
                            if (name == CustomReactMarkerConstants.DOWNLOAD_RN_FINISH
                                    || name == CustomReactMarkerConstants.DOWNLOAD_RN_ERROR
                                    || name == CustomReactMarkerConstants.DOWNLOAD_RN_NO_UPDATE) {
                                RnApplication.removeListener(this);
                                RnApplication.getInstance().mUpdateRNBundleRuntimeFlag = false;

                                // 关闭下载进度弹窗
                                UIUtils.runInMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The popup is dismissed before the callback runs.
                                        popupView.dismiss();

                                        if (callback != null) {
                                            callback.run();
                                        }
                                    }
                                });
                            }
                        }
                    });

                    new XPopup.Builder(ArenaBaseActivity.getForegroundActivity())
                            .isDestroyOnDismiss(true)
                            .dismissOnTouchOutside(false)
                            .hasShadowBg(false)
                            .maxWidth(UIUtils.getScreenWidth())
                            .asCustom(popupView)
                            .show();
                    downloadBundleAndTtf(DownloadBundleAndTtfService.DOWNLOAD_TYPE_INIT, false, true, new IDownloadProgressListener() {
                        @Override
                        public void progress(int percent) {
                            popupView.updateProgress(percent);
                        }
                    });
                }
            });
        }
    }

    /**
     * Duplicates are detected by equal toString values, not by equals.
     */
    public void addRequestPageListenerTask(RequestPageListenerTask task) {
        for (RequestPageListenerTask task1 : mRequestPageListenerTaskList) {
            if (task1.toString().equals(task.toString())) { //说明已经添加过
                return;
            }
        }

        mRequestPageListenerTaskList.add(task);
    }

    /**
     * Removes only the first task with this module and route. moduleName must be non-null.
     */
    public void clearRequestPageListenerTask(String moduleName, String route) {
        RequestPageListenerTask item = null;
        for (RequestPageListenerTask task : mRequestPageListenerTaskList) {
            if (moduleName.equals(task.moduleName)) {
                if (task.routeKey.equals(route)) {
                    item = task;
                    break;
                }
            }
        }

        if (item != null) {
            mRequestPageListenerTaskList.remove(item);
        }
    }

    /**
     * Type 1 sends "focus" and type 2 sends "blur"; other types send nothing. For module "RN_A"
     * and route "home" the event name is "requestPageListenerRN_Ahome".
     */
    public void settingPageListener(ReactInstanceManager instanceManager, int type, String moduleName) {
        if (mRequestPageListenerTaskList == null || mRequestPageListenerTaskList.size() == 0) {
            return;
        }

        for (RequestPageListenerTask task : mRequestPageListenerTaskList) {
            if (type == 1 || type == 2) {
                if (task.type == 1 && moduleName.equals(task.moduleName)) {
                    WritableMap map = Arguments.createMap();
                    map.putString("type", type == 1 ? "focus" : "blur");
                    emit(instanceManager, "requestPageListener" + moduleName + task.routeKey, map);
                }
            }
        }
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo(boolean preInitRn) {
        Bundle bundle = getLaunchOptions();
        emit(getReactNativeHost().getReactInstanceManager(), "native_call_refresh_user_info", Arguments.fromBundle(bundle));

        if (preInitRn) {
            // The preload is reinitialized 500 ms after the refresh event is emitted.
            UIUtils.postDelayed(() -> {
                RNPreLoaderManager.removeClear();
                RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                if (rnService != null) {
                    rnService.preInit();
                }
            }, 500L);
        }
    }

    /**
     * This is copy-on-write because listeners remove themselves inside logMarker while the list is
     * being iterated. Each dispatch walks a snapshot, so a listener added during dispatch does not
     * receive the current marker.
     */
    private static final List<CustomMarkerListener> sListeners = new CopyOnWriteArrayList<>();

    public interface CustomMarkerListener {
        void logMarker(CustomReactMarkerConstants name, String tag);
    }

    public static void addListener(CustomMarkerListener listener) {
        if (!sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void removeListener(CustomMarkerListener listener) {
        sListeners.remove(listener);
    }

    /**
     * Listeners run on the caller's thread, in the order they were added.
     */
    public static void logMarker(CustomReactMarkerConstants marker, String tag) {
        for (CustomMarkerListener listener : sListeners) {
            listener.logMarker(marker, tag);
        }
    }

    /**
     * The task runs before the last module's preload is reset.
     */
    public void openPageError(Throwable throwable, Runnable task) {
        RNLifecycleMonitoring.getInstance().loadRecord("打开RN页面异常");

        if (task != null) {
            task.run();
        }

        resetPreLoadRn(getLastRnModuleName());
        mOpenPageErrorSize++;
    }

    public void initRnConfig() {
        RnApplication.DEBUG = false;
        Application application = (Application) UIUtils.getContext();
        RnApplication mRnApplication = RnApplication.getInstance();
        mRnApplication.init(application, ConfigConstant.getInstance().mProjectId);

        try {
            // Fresco is initialized at most once, and any failure here is ignored.
            if (!Fresco.hasBeenInitialized()) {
                //初始化fresco
                Fresco.initialize(application);
            }
        } catch (Throwable e) {
        }
    }

    public static final String PRE_LOAD_INIT_PAGE_ROUTE_PRE = "androidPreLoadInitPage";

    public void init(final Application application, int projectId) {
        // init runs once. isInitFinish also requires mApplication to be non-null.
        if (isInitFinish()) {
            return;
        }

        PROJECT_ID = projectId;

        this.mApplication = application;

        // 配置自定义typeface
        configRNTypefaceIconfont();

        // 下载ttf文件
        downloadBundleAndTtf(DownloadBundleAndTtfService.DOWNLOAD_TYPE_INIT, true, false);

        // Fallback for when neither the LOAD_RN_FINISH-triggered download started nor a type-1
        // bundle download finished within 15 seconds. The boot listener is removed so the two
        // paths do not both download.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mStartDownloadUpdateRN && !mUpdateRNBundleFlag) {
                    // 启动15秒后仍未开始更新，主动下载RN bundle
                    RnApplication.removeListener(mBootDownloadBundleAndTtfListener);
                    if (RNBootManage.getInstance().mBackQuickApp) {
                        return;
                    }

                    downloadBundleAndTtf(DownloadBundleAndTtfService.DOWNLOAD_TYPE_INIT, false, true);
                }
            }
        }, 15 * 1000L);

        mInitFinish = true;
    }

    public void initPreLoadMainPackage(boolean preInit) {
        if (preInit) {
            // On the first LOAD_RN_FINISH of any module, this starts the bundle update and sets
            // mStartDownloadUpdateRN, which cancels the 15-second fallback.
            addListener(mBootDownloadBundleAndTtfListener = new CustomMarkerListener() {
                @Override
                public void logMarker(CustomReactMarkerConstants name, String tag) {
                    if (name == CustomReactMarkerConstants.LOAD_RN_FINISH) {
                        RnApplication.removeListener(this);

                        // 主包加载完成后再下载更新RN bundle
                        mStartDownloadUpdateRN = true;
                        downloadBundleAndTtf(DownloadBundleAndTtfService.DOWNLOAD_TYPE_INIT, false, true);
                    }
                }
            });
        }

        RNLifecycleMonitoring.getInstance().init(() -> {
            // readUsedRNVersion(true, ...) runs the task on the main thread on every path, so
            // preloading always starts there.
            readUsedRNVersion(true, new Runnable() {
                @Override
                public void run() {
                    RNPreLoaderManager.mCrrentRuntimeRnModuleName = ConfigConstant.getInstance().mRNMainModuleName;
                    mLastRunRnModuleName = ConfigConstant.getInstance().mRNMainModuleName;
                    getInstance().preLoadRN(false, getInstance().getLastRnModuleName());
                }
            });
        });
    }

    private AppVersionLowerHintDialog mAppVersionLowerHintDialog;

    public void createAppVersionLowerHint() {
        mAppVersionLowerHintDialog = new AppVersionLowerHintDialog();
        Activity activity = ArenaBaseActivity.getForegroundActivity();
        // The hint is shown now only over an activity whose simple name is "MainActivity".
        // Otherwise it waits for a later showAppVersionLowerHint call.
        if (activity != null && activity.getClass().getSimpleName().equals("MainActivity")) {
            showAppVersionLowerHint();
        }
    }

    public synchronized void showAppVersionLowerHint() {
        // G00001且需要上传到应用市场时不提示
        if ("G00001".equals(ConfigConstant.getInstance().mCompanyId)
                && ConfigConstant.getInstance().mNeedUploadAppStore) {
            return;
        }

        if (mAppVersionLowerHintDialog != null) {
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread because an earlier posted run may already
                    // have shown and cleared it. The hint is shown at most once.
                    if (mAppVersionLowerHintDialog != null) {
                        mAppVersionLowerHintDialog.showAppVersionLowerHint();
                        mAppVersionLowerHintDialog = null;
                    }
                }
            });
        }
    }

    public void downloadBundleAndTtf(int downloadType, boolean downloadTtfFile, boolean downloadRNBundleFile) {
        downloadBundleAndTtf(downloadType, downloadTtfFile, downloadRNBundleFile, null);
    }

    /**
     * Later assignments win. Any call with downloadRNBundleFile runs "rnBundle" with connectCount
     * 1, and a ttf-only call runs "ttf" with connectCount 0. A call with neither returns without
     * doing anything.
     */
    public void downloadBundleAndTtf(int downloadType, boolean downloadTtfFile, boolean downloadRNBundleFile, IDownloadProgressListener progressListener) {
        int connectCount = 0;
        String taskType = null;
        if (downloadTtfFile && downloadRNBundleFile) {
            if (downloadType == DownloadBundleAndTtfService.DOWNLOAD_TYPE_INIT) {
                connectCount = 1;
                taskType = "ttf";
            } else {
                connectCount = 1;
                taskType = "rnBundleTtf";
            }
        }

        if (downloadTtfFile) {
            taskType = "ttf";
        }

        if (downloadRNBundleFile) {
            taskType = "rnBundle";
            connectCount = 1;
        }

        if (TextUtils.isEmpty(taskType)) {
            return;
        }

        try {
            // The receiver is registered at most once. stopDownloadReceiver nulls it, which allows
            // the next bundle download to register again. A failure to register is ignored.
            if (downloadRNBundleFile && mDownloadReceiver == null && connectCount != 0) {
                mDownloadReceiver = new DownloadReceiver();
                LocalBroadcastManager.getInstance(UIUtils.getContext()).registerReceiver(mDownloadReceiver, new IntentFilter("com.bm001.arena.rn.cache.downloadReceiver"));
            }
        } catch (Throwable e) {
        }

        String finalTaskType = taskType;
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (downloadRNBundleFile) {
                        mUpdateRNBundleRuntimeFlag = true;
                        // The listener is added before doTask so that a terminal marker fired
                        // during the task is not missed. It clears the running flag and reloads
                        // the assets.
                        RnApplication.addListener(new CustomMarkerListener() {
                            @Override
                            public void logMarker(CustomReactMarkerConstants name, String tag) {
                                if (name == CustomReactMarkerConstants.DOWNLOAD_RN_FINISH
                                        || name == CustomReactMarkerConstants.DOWNLOAD_RN_ERROR
                                        || name == CustomReactMarkerConstants.DOWNLOAD_RN_NO_UPDATE) {
                                    RnApplication.removeListener(this);
                                    mUpdateRNBundleRuntimeFlag = false;
                                    FileAsstesManager.getInstance().load();
                                }
                            }
                        });
                    }

                    new DownloadBundleAndTtfService().doTask(finalTaskType, progressListener);
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                } finally {
                    // This runs even when the task throws. It suppresses the 15-second fallback
                    // download and allows resetBundleFile to start a new download.
                    if (downloadType == 1 && downloadRNBundleFile) {
                        mUpdateRNBundleFlag = true;
                    }
                }
            }
        });
    }

    public Bundle getLaunchOptions() {
        return getLaunchOptions(getInstance().getAndroidPreLoadInitPageRoute(ConfigConstant.getInstance().mRNMainModuleName));
    }

    /**
     * User fields are added only when user info exists. shopCode defaults to "", and auntCallName
     * is added only when non-empty.
     */
    public Bundle getLaunchOptions(String route) {
        Map<String, Object> param = new HashMap<>();
        Bundle bundle = BundleUtil.getBundleByMap(param);
        bundle.putString("routerKey", route);
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (userInfoService != null) {
            IUserInfoStandard userInfo = userInfoService.getUserInfo();
            if (userInfo != null) {
                bundle.putString("token", userInfoService.getToken());

                String shopCode = (String) userInfoService.getUserInfoValue("shopCode");
                if (TextUtils.isEmpty(shopCode)) {
                    shopCode = "";
                }
                bundle.putString("shopCode", shopCode);
                bundle.putString("currentUserCode", userInfo.getUserId());
                bundle.putString("currentUserName", userInfo.getUserName());
                bundle.putString("currentUserPhoto", userInfo.getPhone());
                String auntCallName = (String) userInfoService.getUserInfoValue("auntCallName");
                if (!TextUtils.isEmpty(auntCallName)) {
                    bundle.putString("auntCallName", auntCallName);
                }
            }
        }

        JSONObject appConfig = new JSONObject();
        appConfig.put("appName", AppUtils.getAppName(UIUtils.getContext()));
        AppDataService appDataService = (AppDataService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.APP_DATA);
        if (appDataService != null) {
            appConfig.put("companyId", appDataService.getData(AppDataTypeEnum.COMPANY_ID));
        }
        appConfig.put("mainThemeColor", ConfigConstant.getInstance().mMainThemeColor);
        appConfig.put("appConfigName", "ehome_jzj");
        Bundle appConfigBundle = BundleUtil.getBundleByMap(appConfig);
        bundle.putBundle("appConfig", appConfigBundle);

        // RN与原生的公共参数
        ReactDataConvertUtil.configBundleParamToMap(bundle, getPublicRNParam().toJavaObject(Map.class));
        return bundle;
    }


    /**
     * 拿到公共参数
     */
    public JSONObject getPublicRNParam() {
        JSONObject param = new JSONObject();
        param.put("rnSdkCode", "0.71.7");
        param.put("appVersionName", UIUtils.getAppVersionName());
        param.put("appPackageName", UIUtils.getContext().getPackageName());
        param.put("isJZJApp", ConfigConstant.isBm001JZJApp() || ConfigConstant.isJZJCustomShell());
        param.put("wxAppId", ConfigConstant.getInstance().mWxAppId);
        param.put("wxAppSecret", ConfigConstant.getInstance().mWxAppSecret);
        // This is null until readUsedRNVersion has found a version.
        param.put("usedRNVersion", RnApplication.getInstance().mUsedRNVersion);
        // Must stay equal to the subpackage version that getJSBundleFile accepts.
        param.put("subpackageVersion", "2.2.0");
        param.put("subpackageRuntime", RnApplication.needRnSplitRuntime());
        param.put("pureRnRuntime", false);
        param.put("developerShell", false);
        param.put("serverProtocol", ConfigConstant.getInstance().mUserServerProtocol);
        param.put("privacyPolicy", ConfigConstant.getInstance().mPrivacyPolicy);
        param.put("httpBaseUrl", ConfigConstant.SERVER_URL);
        return param;
    }

    public boolean getUseDeveloperSupport() {
        return false;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        // Created lazily and rebuilt after clearReactNativeHost nulls the field.
        if (mReactNativeHost == null) {
            mReactNativeHost = new DefaultReactNativeHost(mApplication) {
                @Override
                protected ReactInstanceManager createReactInstanceManager() {
                    ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_START);
                    ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                            .setApplication(RnApplication.this.mApplication)
                            .setJSMainModulePath(getJSMainModuleName())
                            .setUseDeveloperSupport(getUseDeveloperSupport())
                            .setRedBoxHandler(getRedBoxHandler())
                            .setJavaScriptExecutorFactory(getJavaScriptExecutorFactory())
                            .setJSIModulesPackage(getJSIModulePackage())
                            .setReactPackageTurboModuleManagerDelegateBuilder(getReactPackageTurboModuleManagerDelegateBuilder())
                            .setInitialLifecycleState(LifecycleState.BEFORE_CREATE);
                    for (ReactPackage reactPackage : getPackages()) {
                        builder.addPackage(reactPackage);
                    }

                    String jsBundleFile = getJSBundleFile();
                    // A null path falls back to the asset name, which is never null here.
                    if (jsBundleFile != null) {
                        builder.setJSBundleFile(jsBundleFile);
                    } else {
                        builder.setBundleAssetName(Assertions.assertNotNull(getBundleAssetName()));
                    }

                    // 非开发模式下使用自定义的JS异常处理
                    if (!getUseDeveloperSupport()) {
                        // Always applied, since developer support is off.
                        builder.setJSExceptionHandler(new CustomNativeModuleCallExceptionHandler());
                    }

                    ReactInstanceManager reactInstanceManager;
                    try {
                        reactInstanceManager = builder.build();
                    } catch (Throwable throwable) {
                        // No JS engine (native libraries not loadable): no instance, callers treat
                        // a null manager as RN not available.
                        RNLifecycleMonitoring.getInstance().initRecord("创建ReactInstanceManager失败", throwable);
                        return null;
                    }
                    ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_END);
                    return reactInstanceManager;
                }

                @Override
                public boolean getUseDeveloperSupport() {
                    return RnApplication.this.getUseDeveloperSupport();
                }

                @Override
                protected JavaScriptExecutorFactory getJavaScriptExecutorFactory() {
                    return null;
                }

                @Override
                protected Boolean isHermesEnabled() {
                    return false;
                }

                @Override
                protected List<ReactPackage> getPackages() {
                    return ReactNativeHelper.configPackageList(null);
                }

                @Override
                protected boolean isNewArchEnabled() {
                    return true;
                }

                @Override
                protected String getJSBundleFile() {
                    String moduleName = ConfigConstant.getInstance().mRNMainModuleName;
                    if (RnApplication.needRnSplitRuntime()) {
                        return RnApplication.this.getJSBundleFile(PLATFORM_ANDROID_BUNDLE, super.getJSBundleFile(), getUseDeveloperSupport());
                    }

                    return RnApplication.this.getJSBundleFile(moduleName, super.getJSBundleFile(), getUseDeveloperSupport());
                }

                @Override
                protected RedBoxHandler getRedBoxHandler() {
                    return new RedBoxHandler() {
                        @Override
                        public boolean isReportEnabled() {
                            return true;
                        }

                        @Override
                        public void reportRedbox(Context context, String message, StackFrame[] relevantStackFrame, String reportUrl, RedBoxHandler.ReportCompletedListener reportCompletedListener) {

                        }

                        @Override
                        public void handleRedbox(String message, StackFrame[] relevantStackFrame, ErrorType errorType) {
                            // 捕捉消息，返回无法处理时关闭RN页面
                            // The action 'GO_BACK' was not handled by any navigator. Is there a screen that can handle the action?
                            String info = StackTraceHelper.formatStackTrace(message, relevantStackFrame);
                            // Only an unhandled GO_BACK is acted on. It closes the foreground RN
                            // container, and every other red box is ignored here.
                            if (info.contains("The action 'GO_BACK' was not handled by any navigator")) {
                                Activity curActivity = ArenaBaseActivity.getForegroundActivity();

                                if (curActivity instanceof RNRunContainerActivity) {
                                    curActivity.finish();
                                }
                            }
                        }
                    };
                }

                @Nullable
                @Override
                protected String getBundleAssetName() {
                    if (RnApplication.needRnSplitRuntime()) {
                        return PLATFORM_ANDROID_BUNDLE;
                    }

                    return "index.android.bundle";
                }

                @Override
                protected String getJSMainModuleName() {
                    if (RnApplication.needRnSplitRuntime() && getUseDeveloperSupport()) {
                        return "package/bm001/subpackage/subpackage_developer_entry";
                    }

                    return "package/bm001/index";
                }
            };
        }

        return mReactNativeHost;
    }

    /**
     * Picks the JS bundle path for a module. A null result means the caller falls back to the
     * bundle built into the APK. For the platform bundle the downloaded file is used only when the
     * downloaded RN version and subpackage version are both cached, the subpackage version equals
     * "2.2.0" exactly, the built-in "5.1.7" is not newer, and the file exists. Other modules load
     * from disk only after the platform bundle did.
     */
    public String getJSBundleFile(String rnModuleName, String defaultPath, boolean developerSupport) {
        String path = null;
        if (needRnSplitRuntime()) {
            if (PLATFORM_ANDROID_BUNDLE.equals(rnModuleName)) {
                if (TextUtils.isEmpty(mDownloadRNVersion)) {
                    mDownloadRNVersion = CacheApplication.getInstance().readSpCache("downloadRNVersion", String.class, "");
                }

                if (TextUtils.isEmpty(mDownloadRNVersion)) {
                    RNLifecycleMonitoring.getInstance().envRecord("getJSBundleFile-没有下载RN版本信息，使用APP内置Bundle文件");
                    return null;
                }

                if (TextUtils.isEmpty(mDownloadRNSubpackageVersion)) {
                    mDownloadRNSubpackageVersion = CacheApplication.getInstance().readSpCache("downloadRNSubpackageVersion", String.class, "");
                }

                // 没有下载分包信息，那么使用APP内置的bundle包
                if (TextUtils.isEmpty(mDownloadRNSubpackageVersion)) {
                    RNLifecycleMonitoring.getInstance().envRecord("getJSBundleFile-没有下载RN分包版本，使用APP内置Bundle文件");
                    return null;
                }

                // 下载的分包版本和当前壳子支持的不匹配，那么使用APP内置的
                if (AppUtils.compareVersion("2.2.0", mDownloadRNSubpackageVersion) != 0) {
                    RNLifecycleMonitoring.getInstance().envRecord("getJSBundleFile-下载RN分包版本与当前壳子支持的版本不匹配，使用APP内置Bundle文件");
                    return null;
                }

                // 内置版本大于下载的版本，那么使用APP内置的
                if (AppUtils.compareVersion("5.1.7", mDownloadRNVersion) == 1) {
                    RNLifecycleMonitoring.getInstance().envRecord("getJSBundleFile-内置RN版本大下载RN版本，使用APP内置Bundle文件");
                    return null;
                }

                // The file list is read from the cache only while it is null, and mUsedRNFiles is
                // assigned in the same condition. Once the list is loaded it is not re-read until
                // clearRNRuntimeFile or deleteBundleInfo(null) resets it.
                if (mLoadRNBundleFileList == null && !TextUtils.isEmpty(mUsedRNFiles = CacheApplication.getInstance().readSpCache("time_line_rn_1", String.class, ""))) {
                    mLoadRNBundleFileList = JSON.parseArray(mUsedRNFiles, String.class);
                    RNLifecycleMonitoring.getInstance().envRecord("getJSBundleFile-获得下载RN文件信息并使用-" + mUsedRNFiles);
                }

                if (mLoadRNBundleFileList == null || mLoadRNBundleFileList.size() == 0) {
                    path = UIUtils.getContext().getFilesDir().getPath() + File.separator + PLATFORM_ANDROID_BUNDLE;
                } else {
                    // Once readUsedRNVersion has recorded a used version for this same file list
                    // and the built-in version is newer than it, the built-in bundle wins.
                    if (!TextUtils.isEmpty(mUsedRNVersion) && !TextUtils.isEmpty(mUsedRNVersionCheckRNInfo) && mUsedRNVersionCheckRNInfo.equals(mUsedRNFiles) && AppUtils.compareVersion("5.1.7", mUsedRNVersion) == 1) {
                        RNLifecycleMonitoring.getInstance().envRecord("getJSBundleFile-内置版本 > 使用版本-用户下次重新打开app即使用最新下载版本了");
                        return null;
                    }

                    // Matching is by name prefix against the lowercased module name, and the first
                    // match in list order wins. An entry such as "rn_ab..." also matches "rn_a".
                    for (String filePath : mLoadRNBundleFileList) {
                        if (filePath.startsWith(rnModuleName.toLowerCase())) { //如果是这个模块
                            path = UIUtils.getContext().getFilesDir().getPath() + File.separator + filePath;
                            break;
                        }
                    }
                }

                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    String tempPath = null;
                    if (file.exists()) {
                        // 下载的文件存在
                        tempPath = path;
                        // This flag decides whether later non-platform modules are loaded from
                        // disk or from their default path.
                        mLoadBundleFileToDisk = true;
                    } else {
                        RNLifecycleMonitoring.getInstance().envRecord("getJSBundleFile-下载的RN基础包不存在，使用APP内置Bundle文件");
                    }

                    path = tempPath;
                }
            } else if (mLoadBundleFileToDisk) { //如果加载bundle文件到磁盘上
                if (mLoadRNBundleFileList == null || mLoadRNBundleFileList.size() == 0) {
                    path = UIUtils.getContext().getFilesDir().getPath() + File.separator + rnModuleName.toLowerCase() + ".android.bundle";
                } else {
                    for (String filePath : mLoadRNBundleFileList) {
                        if (filePath.startsWith(rnModuleName.toLowerCase())) { //如果是这个模块
                            path = UIUtils.getContext().getFilesDir().getPath() + File.separator + filePath;
                            break;
                        }
                    }
                }
            } else {
                return defaultPath;
            }

            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                if (PLATFORM_ANDROID_BUNDLE.equals(rnModuleName)) {
                    RNLifecycleMonitoring.getInstance().envRecord("getJSBundleFile-使用下载RN文件-" + rnModuleName);
                }
            } else {
                if (!TextUtils.isEmpty(path)) {
                    RNLifecycleMonitoring.getInstance().envRecord("getJSBundleFile-下载RN文件损坏或不存在-" + path);
                }

                if (PLATFORM_ANDROID_BUNDLE.equals(rnModuleName)) {
                    // 使用内置的
                    RNLifecycleMonitoring.getInstance().envRecord("getJSBundleFile-使用内置RN文件-" + rnModuleName);
                }

                // A missing or unresolved file falls back to defaultPath, which may itself be
                // null.
                path = defaultPath;
            }
        } else {
            path = getBundlePath();
            boolean downloadFileExists = new File(path).exists();
            String bundleJson = CacheApplication.getInstance().readSpCache(SP_KEY_DOWNLOAD_BUNDLE_FILE, String.class, "");
            if (!TextUtils.isEmpty(bundleJson)) {
                if (bundleJson.contains(RN_REMOTE_URL_VERSION_JOIN_TAG)) {
                    // The version is the text after the last separator. For example,
                    // "...######1.9.0" yields "1.9.0", which is below "2.0.0", so the default path
                    // is returned. A value with no separator also returns the default.
                    String version = bundleJson.substring(bundleJson.lastIndexOf(RN_REMOTE_URL_VERSION_JOIN_TAG) + RN_REMOTE_URL_VERSION_JOIN_TAG.length());
                    //下载版本低于2.0.0时使用内置的
                    if (AppUtils.compareVersion("2.0.0", version) == 1) {
                        return defaultPath;
                    }
                } else {
                    return defaultPath;
                }
            }

            path = downloadFileExists ? path : defaultPath;
        }

        return path;
    }

    public static String getBundlePath() {
        return UIUtils.getContext().getFilesDir().getPath() + File.separator + "ehome.bundle";
    }

    /**
     * The cache is read only while mUsedRNVersion is empty. With runInMainThread false, the task
     * is skipped when there is no file info or the version is already known, but it still runs in
     * the finally block after a parse.
     */
    private void readUsedRNVersion(boolean runInMainThread, Runnable task) {
        RNLifecycleMonitoring.getInstance().envRecord("读取使用RN版本信息");

        if (TextUtils.isEmpty(mUsedRNVersion)) {
            String info = null;
            try {
                info = CacheApplication.getInstance().readSpCache("time_line_rn_1", String.class, "");
            } catch (Exception e) {
                RNLifecycleMonitoring.getInstance().loadRecord("读取使用RN版本信息-读取分包信息错误-" + e.getMessage(), e);
            }
            if (TextUtils.isEmpty(info)) {
                if (runInMainThread) {
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (task != null) {
                                task.run();
                            }
                        }
                    });
                }

                return;
            }

            try {
                List<String> bundles = JSON.parseArray(info, String.class);
                if (bundles != null && bundles.size() != 0) {
                    for (String backKey : bundles) {
                        String dbInfo = CacheApplication.getInstance().loadSingleDBCache(backKey, String.class);
                        if (!TextUtils.isEmpty(dbInfo) && dbInfo.contains(ConfigConstant.getInstance().mRNMainModuleName.toLowerCase())) {
                            try {
                                // The eighth "_" field, minus ".android.bundle.rar", is taken as
                                // the subpackage version. For example,
                                // "a_b_c_d_e_f_g_2.2.0.android.bundle.rar" gives "2.2.0". Entries
                                // with fewer fields are skipped, and the last matching entry wins.
                                mDownloadRNSubpackageVersion = dbInfo.split("_")[7].replace(".android.bundle.rar", "");
                            } catch (Exception exception) {

                            }
                        }
                    }

                    mUsedRNVersion = getRNDownloadBundleVersion(bundles);
                }

                // Kept so getJSBundleFile can tell whether the used version belongs to the file
                // list it loaded.
                mUsedRNVersionCheckRNInfo = info;
            } catch (Exception e) {
                RNLifecycleMonitoring.getInstance().loadRecord("读取使用RN版本信息-读取分包信息错误-" + e.getMessage(), e);
                CrashReport.postCatchedException(e);
            } finally {
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (task != null) {
                            task.run();
                        }
                    }
                });
            }
        } else if (runInMainThread) {
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    if (task != null) {
                        task.run();
                    }
                }
            });
        }
    }

    /**
     * 预加载RN
     */
    public void preLoadRN(boolean _clearLauncherData, String initModuleName) {
        RNLifecycleMonitoring.getInstance().loadRecord("开始预加载主包-时间-" + (SystemClock.uptimeMillis() - RNLifecycleMonitoring.getInstance().mStartTime));
        RNLifecycleMonitoring.getInstance().initRecord("执行预加载主包-" + initModuleName);
        if (UIUtils.isRunInMainThread()) {
            RNPreLoaderManager.preLoad(ArenaBaseActivity.getForegroundActivity(), initModuleName, getLaunchOptions(), _clearLauncherData);
        } else {
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    RNPreLoaderManager.preLoad(ArenaBaseActivity.getForegroundActivity(), initModuleName, getLaunchOptions(), _clearLauncherData);
                }
            });
        }
    }

    public void checkResetReactNativeHostTask() {
        if (mResetReactNativeHostTask != null) {
            mResetReactNativeHostTask.run();
        }
    }

    /**
     * The files are always deleted and the callback is always stored. A new download starts only
     * after an earlier type-1 bundle download has finished.
     */
    public void resetBundleFile(Runnable callback) {
        deleteBundleInfo(null);
        mResetBundleFile = callback;
        if (mUpdateRNBundleFlag) {
            downloadBundleAndTtf(DownloadBundleAndTtfService.DOWNLOAD_TYPE_RESET, false, true);
        }
    }

    /**
     * With a module name, this deletes that module's first prefix-matched file and its preload but
     * keeps the list. With null or an empty name, it deletes every listed file, clears the list
     * and clears all preloads.
     */
    private void deleteBundleInfo(String moduleName) {
        if (needRnSplitRuntime()) {
            if (!TextUtils.isEmpty(moduleName)) {
                String path = null;
                if (mLoadRNBundleFileList != null && mLoadRNBundleFileList.size() != 0) {
                    for (String filePath : mLoadRNBundleFileList) {
                        if (filePath.startsWith(moduleName.toLowerCase())) { //如果是这个模块
                            path = UIUtils.getContext().getFilesDir().getPath() + File.separator + filePath;
                            break;
                        }
                    }

                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            RNLifecycleMonitoring.getInstance().loadRecord("删除正在使用Bundle文件信息" + path);
                            file.delete();
                        }
                    }
                }

                RNPreLoaderManager.remove(moduleName);
            } else {
                //删除所有正在使用的bundle
                if (mLoadRNBundleFileList != null && mLoadRNBundleFileList.size() != 0) {
                    for (String filePath : mLoadRNBundleFileList) {
                        String path = UIUtils.getContext().getFilesDir().getPath() + File.separator + filePath;
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }

                    RNLifecycleMonitoring.getInstance().loadRecord("删除全部正在使用Bundle文件信息" + JSON.toJSONString(mLoadRNBundleFileList));
                }

                mLoadRNBundleFileList = null;
                RNPreLoaderManager.clear();
            }
        } else {
            CacheApplication.getInstance().deleteSpCache(SP_KEY_DOWNLOAD_BUNDLE_FILE, false);
            File bundleFile = new File(RnApplication.getBundlePath());
            if (bundleFile.exists()) {
                bundleFile.delete();
            }
        }
    }

    /**
     * resultType is not read. mResetBundleFile is not cleared, so it runs again on each finish
     * until it is replaced.
     */
    public void notifyDownloadBundleFinish(int resultType) {
        mUpdateRNBundleRuntimeFlag = false;
        stopDownloadReceiver();
        if (mResetBundleFile != null) {
            mResetBundleFile.run();
        }
    }

    /**
     * Because the field is nulled at once on the calling thread, the next getReactNativeHost call
     * builds a new host even before the old one is cleared on the main thread.
     */
    public void clearReactNativeHost(String moduleName) {
        RNLifecycleMonitoring.getInstance().loadRecord("清理-ReactNativeHost-" + moduleName);

        // 先取出当前的host，避免在主线程执行时字段已被置空
        ReactNativeHost reactNativeHost = mReactNativeHost;
        UIUtils.runInMainThread(() -> {
            if (reactNativeHost != null) {
                reactNativeHost.clear();
            }
        });

        mReactNativeHost = null;
        if (mFirstStartRNCache != null) {
            // Every module counts as a first start again after the host is cleared.
            mFirstStartRNCache.clear();
        }
    }

    /**
     * Only one reset runs at a time. mResetPreLoadRn stays set until a finish marker tagged with
     * this module arrives.
     */
    public synchronized void resetPreLoadRn(String lastRnModuleName) {
        if (mResetPreLoadRn) {
            return;
        }

        RNLifecycleMonitoring.getInstance().loadRecord("重置预加载--" + mResetPreLoadRnSize);
        mResetPreLoadRn = true;

        // 该模块加载完成后解除重置标记
        addListener(new CustomMarkerListener() {
            @Override
            public void logMarker(CustomReactMarkerConstants name, String tag) {
                // The listener is removed, and the guard released, only on a LOAD_RN_FINISH or
                // PRE_LOAD_FINISH whose tag equals lastRnModuleName.
                if (name == CustomReactMarkerConstants.LOAD_RN_FINISH
                        || name == CustomReactMarkerConstants.PRE_LOAD_FINISH) {
                    if (TextUtils.isEmpty(tag) || !tag.equals(lastRnModuleName)) {
                        return;
                    } else {
                        RnApplication.removeListener(this);
                        //rn最后预加载执行完毕
                        mResetPreLoadRn = false;
                    }
                }
            }
        });


        String routeKey = getInstance().getAndroidPreLoadInitPageRoute(lastRnModuleName);
        // Counts resets per module. Calls one and two store 1 and 2. The third call resets the
        // counter to 0 and tries resetAndDownloadRN, so the next call stores 1 again.
        if (mResetPreLoadRnSize.containsKey(lastRnModuleName) && mResetPreLoadRnSize.get(lastRnModuleName) >= 2) {
            RNLifecycleMonitoring.getInstance().loadRecord("重置次数超过2次删除Bundle文件");
            mResetPreLoadRnSize.put(lastRnModuleName, 0);
            // True means resetAndDownloadRN has taken over the reload. False falls through to the
            // normal reset below.
            if (resetAndDownloadRN(lastRnModuleName)) {
                return;
            }
        } else {
            mResetPreLoadRnSize.put(lastRnModuleName, mResetPreLoadRnSize.containsKey(lastRnModuleName) ? mResetPreLoadRnSize.get(lastRnModuleName) + 1 : 1);
        }

        // The split runtime reloads the module's file into a preload. Otherwise the whole host is
        // rebuilt and the launcher data is cleared.
        if (needRnSplitRuntime()) {
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    RNPreLoaderManager.loadFileAndPreLoad(ArenaBaseActivity.getForegroundActivity(),
                            lastRnModuleName, true,
                            routeKey,
                            null);
                }
            });
        } else {
            mClearReactNativeHostFlag = true;
            clearReactNativeHost(lastRnModuleName);
            preLoadRN(true, lastRnModuleName);
        }
    }

    /**
     * 重置资源，并且删除资源文件，防止bundle文件有问题
     */
    public boolean resetAndDownloadRN(String lastRnModuleName) {
        RNLifecycleMonitoring.getInstance().loadRecord("重置Bundle文件并下载" + lastRnModuleName);
        String routeKey = getInstance().getAndroidPreLoadInitPageRoute(lastRnModuleName);
        if (RnApplication.needRnSplitRuntime()) {
            // If the platform bundle was not loaded from disk, the built-in bundle is the one that
            // failed. The whole host is rebuilt from downloaded files, and they are downloaded
            // first if any is missing.
            if (!mLoadBundleFileToDisk) {
                RNLifecycleMonitoring.getInstance().initRecord("内置包预加载失败-重置加载-" + lastRnModuleName);
                Runnable leftTask = new Runnable() {
                    @Override
                    public void run() {
                        RNLifecycleMonitoring.getInstance().initRecord("清理ReactNativeHost再重新预加载");
                        if (RnApplication.getInstance().getReactNativeHost() != null) {
                            RNLifecycleMonitoring.getInstance().initRecord("ReactNativeHost().clear()");
                            RnApplication.getInstance().getReactNativeHost().clear();
                        }
                        RNPreLoaderManager.clear();
                        // Clearing the runtime file state makes getJSBundleFile read the file list
                        // from the cache again.
                        clearRNRuntimeFile();
                        preLoadRN(false, ConfigConstant.getInstance().mRNMainModuleName);
                    }
                };

                // If every downloaded file is present, the rebuild runs at once. Otherwise it runs
                // on the main thread after the progress download finishes.
                if (checkDownloadBundleFileExist(true)) {
                    // 下载完整了的.
                    RNLifecycleMonitoring.getInstance().initRecord("下载包文件存在-使用下载包初始化");
                    leftTask.run();
                } else {
                    downloadBundleByProgress(new Runnable() { //下载完成后重新预加载
                        @Override
                        public void run() {
                            UIUtils.runInMainThread(leftTask);
                        }
                    });
                }

                return true;
            }

            String fileName = null;
            if (mLoadRNBundleFileList != null && mLoadRNBundleFileList.size() != 0) {
                //找到该模块正在使用的文件
                for (String filePath : mLoadRNBundleFileList) {
                    if (filePath.startsWith(lastRnModuleName.toLowerCase())) { //如果是这个模块
                        fileName = filePath;
                        break;
                    }
                }
            }

            String fileName1 = fileName;
            // Deletes the module's file and its preloaded instance, then downloads it again. When
            // done, it closes the container activity that showed the progress dialog and preloads
            // into whatever activity is now in the foreground.
            Runnable downloadTask = () -> {
                deleteBundleInfo(lastRnModuleName);
                Activity curActivity = ArenaBaseActivity.getForegroundActivity();

                if (curActivity instanceof RNRunContainerActivity) {
                    MessageManager.showProgressDialog("更新加载中...");
                }

                RNLifecycleMonitoring.getInstance().loadRecord("重新下载Bundle文件" + fileName1);
                new SubpackageManager().downloadSubpackage(lastRnModuleName, fileName1, new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                RNLifecycleMonitoring.getInstance().loadRecord("重新下载Bundle文件--完成");

                                if (curActivity instanceof RNRunContainerActivity) {
                                    MessageManager.closeProgressDialog();

                                    curActivity.finish();
                                }

                                RNPreLoaderManager.loadFileAndPreLoad(ArenaBaseActivity.getForegroundActivity(),
                                        lastRnModuleName,
                                        true,
                                        routeKey,
                                        null);
                            }
                        });
                    }
                });
            };

            // The MD5 check runs on a worker thread because it reads the whole file. A missing
            // file name, a missing file, or no config entry for this module with an equal MD5 all
            // count as damaged and lead to a new download.
            ThreadManager.getShortPool().execute(() -> {
                RNCustomConfig rcc = CacheApplication.getInstance().loadSingleDBCache(SubpackageManager.CACHE_KEY_RN_CUSTOM_CONFIG, RNCustomConfig.class);

                boolean md5Failed = false;
                // A do/while(false) block, so each break skips straight to the result check.
                do {
                    // 判断下载的文件，md5是否和服务器端的一致
                    if (TextUtils.isEmpty(fileName1)) {
                        md5Failed = true;
                        break;
                    }

                    String path = UIUtils.getContext().getFilesDir().getPath() + File.separator + fileName1;
                    File file = new File(path);
                    if (!file.exists()) {
                        md5Failed = true;
                        break;
                    }

                    // 取MD5值
                    FileInputStream fileInputStream = null;
                    try {
                        fileInputStream = new FileInputStream(file);
                        String md5 = FileUtil.getFileMD5(fileInputStream);

                        // Assume a failure until a config entry for this module matches the MD5.
                        md5Failed = true;
                        if (rcc == null) {
                            break;
                        }
                        for (SubpackageConfig sc : rcc.subpackageConfig) {
                            if (lastRnModuleName.equals(sc.moduleName)) {
                                //MD5一致则文件完好
                                if (md5.equals(sc.md5)) {
                                    md5Failed = false;
                                    break;
                                }
                            }
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        md5Failed = true;
                    } finally {
                        FileUtil.closeIO(fileInputStream);
                    }
                } while (false);

                if (md5Failed) {
                    RNLifecycleMonitoring.getInstance().loadRecord("Bundle文件损坏-" + fileName1);
                    downloadTask.run();
                } else {
                    RNLifecycleMonitoring.getInstance().loadRecord("Bundle文件没有损坏-" + fileName1);
                    // 文件完好，直接使用下载的
                    UIUtils.runInMainThread(() -> RNPreLoaderManager.loadFileAndPreLoad(ArenaBaseActivity.getForegroundActivity(),
                            lastRnModuleName,
                            true,
                            routeKey,
                            null));
                }
            });

            return true;
        } else {
            deleteBundleInfo(lastRnModuleName);
            mClearReactNativeHostFlag = true;
            clearReactNativeHost(lastRnModuleName);
        }

        return false;
    }

    private static final String APPLICATION_LOG_TAG = "BM001_LOG";

    /**
     * 配置RN的iconfont
     */
    public void configRNTypefaceIconfont() {
        Log.i(APPLICATION_LOG_TAG, "RnApplication配置RN的iconfont");
        ReactFontManager rfm = ReactFontManager.getInstance();
        do {
            try {
                String arenaFontIconfont = CacheApplication.getInstance().getArenaIcon();
                File file = new File(arenaFontIconfont);
                if (file.exists() && file.isFile()) {
                    Typeface typeface = Typeface.createFromFile(arenaFontIconfont);
                    rfm.setTypeface("iconfont", Typeface.NORMAL, typeface);
                    break;
                }
            } catch (Exception e) {
                LogUtils.e(TAG, e.getMessage());
                Log.i(APPLICATION_LOG_TAG, "RnApplication配置RN的iconfont，这里加载本地iconfont，异常：" + e.getMessage());
            }

            try {
                // 使用assets中默认的iconfont
                rfm.setTypeface("iconfont", Typeface.NORMAL, Typeface.createFromAsset(mApplication.getAssets(), CacheApplication.getInstance().getAssetsFontIconfont()));
            } catch (Exception e) {
                LogUtils.e(TAG, e.getMessage());
            }
        } while (false);
        Log.i(APPLICATION_LOG_TAG, "RnApplication配置RN的iconfont，成功");
    }


    /**
     * The field is nulled after unregistering so the next bundle download can register again.
     */
    public void stopDownloadReceiver() {
        if (mDownloadReceiver != null) {
            LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mDownloadReceiver);
            mDownloadReceiver = null;
        }
    }

    /**
     * Removes the "AddressChooser" key from AsyncStorage through a standalone module instance. The
     * result callback and any error are ignored.
     */
    public void clearCache() {
        try {
            AsyncStorageModule asyncStorageModule = new AsyncStorageModule(new ReactApplicationContext(mApplication));
            WritableArray writableArray = Arguments.createArray();
            writableArray.pushString("AddressChooser");
            asyncStorageModule.multiRemove(writableArray, new Callback() {
                @Override
                public void invoke(Object... args) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 获取上一次初始化的RN模块
     */
    public String getLastRnModuleName() {
        return !TextUtils.isEmpty(RnApplication.mLastRunRnModuleName) ? RnApplication.mLastRunRnModuleName : ConfigConstant.getInstance().mRNMainModuleName;
    }

    public static String readSessionCache(String id) {
        return CacheApplication.getInstance().cache(CacheApplication.CacheType.MEMORY, CacheApplication.CacheMode.READ, null, String.class, "cache_type_session", id);
    }

    public static String deleteSessionCache(String id) {
        return CacheApplication.getInstance().cache(CacheApplication.CacheType.MEMORY, CacheApplication.CacheMode.DELETE, null, String.class, "cache_type_session", id);
    }

    public static void addSessionCache(String id, String content) {
        CacheApplication.getInstance().cache(CacheApplication.CacheType.MEMORY, CacheApplication.CacheMode.ADD, null, String.class, "cache_type_session", id, content);
    }

    /**
     * A null list is read from the cache. Entries with no cached info, or that mention the
     * platform bundle, are skipped. The second "_" field of the first remaining entry is returned;
     * for example, "a_5.2.0_b" gives "5.2.0". The result is "" when nothing qualifies.
     */
    public String getRNDownloadBundleVersion(List<String> reactNativePackageInfos) {
        String version = "";
        do {
            if (reactNativePackageInfos == null) {
                String timeLineList = CacheApplication.getInstance().readSpCache("time_line_rn_1", String.class, "");
                if (TextUtils.isEmpty(timeLineList)) {
                    return "";
                }
                reactNativePackageInfos = JSON.parseArray(timeLineList, String.class);
            }

            if (reactNativePackageInfos == null || reactNativePackageInfos.size() == 0) {
                version = "";
                break;
            }

            for (String backKey : reactNativePackageInfos) {
                String dbInfo = CacheApplication.getInstance().loadSingleDBCache(backKey, String.class);
                if (TextUtils.isEmpty(dbInfo)) {
                    continue;
                }
                // 跳过基础包
                if (dbInfo.indexOf("platform.android.bundle") != -1) {
                    continue;

                }

                String[] upgradeContent = dbInfo.split("_");
                version = upgradeContent[1];
                break;
            }
        } while (false);

        return version;
    }

    /**
     * A null instance means the current host's manager. Before a React context exists the call
     * throws, and the event is dropped silently.
     */
    public void emit(ReactInstanceManager instance, String eventName, WritableMap params) {
        try {
            if (instance == null) {
                instance = getReactNativeHost().getReactInstanceManager();
            }

            instance.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        } catch (Exception e) {
        }
    }

    /**
     * For example, "RN_Order" becomes "androidPreLoadInitPageOrder". Every "RN_" is removed, not
     * just a leading one.
     */
    public String getAndroidPreLoadInitPageRoute(String rnModuleName) {
        return PRE_LOAD_INIT_PAGE_ROUTE_PRE + rnModuleName.replace("RN_", "");
    }

    /**
     * Always true, so every check of this takes the split-runtime path.
     */
    public static boolean needRnSplitRuntime() {
        return true;
    }

    private static Boolean mUseSubpackageRuntime;

    public boolean testRnKit() {
        return false;
    }


    /**
     * Makes the next getJSBundleFile call read the file list again and re-decide whether bundles
     * load from disk.
     */
    public void clearRNRuntimeFile() {
        mUsedRNFiles = null;
        mLoadRNBundleFileList = null;
        mLoadBundleFileToDisk = false;
    }


    public boolean isInitFinish() {
        return mInitFinish && mApplication != null;
    }
}
