package com.bm001.arena.rn.pg.bm.module;

import android.text.TextUtils;

import com.bm001.arena.rn.pg.bm.module.impl.BMAppModuleImpl;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.action.AutoSendToWechatService;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

/**
 * 模块支持类，主要做判断某个模块系统是否支持的
 */
public class ModuleSupportModule extends BMReactContextBaseJavaModule {
    public static final String MODULE_NAME = "BMRNKitModuleSupport";
    private BMAppModuleImpl mBMAppModuleImpl;

    public ModuleSupportModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mBMAppModuleImpl = new BMAppModuleImpl(reactContext);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        // The base cleanup runs first, then the implementation is released when the React instance
        // is destroyed.
        super.onCatalystInstanceDestroy();
        if (mBMAppModuleImpl != null) {
            mBMAppModuleImpl.onDestroy();
        }
    }

    /**
     * Calling it does nothing; per the class comment, the method being exported is what marks the
     * feature as supported. The same holds for the other empty support methods.
     */
    @ReactMethod
    public void supportPagerViewPackage() {
    }

    @ReactMethod
    public void supportPrint() {

    }

    @ReactMethod
    public void supportVideoCalling() {

    }

    /**
     * 是否支持微信无障碍服务
     */
    @ReactMethod
    public void supportWechatAccessibilityService(ReadableMap params, Callback callback) {
        // The cast assumes whatever is registered under this service type is an
        // AutoSendToWechatService. When no service is registered, the method reports an error
        // through the callback and returns early.
        AutoSendToWechatService autoSendToWechatService =
                (AutoSendToWechatService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.NATIVE_ACTION_AUTO_SEND_TO_WECHAT);
        if (autoSendToWechatService == null) {
            errorCallback(callback, "message", "不支持微信无障碍服务");
            return;
        }
        String minWechatVersion = autoSendToWechatService.getSupportMinWechatVersion();
        // An empty minimum version is reported as an error asking the user to upgrade WeChat to
        // the latest version.
        if (TextUtils.isEmpty(minWechatVersion)) {
            errorCallback(callback, "message", "请升级微信到最新版本");
        } else {
            // 非空表示当前安装的微信版本不受支持
            String installWechatVersion = autoSendToWechatService.checkSupportCurrentWechat();
            if (!TextUtils.isEmpty(installWechatVersion)) {
                // The error map carries both versions alongside the message, so JS can read
                // `minWechatVersion` and `installWechatVersion` directly.
                WritableMap map = Arguments.createMap();
                map.putString("message", "不支持当前微信版本：" + installWechatVersion + "，请升级微信到" + minWechatVersion + "版本或以上");
                map.putString("minWechatVersion", minWechatVersion);
                map.putString("installWechatVersion", installWechatVersion);
                errorCallback(callback, map);
            } else {
                // Success is signalled with an empty "message".
                successCallback(callback, "message", "");
            }
        }
    }

    @ReactMethod
    public void supportAliPay() {
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
