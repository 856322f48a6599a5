package com.bm001.arena.rn.preload;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.ViewGroup;

import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.rn.CustomReactMarkerConstants;
import com.bm001.arena.rn.RNBootManage;
import com.bm001.arena.rn.RNLifecycleMonitoring;
import com.bm001.arena.rn.RnApplication;
import com.bm001.arena.rn.cache.SubpackageManager;
import com.bm001.arena.rn.error.RNErrorHandData;
import com.bm001.arena.rn.error.RNException;
import com.bm001.arena.rn.error.RNInitException;
import com.bm001.arena.rn.manager.ScriptLoadUtil;
import com.bm001.arena.rn.util.ReactDataConvertUtil;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.number.NumberUtil;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * RN预加载工具类
 */
public class ReactNativePreLoader {

    private static CustomMarkerListener mPreLoadMarkerListener;

    public static final int PRE_COMPONENT_STEP_SUCCESS = 0x04;//预加载成功

    public static final int RUN_JS_BUNDLE_START = 0x01; //Markers.RUN_JS_BUNDLE_START
    public static final int RUN_JS_BUNDLE_END = 0x02; //Markers.RUN_JS_BUNDLE_END

    public static final int RUN_LOAD_BASIS_PACKAGE_START = 0x01;
    public static final int RUN_LOAD_BASIS_PACKAGE_ING = 0x02;
    public static final int RUN_LOAD_BASIS_PACKAGE_FINISH = 0x04;

    /*** 最后一次RN预加载RootView标识 **/
    private static int mLastRootViewFlag;

    private static final Map<String, ReactRootViewItem> CACHE = new ArrayMap<>();

    private static long mLastHintTime;


    public static String mCrrentRuntimeRnModuleName;

    private static boolean mCrrentInitFlag = false;

    //预加载模块
    private static boolean mPreComponentFlag;
    private static CustomMarkerListener mDoPreLoadMarkerListener;


    //加载JSbundle文件标记记录
    private static CustomMarkerListener mDoLoadFileMarkerListener;
    private static Map<String, Integer> mPreComponentStepCache = new HashMap<>(6);

    public static boolean mMainPackageHandPreFlag;


    //基础包加载失败后是否已经重试过一次
    private static boolean mReloadBasisPackageFlag;

    public static boolean mSubpackageBeforePreLoadFlag;

    /**
     * 上次运行的jsbundle文件名
     **/
    public static String mLastRunJsBundle;


    private static int mTestMainErro = 0;

    /**
     * 基础包是否处于开始加载状态
     **/
    public static boolean checkLoadBasisPackageStart() {
        return NumberUtil.checkExistStatus(mPreLoadBasisPackageState, RUN_LOAD_BASIS_PACKAGE_START);
    }


    /**
     * 基础包是否正在加载，正在加载时把任务加入加载完成后执行的队列
     **/
    public static boolean checkLoadBasisPackageIng(Runnable runnable) {
        boolean flag = NumberUtil.checkExistStatus(mPreLoadBasisPackageState, RUN_LOAD_BASIS_PACKAGE_ING);
        if (flag && runnable != null) {
            mPreLoadBasisPackageFinishTasks.add(runnable);
        }
        return flag;
    }

    /**
     * 基础包是否已经加载完成
     **/
    public static boolean checkLoadBasisPackageFinish() {
        return NumberUtil.checkExistStatus(mPreLoadBasisPackageState, RUN_LOAD_BASIS_PACKAGE_FINISH);
    }

    public static int mPreLoadBasisPackageState = 0;
    public static List<Runnable> mPreLoadBasisPackageFinishTasks = new ArrayList<>(1);

