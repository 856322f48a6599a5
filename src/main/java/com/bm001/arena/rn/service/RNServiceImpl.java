package com.bm001.arena.rn.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.cache.address.AddressDataItem;
import com.bm001.arena.cache.address.AddressDataManager;
import com.bm001.arena.rn.RNBootManage;
import com.bm001.arena.rn.RNLifecycleMonitoring;
import com.bm001.arena.rn.RnApplication;
import com.bm001.arena.rn.cache.DownloadTtfTask;
import com.bm001.arena.rn.cache.RNDataCacheManager;
import com.bm001.arena.rn.cache.RnVersionFunctionConfigHelper;
import com.bm001.arena.rn.cache.RnVersionRouteHelper;
import com.bm001.arena.rn.error.RNException;
import com.bm001.arena.rn.error.RNExceptionDialog;
import com.bm001.arena.rn.manager.RNRunContainerActivity;
import com.bm001.arena.rn.preload.RNPreLoaderManager;
import com.bm001.arena.rn.preload.ReactRootViewItem;
import com.bm001.arena.rn.util.NativeCallRnUtil;
import com.bm001.arena.rn.util.RNCallbackUtil;
import com.bm001.arena.rn.util.ReactDataConvertUtil;
import com.bm001.arena.service.layer.LiveStreamingService;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.cache.CacheModuleEnum;
import com.bm001.arena.service.layer.cache.CacheTypeEnum;
import com.bm001.arena.service.layer.monitor.IAppLifeMonitorCallback;
import com.bm001.arena.service.layer.na.action.INativeActionCallback;
import com.bm001.arena.service.layer.na.action.INativeActionHandler;
import com.bm001.arena.service.layer.na.action.NativeActionTypeEnum;
import com.bm001.arena.service.layer.rn.IActionCallback;
import com.bm001.arena.service.layer.rn.IRNRequestOpenPageIntercept;
import com.bm001.arena.service.layer.rn.RNActionTypeEnum;
import com.bm001.arena.service.layer.rn.RNDataTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.support.choose.ChooseSupportHelper;
import com.bm001.arena.support.choose.callback.IChooseSupportCallback;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.message.MessageManager;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.soloader.SoLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RNServiceImpl implements RNService, INativeActionHandler {

    private List<IRNRequestOpenPageIntercept> mRequestOpenPageIntercepts = new ArrayList<>(2);

    @Override
    public void initRnConfig() {
        // SoLoader must be initialised before the new-architecture entry point loads its native
        // libraries.
        // Where the native libraries cannot be loaded (no JS engine on this host) the Java side
        // still starts; building the React instance then fails where its callers catch it.
        try {
            SoLoader.init(((Application) UIUtils.getContext()), /* native exopackage */ false);
            DefaultNewArchitectureEntryPoint.load();
        } catch (Throwable throwable) {
            RNLifecycleMonitoring.getInstance().initRecord("加载RN原生库失败", throwable);
        }
        RnApplication.getInstance().initRnConfig();
        //添加直播插件
        LiveStreamingService liveStreamingService = ARouter.getInstance().navigation(LiveStreamingService.class);
        if (liveStreamingService != null) {
            liveStreamingService.initConfig();
        }
    }

    @Override
    public void preInit() {
        RNBootManage.getInstance().rnNormalInitPreLoadMainPackage(true, RNBootManage.getInstance().getInitBeforeCheckTask());
    }

    @Override
    public void checkRNEnvCompleteAtMainPage(Activity activity) {
        RNBootManage.getInstance().checkRNEnvCompleteAtMainPage(activity);
    }

    @Override
    public void rouetNeedFirstOpenSkip(String skipUrl) {
        RNBootManage.getInstance().rouetNeedFirstOpenSkip(skipUrl);
    }


    @Override
    public void requestOpenPage(String route) {
        requestOpenPage(route, null, null, null);
    }

    @Override
    public void requestOpenPage(String route, String title) {
        requestOpenPage(route, title, null);
    }

    @Override
    public void requestOpenPage(String route, Map<String, Object> params) {
        requestOpenPage(route, null, params);
    }

    @Override
    public void requestOpenPage(String route, String title, Map<String, Object> params) {
        requestOpenPage(route, title, params, null);
    }

    @Override
    public void requestOpenPage(String route, String title, Map<String, Object> params, String openNextPageJsError) {
        // Intercepts are asked in the order they were added. The first one that returns true
        // consumes the request, and the default handler is skipped.
        for (IRNRequestOpenPageIntercept requestOpenPageIntercept : mRequestOpenPageIntercepts) {
            if (requestOpenPageIntercept.requestOpenPage(route, title, params, openNextPageJsError)) {
                return;
            }
        }

        RNOpenPageHandler.getInstance().requestOpenPage(route, title, params, openNextPageJsError);
    }

    @Override
    public void openRouteInCurrentPage(String route, HashMap<String, Object> params) {
        RNOpenPageHandler.getInstance().openRouteInCurrentPage(route, params);
    }

    /**
     * Counts as an RN page only when the foreground activity is one of the two RN host activity
     * types.
     */
    @Override
    public boolean isRunRNPage() {
        Activity aty = ArenaBaseActivity.getForegroundActivity();
        if (aty instanceof RNFacadeActivity || aty instanceof RNRunContainerActivity) {
            return true;
        }
        return false;
    }

    @Override
    public boolean doAction(RNActionTypeEnum type) {
        return doAction(type, null);
    }

    @Override
    public boolean doAction(RNActionTypeEnum type, Map<String, Object> params) {
        return doAction(type, null, params, null);
    }

    @Override
    public boolean doAction(RNActionTypeEnum type, Activity activity, Map<String, Object> params, IActionCallback iActionCallback) {
        boolean ret = false;
        switch (type) {
            case CLEAR_CACHE:
                // 清除缓存数据
                RnApplication.getInstance().clearCache();
                ret = true;
                break;

            case ENV_RECORD:
                try {
                    // Lookup or cast failures are swallowed, so the action still reports true even
                    // if nothing was recorded.
                    String message = (String) params.get("message");
                    RNLifecycleMonitoring.getInstance().envRecord(message);
                } catch (Exception e) {

                }
                ret = true;
                break;
            case LOAD_RECORD:
                try {
                    String message = (String) params.get("message");
                    RNLifecycleMonitoring.getInstance().loadRecord(message);
                } catch (Exception e) {

                }
                ret = true;
                break;
            case PURE_RN_RUNTIME:
                // 进入纯RN模式
                pureRnRuntime(activity);
                ret = true;
                break;

            case UPDATE_BUNDLE_AND_TTF:
                //容错处理
                try {
                    RnApplication rna = RnApplication.getInstance();
                    // The callback runs only if the update reaches its completion. An exception
                    // thrown while starting the update is swallowed, and the callback never runs.
                    rna.updateBundleAndTtf(() -> {
                        if (iActionCallback != null) {
                            iActionCallback.callback(null);
                        }
                    });
                } catch (Exception e) {
                }

                ret = true;
                break;

            case REFRESH_USER_INFO:
                // Defaults to true when params is null or the key is absent. A present value that
                // is not a Boolean throws, and nothing catches it here.
                boolean reloadRNMainBundle = params != null && params.containsKey("reloadRNMainBundle") ? (boolean) params.get("reloadRNMainBundle") : true;
                RnApplication.getInstance().refreshUserInfo(reloadRNMainBundle);
                ret = false;
                break;
            case DOWNLOAD_BUNDLE_BY_PROGRESS:
                //容错处理
                try {
                    RnApplication.getInstance().downloadBundleByProgress(() -> {
                        if (iActionCallback != null) {
                            iActionCallback.callback(null);
                        }
                    });
                } catch (Exception e) {
                }

                ret = true;
                break;
            case SHOW_APP_VERSION_LOWER_HINT:
                RnApplication.getInstance().showAppVersionLowerHint();
                ret = true;
                break;

            case PRE_LOAD_DATA_CACHE:
                // params must be non-null and contain "key". Nothing catches a failure here.
                String cacheKey = (String) params.get("key");
                RNDataCacheManager.getInstance().preLoadDataCache(cacheKey);
                ret = true;
                break;

            case DOWNLOAD_BUNDLE_VERSION:
                String downloadBundleVersion = RnApplication.getInstance().getRNDownloadBundleVersion(null);
                // The version is delivered only through the callback. The return value stays
                // false.
                if (iActionCallback != null) {
                    iActionCallback.callback(downloadBundleVersion);
                }
                ret = false;
                break;

            case REFRESH_SUBPACKAGE_MOUDULE_ROUTER_CONFIG:
                // A null config is passed through when params or the key is missing. This branch
                // leaves ret false.
                String config = params != null && params.containsKey("config") ? (String) params.get("config") : null;
                RnVersionRouteHelper.refreshSubpackageMouduleRouterConfig(config, null);
                break;
            case NATIVE_CALL_RN:
                // params must be non-null here. Param values that are neither a WritableMap nor a
                // Map are not sent.
                String eventName = (String) params.get("eventName");
                Object param = params.get("param");
                if (!TextUtils.isEmpty(eventName)) {
                    if (param instanceof WritableMap) {
                        NativeCallRnUtil.nativeCallRn(eventName, (WritableMap) param);
                    } else if (param instanceof Map) {
                        NativeCallRnUtil.nativeCallRn(eventName, (Map) param);
                    }
                }
                ret = false;
                break;
            case GET_LAST_RN_MODULE_NAME:
                if (iActionCallback != null) {
                    try {
                        iActionCallback.callback(RnApplication.getInstance().getLastRnModuleName());
                    } catch (Exception e) {
                    }
                }
                ret = true;
                break;

            case SET_KEEP_SCREEN_ON:
                // Applies only when the activity is an RNFacadeActivity. keepScreenOn defaults to
                // false when absent.
                if (activity != null && (activity instanceof RNFacadeActivity)) {
                    boolean keepScreenOn = params != null && params.containsKey("keepScreenOn") ? (boolean) params.get("keepScreenOn") : false;
                    ((RNFacadeActivity) activity).setKeepScreenOn(keepScreenOn);
                }
                ret = false;
                break;

            case DOWNLOAD_ICONFONT_TTF:
                try {
                    downloadIconfontTTF(params);
                } catch (Exception e) {
                }
                ret = true;
                break;

            case NOTIFICATION_NATIVE_RENDER_FINISH:
                try {
                    notificationNativeRenderFinish(params);
                } catch (Exception e) {
                }
                ret = true;
                break;
            case RECORD_ERROR:
                try {
                    recordError(params);
                } catch (Exception e) {
                }
                ret = true;
                break;
            case REQUEST_PAGE_LISTENER:
                try {
                    // A missing clear or type value throws while unboxing and is caught, so
                    // nothing is registered or cleared.
                    boolean clear = (boolean) params.get("clear");
                    int listenerType = (int) params.get("type");
                    String moduleName = (String) params.get("moduleName");
                    String routeKey = (String) params.get("routeKey");

                    if (clear) {
                        RnApplication.getInstance().clearRequestPageListenerTask(moduleName, routeKey);
                    } else {
                        RequestPageListenerTask task = new RequestPageListenerTask(listenerType, moduleName, routeKey);
                        RnApplication.getInstance().addRequestPageListenerTask(task);
                    }


                } catch (Exception e) {
                }
                ret = true;
                break;

            case ON_BACK_PRESSED:
                try {
                    Activity lastAty = ArenaBaseActivity.getForegroundActivity();
                    // Back is forwarded only to an RN container in front. Other activities are
                    // left untouched.
                    if (lastAty instanceof RNRunContainerActivity) {
                        lastAty.onBackPressed();
                    }
                } catch (Exception e) {
                }
                ret = true;
                break;
        }

        return ret;
    }

    private void notificationNativeRenderFinish(Map<String, Object> params) {
        Activity activity = ArenaBaseActivity.getForegroundActivity();
        RNLifecycleMonitoring.getInstance().loadRecord("RN通知原生预加载完成");
        String key = (String) params.get("key");
        if (!TextUtils.isEmpty(key)) {
            String moduleName = ConfigConstant.getInstance().mRNMainModuleName;
            if (params.containsKey("moduleName")) {
                moduleName = (String) params.get("moduleName");
            }

            // Only keys starting with "androidPreLoadInitPage" mark the preloaded root view as
            // finished. The module defaults to the main RN module when no moduleName is given.
            if (!TextUtils.isEmpty(key) && key.startsWith("androidPreLoadInitPage")) {
                RNPreLoaderManager.setPreLoadRootViewFinish(moduleName, 0);
            }
        }

        // If the container is not in front yet, for example while it is still opening from the
        // home page, the notice is retried once after 1000 ms. If the container still isn't in
        // front then, the notice is dropped.
        if (activity instanceof RNRunContainerActivity) {
            ((RNRunContainerActivity) activity).notificationNativeRenderFinish();
        } else {
            //比如从首页进入RN业务页面 可能还没创建好 所以这里需要在延时处理下
            UIUtils.postDelayed(() -> {
                Activity aty = ArenaBaseActivity.getForegroundActivity();
                if (aty instanceof RNRunContainerActivity) {
                    ((RNRunContainerActivity) aty).notificationNativeRenderFinish();
                }
            }, 1000);
        }
    }

    /**
     * 下载Iconfont字体库
     */
    private void downloadIconfontTTF(Map<String, Object> params) {
        String url = (String) params.get("url");
        if (!TextUtils.isEmpty(url)) {
            // The URL is stored once the download is scheduled, not when it completes, so a repeat
            // request for the same URL is skipped even while the first download is still running.
            String lastDownloadUrl = CacheApplication.getInstance().readFastKVCache("iconfontTtfDownloadUrl", String.class, "");
            if (TextUtils.isEmpty(lastDownloadUrl) || !lastDownloadUrl.equals(url)) {
                DownloadTtfTask task = new DownloadTtfTask(url);
                if (task.checkNeedDownload(url)) {
                    ThreadManager.getLongPool().execute(task);
                    CacheApplication.getInstance().refreshFastKVCache("iconfontTtfDownloadUrl", String.class, url);
                }
            }
        }
    }

    /**
     * 记录错误
     */
    private void recordError(Map<String, Object> params) {
        String rnModuleName = (String) params.get("rnModuleName");
        // Unboxing a missing showDialog value throws. doAction catches it, so nothing is recorded
        // or shown in that case.
        boolean showDialog = (boolean) params.get("showDialog");
        String errorInfo = (String) params.get("errorInfo");
        if (!TextUtils.isEmpty(errorInfo)) {
            String openPageKey = RnApplication.readSessionCache("open_page_key");
            RNLifecycleMonitoring.getInstance().error(new RNException("page-" + openPageKey + "-rnModuleName-" + RnApplication.getInstance().getLastRnModuleName() + "-" + errorInfo));
        }
        Activity activity = ArenaBaseActivity.getForegroundActivity();
        // The foreground activity is captured before this Runnable is created, so the dialog
        // appears only if an RN container was in front when the error was reported. The finish
        // action checks the foreground again when the dialog is dismissed.
        Runnable runnable = () -> {
            if (activity instanceof RNRunContainerActivity) {
                new RNExceptionDialog().showRNExceptionHint(new Runnable() {
                    @Override
                    public void run() {
                        Activity aty = ArenaBaseActivity.getForegroundActivity();
                        if (aty != null && aty instanceof RNRunContainerActivity) {
                            aty.finish();
                        }
                    }
                });
            }
        };

        // The module state is recorded before the dialog is shown. Preload callbacks are cleared
        // first, so a pending preload-finish task cannot run on a container that is about to
        // close.
        if (showDialog) {
            if (activity instanceof RNRunContainerActivity) {
                RNRunContainerActivity runContainerActivity = ((RNRunContainerActivity) activity);
                runContainerActivity.clearPreLoadFinishCallbackTask();
            }
            //标记模块为异常状态
            RNBootManage.getInstance().addModuleState(rnModuleName, 0, null, ReactRootViewItem.STATE_ERROR);
            runnable.run();
        }
    }


    //region 第三方类库的数据转换 把这里的数据转换统一收口到这个实现类

    @Override
    public <T> T convertData(Class<T> t, Object obj) {

        // Source type is checked first, then the target class. Pairs that don't match fall through
        // to the generic WritableMap conversion at the end, or else return null.
        if (obj instanceof ReadableMap) {
            if (t == JSONObject.class) {
                JSONObject ret = ReactDataConvertUtil.convertReadableToJsonObject((ReadableMap) obj);
                return (T) ret;
            }

        } else if (obj instanceof List) {
            if (t == WritableArray.class) {
                WritableArray ret = ReactDataConvertUtil.convertListToWritableArray((List) obj);
                return (T) ret;
            }

        } else if (obj instanceof JSONObject) {
            if (t == WritableMap.class) {
                WritableMap ret = ReactDataConvertUtil.convertJSONObectToWritableMap((JSONObject) obj);
                return (T) ret;
            } else if (t == Map.class) {
                return (T) ReactDataConvertUtil.toMap((JSONObject) obj);
            }


        } else if (obj instanceof JSONArray) {
            if (t == WritableArray.class) {
                return (T) ReactDataConvertUtil.convertJSONArrayToWritableAarray((JSONArray) obj);
            }

        } else if (obj instanceof Map) {
            if (t == ReadableMap.class) {
                // A Map requested as ReadableMap is returned as a WritableMap, which React Native
                // defines as a subtype of ReadableMap.
                return (T) ReactDataConvertUtil.convertMapToWritableMap((Map<String, Object>) obj);
            }


        } else if (obj instanceof ReadableArray) {
            if (t == JSONArray.class) {
                return (T) ReactDataConvertUtil.convertReadableToJsonArray((ReadableArray) obj);
            }
        }


        // Any object, including unmatched maps and arrays, can be converted to a WritableMap by
        // this fallback.
        if (t == WritableMap.class) {
            WritableMap ret = ReactDataConvertUtil.convertObjectToWritableMap(obj);
            return (T) ret;
        }
        return null;
    }
    //endregion


    @Override
    public void callback(boolean isError, Object callback, Object data) {
        // Only React Native Callback and Promise objects are handled. Any other callback object is
        // ignored.
        if (callback == null) {
            return;
        }
        if (callback instanceof Callback) {
            Callback cb = (Callback) callback;
            // For Callback, error data is sent only when it is a String or a WritableMap. Success
            // data of any other type not listed below is not sent.
            if (isError) {
                // 返回错误
                if (data instanceof String) {
                    RNCallbackUtil.configCallbackError(cb, (String) data);
                } else if (data instanceof WritableMap) {
                    RNCallbackUtil.configCallbackError(cb, (WritableMap) data);
                }
            } else {
                // 返回成功
                if (data == null) {
                    RNCallbackUtil.configCallbackSuccess(cb, "");
                } else if (data instanceof String) {
                    RNCallbackUtil.configCallbackSuccess(cb, (String) data);
                } else if (data instanceof WritableMap) {
                    RNCallbackUtil.configCallbackSuccess(cb, (WritableMap) data);
                } else if (data instanceof JSONArray) {
                    RNCallbackUtil.configCallbackSuccess(cb, (JSONArray) data);
                } else if (data instanceof WritableArray) {
                    RNCallbackUtil.configCallbackSuccess(cb, (WritableArray) data);
                } else if (data instanceof Map) {
                    RNCallbackUtil.configCallbackSuccess(cb, (Map) data);
                }
            }
        } else if (callback instanceof Promise) {
            Promise pr = (Promise) callback;
            // Promise rejections always use code "500". WritableMap error data is serialised to
            // JSON text as the message.
            if (isError) {
                // 返回错误
                if (data instanceof String) {
                    WritableMap map = Arguments.createMap();
                    String tip = (String) data;
                    map.putString("message", tip);
                    pr.reject("500", tip);

                } else if (data instanceof WritableMap) {
                    String json = JSON.toJSONString(((WritableMap) data).toHashMap());
                    pr.reject("500", json);
                }
            } else {
                // 返回成功
                if (data == null) {
                    data = "";
                }
                // Strings and JSONArrays are wrapped under the "value" key. Maps are converted,
                // and any other object is resolved as-is.
                if (data instanceof String) {
                    WritableMap arguments = Arguments.createMap();
                    arguments.putString("value", (String) data);
                    pr.resolve(arguments);
                } else if (data instanceof JSONArray) {
                    WritableMap arguments = Arguments.createMap();
                    arguments.putArray("value", ReactDataConvertUtil.convertJSONArrayToWritableAarray((JSONArray) data));
                    pr.resolve(arguments);
                } else if (data instanceof WritableMap) {
                    pr.resolve(data);
                } else if (data instanceof WritableArray) {
                    pr.resolve(data);
                } else if (data instanceof Map) {
                    pr.resolve(ReactDataConvertUtil.convertMapToWritableMap((Map<String, Object>) data));
                } else {
                    pr.resolve(data);
                }
            }
        }
    }

    @Override
    public <T> T getReactNativeObject(Class<T> t) {
        // Only ReactInstanceManager is exposed. Every other class yields null.
        if (t == ReactInstanceManager.class) {
            return (T) RnApplication.getInstance().getReactNativeHost().getReactInstanceManager();
        }
        return null;
    }

    @Override
    public void addRNRequestOpenPageIntercept(IRNRequestOpenPageIntercept requestOpenPageIntercept) {
        mRequestOpenPageIntercepts.add(requestOpenPageIntercept);
    }

    @Override
    public <T> T getData(RNDataTypeEnum nativeDataTypeEnum) {
        // Only RN_VERSION_FUNCTION_CONFIG has data. Other types return null.
        switch (nativeDataTypeEnum) {
            case RN_VERSION_FUNCTION_CONFIG:
                return (T) RnVersionFunctionConfigHelper.readConfig();
        }
        return null;
    }

    @Override
    public String getJSBundleFile(String moduleName) {
        return RnApplication.getInstance().getJSBundleFile(moduleName, null, false);
    }

    private void pureRnRuntime(Activity activity) {
        ArenaBaseActivity.setForegroundActivity(activity);
        RNPreLoaderManager.mCrrentRuntimeRnModuleName = ConfigConstant.getInstance().mRNMainModuleName;
        RnApplication.getInstance().preLoadRN(false, RnApplication.getInstance().getLastRnModuleName());
        // The main module is preloaded first, and the home route is opened 3000 ms later through
        // the service layer.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                RNService rNService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                if (rNService != null) {
                    rNService.requestOpenPage("rn://Home", "首页");
                }
            }
        }, 3000);

        RNService rNService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if (rNService != null && rNService != this) {
            rNService.doAction(RNActionTypeEnum.PURE_RN_RUNTIME);
        }
    }

    @Override
    public IAppLifeMonitorCallback getAppLifeMonitorCallback() {
        IAppLifeMonitorCallback appLifeMonitorCallback = new IAppLifeMonitorCallback() {
            @Override
            public void appInAction() {
                RNBootManage.getInstance().appInAction();
            }

            @Override
            public void setMainPageLife(boolean mainPageLife) {
                RNBootManage.mMainPageLife = mainPageLife;
            }

            @Override
            public void setSwitchBackground(boolean isBackground) {
                RNBootManage.getInstance().mOnSwitchBackground = isBackground;
            }

            @Override
            public void onSwitchBackground() {
                RNBootManage.getInstance().onSwitchBackground();
            }

            @Override
            public void quickApp() {
                RNBootManage.getInstance().quickApp();
            }


        };
        return appLifeMonitorCallback;
    }

    //region 打开原生页面方法
    @Override
    public boolean openAction(NativeActionTypeEnum nativeActionTypeEnum, Activity activity, Map<String, Object> params, INativeActionCallback nativeActionCallback) {
        // Only CHOOSE_ADDRESS is handled. Other actions return false.
        boolean ret = false;
        switch (nativeActionTypeEnum) {
            case CHOOSE_ADDRESS:
                chooseAddress(params, nativeActionCallback);
                ret = true;
                break;
        }
        return ret;
    }

    /**
     * 选择省市区地址
     */
    private void chooseAddress(Map<String, Object> params, INativeActionCallback nativeActionCallback) {
        Runnable runnable = new Runnable() {
            String title = (String) params.get("title");
            JSONArray selectedAddressInfo = (JSONArray) params.get("value");
            boolean showDistrict = (boolean) params.get("showDistrict");

            @Override
            public void run() {
                JSONObject pickerJsonObject = new JSONObject();
                try {
                    pickerJsonObject.put("title", !TextUtils.isEmpty(title) ? title : "地址选择");
                    pickerJsonObject.put("selectedValue", selectedAddressInfo != null ? selectedAddressInfo : new JSONArray());
                    pickerJsonObject.put("pickerData", AddressDataManager.mAddressDataSource);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The check runs again after loading, because the load can leave the list empty.
                // In that case no picker is shown and the callback is never called.
                if (AddressDataManager.mAddressDataItemList == null || AddressDataManager.mAddressDataItemList.size() == 0) {
                    return;
                }

                ChooseSupportHelper chooseSupportHelper = new ChooseSupportHelper();
                // Fields of this anonymous Runnable are read from params once, when the Runnable
                // is built, so a missing showDistrict key throws here, in the caller of
                // openAction, and not later on the main thread.
                chooseSupportHelper.showChoosePicker(ArenaBaseActivity.getForegroundActivity(), 2, pickerJsonObject, null, new IChooseSupportCallback<JSONArray>() {
                    @Override
                    public void callback(JSONArray result) {
                        try {
                            List<AddressDataItem> addressDataItems = new ArrayList<>(result.length());
                            String provinceName = result.getString(0);
                            String cityName = result.getString(1);
                            String districtName = showDistrict ? result.getString(2) : null;
                            // The label lets the search stop after the first province whose name
                            // matches, whether or not a city matched. For example, a result of
                            // ["P","C"] with showDistrict false gives at most two items; an
                            // unmatched city gives only the province item.
                            o:
                            for (AddressDataItem level1 : AddressDataManager.mAddressDataItemList) {
                                if (level1.children != null && level1.name.equals(provinceName)) {
                                    addressDataItems.add(new AddressDataItem(level1.id, level1.name));
                                    for (AddressDataItem level2 : level1.children) {
                                        if (level2.name.equals(cityName)) {
                                            addressDataItems.add(new AddressDataItem(level2.id, level2.name));

                                            if (showDistrict && level2.children != null) {
                                                for (AddressDataItem level3 : level2.children) {
                                                    if (level3.name.equals(districtName)) {
                                                        addressDataItems.add(new AddressDataItem(level3.id, level3.name));
                                                        break;
                                                    }
                                                }
                                            }
                                            break o;
                                        }
                                    }
                                    break o;
                                }
                            }

                            if (nativeActionCallback != null) {
                                nativeActionCallback.actionFinish(addressDataItems);
                            }
                        } catch (JSONException e) {

                        }
                    }

                    @Override
                    public void error(String errorMsg) {

                    }
                });
            }

        };

        // Address data is loaded on the long pool if either the item list or the raw source is
        // empty. The picker Runnable is posted back to the main thread only after the progress
        // dialog closes.
        if (AddressDataManager.mAddressDataItemList == null || AddressDataManager.mAddressDataItemList.size() == 0 || AddressDataManager.mAddressDataSource == null || AddressDataManager.mAddressDataSource.length() == 0) {
            //请求地址开启loading
            MessageManager.showProgressDialog("加载地址数据...");

            ThreadManager.getLongPool().execute(new Runnable() {
                boolean showDistrictFlag = (boolean) params.get("showDistrict");

                @Override
                public void run() {
                    AddressDataManager.initData(showDistrictFlag);

                    //关闭loading
                    MessageManager.closeProgressDialog();

                    //显示选择器
                    UIUtils.runInMainThread(runnable);
                }
            });
        } else {
            runnable.run();
        }
    }
    //endregion

    @Override
    public <T> T read(CacheTypeEnum cacheTypeEnum, CacheModuleEnum cacheModuleEnum, String key, Class<T> t, T defVal) {
        // Cache type, module, target class and default value are ignored. The raw session value is
        // cast without a check.
        return (T) RnApplication.readSessionCache(key);
    }

    @Override
    public <T> void save(CacheTypeEnum cacheTypeEnum, CacheModuleEnum cacheModuleEnum, String key, Class<T> t, T data) {

    }

    @Override
    public <T> void delete(CacheTypeEnum cacheTypeEnum, CacheModuleEnum cacheModuleEnum, String key, Class<T> t) {
        RnApplication.deleteSessionCache(key);
    }

    @Override
    public boolean find(CacheTypeEnum cacheTypeEnum, CacheModuleEnum cacheModuleEnum) {
        boolean ret = false;
        // Only the rn module's session cache is served by this service.
        if (cacheTypeEnum == CacheTypeEnum.session && cacheModuleEnum == CacheModuleEnum.rn) {
            ret = true;
        }
        return ret;
    }

    @Override
    public void init(Context context) {

    }
}
