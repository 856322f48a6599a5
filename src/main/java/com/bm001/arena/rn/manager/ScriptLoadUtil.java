package com.bm001.arena.rn.manager;

import android.content.Context;

import com.bm001.arena.error.LogRecord;
import com.bm001.arena.rn.error.RNException;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * ScriptLoad工具类
 */
public class ScriptLoadUtil {

    /**
     * 获取CatalystInstance，contactContext为空时使用当前的ReactContext
     *
     * @param reactNativeHost ReactNativeHost
     * @param contactContext  ReactContext
     */
    public static CatalystInstance getCatalystInstance(ReactNativeHost reactNativeHost, ReactContext contactContext) {
        // reactNativeHost must not be null; it is dereferenced before any check.
        ReactInstanceManager reactInstanceManager = reactNativeHost.getReactInstanceManager();
        if (reactInstanceManager == null) {
            return null;
        }
        // A passed-in context takes priority over the manager's current one. Null is returned if
        // neither exists.
        if (contactContext == null) {
            contactContext = reactInstanceManager.getCurrentReactContext();
        }
        if (contactContext == null) {
            return null;
        }
        return contactContext.getCatalystInstance();
    }

    /**
     * 从rn bundle文件中加载bundle
     *
     * @param context        上下文对象
     * @param catalystInstance CatalystInstance
     * @param assetUrl       bundle文件路径，如 index.android.bundle
     */
    public static void loadScriptFromAsset(Context context, CatalystInstance catalystInstance, String assetUrl, boolean isCheckAssetUrl) {
        if (!assetUrl.startsWith("assets://")) {
            assetUrl = "assets://" + assetUrl;
        }
        // A null instance skips loading silently, with nothing logged.
        if (catalystInstance == null) {
            return;
        }
        // 加载bundle文件
        try {
            // Load failures are logged and posted to CrashReport rather than rethrown, so callers
            // cannot tell whether the bundle loaded.
            catalystInstance.loadScriptFromAssets(context.getAssets(), assetUrl, isCheckAssetUrl);
        } catch (Exception e) {
            // 上报异常
            RNException exception = new RNException("loadScriptFromAsset", e);
            LogRecord.getInstance().record("loadScriptFromAsset" + "--" + "异常" + "--" + e.getMessage());
            CrashReport.postCatchedException(exception);
        }
    }

    /**
     * 从文件中加载bundle
     *
     * @param fileName         bundle文件全路径名称
     * @param catalystInstance CatalystInstance
     * @param sourceUrl        bundle对应路由
     */
    public static void loadScriptFromFile(String fileName, CatalystInstance catalystInstance, String sourceUrl, boolean isCheckAssetUrl) {

        // A null instance skips loading silently, with nothing logged.
        if (catalystInstance == null) {
            return;
        }
        // 加载bundle文件
        try {
            // fileName is a full path and sourceUrl is the bundle's route. As with assets, a
            // failure is recorded and posted rather than rethrown.
            catalystInstance.loadScriptFromFile(fileName, sourceUrl, isCheckAssetUrl);
        } catch (Exception e) {
            // 上报异常
            RNException exception = new RNException("loadScriptFromFile", e);
            LogRecord.getInstance().record("loadScriptFromFile" + "--" + "异常" + "--" + e.getMessage());
            CrashReport.postCatchedException(exception);
        }
    }
}