    /**
     * 加载基础包
     *
     * @param activity:
     * @param callbcak: 基础包加载完成回调
     **/
    public static void loadBasisPackage(Activity activity, ILoadBasisPackageCallbcak callbcak) {
        RNLifecycleMonitoring.getInstance().initRecord("加载基础包");

        // START is set only from the idle state 0, so a repeated call never moves an ING or FINISH
        // state back to START.
        if (mPreLoadBasisPackageState == 0) {
            mPreLoadBasisPackageState = NumberUtil.addStatus(mPreLoadBasisPackageState, RUN_LOAD_BASIS_PACKAGE_START);
        }

        ReactInstanceManager mReactInstanceManager = null;
        try {
            mReactInstanceManager = RnApplication.getInstance().getReactNativeHost().getReactInstanceManager();
        } catch (Throwable e) {
        }
        // Without an instance manager nothing is loaded and the callback is never called, so
        // preLoad stops here without reporting anything.
        if (mReactInstanceManager == null) {
            return;
        }

        // Only a context that has not been created yet, outside dev support, is started here;
        // every other case reports finish at once with a null context. Note that a null callback
        // is caught and only printed.
        if (mReactInstanceManager != null && !mReactInstanceManager.hasStartedCreatingInitialContext() && !mReactInstanceManager.getDevSupportManager().getDevSupportEnabled()) {
            final ReactInstanceManager finalReactInstanceManager = mReactInstanceManager;
            mReactInstanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
                @Override
                public void onReactContextInitialized(ReactContext context) {
                    // Removes itself first so a later context re-creation does not run the finish
                    // path again.
                    finalReactInstanceManager.removeReactInstanceEventListener(this);

                    mLastRunJsBundle = "platform.android.bundle";

                    RNLifecycleMonitoring.getInstance().initRecord("加载基础包完成");
                    mPreLoadBasisPackageState = NumberUtil.clearStatus(mPreLoadBasisPackageState, RUN_LOAD_BASIS_PACKAGE_ING);
                    mPreLoadBasisPackageState = NumberUtil.addStatus(mPreLoadBasisPackageState, RUN_LOAD_BASIS_PACKAGE_FINISH);

                    // Callbacks and queued tasks run on the main thread, after the state has
                    // already moved to FINISH.
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            RnApplication.logMarker(CustomReactMarkerConstants.LOAD_BASIS_PACKAGE_FINISH, "");
                            if (callbcak != null) {
                                callbcak.loadBasisPackageFinish(RnApplication.getInstance().getReactNativeHost(), context);
                            }

                            //执行等待基础包加载完成的任务
                            if (mPreLoadBasisPackageFinishTasks != null && mPreLoadBasisPackageFinishTasks.size() != 0) {
                                try {
                                    // The list is always cleared in finally, even when a task
                                    // throws, and the remaining tasks after a throwing task are
                                    // skipped.
                                    synchronized (mPreLoadBasisPackageFinishTasks) {
                                        for (Runnable runnable : mPreLoadBasisPackageFinishTasks) {
                                            runnable.run();
                                        }
                                    }
                                } catch (Exception e) {
                                } finally {
                                    mPreLoadBasisPackageFinishTasks.clear();
                                }
                            }
                        }
                    });

                }
            });
            // The first marker of any kind moves the state from START to ING; from then on,
            // checkLoadBasisPackageIng queues callers until the context is ready.
            ReactMarker.addListener(new ReactMarker.MarkerListener() {
                @Override
                public void logMarker(ReactMarkerConstants name, String tag, int instanceKey) {
                    Log.i("logMarker-base", name + "-" + tag + "-" + instanceKey);
                    // The listener stays registered until root views are attached, but it has no
                    // further effect after the first transition.
                    if (name == ReactMarkerConstants.ATTACH_MEASURED_ROOT_VIEWS_END) {
                        ReactMarker.removeListener(this);
                    } else if (NumberUtil.checkExistStatus(mPreLoadBasisPackageState, RUN_LOAD_BASIS_PACKAGE_START)) {
                        mPreLoadBasisPackageState = NumberUtil.clearStatus(mPreLoadBasisPackageState, RUN_LOAD_BASIS_PACKAGE_START);
                        mPreLoadBasisPackageState = NumberUtil.addStatus(mPreLoadBasisPackageState, RUN_LOAD_BASIS_PACKAGE_ING);
                    }
                }
            });
            mReactInstanceManager.createReactContextInBackground();
        } else {
            try {
                callbcak.loadBasisPackageFinish(RnApplication.getInstance().getReactNativeHost(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * RN预加载
     *
     * @param activity:
     * @param rnModuleName:
     * @param needClearCache:是否清理之前的预加载缓存
     * @return void
     **/
    public static void preLoad(final Activity activity, final String rnModuleName, final Bundle preLoadLaunchOptions, final boolean needClearCache) {
        preLoad(activity, rnModuleName, preLoadLaunchOptions, needClearCache, 0);
    }

    public static void preLoad(final Activity activity, final String rnModuleName, final Bundle preLoadLaunchOptions, final boolean needClearCache, int newRootViewFlag) {
        RNLifecycleMonitoring.getInstance().initRecord(
                "预加载初始化ReactRootView-" + rnModuleName);
        // Rejects overlapping preloads; the flag is set inside the callback and always cleared in
        // its finally block.
        if (mCrrentInitFlag) {
            RNLifecycleMonitoring.getInstance().initRecord(
                    "有正在进行中的初始化任务");
            return;
        }

        clearMarker(mDoPreLoadMarkerListener);

        final int finalNewRootViewFlag = newRootViewFlag;
        ILoadBasisPackageCallbcak callbacl = new ILoadBasisPackageCallbcak() {
            @Override
            public void loadBasisPackageFinish(final ReactNativeHost reactNativeHost, final ReactContext context) {
                RNLifecycleMonitoring.getInstance().initRecord(
                        "预加载初始化ReactRootView任务开始-" + rnModuleName);
                if (needClearCache) {
                    RNLifecycleMonitoring.getInstance().initRecord(
                            "清理缓存ReactRootView-" + rnModuleName);
                }
                String cacheRNModuleName = rnModuleName;
                // A non-zero flag gives each multi-open page its own cache key, for example
                // "HomeNewRootViewFlag2", next to the plain module key.
                if (finalNewRootViewFlag != 0) {
                    cacheRNModuleName = cacheRNModuleName + "NewRootViewFlag" + finalNewRootViewFlag;
                }

                //检查是否存在
                if (CACHE.get(cacheRNModuleName) != null) {
                    if (!needClearCache) {
                        //已经缓存
                        return;
                    } else {
                        CACHE.remove(cacheRNModuleName);
                        //之前已经初始化了
                    }

                }
                RNLifecycleMonitoring.getInstance().initRecord(
                        "预加载初始化ReactRootView--开始-" + rnModuleName);
                mCrrentInitFlag = true;
                try {
                    //防止预加载多次进入
                    clearMarker(mPreLoadMarkerListener);

                    mPreLoadMarkerListener = new CustomMarkerListener() {
                        private ReactMarkerConstants mLastMarker;

                        @Override
                        public void logMarker(ReactMarkerConstants name, String tag, int instanceKey) {
                            if (!mEnable) {
                                ReactMarker.removeListener(this);
                                return;
                            }

                            Log.i("BM001_LOG", name + "-" + tag);
                            // Remembers that a bundle started running, so a later destroy can be
                            // told apart as a script run failure.
                            if (name == ReactMarkerConstants.RUN_JS_BUNDLE_START) {
                                mLastMarker = name;
                            } else if (name == ReactMarkerConstants.DESTROY_CATALYST_INSTANCE_START) {
                                //异常
                                ReactMarker.removeListener(this);
                                mEnable = false;
                                checkFindErrorHandle(tag, rnModuleName, mLastMarker, true);
                            }
                        }
                    };
                    mPreLoadMarkerListener.mEnable = true;
                    ReactMarker.addListener(mPreLoadMarkerListener);

                    doPreLoad(activity, rnModuleName, preLoadLaunchOptions, finalNewRootViewFlag, true, reactNativeHost, context);
                    RNLifecycleMonitoring.getInstance().initRecord(
                            "预加载初始化ReactRootView--完成-" + rnModuleName);
                } catch (final Throwable e) {
                    RNLifecycleMonitoring.getInstance().initRecord(
                            "预加载初始化ReactRootView--失败-" + rnModuleName, e);
                    try {
                        //失败后重试一次
                        RNLifecycleMonitoring.getInstance().initRecord(
                                "预加载初始化ReactRootView--失败--重试-" + rnModuleName);

                        // For a single runtime the host is cleared before the retry; a split
                        // runtime keeps its shared host.
                        if (!RnApplication.needRnSplitRuntime()) {
                            RnApplication.getInstance().clearReactNativeHost(rnModuleName);
                        }
                        doPreLoad(activity, rnModuleName, preLoadLaunchOptions, finalNewRootViewFlag, true, reactNativeHost, context);
                        if (!mPreComponentFlag) {
                            //预加载组件没有运行
                            RNLifecycleMonitoring.getInstance().initRecord(
                                    "预加载模块标识-未捕获-(预加载可能失败)-" + rnModuleName);
                        }
                        RNLifecycleMonitoring.getInstance().initRecord(
                                "预加载初始化ReactRootView--完成-" + rnModuleName);
                    } catch (final Throwable e1) {
                        RNLifecycleMonitoring.getInstance().initRecord(
                                "预加载初始化ReactRootView--失败--重试--失败-" + rnModuleName, e);
                    }
                } finally {
                    mCrrentInitFlag = false;
                    RNLifecycleMonitoring.getInstance().initRecord(
                            "预加载初始化ReactRootView--完成-" + rnModuleName);
                }

            }
        };

        //分包运行时需要先加载基础包
        if (RnApplication.needRnSplitRuntime()) {
            loadBasisPackage(activity, callbacl);
        } else {
            callbacl.loadBasisPackageFinish(null, null);
        }
    }

    private static boolean checkClearFlag() {
        if (RNBootManage.getInstance().mClearRNFlag) {
            return true;
        } else if (RnApplication.getInstance().mClearReactNativeHostFlag) {
            // A one-shot flag: it is reset here, so only the first check after a host clear sees
            // it.
            RnApplication.getInstance().mClearReactNativeHostFlag = false;
            return true;
        }
        return false;
    }

    /**
     * 检查错误处理
     *
     * @param tag:
     * @param rnModuleName:
     * @param lastMarker:
     * @param fromRootViewPreLoad: true来自preLoad的标记监听，false来自doPreLoad的标记监听
     * @return boolean 是否已处理
     **/
    private static boolean checkFindErrorHandle(String tag, String rnModuleName, ReactMarkerConstants lastMarker, boolean fromRootViewPreLoad) {
        // While a clear is running, report the error as handled so the teardown does not start a
        // restart. Note that the first call consumes the host clear flag.
        if (checkClearFlag()) {
            //清理RN中
            return true;
        }

        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        // Locks on the tag string instance itself, so two callers only exclude each other when
        // they pass the same String object.
        synchronized (tag) {
            RNErrorHandData rnErrorHandData = null;
            if (tag.contains(String.format("Invariant Violation: \"%s\" has not been registered", rnModuleName))) {
                //模块没有被加载
                String tipMsg = String.format("Invariant Violation: \"%s\" has not been registered", rnModuleName);
                rnErrorHandData = new RNErrorHandData(tipMsg);
            } else if (tag != null && tag.startsWith("Could find root view for a given ancestor with tag")) {
                String tipMsg = "Could find root view for a given ancestor with tag";
                rnErrorHandData = new RNErrorHandData(tipMsg);
            } else if (tag != null && tag.startsWith("Unexpected end of script")) {
                String tipMsg = "Unexpected end of script";
                rnErrorHandData = new RNErrorHandData(tipMsg);
            } else if (tag.startsWith("handleException")) {
                if (RnApplication.needRnSplitRuntime()) {
                    ReactRootViewItem mainModule = getReactRootViewItem(ConfigConstant.getInstance().mRNModuleName);
                    //主包已经预加载，并且运行非主包的预加载才触发
                    if (mainModule != null && mainModule.mPreLoadFinish && RnApplication.isNotMainSubpackage(rnModuleName)) {
                        RnApplication.getInstance().resetPreLoadRn(rnModuleName);
                        //不再运行下面的逻辑
                        return true;
                    }
                }
                // The third "--"-separated segment becomes the message; a handleException tag with
                // fewer than two "--" separators throws ArrayIndexOutOfBoundsException here,
                // outside any catch.
                rnErrorHandData = new RNErrorHandData(tag.split("--")[2]);
            }


            if (fromRootViewPreLoad) {
                //错误信息为"r(d[1]) is not a function"
                boolean notFunctionError = false;
                //分包版本与基础包版本不一致
                boolean retryDownloadJSBundle = false;
                if (!TextUtils.isEmpty(tag)) {
                    if (tag.contains("--")) {
                        String[] temps = tag.split("--");
                        if (temps.length >= 3) {
                            String errorMsg = temps[2];
                            if (!TextUtils.isEmpty(errorMsg) && errorMsg.contains("r(d[1]) is not a function")) {
                                notFunctionError = true;
                                List<String> loadRNBundleFileList = RnApplication.getInstance().mLoadRNBundleFileList;
                                if (loadRNBundleFileList != null && loadRNBundleFileList.size() != 0) {
                                    // Stays empty when no basis package file is listed, so every
                                    // module file that carries any suffix is then treated as
                                    // mismatched.
                                    String patten = "";
                                    for (String temp : loadRNBundleFileList) {
                                        if (temp.startsWith("platform.android.bundle")) {
                                            patten = temp.replace("platform.android.bundle", "");
                                            break;
                                        }
                                    }

                                    String moduleName = rnModuleName.toLowerCase();
                                    for (String temp : loadRNBundleFileList) {
                                        // A module file counts as mismatched when its suffix
                                        // differs from the basis package suffix. For example,
                                        // "platform.android.bundle.12" gives ".12", and "home.12"
                                        // for module "Home" matches, while "home.11" does not.
                                        if (temp.startsWith(moduleName) && !patten.equals(temp.replace(moduleName, ""))) {
                                            //js文件与基础包版本不一致
                                            retryDownloadJSBundle = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Only a "not a function" error that arrives after RUN_JS_BUNDLE_START, with no
                // matching end, goes to the basis package recovery path; the other listener is
                // detached first so it cannot start a second recovery for the same failure.
                if (notFunctionError && lastMarker == ReactMarkerConstants.RUN_JS_BUNDLE_START) {
                    if (mDoPreLoadMarkerListener != null) {
                        ReactMarker.removeListener(mDoPreLoadMarkerListener);
                    }
                    RNLifecycleMonitoring.getInstance().loadRecord("预加载初始化ReactRootView--JSbundle文件已经被运行但是出现错误--" + tag);
                    checkPlatformPackageRunInfo(rnModuleName, retryDownloadJSBundle);
                    return true;
                }
            }


            if (tag.startsWith("com.facebook.react.common.JavascriptException")) {
                if (!fromRootViewPreLoad) {
                    Integer step = mPreComponentStepCache.get(rnModuleName);
                    // Either this listener saw RUN_JS_BUNDLE_END, or doLoadFile recorded the
                    // RUN_JS_BUNDLE_END bit for this module in the step cache.
                    if ((lastMarker != null && lastMarker == ReactMarkerConstants.RUN_JS_BUNDLE_END) || (step != null && NumberUtil.checkExistStatus(step, ReactNativePreLoader.RUN_JS_BUNDLE_END))) {
                        RNLifecycleMonitoring.getInstance().loadRecord("JS文件加载完成，开始运行错误-" + rnModuleName);
                    }
                    if (RNBootManage.getInstance().mRnNormalInitPreLoadMainPackage) {
                        RnApplication.logMarker(CustomReactMarkerConstants.PRE_SUBPACKAGE_ERROR, rnModuleName);
                        return true;
                    }
                }
                rnErrorHandData = new RNErrorHandData(tag);
            }
            RNLifecycleMonitoring.getInstance().loadRecord("检查RootView是否预加载完成--异常--" + tag);
            if (rnErrorHandData != null) {
                // Removes every marker listener before the RN restart, so destroy markers raised
                // during teardown cannot start another restart.
                clearAllMarker();//防止重复进入
                RNBootManage.getInstance().clearRNAndRetryBoot(rnErrorHandData);
                return true;
            } else {
                return false;
            }
        }
    }

    private static void checkPlatformPackageRunInfo(final String rnModuleName, boolean retryErrorHandle) {
        RNErrorHandData rnErrorHandData = new RNErrorHandData();
        // Built up front so the mismatch path and the missing-download path share the same
        // clear-config-then-download sequence.
        Runnable retryErrorHandleTask = new Runnable() {
            @Override
            public void run() {
                ThreadManager.getShortPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        //清理RN自定义配置缓存后重新下载
                        CacheApplication.getInstance().deleteDBCache(SubpackageManager.CACHE_KEY_RN_CUSTOM_CONFIG);

                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                rnErrorHandData.msg = "基础包加载失败";
                                downloadJSBundleAndRetryPreload(rnErrorHandData);
                            }
                        });

                    }
                });
            }
        };

        if (retryErrorHandle) {
            retryErrorHandleTask.run();
            return;
        } else if (!mPreComponentFlag) {
            RNLifecycleMonitoring.getInstance().initRecord(
                    "预加载模块标识-未捕获-(预加载可能失败)-JSbundle文件被运行-startReactApplication没有成功-" + rnModuleName);
            if (!TextUtils.isEmpty(mLastRunJsBundle) && mLastRunJsBundle.contains("platform.android.bundle")) {
                RNLifecycleMonitoring.getInstance().initRecord("基础包加载失败");
                rnErrorHandData.msg = "基础包加载失败";
                // On the first basis package failure, restart RN with no further checks; later
                // failures fall through to using the downloaded bundle, or to a fresh download.
                if (!mReloadBasisPackageFlag) {
                    //第一次失败，直接重启RN
                    mReloadBasisPackageFlag = true;
                    RNBootManage.getInstance().clearRNAndRetryBoot(rnErrorHandData);
                } else {
                    // With bundles loaded from disk, a missing download first clears the custom
                    // config cache on a background thread, then downloads again on the main
                    // thread.
                    if (RnApplication.getInstance().mLoadBundleFileToDisk) {
                        RnApplication.getInstance().mTestPlatformUseAssets = false;
                        if (RnApplication.getInstance().checkDownloadBundleFileExist(false)) {
                            RNLifecycleMonitoring.getInstance().initRecord("最新下载包文件存在-使用最新下载包初始化");
                            RNBootManage.getInstance().clearRNAndRetryBoot(rnErrorHandData);
                        } else {
                            retryErrorHandleTask.run();
                        }
                    } else {
                        //第二次基础包加载失败
                        RNLifecycleMonitoring.getInstance().initRecord("基础包(内置包)加载-第2次-失败");
                        if (RnApplication.getInstance().checkDownloadBundleFileExist(true)) {
                            //下载包存在，就使用这个包
                            RNLifecycleMonitoring.getInstance().initRecord("下载包文件存在-使用下载包初始化");
                            RNBootManage.getInstance().clearRNAndRetryBoot(rnErrorHandData);
                        } else {
                            downloadJSBundleAndRetryPreload(rnErrorHandData);
                        }
                    }

                }
            }
        }
    }

    private static void downloadJSBundleAndRetryPreload(RNErrorHandData rnErrorHandData) {
        RNLifecycleMonitoring.getInstance().initRecord("弹出下载进度框，重新下载");
        RnApplication.getInstance().mTestDownloadJsBundle = true;
        RnApplication.getInstance().downloadBundleByProgress(new Runnable() {
            @Override
            public void run() {
                RNLifecycleMonitoring.getInstance().initRecord("下载完成检查文件完整性");
                RnApplication.getInstance().mTestUseAssetJsBundle = false;
                // Restarts only when the downloaded file passes the check; otherwise nothing is
                // restarted.
                if (RnApplication.getInstance().checkDownloadBundleFileExist(true)) {
                    RNBootManage.getInstance().clearRNAndRetryBoot(rnErrorHandData);
                }
            }
        });
    }

    /**
     * RN预加载
     *
     * @param activity:
     * @param rnModuleName:
     * @param preLoadLaunchOptions:
     * @return void
     **/
    public static void doPreLoad(Activity activity, final String rnModuleName, Bundle preLoadLaunchOptions, int newRootViewFlag, boolean execurScriptFlag, ReactNativeHost reactNativeHost, ReactContext context) {

        if (reactNativeHost == null) {
            reactNativeHost = RnApplication.getInstance().getReactNativeHost();
        }

        //预加载模块标识
        mPreComponentFlag = false;
        if (execurScriptFlag) {
            //重置该模块的预加载步骤
            mPreComponentStepCache.put(rnModuleName, 0);
        }
        final ReactNativeHost finalReactNativeHost = reactNativeHost;
        final int finalNewRootViewFlag = newRootViewFlag;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                clearMarker(mDoPreLoadMarkerListener);
                mDoPreLoadMarkerListener = new CustomMarkerListener() {
                    private ReactMarkerConstants mLastLoaMarker;

                    @Override
                    public void logMarker(ReactMarkerConstants name, String tag, int instanceKey) {
                        if (!mEnable) {
                            ReactMarker.removeListener(this);
                            return;
                        }
                        if (!mPreComponentFlag) {
                            //指示有预加载运行
                            mPreComponentFlag = true;
                        }

                        Log.i("ReactMarker-pre-load", "RN运行标记-startReactApplication--" + name.name() + "--tag:" + tag);
                        if (name == ReactMarkerConstants.RUN_JS_BUNDLE_END) {
                            mLastLoaMarker = name;
                        }
                        // CONTENT_APPEARED means the root view rendered, so the item is marked
                        // finished and the SUCCESS bit is added to the steps.
                        if (name == ReactMarkerConstants.CONTENT_APPEARED) {
                            mEnable = false;
                            ReactMarker.removeListener(this);
                            //预加载成功
                            setPreLoadRootViewFinish(tag, finalNewRootViewFlag);
                            mPreComponentFlag = false;
                            settingState(rnModuleName, PRE_COMPONENT_STEP_SUCCESS);

                            RnApplication.logMarker(CustomReactMarkerConstants.PRE_LOAD_FINISH, rnModuleName);
                        } else if (name == ReactMarkerConstants.DESTROY_CATALYST_INSTANCE_START) {
                            mEnable = false;
                            ReactMarker.removeListener(this);
                            checkFindErrorHandle(tag, rnModuleName, mLastLoaMarker, false);
                        }
                    }
                };
                mDoPreLoadMarkerListener.mEnable = true;
                ReactMarker.addListener(mDoPreLoadMarkerListener);

                // Read later by setPreLoadRootViewFinish to find the multi-open cache key, so it
                // must be set before the application starts.
                mLastRootViewFlag = finalNewRootViewFlag;
                //没有传入activity时使用前台activity
                ReactRootView reactRootView = new PreLoadReactRootView(activity == null ? ArenaBaseActivity.getForegroundActivity() : activity);
                reactRootView.startReactApplication(finalReactNativeHost.getReactInstanceManager(), rnModuleName, preLoadLaunchOptions);
                //通过反射调用父类的attachToReactInstanceManager
                if (AppUtils.compareVersion("0.67.3", "0.64.0") >= 0) {
                    Class mClass = reactRootView.getClass().getSuperclass();
                    try {
                        Method method = mClass.getDeclaredMethod("attachToReactInstanceManager");
                        method.setAccessible(true);
                        method.invoke(reactRootView);
                    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                        RNLifecycleMonitoring.getInstance().initRecord(
                                "预加载初始化ReactRootView--失败--attachToReactInstanceManager-" + rnModuleName, e);
                        RNLifecycleMonitoring.getInstance().error(new RNInitException(e));
                        // When attaching fails, the view is never cached, so later lookups see no
                        // preload for this module.
                        return;
                    }
                }
                String key = rnModuleName;
                if (finalNewRootViewFlag != 0) {
                    key = key + "NewRootViewFlag" + finalNewRootViewFlag;
                }
                // The view is cached right after it starts, before the content appears;
                // mPreLoadFinish shows whether rendering has completed.
                CACHE.put(key, new ReactRootViewItem(reactRootView));
                RnApplication.logMarker(CustomReactMarkerConstants.ADD_PRE_MODULE_TO_CACHE, rnModuleName);
            }
        };

        if (!RnApplication.isNotMainSubpackage(rnModuleName)) {
            RnApplication.logMarker(CustomReactMarkerConstants.PRE_LOADING, "");
        }


        ReactRootView mMainModule = getReactRootView(ConfigConstant.getInstance().mRNModuleName);
        ReactRootView mCurModule = getReactRootView(rnModuleName);
        //需要先加载JS文件再预加载的情况
        if ((execurScriptFlag && RnApplication.needRnSplitRuntime() && rnModuleName.equals(ConfigConstant.getInstance().mRNModuleName))
                || ((mMainModule == null && RnApplication.isNotMainSubpackage(rnModuleName)) || (mSubpackageBeforePreLoadFlag && mCurModule == null))) {
            // Multi-open pages skip the file load and assume the bundle is already running.
            if (newRootViewFlag != 0) {
                //多页面打开时直接预加载
                runnable.run();
            } else {
                ReactInstanceManager reactInstanceManager = RnApplication.getInstance().getReactNativeHost().getReactInstanceManager();
                // Preloads directly only in dev mode, when the asset bundle preference is off and
                // the asset bundle test flag is on.
                if (reactInstanceManager != null && reactInstanceManager.getDevSupportManager().getDevSupportEnabled()
                        && !CacheApplication.getInstance().readSpCache("useAssetJsBundle", boolean.class, false)
                        && RnApplication.getInstance().mTestUseAssetJsBundle) {
                    //开发模式下直接预加载
                    runnable.run();
                } else {
                    //先加载JS文件，加载完成后再预加载
                    doLoadFile(activity, rnModuleName, RnApplication.getInstance().getAssetBundleFileName(rnModuleName), reactNativeHost, context, runnable);
                }
            }
        } else {
            runnable.run();
        }
    }


    private static void settingState(String module, int step) {
        Integer count = mPreComponentStepCache.get(module);
        if (count == null) {
            count = 0;
        }
        // Bits are combined with OR, so steps build up, for example START 0x01 | END 0x02 = 0x03,
        // then SUCCESS gives 0x07.
        count = NumberUtil.addStatus(count, step);
        mPreComponentStepCache.put(module, count);
    }

    /**
     * RN加载文件（JS可执行文件）
     *
     * @param activity:
     * @param module:
     * @param fileName:
     * @param runJsBundleEndCallback JS文件执行完成后的回调
     **/
    public static void doLoadFile(Activity activity, final String module, String fileName, final ReactNativeHost reactNativeHost, ReactContext context, final Runnable runJsBundleEndCallback) {
        RNLifecycleMonitoring.getInstance().loadRecord("执行加载JS文件-" + module);
        // The file listener's tag argument carries the bundle URL and is stored as the last bundle
        // run.
        CatalystInstance catalystInstance = ScriptLoadUtil.getCatalystInstance(reactNativeHost, context);
        String localUrl = RnApplication.getInstance().getJSBundleFile(module, null, false);
        clearMarker(mDoLoadFileMarkerListener);
        final AtomicBoolean callbackRun = new AtomicBoolean(false);

        mDoLoadFileMarkerListener = new CustomMarkerListener() {
            @Override
            public void logMarker(ReactMarkerConstants name, String bundleUrl, int instanceKey) {
                if (!mEnable) {
                    ReactMarker.removeListener(this);
                    return;
                }
                if (name == ReactMarkerConstants.RUN_JS_BUNDLE_START) {
                    settingState(module, RUN_JS_BUNDLE_START);
                } else if (name == ReactMarkerConstants.RUN_JS_BUNDLE_END) {
                    mEnable = false;
                    ReactMarker.removeListener(this);
                    // After a clear, the bundle end is ignored and the callback is not run.
                    if (checkClearFlag()) {
                        //清理RN中
                        return;
                    }

                    //记录最后运行的bundle文件
                    mLastRunJsBundle = bundleUrl;
                    settingState(module, RUN_JS_BUNDLE_END);

                    RNLifecycleMonitoring.getInstance().loadRecord("JSBundle加载完成-" + module);
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (runJsBundleEndCallback != null && callbackRun.compareAndSet(false, true)) {
                                runJsBundleEndCallback.run();
                            }
                        }
                    });
                }
            }
        };

        // Registered before the script loads, so RUN_JS_BUNDLE_START from this load is not missed.
        ReactMarker.addListener(mDoLoadFileMarkerListener);//需要在加载脚本之前注册监听
        if (!TextUtils.isEmpty(localUrl)) {
            // Besides the marker callback, some cases also call the callback right after loading
            // from a file. The callback still runs only once, whichever of this call and
            // RUN_JS_BUNDLE_END comes first.
            ScriptLoadUtil.loadScriptFromFile(localUrl, catalystInstance, localUrl, false);

            ReactRootView mMainModule = getReactRootView(ConfigConstant.getInstance().mRNModuleName);
            ReactRootView mCurModule = getReactRootView(module);
            if (mMainModule == null) {
                if (mMainPackageHandPreFlag || RnApplication.isNotMainSubpackage(module)) {
                    if (runJsBundleEndCallback != null && callbackRun.compareAndSet(false, true)) {
                        runJsBundleEndCallback.run();
                    }
                }
            } else if (mSubpackageBeforePreLoadFlag && mCurModule == null) {
                if (runJsBundleEndCallback != null && callbackRun.compareAndSet(false, true)) {
                    runJsBundleEndCallback.run();
                }
            }
        } else {
            // The asset path relies only on the RUN_JS_BUNDLE_END marker to continue.
            ScriptLoadUtil.loadScriptFromAsset(activity, catalystInstance, fileName, false);
        }
    }


    /**
     * js文件加载和预加载
     *
     * @param activity:
     * @param tRNModuleName:
     * @param route: 初始页面路由，为空时使用默认预加载路由
     * @param paramData: 启动参数
     * @return void
     **/
    public static synchronized void loadFileAndPreLoad(final Activity activity, final String tRNModuleName, final boolean headle, final String route, final Map<String, Object> paramData) {
        RNLifecycleMonitoring.getInstance().loadRecord("加载分包并且预加载-" + tRNModuleName + "-" + route);
        final ReactNativeHost reactNativeHost = RnApplication.getInstance().getReactNativeHost();
        // Resets the step bits because doPreLoad is called below with execurScriptFlag false and
        // does not reset them itself.
        mPreComponentStepCache.put(tRNModuleName, 0);
        doLoadFile(activity, tRNModuleName, RnApplication.getInstance().getAssetBundleFileName(tRNModuleName), reactNativeHost, null, new Runnable() {
            @Override
            public void run() {
                String initRoute = route;
                if (TextUtils.isEmpty(route)) {
                    initRoute = RnApplication.getInstance().getAndroidPreLoadInitPageRoute(tRNModuleName);
                }

                Bundle launchOptions = RnApplication.getInstance().getLaunchOptions(initRoute);
                doPreLoad(activity, tRNModuleName, ReactDataConvertUtil.configBundleParamToMap(launchOptions, paramData),
                        0, false, null, null);
            }
        });
    }

    public static ReactRootView getReactRootView(String rnModuleName) {
        // The cache key includes the "NewRootViewFlag" suffix for multi-open views, so callers
        // must pass the composed key.
        if (CACHE.containsKey(rnModuleName)) {
            ReactRootViewItem mReactRootViewItem = CACHE.get(rnModuleName);
            return mReactRootViewItem.mReactRootView;
        } else {
            return null;
        }
    }

    public static ReactRootViewItem getReactRootViewItem(String rnModuleName) {
        if (CACHE.containsKey(rnModuleName)) {
            ReactRootViewItem mReactRootViewItem = CACHE.get(rnModuleName);
            return mReactRootViewItem;
        } else {
            return null;
        }
    }

    public static ReactRootView getReactRootView(String rnModuleName, boolean forceInstance, ReactInstanceManager mReactInstanceManager, Bundle preLoadLaunchOptions) {
        RNLifecycleMonitoring.getInstance().initRecord("获取ReactRootView-" + rnModuleName);
        if (CACHE.containsKey(rnModuleName)) {
            ReactRootViewItem mReactRootViewItem = CACHE.get(rnModuleName);
            ReactRootView mReactRootView = mReactRootViewItem.mReactRootView;

            if (mReactRootViewItem != null && mReactRootViewItem.mReactRootView != null) {
                // Restarts only a view that was started and already used, and only when reflection
                // shows no instance manager is bound to it.
                if (mReactRootViewItem.mStartFlag && mReactRootViewItem.mUsed && forceInstance) {
                    try {
                        //没有绑定ReactInstanceManager时才重新启动
                        Field mReactInstanceManagerFiled = ReactRootView.class.getDeclaredField("mReactInstanceManager");
                        mReactInstanceManagerFiled.setAccessible(true);
                        Object mReactInstanceManagerObject = mReactInstanceManagerFiled.get(mReactRootView);
                        if (mReactInstanceManagerObject == null) {
                            mReactRootView.startReactApplication(mReactInstanceManager, rnModuleName, preLoadLaunchOptions);
                        }
                    } catch (final Throwable throwable) {
                        RNLifecycleMonitoring.getInstance().initRecord(
                                "打开RN页面异常-getReactRootView-" + rnModuleName, throwable);
                    }
                }
                // The first fetch marks the item as used, which changes later force checks in
                // checkReactRootViewPreLoadFinish.
                if (!mReactRootViewItem.mUsed) {
                    mReactRootViewItem.mUsed = true;
                }
            }
            return mReactRootView;
        } else {
            return null;
        }
    }

    /***
     * 将ReactRootView从父容器中移除
     */
    public static void deatchView(String rnModuleName) {
        try {
            ReactRootView mReactRootView = getReactRootView(rnModuleName);
            // A missing cache entry throws NullPointerException, which the catch logs. That log
            // can itself throw when the message is null.
            ViewGroup parent = (ViewGroup) mReactRootView.getParent();
            if (parent != null) {
                parent.removeView(mReactRootView);
            }
        } catch (Throwable e) {
            Log.e("ReactNativePreLoader", e.getMessage());
        }
    }


    public static void setPreLoadRootViewFinish(String rnModuleName, int opneMulitTime) {
        // A multi-open item is finished only when the flag is non-zero; the plain module key is
        // finished either way.
        if (mLastRootViewFlag != 0) {
            String newKey = RnApplication.getModuleName(rnModuleName, mLastRootViewFlag);
            if (CACHE.containsKey(newKey)) {
                ReactRootViewItem rootViewItem = CACHE.get(newKey);
                if (opneMulitTime != 0) {
                    rootViewItem.mMulitOpenPreLoadFinish = true;
                }
                doSetPreLoadRootViewFinish(rnModuleName, rootViewItem);
            }
        }

        if (CACHE.containsKey(rnModuleName)) {
            doSetPreLoadRootViewFinish(rnModuleName, CACHE.get(rnModuleName));
        }
    }

    private static void doSetPreLoadRootViewFinish(String rnModuleName, ReactRootViewItem rootViewItem) {
        if (rootViewItem != null) {
            rootViewItem.mPreLoadFinish = true;
            if (!RnApplication.isNotMainSubpackage(rnModuleName)) {
                //主包预加载完成时记录状态
                rootViewItem.addState(ReactRootViewItem.STATE_RENDER_FINISH, null);
            }
        }
    }

    /**
     * 判断预加载是否完成
     *
     * @param rnModuleName:
     * @param forceInstance:
     * @param callbackSuccess:
     * @param callbackFailed:
     * @return boolean
     **/
    public static boolean checkReactRootViewPreLoadFinish(String rnModuleName, boolean forceInstance, Runnable callbackSuccess, Runnable callbackFailed) {
        RNLifecycleMonitoring.getInstance().initRecord("检查RootView是否预加载完成");
        if (CACHE.containsKey(rnModuleName)) {
            ReactRootViewItem mReactRootViewItem = CACHE.get(rnModuleName);

            if (mReactRootViewItem != null) {
                boolean isFinish;
                // Multi-open keys are checked against their own finish flag, not the shared one.
                if (rnModuleName.contains("NewRootViewFlag")) {
                    //新增的预加载页面
                    isFinish = mReactRootViewItem.mMulitOpenPreLoadFinish;
                } else {
                    isFinish = mReactRootViewItem.mPreLoadFinish;
                }

                if (isFinish) {
                    // Returns true only when a success callback exists; a finished item with no
                    // callback returns false.
                    if (!forceInstance) {
                        if (callbackSuccess != null) {
                            callbackSuccess.run();
                            return true;
                        }
                    } else {
                        ReactRootView mReactRootView = mReactRootViewItem.mReactRootView;
                        try {
                            Field mReactInstanceManagerFiled = ReactRootView.class.getDeclaredField("mReactInstanceManager");
                            mReactInstanceManagerFiled.setAccessible(true);
                            Object mReactInstanceManagerObject = mReactInstanceManagerFiled.get(mReactRootView);
                            // Counts as success when no manager is bound or the view is still
                            // unused; otherwise the failure callback runs.
                            if (mReactInstanceManagerObject == null || !mReactRootViewItem.mUsed) {
                                RNLifecycleMonitoring.getInstance().initRecord("检查RootView是否预加载完成--成功");
                                if (callbackSuccess != null) {
                                    callbackSuccess.run();
                                    return true;
                                }
                            }
                            RNLifecycleMonitoring.getInstance().initRecord("检查RootView是否预加载完成--未成功预加载");
                        } catch (final Throwable throwable) {
                            RNLifecycleMonitoring.getInstance().initRecord("检查RootView是否预加载完成--异常--" + throwable.getMessage());
                            CrashReport.postCatchedException(new RNException("打开RN页面异常-checkReactRootViewPreLoadFinish", throwable));
                        }
                        if (callbackFailed != null) {
                            callbackFailed.run();
                        }
                    }
                }
            }
        }
        return false;
    }

    /***
     * 是否是第一次打开
     * @return
     */
    public static boolean isFirstOpen(String rnModuleName) {
        if (CACHE.containsKey(rnModuleName)) {
            ReactRootViewItem mReactRootViewItem = CACHE.get(rnModuleName);

            // Returns true once per cached item; later calls return false until the item is
            // replaced.
            if (mReactRootViewItem != null && !mReactRootViewItem.mOpenFlag) {
                mReactRootViewItem.mOpenFlag = true;
                return true;
            }
        }
        return false;
    }

    /**
     * 移除加载的view
     */
    public static void remove(String rnModuleName) {
        if (CACHE.containsKey(rnModuleName)) {
            RNLifecycleMonitoring.getInstance().loadRecord(
                    "移除预加载ReactRootView缓存");
            ReactRootViewItem viewItem = CACHE.get(rnModuleName);
            // Unmounts before removing so the cached view does not stay mounted after its entry is
            // gone.
            if (AppUtils.compareVersion("0.67.3", "0.65.0") >= 0) {
                viewItem.mReactRootView.unmountReactApplication();
            }
            CACHE.remove(rnModuleName);
        }
    }

    /**
     * 清理预加载的所有缓存
     */
    public static void clear() {
        // CACHE is a final initialized field, so this check always passes. Unlike removeClear,
        // views are not unmounted.
        if (CACHE != null) {
            RNLifecycleMonitoring.getInstance().loadRecord(
                    "清理所有预加载RootView缓存");
            CACHE.clear();
        }
    }


    public static void clearMarker(CustomMarkerListener markerListener) {
        if (markerListener != null) {
            // Disabled as well as removed, so a listener still mid-dispatch returns at its mEnable
            // check.
            markerListener.mEnable = false;
            ReactMarker.removeListener(markerListener);
        }
    }

    public static void clearAllMarker() {
        clearMarker(mPreLoadMarkerListener);
        mPreLoadMarkerListener = null;

        clearMarker(mDoPreLoadMarkerListener);
        mDoPreLoadMarkerListener = null;

        clearMarker(mDoLoadFileMarkerListener);
        mDoLoadFileMarkerListener = null;
    }

    public static void removeClear(){
        try {
            // One failed unmount stops the loop, but the map is still cleared afterwards.
            for (String cacheKey : CACHE.keySet()) {
                RNLifecycleMonitoring.getInstance().loadRecord(
                        "移除预加载ReactRootView缓存");
                ReactRootViewItem viewItem = CACHE.get(cacheKey);
                if (AppUtils.compareVersion("0.67.3", "0.65.0") >= 0) {
                    viewItem.mReactRootView.unmountReactApplication();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        CACHE.clear();
    }

}
