package com.bm001.arena.rn;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.rn.error.RNErrorHandData;
import com.bm001.arena.rn.error.RNErrorHandleException;
import com.bm001.arena.rn.manager.RNRunContainerActivity;
import com.bm001.arena.rn.preload.RNPreLoaderManager;
import com.bm001.arena.rn.preload.ReactRootViewItem;
import com.bm001.arena.rn.util.ReactDataConvertUtil;
import com.bm001.arena.util.UIUtils;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactContext;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

/**
 * RN业务管理类
 */
public class RNBootManage {
    //主页是否存活
    public static boolean mMainPageLife = false;

    private static final RNBootManage mRNBootManage = new RNBootManage();

    public static int testRNFlag = 0;

    //app是否在操作中
    private boolean mAppInAction;

    //APP子页切换到后台
    public boolean mOnSwitchBackground;

    //APP主动退出
    public boolean mBackQuickApp;

    //RN是否正在清理 或被清理
    public boolean mClearRNFlag;

    //基础包加载完成标识
    private boolean mLoadBasisPackageFinish;

    //重试启动标识 防止重复启动
    public boolean mRetryBootFlag;

    //记录出错时信息
    private RNErrorHandData mRNErrorHandData;

    //RN是否正在正常的初始化主包
    public boolean mRnNormalInitPreLoadMainPackage;

    private Map<String, Boolean> mRouetNeedFirstOpenSkipCache = new HashMap(1);

    private String mLastOpenModuleName;
    private String mLastOpenRouteName;

    private RNBootManage() {

    }

    //初始化之前检查初始化全局
    public Runnable getInitBeforeCheckTask() {
        // Each init step is guarded, so running the task again does not re-initialise.
        return () -> {
            Application context = (Application) UIUtils.getContext();
            if (!RnApplication.getInstance().isInitFinish()) {
                //初始化RN环境
                RnApplication.getInstance().init(context, ConfigConstant.getInstance().mProjectId);
            }
            if (!CacheApplication.getInstance().isInitFinish()) {
                //初始化缓存
                CacheApplication.getInstance().init(context);
            }
        };
    }

