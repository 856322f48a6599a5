package com.bm001.arena.rn.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.data.BusDataOperationHandler;
import com.bm001.arena.rn.CustomReactMarkerConstants;
import com.bm001.arena.rn.RNBootManage;
import com.bm001.arena.rn.RNLifecycleMonitoring;
import com.bm001.arena.rn.RnApplication;
import com.bm001.arena.rn.cache.RnVersionRouteHelper;
import com.bm001.arena.rn.manager.RNRunContainerActivity;
import com.bm001.arena.rn.preload.CheckPreLoadRnFinishTask;
import com.bm001.arena.rn.preload.RNPreLoaderManager;
import com.bm001.arena.rn.preload.ReactRootViewItem;
import com.bm001.arena.rn.subpackage.SubpackageMouduleRouterConfig;
import com.bm001.arena.analytics.UMUtil;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.data.AppDataService;
import com.bm001.arena.service.layer.data.AppDataTypeEnum;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.message.MessageManager;
import com.facebook.react.ReactRootView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求打开页面处理
 */
public class RNOpenPageHandler {
    /**
     * Eager singleton, built once when the class loads. The constructor is private, so getInstance
     * is the only way in.
     */
    private final static RNOpenPageHandler mRNOpenPageHandler = new RNOpenPageHandler();

    /**
     * Route prefixes whose pages open on a white background. An empty list leaves the background
     * colour at 0.
     */
    private List<String> mWhiteBgColorModule = new ArrayList<>(10);

    /**
     * Holds the latest pending preload check, so that a newer open request can cancel it before
     * starting its own.
     */
    private CheckPreLoadRnFinishTask mCheckPreLoadRnFinishTask;

    private RNOpenPageHandler() {
    }

    /**
     * 请求打开页面
     *
     * @param uri    rn://page,h5://page
     * @param name   页面名称
     * @param param  跳转页面需要携带的参数,可以空
     * @param module 模块名，可空
     */
    public void requestOpenPage(final String uri, final String name, final Map<String, Object> param, String module) {
        //路由配置尚未加载时，加载完成后再打开
        if (RnVersionRouteHelper.mSubpackageMouduleRouterConfigs == null) {
            // While the route config is still null, opening waits for the config callback.
            // Matching modules before then would always fall back to the main module.
            RnVersionRouteHelper.subpackageMouduleRouterConfig(() -> doRequestOpenPage(uri, name, param, module));
        } else {
            doRequestOpenPage(uri, name, param, module);
        }
    }

