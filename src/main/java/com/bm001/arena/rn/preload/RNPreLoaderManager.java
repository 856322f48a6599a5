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
import com.facebook.react.config.ReactFeatureFlags;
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
 * ReactNative预先加载
 */
public class RNPreLoaderManager {

    public static String mCrrentRuntimeRnModuleName;

    /**
     * Each field holds at most one active listener; clearMarker disables the old one before it is
     * replaced.
     */
    private static CustomMarkerListener mPreLoadMarkerListener;
    private static CustomMarkerListener mDoLoadFileMarkerListener;
    private static CustomMarkerListener mDoPreLoadMarkerListener;

    private static boolean mReloadBasisPackageFlag;

    public static boolean mMainPackageHandPreFlag;

    public static String mLastRunJsBundle;

    public static boolean mSubpackageBeforePreLoadFlag;

    private static int mLastRootViewFlag;

    /**
     * Key is the module name, with "NewRootViewFlag" plus the flag appended when the flag is
     * nonzero; for example "home" with flag 3 becomes "homeNewRootViewFlag3".
     */
    public static final Map<String, ReactRootViewItem> CACHE = new ArrayMap<>();

    private static long mLastHintTime;

    /**
     * Re-entry guard for preLoad; a call made while it is set returns silently.
     */
    private static boolean mCrrentInitFlag = false;

    /**
     * Per-module step bits. The values 1, 2 and 4 are distinct powers of two so they can share one
     * int through NumberUtil.
     */
    private static Map<String, Integer> mPreComponentStepCache = new HashMap<>(6);

    //测试初始化主包RN界面失败
    private static int mTestMainErro = 0;

    //上次预加载组件步骤
    public static final int RUN_JS_BUNDLE_START = 1;//进入执行JSBundle阶段

    public static final int RUN_JS_BUNDLE_END = 2;//执行jsbundle完成

    public static final int PRE_COMPONENT_STEP_SUCCESS = 4;//预加载成功

    //JS包加载状态
    public static int mPreLoadBasisPackageState = 0;

    public static final int RUN_LOAD_BASIS_PACKAGE_START = 1;//加载基础包之前

    public static final int RUN_LOAD_BASIS_PACKAGE_ING = 2;//加载基础包中

    public static final int RUN_LOAD_BASIS_PACKAGE_FINISH = 4;//加载基础包完成

    /**
     * Tasks added while the base package loads; they run once on the main thread after it
     * finishes, and the list is then cleared.
     */
    public static List<Runnable> mPreLoadBasisPackageFinishTasks = new ArrayList<>(1);

    private static boolean mPreComponentFlag;

    /**
     * 判断是否开始加载基础包
     *
     * @return
     */
    public static boolean checkLoadBasisPackageStart() {
        return NumberUtil.checkExistStatus(mPreLoadBasisPackageState, RUN_LOAD_BASIS_PACKAGE_START);
    }

    /**
     * 判断是否正在加载基础包
     *
     * @return
     */
    public static boolean checkLoadBasisPackageIng(Runnable runnable) {
        // A runnable is queued only while ING is set. Otherwise the caller must run it itself.
        boolean result = NumberUtil.checkExistStatus(mPreLoadBasisPackageState, RUN_LOAD_BASIS_PACKAGE_ING);
        if (result && runnable != null) {
            mPreLoadBasisPackageFinishTasks.add(runnable);
        }
        return result;
    }

    /**
     * 判断是否基础包加载成功
     *
     * @return
     */
    public static boolean checkLoadBasisPackageFinish() {
        return NumberUtil.checkExistStatus(mPreLoadBasisPackageState, RUN_LOAD_BASIS_PACKAGE_FINISH);
    }