    /**
     * 校验预加载
     */
    public static void checkPreLoaderSuccess(String rnModuleName, Map<String, Object> mLauchablePrarms, RNRunContainerActivity runContainerActivity) {
        // This runs only after executePreLoadMainSubpackageTask has set the hand-preload flag.
        if (!RNPreLoaderManager.mMainPackageHandPreFlag) {
            return;
        }
        //2秒后检查预加载是否成功
        RNLifecycleMonitoring.getInstance().loadRecord("2秒之后-检查预加载是否成功-" + rnModuleName);
        CheckPreLoaderSuccessData checkPreLoaderSuccessData = new CheckPreLoaderSuccessData();
        checkPreLoaderSuccessData.startTime = SystemClock.uptimeMillis();
        RnApplication.addListener(new RnApplication.CustomMarkerListener() {
            @Override
            public void logMarker(CustomReactMarkerConstants name, String tag) {
                // The listener is removed, and finish set, only on the PRE_LOAD_FINISH of this
                // module.
                if (name == CustomReactMarkerConstants.PRE_LOAD_FINISH) {
                    RNLifecycleMonitoring.getInstance().loadRecord("预加载成功-" + rnModuleName);
                    if (rnModuleName.equals(tag)) {
                        RnApplication.removeListener(this);
                        checkPreLoaderSuccessData.finish = true;
                    }
                }
            }
        });
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // There is no retry once the container is closing or an error is already recorded
                // on the item.
                if (runContainerActivity.isFinishing()) {
                    RNLifecycleMonitoring.getInstance().loadRecord("2秒之后-检查预加载是否成功-页面关闭-终止-" + rnModuleName);
                    return;
                }
                if (checkPreLoaderSuccessData.finish) {
                    RNLifecycleMonitoring.getInstance().loadRecord("2秒之后-检查预加载是否成功-预加载成功-终止-" + rnModuleName);
                    return;
                }
                //没有到一个完成的状态
                ReactRootViewItem reactRootViewItem = RNPreLoaderManager.getReactRootViewItem(rnModuleName);
                if (reactRootViewItem != null && reactRootViewItem.checkError(null)) {
                    RNLifecycleMonitoring.getInstance().loadRecord("2秒之后-检查预加载是否成功-存在错误-终止-" + rnModuleName);
                    return;
                }
                //重新执行预加载
                RNLifecycleMonitoring.getInstance().loadRecord("2秒之后-检查预加载是否成功-没有成功-重新执行预加载-" + rnModuleName);
                Bundle bundle = RnApplication.getInstance().getLaunchOptions(rnModuleName);
                RNPreLoaderManager.doPreLoad(runContainerActivity, rnModuleName,
                        ReactDataConvertUtil.configBundleParamToMap(bundle, mLauchablePrarms), 0, false, null, null);
            }
        }, 2000);
    }


    /**
     * 检查RN环境是否有效
     */
    public boolean checkRNEnvValid() {
        // The environment is valid only if the host, its instance, the ReactContext and the
        // CatalystInstance all exist.
        ReactNativeHost reactNativeHost = RnApplication.getInstance().mReactNativeHost;
        if (reactNativeHost == null) {
            //实例对象都为null
            return false;
        } else if (!reactNativeHost.hasInstance()) {
            //实例没有初始化
            return false;
        } else if (reactNativeHost.getReactInstanceManager().getCurrentReactContext() == null) {
            //ReactContext都没有初始化
            return false;
        } else if (reactNativeHost.getReactInstanceManager().getCurrentReactContext().getCatalystInstance() == null) {
            //JSBUndle文件运行环境没有初始化
            return false;
        }
        return true;
    }

    /**
     * 启动预加载主包
     */
    public void executePreLoadMainSubpackageTask(boolean activeExecute) {
        if (activeExecute) {
            //走正常流程执行
            if (ArenaBaseActivity.mLastForegroundActivity != null && ArenaBaseActivity.mLastForegroundActivity.get() != null) {
                ArenaBaseActivity.setForegroundActivity(ArenaBaseActivity.mLastForegroundActivity.get());
            }
        }
        if (RnApplication.getInstance().mReactNativeHost != null) {
            // mClearRNFlag stays true from the rebuild of an existing host until LOAD_RN_FINISH.
            mClearRNFlag = true;
            RnApplication.addListener(new RnApplication.CustomMarkerListener() {
                @Override
                public void logMarker(CustomReactMarkerConstants name, String tag) {
                    if (name == CustomReactMarkerConstants.LOAD_RN_FINISH) {
                        mClearRNFlag = false;
                    }
                }
            });
        }
        RNLifecycleMonitoring.getInstance().loadRecord("检查RN环境完整性-RN环境没有初始化-开始初始化RN环境");
        // Preloaded views and the host are cleared before the current module names point at the
        // main module. The hand-preload flag is set before init, so checkPreLoaderSuccess will
        // watch this load.
        RNPreLoaderManager.clear();
        RnApplication.getInstance().clearReactNativeHost(null);
        RNPreLoaderManager.mCrrentRuntimeRnModuleName = ConfigConstant.getInstance().mRNMainModuleName;
        RnApplication.mLastRunRnModuleName = ConfigConstant.getInstance().mRNMainModuleName;
        RNPreLoaderManager.mMainPackageHandPreFlag = true;
        RnApplication.getInstance().initPreLoadMainPackage(false);
    }

    /**
     * 检查RN环境完整性
     */
    public boolean checkRNEnvComplete(Activity activity, Class classs, Runnable task) {
        if (task != null) {
            task.run();
        }
        mClearRNFlag = false;
        mBackQuickApp = false;
        Runnable reActive = () -> {
            RNLifecycleMonitoring.getInstance().loadRecord("检查RN环境完整性-首页被系统清空-重新调用启动页");
            RNPreLoaderManager.clear();
            RnApplication.getInstance().clearReactNativeHost(null);
            RNPreLoaderManager.mCrrentRuntimeRnModuleName = ConfigConstant.getInstance().mRNMainModuleName;
            RnApplication.mLastRunRnModuleName = ConfigConstant.getInstance().mRNMainModuleName;
            Intent intent = new Intent(activity, classs);
            activity.startActivity(intent);
            activity.finish();
        };
        // When the main page is not alive, preloaded views and the host are cleared, the launch
        // activity given by classs is started, and this activity is finished.
        if (!mMainPageLife) {
            reActive.run();
            return true;
        } else {
            // A rebuild happens only when the RN environment is invalid and there is also no
            // preloaded root view for the main module.
            if (!checkRNEnvValid() && RNPreLoaderManager.getReactRootView(ConfigConstant.getInstance().mRNMainModuleName) == null) {
                executePreLoadMainSubpackageTask(true);
                return true;
            }
        }
        return false;
    }

    /**
     * RN正常初始化预加载主包
     */
    public void rnNormalInitPreLoadMainPackage(boolean onAction, Runnable task) {
        if (task != null) {
            task.run();
        }
        mClearRNFlag = false;
        mBackQuickApp = false;
        mRnNormalInitPreLoadMainPackage = true;
        // Boot start time in uptime milliseconds, used both as the run tag and as the start time.
        long taskTag = SystemClock.uptimeMillis();
        CheckPreLoaderSuccessData checkPreLoaderSuccessData = new CheckPreLoaderSuccessData();
        checkPreLoaderSuccessData.taskTag = taskTag;
        checkPreLoaderSuccessData.startTime = taskTag;
        String rnModuleName = ConfigConstant.getInstance().mRNMainModuleName;
        //预加载完成
        RnApplication.addListener(new RnApplication.CustomMarkerListener() {
            @Override
            public void logMarker(CustomReactMarkerConstants name, String tag) {
                if (name == CustomReactMarkerConstants.PRE_LOAD_FINISH) {
                    if (rnModuleName.equals(tag)) {
                        RnApplication.removeListener(this);
                        checkPreLoaderSuccessData.finish = true;
                        mRetryBootFlag = false;
                        mRnNormalInitPreLoadMainPackage = false;
                        RNLifecycleMonitoring.getInstance().loadRecord("RN正常初始化主包-初始化完成");
                        // Error data saved by the retry that started this boot is reported only
                        // after the main module loads. The finally block clears it even if
                        // reporting throws, so it is sent at most once.
                        if (mRNErrorHandData != null) {
                            //上传异常
                            try {
                                Exception RNErrorHandleException = new RNErrorHandleException(mRNErrorHandData.msg);
                                CrashReport.postCatchedException(RNErrorHandleException);
                            } catch (Exception e) {

                            } finally {
                                mRNErrorHandData = null;
                            }
                        }
                    }
                }
            }
        });
        //正在预加载
        RnApplication.addListener(new RnApplication.CustomMarkerListener() {
            @Override
            public void logMarker(CustomReactMarkerConstants name, String tag) {
                if (name == CustomReactMarkerConstants.PRE_LOADING) {
                    RnApplication.removeListener(this);
                    // The retry guard is released 500 ms after preloading starts, so a later error
                    // can trigger a new retry.
                    UIUtils.postDelayed(() -> {
                        mRetryBootFlag = false;
                    }, 500);
                }
            }
        });
        //预加载失败
        RnApplication.addListener(new RnApplication.CustomMarkerListener() {
            @Override
            public void logMarker(CustomReactMarkerConstants name, String tag) {
                if (name == CustomReactMarkerConstants.PRE_SUBPACKAGE_ERROR) {
                    RnApplication.removeListener(this);
                    // Only an error tagged with the main module name sets errorFlag. An empty tag
                    // is ignored.
                    if (!TextUtils.isEmpty(tag) && tag.equals(ConfigConstant.getInstance().mRNMainModuleName)) {
                        checkPreLoaderSuccessData.errorFlag = true;
                    }
                }
            }
        });
        //基础包加载完成
        mLoadBasisPackageFinish = false;
        RnApplication.addListener(new RnApplication.CustomMarkerListener() {
            @Override
            public void logMarker(CustomReactMarkerConstants name, String tag) {
                if (name == CustomReactMarkerConstants.LOAD_BASIS_PACKAGE_FINISH) {
                    RnApplication.removeListener(this);
                    // This guard lets a repeated basis-package marker start only one 5 s check.
                    if (!mLoadBasisPackageFinish) {
                        mLoadBasisPackageFinish = true;
                        RNLifecycleMonitoring.getInstance().loadRecord("RN正常初始化主包-加载基础包完成");
                        startCheckMainSubpackagePreLoadState(checkPreLoaderSuccessData, true, 5000, taskTag);
                    }
                }
            }
        });
        RnApplication.getInstance().initPreLoadMainPackage(onAction);
        CacheApplication.getInstance().refreshFastKVCache("mianPageOnBackTime", long.class, 0L);
        // Two delayed checks can run for one boot: this 8 s fallback, and a 5 s check started once
        // the basis package finishes. Either one stops once finish is set by the main module's
        // PRE_LOAD_FINISH.
        startCheckMainSubpackagePreLoadState(checkPreLoaderSuccessData, false, 8000, taskTag);
    }

    private void startCheckMainSubpackagePreLoadState(CheckPreLoaderSuccessData checkPreLoaderSuccessData
            , boolean checkMain, int delay, long taskTag) {
        RNLifecycleMonitoring.getInstance().loadRecord("RN正常初始化主包-开启预加载状态检查任务-checkMain:" + checkMain);
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This flag is cleared before any early return, so it drops even when the check
                // then does nothing.
                mRnNormalInitPreLoadMainPackage = false;
                RNLifecycleMonitoring.getInstance().loadRecord("RN正常初始化主包-态检查任务-执行-checkMain:" + checkMain);
                // The check belongs to the run tagged with the uptime at boot and stops if the
                // data carries another tag.
                if (checkPreLoaderSuccessData.taskTag != taskTag) {
                    RNLifecycleMonitoring.getInstance().loadRecord("RN正常初始化主包-检查任务-任务标识不一致-终止");
                    return;
                }
                if (checkPreLoaderSuccessData.finish) {
                    RNLifecycleMonitoring.getInstance().loadRecord("RN正常初始化主包-检查任务-初始化完成-终止");
                    return;
                }
                if (mOnSwitchBackground) {
                    RNLifecycleMonitoring.getInstance().loadRecord("RN正常初始化主包-检查任务-APP被切换到后台-终止");
                    return;
                }
                if (mBackQuickApp) {
                    RNLifecycleMonitoring.getInstance().loadRecord("RN正常初始化主包-检查任务-APP主动退出-终止");
                    return;
                }
                if (checkMain) {
                    ReactRootViewItem reactRootViewItem = RNPreLoaderManager.getReactRootViewItem(ConfigConstant.getInstance().mRNMainModuleName);
                    // If the main root view is missing or not yet preloaded, only the main package
                    // preload is restarted. Otherwise execution falls through to the full rebuild
                    // below, and errorFlag is only logged.
                    if (reactRootViewItem == null || reactRootViewItem.mReactRootView == null || !reactRootViewItem.mPreLoadFinish) {
                        //预加载出现异常
                        RnApplication.getInstance().initPreLoadMainPackage(false);
                        return;
                    } else {
                        if (checkPreLoaderSuccessData.errorFlag) {
                            //预加载成品出现了错误
                            RNLifecycleMonitoring.getInstance().loadRecord("RN正常初始化主包-检查任务-预加载主包出现错误-未完成");
                        }
                    }
                } else {
                    RNLifecycleMonitoring.getInstance().loadRecord("RN正常初始化主包-检查任务-未完成");
                }
                executePreLoadMainSubpackageTask(false);
            }
        }, delay);
    }

    /**
     * 主页退出
     */
    public void quickApp() {
        mBackQuickApp = true;
        RNPreLoaderManager.clearAllMarker();
        RNLifecycleMonitoring.getInstance().loadRecord("主页退出-onBackQuickApp");
        // Resets the background time on quit, so the next main page check does not rebuild.
        CacheApplication.getInstance().refreshFastKVCache("mianPageOnBackTime", long.class, 0L);
        clearRN();
    }

    /**
     * 切换到后台
     */
    public void onSwitchBackground() {
        // After a quit, going to the background is not recorded.
        if (mBackQuickApp) {
            //主动退出
            return;
        }
        RNLifecycleMonitoring.getInstance().loadRecord("主页切换到后台-onSwitchBackground");
        // Stores uptime in seconds, where 0 means no pending background time. For example, 125 400
        // ms uptime is stored as 125.
        CacheApplication.getInstance().refreshFastKVCache("mianPageOnBackTime", long.class, SystemClock.uptimeMillis() / 1000);
    }

    /**
     * 根据切换到后台的时间检查RN环境完整性
     */
    public void checkRNEnvCompleteAtMainPage(Activity activity) {
        long ts = CacheApplication.getInstance().readFastKVCache("mianPageOnBackTime", long.class, 0L);
        RNLifecycleMonitoring.getInstance().loadRecord("MainActivity-onCreate-检查RN环境完整性-切到后台时间-" + ts);
        // The environment is rebuilt only when a background time is stored and the environment is
        // invalid. Otherwise the marker is reset to 0.
        if (ts != 0 && !getInstance().checkRNEnvValid()) {
            getInstance().executePreLoadMainSubpackageTask(false);
        } else {
            CacheApplication.getInstance().refreshFastKVCache("mianPageOnBackTime", long.class, 0L);
        }
    }

    /**
     * 清理RN环境
     */
    public void clearRN() {
        // The flag is set before clearing, in the order runtime files, host, then preloaded views.
        mClearRNFlag = true;
        RNLifecycleMonitoring.getInstance().loadRecord("-----------清理RN-----------");
        RnApplication.getInstance().clearRNRuntimeFile();
        RnApplication.getInstance().clearReactNativeHost(null);
        RNPreLoaderManager.clear();
    }

    /**
     * 首次打开进行跳过校验
     */
    public boolean checkRouteFirstOpen(String routeName) {
        // This is a one-shot check: it returns true once after rouetNeedFirstOpenSkip, then false.
        // An unknown route returns false.
        boolean result = false;
        if (mRouetNeedFirstOpenSkipCache.containsKey(routeName)) {
            result = mRouetNeedFirstOpenSkipCache.get(routeName);
        }
        if (result) {
            mRouetNeedFirstOpenSkipCache.put(routeName, false);
        }
        return result;
    }

    /**
     * 记录需要第一次打开时跳过预加入载数据校验的标记
     */
    public void rouetNeedFirstOpenSkip(String routeName) {
        mRouetNeedFirstOpenSkipCache.put(routeName, true);
    }

    /**
     * 清理RN环境并重新拉起
     */
    public void clearRNAndRetryBoot(RNErrorHandData data) {
        // Further retries are ignored while one is pending. The flag is cleared by the PRE_LOADING
        // or main PRE_LOAD_FINISH listeners.
        if (mRetryBootFlag) {
            return;
        }
        mRetryBootFlag = true;
        mRNErrorHandData = data;
        RNLifecycleMonitoring.getInstance().initRecord("清理RN然后重新启动");
        clearRN();
        // clearRN runs on the calling thread, while the new boot is posted to the main thread.
        UIUtils.runInMainThread(() -> {
            rnNormalInitPreLoadMainPackage(false, null);
        });
    }

    private static class CheckPreLoaderSuccessData {
        public boolean finish;
        public boolean errorFlag;
        public long startTime;
        public long taskTag;
    }

    public interface IRNEnvCompleteAtMainPageMonitor {
        void onBackQuickApp();

        void onSwitchBackground();
    }

    public void appInAction() {
        mAppInAction = false;
    }

    public static RNBootManage getInstance() {
        return mRNBootManage;
    }

    public void addModuleState(String moduleName,int moduleType,String routeName,int moduleState) {
        // A state of 1 with a name records the last opened module and route. Any other state
        // reuses the last recorded pair.
        if (!TextUtils.isEmpty(moduleName) && moduleState==ReactRootViewItem.STATE_OPEN) {
            //一种打开，一种切换
            moduleName = RnApplication.getModuleName(moduleName,moduleType);
            mLastOpenModuleName = moduleName;
            mLastOpenRouteName = routeName;
        } else if(moduleState!=ReactRootViewItem.STATE_OPEN && !TextUtils.isEmpty(mLastOpenModuleName)){
            //只有在打开的时候才切换最后打开的模块，其余都是移除，同时防止获取不到值
            moduleName = mLastOpenModuleName;
            routeName = mLastOpenRouteName;
        } else if (moduleState==ReactRootViewItem.STATE_OPEN && !TextUtils.isEmpty(mLastOpenModuleName) && !TextUtils.isEmpty(moduleName) && mLastOpenModuleName.contains(moduleName)) {
            moduleName = mLastOpenModuleName;
            routeName = mLastOpenRouteName;
        } else {
            routeName = null;
        }
        if (!TextUtils.isEmpty(moduleName)) {
            // The lookup uses the last opened module name, not moduleName.
            ReactRootViewItem reactRootViewItem = RNPreLoaderManager.getReactRootViewItem(mLastOpenModuleName);
            if (reactRootViewItem != null) {
                reactRootViewItem.addState(moduleState,routeName);
            }
        }
    }
}