    /**
     * @param uri    rn://page,h5://page
     * @param name   页面名称
     * @param param  跳转页面需要携带的参数,可以空
     * @param module 模块名，可空
     */
    public void doRequestOpenPage(String uri, String name, Map<String, Object> param, String module) {
        String tagUri = uri;
        String tagName = name;
        if (TextUtils.isEmpty(tagUri)) return;
        if (!tagUri.contains("://")) {
            tagUri = "rn://" + uri;
        }
        //处理数据标志
        BusDataOperationHandler.getInstance().addDataModifgFlag(tagUri.replace("rn://", ""));
        RNLifecycleMonitoring.getInstance().loadRecord("准备打开微应用-" + tagUri);

        // Captured once. The launch runnable starts the page from this activity even when it runs
        // later, after preloading.
        final Activity foregroundActivity = ArenaBaseActivity.getForegroundActivity();
        String currentRNModuleName = "";
        if (foregroundActivity != null) {
            // Only an RN container supplies a current module name. Otherwise an empty string is
            // passed to the new page.
            if (foregroundActivity instanceof RNRunContainerActivity) {
                currentRNModuleName = ((RNRunContainerActivity) foregroundActivity).rnModuleName;
            }
        }
        if (TextUtils.isEmpty(tagUri)) {
            UIUtils.showToastShort("打开路由为空");
            return;
        } else if (tagUri.startsWith("rn://")
                || tagUri.startsWith("h5://")
                || tagUri.startsWith("https://")
                || tagUri.startsWith("http://")) {
            Uri parseUri = Uri.parse(tagUri);
            String scheme = parseUri.getScheme();
            if ("rn".endsWith(scheme)) {
                //分割获取页面打开地址
                tagUri = parseUri.getHost();
            } else if ("https".equals(scheme)
                    || "http".equals(scheme)
                    || tagUri.startsWith("h5://")
            ) {
                // Web routes are handed to the web service and never reach the RN launch below.
                ServiceLayerManager.getInstance().mWebService.requestOpenPage(tagUri, name, param, foregroundActivity);
                return;
            }
        } else {
            //进行webview打开
            if (ServiceLayerManager.getInstance().mWebService.requestOpenPage(tagUri, name, param, foregroundActivity)) {
                return;
            }
        }
        final String uri2 = tagUri;
        if (TextUtils.isEmpty(tagName)) {
            tagName = "页面";
        }
        final String name2 = tagName;

        if (mCheckPreLoadRnFinishTask != null) {
            RNLifecycleMonitoring.getInstance().loadRecord("取消上一个-检查预加载RN是否完成任务");
            // Cancelling keeps an older request from opening its page after this one.
            mCheckPreLoadRnFinishTask.cancle();
        }
        int pageBgColor = 0;
        if (mWhiteBgColorModule != null && mWhiteBgColorModule.size() != 0) {
            //特定页面需要显示白色背景需求
            for (String string : mWhiteBgColorModule) {
                // Routes with "-" are matched by the part before the first "-", so "order-list" is
                // compared as "order". Any match sets white, and later entries never reset it.
                if (uri2.contains("-")) {
                    if (string.equals(uri2.split("-")[0])) {
                        // -1 is 0xFFFFFFFF, opaque white as an ARGB int.
                        pageBgColor = -1;
                    }
                } else {
                    if (string.equals(uri2)) {
                        pageBgColor = -1;
                    }
                }
            }
        }
        // When the caller passes a map, that same map receives the token.
        Map<String, Object> tempParam = param;
        if (tempParam == null) {
            tempParam = new HashMap<>(1);
        }
        //向rn传递token信息
        AppDataService appDataService = (AppDataService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.APP_DATA);
        if (appDataService != null) {
            // This overwrites any "token" the caller supplied.
            tempParam.put("token", appDataService.getData(AppDataTypeEnum.TOKEN));
        }

        final String moduleName;
        if (!TextUtils.isEmpty(module)) {
            //如果显示指定模块，则直接使用
            moduleName = module;
        } else {
            //校验对应路由匹配模块名称
            moduleName = checkRouteMatchModuleName(uri2);
        }
        final String finalRnModuleName;
        // Without split runtime, every page runs in the main module. The route still travels in
        // "intentUri".
        if (RnApplication.needRnSplitRuntime()) {
            //分包模式下，使用匹配到的模块
            finalRnModuleName = moduleName;
        } else {
            //使用主包模块进行运行
            finalRnModuleName = ConfigConstant.getInstance().mRNMainModuleName;
        }

        final Map<String, Object> finalTempParam1 = tempParam;
        final int finalPageBgColor1 = pageBgColor;
        String finalCurrentRNModuleName = currentRNModuleName;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //启动页面
                RNLifecycleMonitoring.getInstance().loadRecord("打开微应用-" + uri2);
                MessageManager.closeProgressDialog();
                Intent intent = new Intent(foregroundActivity, RNFacadeActivity.class);
                intent.putExtra("intentUri", uri2);
                intent.putExtra("intentName", name2);
                intent.putExtra("intentMaps", JSON.toJSONString(finalTempParam1));
                intent.putExtra("pageBgColor", finalPageBgColor1);
                intent.putExtra("rnModuleName", finalRnModuleName);
                intent.putExtra("currentRNModuleName", finalCurrentRNModuleName);
                // Reads the caller's original map. A page result is requested only when the caller
                // supplied "reqeustCode", and its value must be an Integer.
                if (param != null
                        && param.containsKey("reqeustCode")) {
                    int reqeustCode = (Integer) param.get("reqeustCode");
                    foregroundActivity.startActivityForResult(intent, reqeustCode);
                } else {
                    foregroundActivity.startActivity(intent);
                }
                //进行统计点
                UMUtil.onEvent(foregroundActivity, uri2);
            }
        };

        RNLifecycleMonitoring.getInstance().loadRecord("开始-检查预加载RN是否完成任务");
        if (RnApplication.needRnSplitRuntime()) {
            //分包加载模式
            ReactRootViewItem reactRootViewItemInService = RNPreLoaderManager.getReactRootViewItem(finalRnModuleName);
            // A module already in the pool opens at once. Returning here also skips creating a new
            // preload check.
            if (reactRootViewItemInService != null
                    && reactRootViewItemInService.mInService) {
                //已经在运行池中，不用加载子包
                runnable.run();
                return;
            }
            //非主包模块
            if (!finalRnModuleName.equals(ConfigConstant.getInstance().mRNMainModuleName)) {
                //判断是否使用开发者模式独立服务方式运行
                if (RnApplication.getInstance().getUseDeveloperSupport()) {
                    runnable.run();
                    return;
                }
                // Snapshot taken now. The task decides on this value even if the main view appears
                // later.
                final ReactRootView mainPackageReactRootView = RNPreLoaderManager.getReactRootView(ConfigConstant.getInstance().mRNMainModuleName);
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        //主包没有建立，要进行加载
                        if (mainPackageReactRootView == null) {
                            // The listener removes itself, so the main package is preloaded again
                            // only once, after the next PRE_LOAD_FINISH marker.
                            RnApplication.addListener(new RnApplication.CustomMarkerListener() {
                                @Override
                                public void logMarker(CustomReactMarkerConstants name, String rnModuleName) {
                                    if (name == CustomReactMarkerConstants.PRE_LOAD_FINISH) {
                                        RnApplication.removeListener(this);
                                        final Activity activity = ArenaBaseActivity.getForegroundActivity();
                                        RNPreLoaderManager.mMainPackageHandPreFlag = true;
                                        RNPreLoaderManager.preLoad(activity, ConfigConstant.getInstance().mRNMainModuleName, RnApplication.getInstance().getLaunchOptions(), false);
                                    }
                                }
                            });
                        }
                        RNPreLoaderManager.mCrrentRuntimeRnModuleName = finalRnModuleName;
                        RnApplication.mLastRunRnModuleName = finalRnModuleName;
                        RnApplication.getInstance().preLoadRN(false, RnApplication.getInstance().getLastRnModuleName());
                    }
                };
                RNLifecycleMonitoring.getInstance().loadRecord("基础包加载-state-" + RNPreLoaderManager.mPreLoadBasisPackageState);
                // The basis package is already loading. A dialog is shown and the state is
                // rechecked after 100 ms.
                if (RNPreLoaderManager.checkLoadBasisPackageStart()) {
                    //基础包已经开始加载，延迟检查基础包状态
                    RNLifecycleMonitoring.getInstance().loadRecord("基础包开始加载-等待500毫秒");
                    MessageManager.showProgressDialog("加载中...");
                    UIUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RNLifecycleMonitoring.getInstance().loadRecord("基础包加载-state-checkPreTask-" + RNPreLoaderManager.mPreLoadBasisPackageState);
                            // Registered before the state check, so a finish marker for this
                            // module still opens the page. It fires once, then closes the dialog.
                            final RnApplication.CustomMarkerListener finishListener = new RnApplication.CustomMarkerListener() {
                                @Override
                                public void logMarker(CustomReactMarkerConstants name, String rnModuleName) {
                                    RNLifecycleMonitoring.getInstance().loadRecord("checkPreTask-logMarker" + name + "-" + rnModuleName);
                                    if (name == CustomReactMarkerConstants.PRE_LOAD_FINISH
                                            && finalRnModuleName.equals(rnModuleName)) {
                                        RnApplication.removeListener(this);
                                        MessageManager.closeProgressDialog();
                                        runnable.run();
                                    }
                                }
                            };
                            RnApplication.addListener(finishListener);
                            if (RNPreLoaderManager.checkLoadBasisPackageFinish()) {
                                //主包没有建立，要进行加载
                                ReactRootView mainPackageThreeReactRootView = RNPreLoaderManager.getReactRootView(ConfigConstant.getInstance().mRNMainModuleName);
                                if (mainPackageThreeReactRootView == null) {
                                    task.run();
                                } else {
                                    RnApplication.removeListener(finishListener);
                                    runnable.run();
                                }
                            } else if (!RNPreLoaderManager.checkLoadBasisPackageIng(task)) {
                                RNLifecycleMonitoring.getInstance().loadRecord("基础包加载完成，" + finalRnModuleName + "预加载开始");
                            }
                        }
                    }, 100);
                    // This path never creates a preload check. The page opens only from the
                    // delayed check or its listener.
                    return;
                }
                //检查基础包放进去的任务是否执行
                if (RNPreLoaderManager.checkLoadBasisPackageIng(task)) {
                    RNLifecycleMonitoring.getInstance().loadRecord("基础包加载中");
                } else {
                    //检查基础包是否加载完毕
                    if (RNPreLoaderManager.checkLoadBasisPackageFinish()) {
                        RNLifecycleMonitoring.getInstance().loadRecord("基础包加载完成");
                        //是否需要触发
                        if (RNPreLoaderManager.mSubpackageBeforePreLoadFlag
                                && reactRootViewItemInService == null
                        ) {
                            //主包没有建立，要进行加载
                            task.run();
                        } else {
                            runnable.run();
                            return;
                        }
                    } else {
                        //检查基础包的状态
                        if (RNPreLoaderManager.mPreLoadBasisPackageState != 0
                                || mainPackageReactRootView != null
                        ) {
                            runnable.run();
                        } else {
                            //基础包没有在加载，进行加载
                            RNLifecycleMonitoring.getInstance().loadRecord("基础包没有加载");
                            // Set before the task, so later requests take the branch above once
                            // the basis package finishes.
                            RNPreLoaderManager.mSubpackageBeforePreLoadFlag = true;
                            //触发检查
                            task.run();
                        }
                    }
                }
            } else {
                //使用主包的形式，检查RN环境是否满足，不满足则执行主包预加载任务
                if (!RNBootManage.getInstance().checkRNEnvValid()) {
                    // For the main module in split mode, the environment is rebuilt if invalid,
                    // then the request falls through to the check below.
                    RNBootManage.getInstance().executePreLoadMainSubpackageTask(true);
                }
            }
        }
        //判断模块是否首次启动
        boolean isFirstStartRN = RnApplication.isFirstStartRN(finalRnModuleName);
        RnApplication.getInstance();
        //检查预加载是否完成任务
        mCheckPreLoadRnFinishTask = CheckPreLoadRnFinishTask.start(runnable,
                isFirstStartRN, !isFirstStartRN, !RnApplication.needRnSplitRuntime(), finalRnModuleName
        );
    }

    /**
     * 校验路由对应的模块名，未匹配时返回主包模块名
     */
    private String checkRouteMatchModuleName(String tagUri) {
        // The main module is the result when no config is loaded or no route matches.
        String moduleName = ConfigConstant.getInstance().mRNMainModuleName;
        String tempUri;
        //如果需要进行分包方式打开微应用的话，就需要进行路由解析操作
        if (RnVersionRouteHelper.mSubpackageMouduleRouterConfigs != null) {
            // Configs list bare routes, so the prefix is stripped. The first config with an exact
            // match wins. Null router lists and empty entries are skipped.
            tempUri = tagUri.replace("rn://", "");
            for (SubpackageMouduleRouterConfig subpackageMouduleRouterConfig : RnVersionRouteHelper.mSubpackageMouduleRouterConfigs) {
                if (subpackageMouduleRouterConfig.router == null) {
                    continue;
                }
                boolean flag = false;
                for (String routerMoudle : subpackageMouduleRouterConfig.router) {
                    if (!TextUtils.isEmpty(routerMoudle)) {
                        if (routerMoudle.equals(tempUri)) {
                            flag = true;
                        }
                    }
                }
                if (flag) {
                    //找到了对应模块名称
                    moduleName = subpackageMouduleRouterConfig.moduleName;
                    break;
                }
            }
        }
        return moduleName;
    }

    /**
     * 在当前页面打开路由
     */
    public void openRouteInCurrentPage(String uri, HashMap<String, Object> maps) {
        Activity foregroundActivity = ArenaBaseActivity.getForegroundActivity();
        // Any other foreground activity makes this a silent no-op.
        if (foregroundActivity instanceof RNFacadeActivity) {
            ((RNFacadeActivity) foregroundActivity).openRoute(uri, maps);
        }
    }

    public static RNOpenPageHandler getInstance() {
        return mRNOpenPageHandler;
    }

}
