package com.bm001.arena.rn.pg.bm.module.impl;

import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.IActionCallback;
import com.bm001.arena.service.layer.rn.RNActionTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.message.MessageManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONArray;

/**
 * Bridge module: configApiMethod maps each JavaScript method name to a handler; the map keys are
 * the names JavaScript calls.
 */
public class BMRNActionModuleImpl extends BaseBmModuleImpl {
    public BMRNActionModuleImpl(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * recordError takes no callback, so JavaScript gets no reply for it.
     */
    @Override
    protected void configApiMethod() {
        //这里是javascript调用java的地方
        mMethodConfig.put("hotUpdateRn", (Function<ModuleMethodParam, Void>) param -> {
            hotUpdateRn(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("notificationNativeRenderFinish", (Function<ModuleMethodParam, Void>) param -> {
            notificationNativeRenderFinish(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("getCurrentRuntimeModuleEnv", (Function<ModuleMethodParam, Void>) param -> {
            getCurrentRuntimeModuleEnv(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("recordError", (Function<ModuleMethodParam, Void>) param -> {
            recordError(param.data);
            return null;
        });
        mMethodConfig.put("configPramToNative", (Function<ModuleMethodParam, Void>) param -> {
            configPramToNative(param.data, param.callback);
            return null;
        });
    }

    public void hotUpdateRn(ReadableMap data, Object callback) {
        // The cached "rn_custom_config" entry is removed before the service lookup, so it is
        // cleared even when no RN service is registered.
        CacheApplication.getInstance().removewDBCache("rn_custom_config");
        RNService service = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
        if (service != null) {
            service.doAction(RNActionTypeEnum.DOWNLOAD_BUNDLE_BY_PROGRESS, getCurrentActivity(), null, result -> {
                // Confirming the dialog ends the process with System.exit(0); the JavaScript
                // callback is never answered on this path.
                MessageManager.showDialog(0, "提示", "更新微应用成功，请重新打开" + AppUtils.getAppName(UIUtils.getContext()) + "！", () -> System.exit(0));
            });
        }
    }

    public void notificationNativeRenderFinish(ReadableMap data, Object callback) {
        Map<String, Object> params = new HashMap<>(2);
        // moduleName is forwarded only together with key; without key the action still runs, with
        // an empty map.
        if (data.hasKey("key")) {
            params.put("key", data.getString("key"));
            if (data.hasKey("moduleName")) {
                params.put("moduleName", data.getString("moduleName"));
            }
        }
        requestRNServiceAction(RNActionTypeEnum.NOTIFICATION_NATIVE_RENDER_FINISH, params);
    }

    public void getCurrentRuntimeModuleEnv(ReadableMap data, Object callback) {
        RNService rnService = getRnService();
        if (rnService != null) {
            // When no RN service is found, no reply is sent and the JavaScript caller is left
            // waiting.
            rnService.doAction(RNActionTypeEnum.GET_LAST_RN_MODULE_NAME, getCurrentActivity(), null, (IActionCallback<String>) result -> {
                successCallback(callback, result);
            });
        }
    }

    public void recordError(ReadableMap data) {
        // Missing fields default to "" and false, so the service always receives all three keys.
        String rnModuleName = data.hasKey("rnModuleName") ? data.getString("rnModuleName") : "";
        boolean showDialog = data.hasKey("showDialog") ? data.getBoolean("showDialog") : false;
        String errorInfo = data.hasKey("errorInfo") ? data.getString("errorInfo") : "";
        Map<String, Object> params = new HashMap<>(3);
        params.put("rnModuleName", rnModuleName);
        params.put("showDialog", showDialog);
        params.put("errorInfo", errorInfo);
        requestRNServiceAction(RNActionTypeEnum.RECORD_ERROR, params);
    }

    /**
     * Each config key is handled on its own. A conversion failure is swallowed and the remaining
     * keys are still processed. An empty array writes nothing, so the previously stored value is
     * kept.
     */
    public void configPramToNative(ReadableMap data, Object callback) {
        if (data.hasKey("iconfontTtfDownloadUrl")) {
            String url = data.getString("iconfontTtfDownloadUrl");
            Map<String, Object> params = new HashMap<>(1);
            params.put("url", url);
            requestRNServiceAction(RNActionTypeEnum.DOWNLOAD_ICONFONT_TTF, params);
        }
        if (data.hasKey("messageGotoRouteConfig")) {
            try {
                JSONArray config = convertData(JSONArray.class, data.getArray("messageGotoRouteConfig"));
                if (config != null && config.length() != 0) {
                    CacheApplication.getInstance().refreshSpCache("messageGotoRouteConfig", String.class, config.toString(), false);
                }
            } catch (Exception e) {
            }
        }
        if (data.hasKey("subpackageMouduleRouterConfig")) {
            try {
                JSONArray config = convertData(JSONArray.class, data.getArray("subpackageMouduleRouterConfig"));
                if (config != null && config.length() != 0) {
                    // The database write runs on the short pool. The router refresh is posted to
                    // the main thread only after that write returns, so the service reloads a
                    // config that is already stored.
                    ThreadManager.getShortPool().execute(() -> {
                        String configStr = config.toString();
                        CacheApplication.getInstance().refreshDBCache("subpackageMouduleRouterConfig", configStr);
                        UIUtils.runInMainThread(() -> {
                            RNService service = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                            if (service != null) {
                                Map<String, Object> params = new HashMap<>(1);
                                params.put("config", configStr);
                                service.doAction(RNActionTypeEnum.REFRESH_SUBPACKAGE_MOUDULE_ROUTER_CONFIG, params);
                            }
                        });
                    });
                }
            } catch (Exception e) {
            }
        }
        if (data.hasKey("rnVersionFunction")) {
            try {
                JSONArray config = convertData(JSONArray.class, data.getArray("rnVersionFunction"));
                if (config != null && config.length() != 0) {
                    CacheApplication.getInstance().refreshFastKVCache("rnVersionFunction", String.class, config.toString());
                }
            } catch (Exception e) {
            }
        }
        if (data.hasKey("cacheKeys")) {
            try {
                JSONArray config = convertData(JSONArray.class, data.getArray("cacheKeys"));
                if (config != null && config.length() != 0) {
                    // Stored under "rnCacheKeys", not under the incoming key name.
                    CacheApplication.getInstance().refreshFastKVCache("rnCacheKeys", String.class, config.toString());
                }
            } catch (Exception e) {
            }
        }
        saveConfigToDB(data, "workspaceCustomMenuConfig", "workspaceCustomMenuConfig");
        saveConfigToDB(data, "workspaceCustomMenu", "workspaceCustomMenu");
    }

    /**
     * Unlike the keys above, an empty array is still written here, which replaces any earlier menu
     * config with "[]".
     */
    private void saveConfigToDB(ReadableMap data, String name, String cacheKey) {
        if (data.hasKey(name)) {
            try {
                JSONArray workspaceCustomMenuConfig = convertData(JSONArray.class, data.getArray(name));
                if (workspaceCustomMenuConfig != null) {
                    ThreadManager.getShortPool().execute(() -> {
                        CacheApplication.getInstance().refreshDBCache(cacheKey, workspaceCustomMenuConfig.toString());
                    });
                }
            } catch (Exception e) {
            }
        }
    }
}