    /**
     * 加载基础包
     *
     * @param loadBasisPackageCallbcak
     */
    public static void loadBasisPackage(Activity activity, ILoadBasisPackageCallbcak loadBasisPackageCallbcak) {
        RNLifecycleMonitoring.getInstance().initRecord("加载基础包");
        // START is set only from 0, so a repeated call never moves an ING or FINISH state back.
        if (mPreLoadBasisPackageState == 0) {
            mPreLoadBasisPackageState = NumberUtil.addStatus(mPreLoadBasisPackageState,
                    RUN_LOAD_BASIS_PACKAGE_START);
        }
        ReactInstanceManager reactInstanceManager = null;
        try {
            reactInstanceManager = RnApplication.getInstance().getReactNativeHost().getReactInstanceManager();
        } catch (Throwable ex) {

        }
        // With no instance manager the callback is never called, so preLoad does nothing in that
        // case.
        if (reactInstanceManager == null) {
            return;
        }
        // If a context is already being created or dev support is on, the callback runs at once
        // with a null context. Exceptions it throws are only printed.
        if (reactInstanceManager == null || reactInstanceManager.hasStartedCreatingInitialContext()
                || reactInstanceManager.getDevSupportManager().getDevSupportEnabled()) {
            //已开始创建上下文或处于调试模式，直接回调
            try {
                loadBasisPackageCallbcak.loadBasisPackageFinish(RnApplication.getInstance().getReactNativeHost(),
                        null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }

        final ReactInstanceManager finalReactInstanceManager = reactInstanceManager;
        // The listener removes itself, so it fires once per context creation.
        reactInstanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext reactContext) {
                finalReactInstanceManager.removeReactInstanceEventListener(this);
                // The base bundle name is recorded here; checkPlatformPackageRunInfo tests
                // mLastRunJsBundle for it.
                mLastRunJsBundle = "platform.android.bundle";
                RNLifecycleMonitoring.getInstance().initRecord("加载基础包完成");
                mPreLoadBasisPackageState = NumberUtil.clearStatus(mPreLoadBasisPackageState,
                        RUN_LOAD_BASIS_PACKAGE_ING);
                mPreLoadBasisPackageState = NumberUtil.addStatus(mPreLoadBasisPackageState,
                        RUN_LOAD_BASIS_PACKAGE_FINISH);
                // Both the callback and the queued tasks run on the main thread.
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        RnApplication.logMarker(CustomReactMarkerConstants.LOAD_BASIS_PACKAGE_FINISH, "");
                        if (loadBasisPackageCallbcak != null) {
                            loadBasisPackageCallbcak.loadBasisPackageFinish(RnApplication.getInstance().getReactNativeHost(),
                                    reactContext);
                        }
                        if (mPreLoadBasisPackageFinishTasks != null
                                && mPreLoadBasisPackageFinishTasks.size() != 0) {
                            try {
                                // The list is cleared in finally even when a task throws. Any
                                // tasks after a failing one are dropped and never run.
                                synchronized (mPreLoadBasisPackageFinishTasks) {
                                    for (Runnable runnable : mPreLoadBasisPackageFinishTasks) {
                                        runnable.run();
                                    }
                                }
                            } catch (Exception ex) {

                            } finally {
                                mPreLoadBasisPackageFinishTasks.clear();
                            }
                        }
                    }
                });
            }
        });
        // The first marker seen while the state is START moves it to ING, which lets
        // checkLoadBasisPackageIng queue tasks. The listener removes itself at
        // ATTACH_MEASURED_ROOT_VIEWS_END.
        ReactMarker.addListener(new ReactMarker.MarkerListener() {
            @Override
            public void logMarker(ReactMarkerConstants name, String tag, int instanceKey) {
                Log.i("logMarker-base", name + "-" + tag + "-" + String.valueOf(instanceKey));
                if (name == ReactMarkerConstants.ATTACH_MEASURED_ROOT_VIEWS_END) {
                    //基础包加载完成标记
                    ReactMarker.removeListener(this);
                } else if (NumberUtil.checkExistStatus(mPreLoadBasisPackageState,
                        RUN_LOAD_BASIS_PACKAGE_START)) {
                    mPreLoadBasisPackageState = NumberUtil.clearStatus(mPreLoadBasisPackageState, RUN_LOAD_BASIS_PACKAGE_START);
                    mPreLoadBasisPackageState = NumberUtil.addStatus(mPreLoadBasisPackageState, RUN_LOAD_BASIS_PACKAGE_ING);
                }
            }
        });
        // Both listeners are registered above this call so that no early marker or initialization
        // event is missed.
        reactInstanceManager.createReactContextInBackground();
    }

    /**
     * 预加载模块
     *
     * @param needClearCache 是否清理已缓存的ReactRootView重新加载
     */
    public static void preLoad(Activity currentActivity,
                               String mRnModuleName,
                               Bundle initParamBundle,
                               boolean needClearCache) {
        // Flag 0 keeps the plain module-name cache key.
        preLoad(currentActivity, mRnModuleName, initParamBundle, needClearCache, 0);
    }

    /**
     * 预加载模块
     *
     * @param needClearCache 是否清理已缓存的ReactRootView重新加载
     */
    public static void preLoad(Activity currentActivity,
                               final String mRnModuleName,
                               final Bundle initParamBundle,
                               final boolean needClearCache,
                               final int newRootViewFlag) {
        RNLifecycleMonitoring.getInstance().initRecord("预加载初始化ReactRootView-" + mRnModuleName);

        // A second preload while one is running is dropped, not queued.
        if (mCrrentInitFlag) {
            RNLifecycleMonitoring.getInstance().initRecord("有正在进行中的初始化任务");
            return;
        }
        // A stale doPreLoad listener from an earlier module is disabled so it cannot react to this
        // load.
        clearMarker(mDoPreLoadMarkerListener);
        ILoadBasisPackageCallbcak loadBasisPackageCallbcak = new ILoadBasisPackageCallbcak() {
            @Override
            public void loadBasisPackageFinish(ReactNativeHost reactNativeHost, ReactContext reactContext) {
                RNLifecycleMonitoring.getInstance().initRecord("预加载初始化ReactRootView任务开始-" + mRnModuleName);
                if (needClearCache) {
                    RNLifecycleMonitoring.getInstance().initRecord("清理缓存ReactRootView-" + mRnModuleName);
                }

                String cachKey = mRnModuleName;
                if (newRootViewFlag != 0) {
                    cachKey += "NewRootViewFlag" + newRootViewFlag;
                }
                // An existing entry is kept unless needClearCache asks for a rebuild.
                if (CACHE.get(cachKey) != null) {
                    if (needClearCache) {
                        CACHE.remove(cachKey);
                    } else {
                        return;
                    }
                }
                RNLifecycleMonitoring.getInstance().initRecord("预加载初始化ReactRootView--开始-" + mRnModuleName);
                // The flag is set here and reset in the finally block once doPreLoad returns. When
                // doPreLoad defers its work until a JS file has run, the flag is already false by
                // the time the root view is created.
                mCrrentInitFlag = true;
                try {
                    clearMarker(mPreLoadMarkerListener);
                    // The listener records RUN_JS_BUNDLE_START so that the error handler knows
                    // bundle execution had begun. DESTROY_CATALYST_INSTANCE_START carries the
                    // error text in its tag.
                    mPreLoadMarkerListener = new CustomMarkerListener() {
                        //进入初始化阶段
                        private ReactMarkerConstants mLastMarker;

                        @Override
                        public void logMarker(ReactMarkerConstants name, String tag, int instanceKey) {
                            if (!mEnable) {
                                ReactMarker.removeListener(this);
                                return;
                            }
                            Log.i("BM001_LOG", name + "-" + tag);
                            if (name == ReactMarkerConstants.RUN_JS_BUNDLE_START) {
                                mLastMarker = name;
                            } else if (name == ReactMarkerConstants.DESTROY_CATALYST_INSTANCE_START) {
                                ReactMarker.removeListener(this);
                                mEnable = false;
                                //检测报错
                                checkFindErrorHandle(tag, mRnModuleName, mLastMarker, true);
                            }
                        }
                    };
                    mPreLoadMarkerListener.mEnable = true;
                    ReactMarker.addListener(mPreLoadMarkerListener);

                    //执行文件加载
                    doPreLoad(currentActivity, mRnModuleName, initParamBundle, newRootViewFlag, true,
                            reactNativeHost, reactContext);
                    RNLifecycleMonitoring.getInstance().initRecord("预加载初始化ReactRootView--完成-" + mRnModuleName);
                } catch (Throwable ex) {
                    RNLifecycleMonitoring.getInstance().initRecord("预加载初始化ReactRootView--失败-" + mRnModuleName, ex);
                    try {
                        RNLifecycleMonitoring.getInstance().initRecord("预加载初始化ReactRootView--失败--重试-" + mRnModuleName);
                        // Only the non-split runtime rebuilds the host for this module before the
                        // retry. Split runtime retries on the same host.
                        if (!RnApplication.needRnSplitRuntime()) {
                            RnApplication.getInstance().clearReactNativeHost(mRnModuleName);
                        }
                        doPreLoad(currentActivity, mRnModuleName, initParamBundle, newRootViewFlag, true,
                                reactNativeHost, reactContext);
                        if (!mPreComponentFlag) {
                            RNLifecycleMonitoring.getInstance().initRecord("预加载模块标识-未捕获-(预加载可能失败)-" + mRnModuleName);
                        }
                        RNLifecycleMonitoring.getInstance().initRecord("预加载初始化ReactRootView--完成-" + mRnModuleName);
                    } catch (Throwable ex2) {
                        RNLifecycleMonitoring.getInstance().initRecord("预加载初始化ReactRootView--失败--重试--失败-"
                                + mRnModuleName, ex);
                    }
                } finally {
                    mCrrentInitFlag = false;
                    RNLifecycleMonitoring.getInstance().initRecord("预加载初始化ReactRootView--完成-" + mRnModuleName);
                }
            }
        };

        // Split runtime waits for the base package first. Otherwise the callback runs at once with
        // null host and context, and doPreLoad then falls back to the RnApplication host.
        if (RnApplication.needRnSplitRuntime()) {
            loadBasisPackage(currentActivity, loadBasisPackageCallbcak);
        } else {
            loadBasisPackageCallbcak.loadBasisPackageFinish(null, null);
        }
    }

    /**
     * 判断是否设置清理
     *
     * @return
     */
    private static boolean checkClearFlag() {
        // mClearRNFlag stays set, while mClearReactNativeHostFlag is reset by the first caller
        // that sees it. A second check then returns false unless mClearRNFlag is set.
        if (RNBootManage.getInstance().mClearRNFlag) {
            return true;
        }
        if (RnApplication.getInstance().mClearReactNativeHostFlag) {
            RnApplication.getInstance().mClearReactNativeHostFlag = false;
            return true;
        }
        return false;
    }

    /**
     * If retryDownloadJSBundle is true, the cached RN config is deleted at once and a download starts.
     * Otherwise a fallback sequence runs: the first base-package failure clears and reboots; later
     * failures try a downloaded bundle file, and download only if none exists.
     */
    private static void checkPlatformPackageRunInfo(String mRnModuleName, boolean retryDownloadJSBundle) {
        RNErrorHandData rnErrorHandData = new RNErrorHandData();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The database delete runs on the short pool; the download dialog then runs on the
                // main thread.
                ThreadManager.getShortPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        //删除缓存的RN自定义配置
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
        if (retryDownloadJSBundle) {
            runnable.run();
        } else {
            if (!mPreComponentFlag) {
                RNLifecycleMonitoring.getInstance().initRecord("预加载模块标识-未捕获-(预加载可能失败)" +
                        "-JSbundle文件被运行-startReactApplication没有成功-" + mRnModuleName);
                if (!TextUtils.isEmpty(mLastRunJsBundle)
                        && mLastRunJsBundle.contains("platform.android.bundle")) {
                    RNLifecycleMonitoring.getInstance().initRecord("基础包加载失败");
                    rnErrorHandData.msg = "基础包加载失败";
                    // This flag is only ever set to true here, so only the first base-package
                    // failure reboots directly. Later failures go through the file checks below.
                    if (!mReloadBasisPackageFlag) {
                        mReloadBasisPackageFlag = true;
                        RNBootManage.getInstance().clearRNAndRetryBoot(rnErrorHandData);
                    } else {
                        //bundle文件已加载到磁盘
                        if (RnApplication.getInstance().mLoadBundleFileToDisk) {
                            //使用最后下载包
                            RnApplication.getInstance().mTestPlatformUseAssets = false;
                            boolean exist = RnApplication.getInstance().checkDownloadBundleFileExist(false);
                            if (exist) {
                                RNLifecycleMonitoring.getInstance().initRecord("最新下载包文件存在-使用最新下载包初始化");
                                //重启app
                                RNBootManage.getInstance().clearRNAndRetryBoot(rnErrorHandData);
                            } else {
                                runnable.run();
                            }
                        } else {
                            RNLifecycleMonitoring.getInstance().initRecord("基础包(内置包)加载-第2次-失败");
                            boolean exist = RnApplication.getInstance().checkDownloadBundleFileExist(true);
                            if (exist) {
                                RNLifecycleMonitoring.getInstance().initRecord("下载包文件存在-使用下载包初始化");
                                //重启app
                                RNBootManage.getInstance().clearRNAndRetryBoot(rnErrorHandData);
                            } else {
                                downloadJSBundleAndRetryPreload(rnErrorHandData);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 下载JSBundle并且重新预加载
     *
     * @param rnErrorHandData
     */
    private static void downloadJSBundleAndRetryPreload(RNErrorHandData rnErrorHandData) {
        // A reboot follows only if the bundle file exists after the download; otherwise nothing
        // further happens.
        RNLifecycleMonitoring.getInstance().initRecord("弹出下载进度框，重新下载");
        //使用文件包
        RnApplication.getInstance().mTestDownloadJsBundle = true;
        //下载JSBundle文件
        RnApplication.getInstance().downloadBundleByProgress(new Runnable() {
            @Override
            public void run() {
                RNLifecycleMonitoring.getInstance().initRecord("下载完成检查文件完整性");
                RnApplication.getInstance().mTestUseAssetJsBundle = false;
                //下载完成检查文件完整性
                boolean exist = RnApplication.getInstance().checkDownloadBundleFileExist(true);
                if (exist) {
                    //重启app
                    RNBootManage.getInstance().clearRNAndRetryBoot(rnErrorHandData);
                }
            }
        });
    }

    public static void doPreLoad(Activity currentActivity,
                                 final String mRnModuleName,
                                 final Bundle initParamBundle,
                                 final int newRootViewFlag,
                                 final boolean smartLoadJSBundleFlag,
                                 final ReactNativeHost reactNativeHost,
                                 final ReactContext reactContext) {
        ReactNativeHost tempReactNativeHost;
        if (reactNativeHost == null) {
            tempReactNativeHost = RnApplication.getInstance().getReactNativeHost();
        } else {
            tempReactNativeHost = reactNativeHost;
        }
        // This is reset on each call and set by the first marker of any kind seen after the
        // listener is added. preLoad and checkPlatformPackageRunInfo read it to tell whether
        // startReactApplication produced any marker at all.
        mPreComponentFlag = false;
        //准备执行JSBUndle
        if (smartLoadJSBundleFlag) {
            // The step bits are reset only on the smart path. loadFileAndPreLoad resets them
            // itself before calling with false.
            mPreComponentStepCache.put(mRnModuleName, 0);
        }
        final ReactNativeHost finalReactNativeHost = tempReactNativeHost;
        Runnable finalTask = new Runnable() {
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
                            mPreComponentFlag = true;
                        }
                        Log.i("ReactMarker-pre-load", "RN运行标记-startReactApplication--" + name.name() + "--tag:" + tag);
                        if (name == ReactMarkerConstants.RUN_JS_BUNDLE_END) {
                            //运行结束
                            mLastLoaMarker = name;
                        }
                        // The tag of CONTENT_APPEARED is passed on as the module name. Both the
                        // flagged entry and the plain entry get marked.
                        if (name == ReactMarkerConstants.CONTENT_APPEARED) {//预加载成功
                            mEnable = false;
                            ReactMarker.removeListener(this);
                            RNPreLoaderManager.setPreLoadRootViewFinish(tag, newRootViewFlag);//设置预加载完成
                            mPreComponentFlag = false;
                            settingState(mRnModuleName, PRE_COMPONENT_STEP_SUCCESS);
                            //记录标记-模块预加载完成
                            RnApplication.logMarker(CustomReactMarkerConstants.PRE_LOAD_FINISH, mRnModuleName);
                        } else if (name == ReactMarkerConstants.DESTROY_CATALYST_INSTANCE_START) {
                            mEnable = false;
                            //检测报错
                            ReactMarker.removeListener(this);
                            checkFindErrorHandle(tag, mRnModuleName, mLastLoaMarker, false);
                        }

                    }
                };
                mDoPreLoadMarkerListener.mEnable = true;
                ReactMarker.addListener(mDoPreLoadMarkerListener);
                // This is stored before startReactApplication so that the CONTENT_APPEARED handler
                // can rebuild the flagged cache key.
                mLastRootViewFlag = newRootViewFlag;
                //预加载映射快照
                final PreLoadReactRootView mReactRootView = new PreLoadReactRootView(
                        currentActivity == null ? ArenaBaseActivity.getForegroundActivity() : currentActivity);
                // Both arguments are literals, so the branch taken is fixed in the code. The
                // eager-attachment flag is global and must be set before startReactApplication,
                // which reads it to attach the view without waiting for a measure pass.
                if (AppUtils.compareVersion("0.71.7", "0.71.2") >= 0) {
                    ReactFeatureFlags.enableEagerRootViewAttachment = true;
                    mReactRootView.startReactApplication(
                            finalReactNativeHost.getReactInstanceManager(),
                            mRnModuleName,
                            initParamBundle);
                } else {
                    mReactRootView.startReactApplication(
                            finalReactNativeHost.getReactInstanceManager(),
                            mRnModuleName,
                            initParamBundle);
                    // Older path: the private attachToReactInstanceManager of the ReactRootView
                    // superclass is invoked by reflection, so the unmeasured, unattached preload
                    // view still starts rendering. If this fails, the method returns before
                    // anything is put in CACHE.
                    if (AppUtils.compareVersion("0.71.7", "0.64.0") >= 0) {
                        Class superCls = mReactRootView.getClass().getSuperclass();
                        try {
                            Method method = superCls.getDeclaredMethod("attachToReactInstanceManager");
                            method.setAccessible(true);
                            method.invoke(mReactRootView);
                        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                            RNLifecycleMonitoring.getInstance().initRecord("预加载初始化ReactRootView--失败--attachToReactInstanceManager-"
                                    + mRnModuleName, e);
                            RNLifecycleMonitoring.getInstance().error(new RNInitException(e));
                            return;
                        }
                    }
                }
                String cachKey = mRnModuleName;
                if (newRootViewFlag != 0) {
                    cachKey += "NewRootViewFlag" + newRootViewFlag;
                }
                // Any existing entry under this key is replaced.
                CACHE.put(cachKey, new ReactRootViewItem(mReactRootView));
                //记录标记-添加预加载模块到缓存中
                RnApplication.logMarker(CustomReactMarkerConstants.ADD_PRE_MODULE_TO_CACHE, mRnModuleName);
            }
        };

        // PRE_LOADING is logged only for the main package and its main subpackages.
        if (!RnApplication.isNotMainSubpackage(mRnModuleName)) {
            //记录标记-正在预加载
            RnApplication.logMarker(CustomReactMarkerConstants.PRE_LOADING, "");
        }
        //获取主包生成的RootView
        ReactRootView mainReactRootView = RNPreLoaderManager.getReactRootView(ConfigConstant.getInstance().mRNMainModuleName);
        ReactRootView currentComponents = RNPreLoaderManager.getReactRootView(mRnModuleName);

        // Java binds && tighter than ||, so this takes three separate routes to the file-loading
        // path: split runtime with the smart flag set for the main module; the main module has no
        // cached view yet and this is not a main subpackage; or subpackages are set to preload
        // before their view exists.
        if (smartLoadJSBundleFlag
                && RnApplication.needRnSplitRuntime()
                && mRnModuleName.equals(ConfigConstant.getInstance().mRNMainModuleName)
                || mainReactRootView == null && RnApplication.isNotMainSubpackage(mRnModuleName)
                || mSubpackageBeforePreLoadFlag && currentComponents == null) {
            // Flagged views skip file loading and start on the runtime that is already there.
            if (newRootViewFlag != 0) {
                finalTask.run();
            } else {
                //调试模式且使用调试服务的bundle时直接启动，否则先加载JS文件
                ReactInstanceManager reactInstanceManager = RnApplication.getInstance()
                        .getReactNativeHost().getReactInstanceManager();
                Boolean useAssetJsBundle = CacheApplication.getInstance()
                        .readSpCache("useAssetJsBundle", boolean.class, false);
                // The JS file is loaded unless dev support is on, the stored useAssetJsBundle is
                // false and mTestUseAssetJsBundle is true. Only then does the view start straight
                // from the debug server's bundle.
                if (reactInstanceManager == null
                        || !reactInstanceManager.getDevSupportManager().getDevSupportEnabled()
                        || useAssetJsBundle || !RnApplication.getInstance().mTestUseAssetJsBundle) {
                    doLoadFile(currentActivity, mRnModuleName,
                            RnApplication.getInstance().getAssetBundleFileName(mRnModuleName),
                            tempReactNativeHost, reactContext, finalTask);
                } else {
                    finalTask.run();
                }
            }
        } else {
            finalTask.run();
        }
    }

    /**
     * 设置状态
     *
     * @param mRnModuleName
     * @param newStatus
     */
    private static void settingState(String mRnModuleName, int newStatus) {
        // A missing entry counts as 0.
        Integer oldStatus = mPreComponentStepCache.get(mRnModuleName) == null
                ? 0 : mPreComponentStepCache.get(mRnModuleName);
        int status = NumberUtil.addStatus(oldStatus, newStatus);
        mPreComponentStepCache.put(mRnModuleName, status);
    }

    /**
     * 执行文件加载
     *
     * @param mRnModuleName
     */
    public static void doLoadFile(Activity currentActivity, String mRnModuleName, String assetBundleFileName,
                                  ReactNativeHost reactNativeHost, ReactContext reactContext, Runnable runnable) {
        RNLifecycleMonitoring.getInstance().loadRecord("执行加载JS文件-" + mRnModuleName);
        // The listener is added before the script loads so that this load's RUN_JS_BUNDLE markers
        // are caught.
        CatalystInstance catalystInstance = ScriptLoadUtil.getCatalystInstance(reactNativeHost, reactContext);
        String jsBundleFile = RnApplication.getInstance().getJSBundleFile(mRnModuleName, null, false);
        final AtomicBoolean continuationStarted = new AtomicBoolean(false);
        clearMarker(mDoLoadFileMarkerListener);
        //jsbundle文件被运行(运行结束)
        mDoLoadFileMarkerListener = new CustomMarkerListener() {
            @Override
            public void logMarker(ReactMarkerConstants name, String tag, int instanceKey) {
                if (!mEnable) {
                    ReactMarker.removeListener(this);
                    return;
                }
                if (name == ReactMarkerConstants.RUN_JS_BUNDLE_START) {
                    settingState(mRnModuleName, RUN_JS_BUNDLE_START);
                } else if (name == ReactMarkerConstants.RUN_JS_BUNDLE_END) {
                    mEnable = false;
                    ReactMarker.removeListener(this);
                    // If a clear is pending, the continuation is dropped. checkClearFlag also
                    // consumes the one-shot host-clear flag.
                    if (checkClearFlag()) {
                        return;
                    }
                    // The END marker's tag becomes the last run bundle name.
                    mLastRunJsBundle = tag;
                    settingState(mRnModuleName, RUN_JS_BUNDLE_END);
                    RNLifecycleMonitoring.getInstance().loadRecord("JSBundle加载完成-" + mRnModuleName);
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (runnable != null && continuationStarted.compareAndSet(false, true)) {
                                runnable.run();
                            }
                        }
                    });
                }
            }
        };
        ReactMarker.addListener(mDoLoadFileMarkerListener);
        // When the bundle comes from a file, the continuation can also run directly here in two
        // cases instead of from the RUN_JS_BUNDLE_END marker; it runs at most once. The asset path
        // relies on the marker alone.
        if (!TextUtils.isEmpty(jsBundleFile)) {
            ScriptLoadUtil.loadScriptFromFile(jsBundleFile, catalystInstance, jsBundleFile, false);
            ReactRootView mainReactRootView = RNPreLoaderManager.getReactRootView(ConfigConstant.getInstance().mRNMainModuleName);
            ReactRootView currentComponents = RNPreLoaderManager.getReactRootView(mRnModuleName);

            if (mainReactRootView == null) {
                //预加载主包或者其它子包（子包独立运行）
                if (mMainPackageHandPreFlag || RnApplication.isNotMainSubpackage(mRnModuleName)) {
                    if (runnable != null && continuationStarted.compareAndSet(false, true)) {
                        runnable.run();
                    }
                }
            } else if (mSubpackageBeforePreLoadFlag && currentComponents == null) {
                //预加载子包注册之前加载JSBundle
                if (runnable != null && continuationStarted.compareAndSet(false, true)) {
                    runnable.run();
                }
            }
        } else {
            //从assets加载到js运行环境中
            ScriptLoadUtil.loadScriptFromAsset(currentActivity, catalystInstance,
                    assetBundleFileName, false);
        }
    }

    /**
     * 加载文件并且预加载
     *
     * @param mRnModuleName
     */
    public synchronized static void loadFileAndPreLoad(Activity currentActivity, String mRnModuleName,
                                                       boolean needClearCache, String routeName, Map<String, Object> initParam) {
        // synchronized on the class, which orders calls to this method only.
        RNLifecycleMonitoring.getInstance().loadRecord("加载分包并且预加载-" + mRnModuleName + "-" + routeName);
        ReactNativeHost reactNativeHost = RnApplication.getInstance().getReactNativeHost();
        mPreComponentStepCache.put(mRnModuleName, 0);
        doLoadFile(currentActivity, mRnModuleName, RnApplication.getInstance().getAssetBundleFileName(mRnModuleName),
                reactNativeHost, null, new Runnable() {
                    @Override
                    public void run() {
                        // An empty route falls back to the module's configured preload page.
                        String pageRoute = TextUtils.isEmpty(routeName)
                                ? RnApplication.getInstance().getAndroidPreLoadInitPageRoute(mRnModuleName) : routeName;
                        Bundle bundle = RnApplication.getInstance().getLaunchOptions(pageRoute);
                        Bundle initParamBundle = ReactDataConvertUtil.configBundleParamToMap(bundle, initParam);
                        //执行内核加载
                        doPreLoad(currentActivity, mRnModuleName, initParamBundle, 0, false, null, null);
                    }
                });
    }

    public static ReactRootView getReactRootView(String mRnModuleName) {
        if (CACHE.containsKey(mRnModuleName)) {
            ReactRootViewItem item = CACHE.get(mRnModuleName);
            return item.mReactRootView;
        }
        return null;
    }

    public static ReactRootViewItem getReactRootViewItem(String mRnModuleName) {
        if (CACHE.containsKey(mRnModuleName)) {
            return CACHE.get(mRnModuleName);
        }
        return null;
    }

    /**
     * A relaunch restarts the application only when the view is started, used, and its private
     * mReactInstanceManager field is null. Every successful lookup marks the item as used.
     */
    public static ReactRootView getReactRootView(String mRnModuleName, boolean relaunchFlag, ReactInstanceManager reactInstanceManager, Bundle bundle) {
        RNLifecycleMonitoring.getInstance().initRecord("获取ReactRootView-" + mRnModuleName);

        ReactRootView reactRootView = null;
        if (CACHE.containsKey(mRnModuleName)) {
            ReactRootViewItem item = CACHE.get(mRnModuleName);
            reactRootView = item.mReactRootView;
            if (item != null && item.mReactRootView != null) {
                if (item.mStartFlag && item.mUsed && relaunchFlag) {
                    try {
                        //重新映射
                        Field field = ReactRootView.class.getDeclaredField("mReactInstanceManager");
                        field.setAccessible(true);
                        Object obj = field.get(reactRootView);
                        boolean hasInit = obj == null ? false : true;
                        if (!hasInit) {
                            reactRootView.startReactApplication(
                                    reactInstanceManager,
                                    mRnModuleName,
                                    bundle);
                        }
                    } catch (Throwable e) {
                        RNLifecycleMonitoring.getInstance().initRecord("打开RN页面异常-getReactRootView-" + mRnModuleName, e);
                    }
                }
                //标记已经重复使用
                item.mUsed = true;
            }
        }
        return reactRootView;
    }

    /**
     * A view must have no parent before it is added to a new container. A missing key ends in the
     * catch and is only logged.
     */
    public static void deatchView(String mRnModuleName) {
        try {
            ReactRootView reactRootView = RNPreLoaderManager.getReactRootView(
                    mRnModuleName);
            //先移除之前的
            ViewGroup parent = (ViewGroup) reactRootView.getParent();
            if (parent != null) {
                parent.removeView(reactRootView);
            }
        } catch (Throwable ex) {
            Log.e("ReactNativePreLoader", ex.getMessage());
        }
    }

    /**
     * 设置预加载完成
     *
     * @param moduleName
     */
    public static void setPreLoadRootViewFinish(String moduleName, int newRootViewFlag) {
        // The flagged key is built by RnApplication.getModuleName from the last stored flag, not
        // from the argument. mMulitOpenPreLoadFinish is set only when the argument flag is
        // nonzero.
        if (mLastRootViewFlag != 0) {
            String cachKey = RnApplication.getModuleName(moduleName, mLastRootViewFlag);
            if (CACHE.containsKey(cachKey)) {
                ReactRootViewItem item = CACHE.get(cachKey);
                if (newRootViewFlag != 0) {
                    item.mMulitOpenPreLoadFinish = true;
                }
                doSetPreLoadRootViewFinish(moduleName, item);
            }
        }
        if (CACHE.containsKey(moduleName)) {
            ReactRootViewItem item = CACHE.get(moduleName);
            doSetPreLoadRootViewFinish(moduleName, item);
        }
    }

    private static void doSetPreLoadRootViewFinish(String moduleName, ReactRootViewItem item) {
        if (item != null) {
            item.mPreLoadFinish = true;
            if (!RnApplication.isNotMainSubpackage(moduleName)) {
                // STATE_RENDER_FINISH is added only for modules that are not main subpackages.
                item.addState(ReactRootViewItem.STATE_RENDER_FINISH, null);
            }
        }
    }

    /**
     * 检查ReactRootView是否预加载完成
     *
     * @param moduleName
     */
    public static boolean checkReactRootViewPreLoadFinish(String moduleName, boolean checkReactInstanceManager,
                                                          Runnable successRunnable, Runnable errorRunnable) {
        // With checkReactInstanceManager set, success needs a cleared mReactInstanceManager field
        // or an item never used. A null successRunnable makes a ready view fall through to
        // errorRunnable; without the check, it just returns false.
        RNLifecycleMonitoring.getInstance().initRecord("检查RootView是否预加载完成");
        if (CACHE.containsKey(moduleName)) {
            ReactRootViewItem item = CACHE.get(moduleName);
            if (item != null) {
                boolean preLoadFinish = item.mPreLoadFinish;
                // Keys with the flag suffix use the multi-open finish flag.
                if (moduleName.contains("NewRootViewFlag")) {
                    preLoadFinish = item.mMulitOpenPreLoadFinish;
                }
                if (preLoadFinish) {
                    //检测节点mReactInstanceManager是否清了
                    if (checkReactInstanceManager) {
                        ReactRootView reactRootView = item.mReactRootView;
                        try {
                            Field field = ReactRootView.class.getDeclaredField("mReactInstanceManager");
                            field.setAccessible(true);
                            Object obj = field.get(reactRootView);
                            boolean hasInit = obj == null ? false : true;
                            if (!hasInit || !item.mUsed) {
                                //预加载成功
                                RNLifecycleMonitoring.getInstance().initRecord("检查RootView是否预加载完成--成功");
                                if (successRunnable != null) {
                                    successRunnable.run();
                                    return true;
                                }
                            }
                            RNLifecycleMonitoring.getInstance().initRecord("检查RootView是否预加载完成--未成功预加载");
                        } catch (Throwable e) {
                            RNLifecycleMonitoring.getInstance().initRecord("检查RootView是否预加载完成--异常--"
                                    + e.getMessage());
                            CrashReport.postCatchedException(new RNException("打开RN页面异常-checkReactRootViewPreLoadFinish", e));
                        }
                        if (errorRunnable != null) {
                            errorRunnable.run();
                        }
                    } else {
                        if (successRunnable != null) {
                            successRunnable.run();
                            return true;
                        }
                    }

                }
            }
        }
        return false;
    }

    /**
     * 是否第一次打开
     *
     * @param mRnModuleName
     * @return
     */
    public static boolean isFirstOpen(String mRnModuleName) {
        // Returns true only on the first call for a cached item; a missing key gives false.
        if (CACHE.containsKey(mRnModuleName)) {
            ReactRootViewItem item = CACHE.get(mRnModuleName);
            if (item != null) {
                if (item.mOpenFlag) {
                    return false;
                } else {
                    item.mOpenFlag = true;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 移除
     *
     * @param rnModuleName
     */
    public static void remove(String rnModuleName) {
        if (CACHE.containsKey(rnModuleName)) {
            RNLifecycleMonitoring.getInstance().loadRecord("移除预加载ReactRootView缓存");
            ReactRootViewItem reactRootViewItem = CACHE.get(rnModuleName);
            // The literal arguments fix whether the view is unmounted before removal.
            if (AppUtils.compareVersion("0.71.7", "0.65.0") >= 0) {
                reactRootViewItem.mReactRootView.unmountReactApplication();
            }
            CACHE.remove(rnModuleName);
        }
    }

    /**
     * 清空
     */
    public static void clear() {
        // Unlike removeClear, cached views are dropped without being unmounted.
        if (CACHE != null) {
            RNLifecycleMonitoring.getInstance().loadRecord("清理所有预加载RootView缓存");
            CACHE.clear();
        }
    }

    /**
     * @return true:已处理错误
     */
    private static boolean checkFindErrorHandle(String moduleName, String mRnModuleName, ReactMarkerConstants lastMarker
            , boolean checkJsBundlError) {
        if (checkClearFlag()) {
            return true;
        }
        if (TextUtils.isEmpty(moduleName)) {
            return false;
        }
        synchronized (moduleName) {
            RNErrorHandData rnErrorHandData = null;
            // Checks run in order; the first matching pattern sets the error data.
            if (moduleName.contains(String.format("Invariant Violation: \"%s\" has not been registered", mRnModuleName))) {
                String msg = String.format("Invariant Violation: \"%s\" has not been registered", mRnModuleName);
                rnErrorHandData = new RNErrorHandData(msg);
            } else if (moduleName != null && moduleName.startsWith("Could find root view for a given ancestor with tag")) {
                rnErrorHandData = new RNErrorHandData("Could find root view for a given ancestor with tag");
            } else if (moduleName != null && moduleName.startsWith("Unexpected end of script")) {
                rnErrorHandData = new RNErrorHandData("Unexpected end of script");
            } else if (moduleName.startsWith("handleException")) {
                // In split runtime, if the main package view has finished preloading, a failing
                // non-main subpackage is reset on its own and no reboot happens.
                if (RnApplication.needRnSplitRuntime()) {
                    ReactRootViewItem reactRootViewItem = RNPreLoaderManager.getReactRootViewItem(
                            ConfigConstant.getInstance().mRNMainModuleName);
                    if (reactRootViewItem != null
                            && reactRootViewItem.mPreLoadFinish
                            && RnApplication.isNotMainSubpackage(mRnModuleName)) {
                        RnApplication.getInstance().resetPreLoadRn(mRnModuleName);
                        return true;
                    }
                }
                rnErrorHandData = new RNErrorHandData(moduleName.split("--")[2]);
            }
            if (checkJsBundlError) {
                boolean jsPackage = false;
                String errorMsg = "";
                boolean retryDownloadJSBundle = false;
                if (TextUtils.isEmpty(moduleName)) {
                    errorMsg = "";
                    jsPackage = false;
                } else {
                    if (moduleName.contains("--")) {
                        String[] msgs = moduleName.split("--");
                        if (msgs.length >= 3) {
                            errorMsg = msgs[2];
                            if (!TextUtils.isEmpty(errorMsg)
                                    && errorMsg.contains("r(d[1]) is not a function")) {
                                jsPackage = true;
                                //检查已加载的RN文件
                                List<String> list = RnApplication.getInstance().mLoadRNBundleFileList;
                                if (list != null && list.size() != 0) {
                                    // The platform suffix is whatever follows the base bundle
                                    // name. For example, "platform.android.bundle1.2" gives "1.2";
                                    // for module "Home", a loaded file "home1.3" leaves "1.3",
                                    // which differs, so the bundle is downloaded again.
                                    String platformVersionName = "";
                                    for (String fileName : list) {
                                        //取平台包的版本后缀
                                        if (fileName.startsWith("platform.android.bundle")) {
                                            platformVersionName = fileName.replace("platform.android.bundle", "");
                                            break;
                                        }
                                    }
                                    //导致异常的包名称
                                    String currentMRnModuleName = mRnModuleName.toLowerCase();
                                    BREAK:
                                    for (String fileName : list) {
                                        //如果包存在
                                        if (fileName.startsWith(currentMRnModuleName)) {
                                            //并且平台版本号不一致
                                            if (!platformVersionName.equals(fileName.replace(currentMRnModuleName, ""))) {
                                                retryDownloadJSBundle = true;
                                                break BREAK;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }

                // Handled here only when the error came after RUN_JS_BUNDLE_START. The doPreLoad
                // listener is removed first so that its own destroy marker does not handle the
                // same failure a second time.
                if (jsPackage && lastMarker == ReactMarkerConstants.RUN_JS_BUNDLE_START) {
                    if (mDoPreLoadMarkerListener != null) {
                        ReactMarker.removeListener(mDoPreLoadMarkerListener);
                    }
                    RNLifecycleMonitoring.getInstance().loadRecord("预加载初始化ReactRootView--JSbundle文件已经被运行但是出现错误--" + moduleName);
                    checkPlatformPackageRunInfo(mRnModuleName, retryDownloadJSBundle);
                    return true;
                }
            }

            // In the doPreLoad path, when mRnNormalInitPreLoadMainPackage is set, only a
            // PRE_SUBPACKAGE_ERROR marker is logged and no reboot follows.
            if (moduleName.startsWith("com.facebook.react.common.JavascriptException")) {
                //统计分包构建异常
                if (!checkJsBundlError) {
                    // Only logs when the JS file had already finished running before the error.
                    Integer subPackageHandCurrentStep = mPreComponentStepCache.get(mRnModuleName);
                    if ((lastMarker != null && lastMarker == ReactMarkerConstants.RUN_JS_BUNDLE_END)
                            || (subPackageHandCurrentStep != null
                            && NumberUtil.checkExistStatus(subPackageHandCurrentStep, RUN_JS_BUNDLE_END))) {
                        RNLifecycleMonitoring.getInstance().loadRecord("JS文件加载完成，开始运行错误-" + mRnModuleName);
                    }
                    //检查是否配置加载子包方式
                    if (RNBootManage.getInstance().mRnNormalInitPreLoadMainPackage) {
                        RnApplication.logMarker(CustomReactMarkerConstants.PRE_SUBPACKAGE_ERROR, mRnModuleName);
                        return true;
                    }
                }
                rnErrorHandData = new RNErrorHandData(moduleName);
            }
            RNLifecycleMonitoring.getInstance().loadRecord("检查RootView是否预加载完成--异常--" + moduleName);
            // Every listener is cleared before rebooting, so markers emitted during teardown
            // trigger no further handling.
            if (rnErrorHandData != null) {
                clearAllMarker();
                //清理并重新启动APP
                RNBootManage.getInstance().clearRNAndRetryBoot(rnErrorHandData);
                return true;
            }
            return false;
        }
    }

    /**
     * 清理标记
     */
    public static void clearMarker(CustomMarkerListener customMarkerListener) {
        // Setting mEnable to false makes the listener remove itself on its next call, since each
        // listener checks mEnable first.
        if (customMarkerListener != null) {
            customMarkerListener.mEnable = false;
            ReactMarker.removeListener(customMarkerListener);
        }
    }

    /**
     * 清理标记
     */
    public static void clearAllMarker() {
        clearMarker(mPreLoadMarkerListener);
        mPreLoadMarkerListener = null;
        clearMarker(mDoPreLoadMarkerListener);
        mDoPreLoadMarkerListener = null;
        clearMarker(mDoLoadFileMarkerListener);
        mDoLoadFileMarkerListener = null;
    }

    /**
     * 移除清理
     */
    public static void removeClear() {
        // An exception stops unmounting the remaining views, but the cache is still cleared.
        try {
            for (String moduleName : CACHE.keySet()) {
                RNLifecycleMonitoring.getInstance().loadRecord("移除预加载ReactRootView缓存");
                ReactRootViewItem reactRootViewItem = CACHE.get(moduleName);
                if (AppUtils.compareVersion("0.71.7", "0.65.0") >= 0) {
                    reactRootViewItem.mReactRootView.unmountReactApplication();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        CACHE.clear();
    }

}
