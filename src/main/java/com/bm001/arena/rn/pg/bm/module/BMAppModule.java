package com.bm001.arena.rn.pg.bm.module;

import com.bm001.arena.rn.pg.bm.module.impl.BMAppModuleImpl;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * Bridge module for app-level services. Every method forwards to the single BMAppModuleImpl
 * created for this module instance.
 */
public class BMAppModule extends BMReactContextBaseJavaModule {

    /**
     * JS reaches this module under this name, so the JS side must use the same string.
     */
    public static final String MODULE_NAME = "BMRNKitApp";

    private BMAppModuleImpl mBMAppModuleImpl;

    public BMAppModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mBMAppModuleImpl = new BMAppModuleImpl(reactContext);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        // Base teardown runs first, then the implementation is told to release what it holds.
        super.onCatalystInstanceDestroy();
        if (mBMAppModuleImpl != null) {
            mBMAppModuleImpl.onDestroy();
        }
    }

    /**
     * 获取应用配置信息
     *
     * @param paramData 参数数据
     *                       {
     *                           host: ...,
     *                           mobile_host: ...,
     *                           domain: ...,
     *                           environment: 1      //1表示当前使用的是正式环境 0-内部测试环境 2-测试环境 3-快速集成环境
     *                       }
     * @param callback  普通回调函数
     */
    @ReactMethod
    public void getNetConfig(ReadableMap paramData, Callback callback) {
        // The environment code in the result is a number, for example 1 for the production
        // environment, and should be compared as a number.
        mBMAppModuleImpl.getNetConfig(paramData, callback);
    }

    /**
     * 设置Title的背景色
     *
     * @param paramData 参数数据
     *                       {
     *                           red: 30,
     *                           green: 200,
     *                           blue: 40,
     *                           alpha: 0
     *                       }
     * @param callback  普通回调函数
     */
    @ReactMethod
    public void setTitleBarBgColor(ReadableMap paramData, Callback callback) {
        // The colour arrives as four separate numbers rather than one packed value. For example,
        // red 30, green 200, blue 40, alpha 0.
        mBMAppModuleImpl.setTitleBarBgColor(paramData, callback);
    }

    /**
     * 应用版本升级更新
     */
    @ReactMethod
    public void appUpdate() {
        // Both arguments are null, so JS can pass no options and receives no result from this
        // call.
        mBMAppModuleImpl.appUpdate(null, null);
    }

    /**
     * 获取版本信息
     *
     * @param paramData 参数数据{}
     * @param callback  普通回调函数
     */
    @ReactMethod
    public void getVersion(ReadableMap paramData, Callback callback) {
        mBMAppModuleImpl.getVersion(paramData, callback);
    }

    /**
     * 获取友盟渠道信息
     *
     * @param paramData 参数数据{}
     * @param callback  普通回调函数
     */
    @ReactMethod
    public void getUmengChannel(ReadableMap paramData, Callback callback) {
        mBMAppModuleImpl.getUmengChannel(paramData, callback);
    }

    /**
     * 设置屏幕常亮
     *
     * @param paramData 参数数据
     *                       {
     *                           nonLocking: true  //true为设置屏幕常亮
     *                       }
     * @param callback  普通回调函数
     */
    @ReactMethod
    public void setKeepScreenOn(ReadableMap paramData, Callback callback) {
        mBMAppModuleImpl.setKeepScreenOn(paramData, callback);
    }

    /**
     * 获取设备信息
     *
     * @param paramData 参数数据
     * @param callback  普通回调函数
     */
    @ReactMethod
    public void getDeviceInfo(ReadableMap paramData, Callback callback) {
        mBMAppModuleImpl.getDeviceInfo(paramData, callback);
    }

    /**
     * 检查权限
     *
     * @param paramData 参数数据
     *                       {
     *                       permission: 'location'
     *                       }
     * @param callback  普通回调函数
     */
    @ReactMethod
    public void checkPermission(ReadableMap paramData, Callback callback) {
        // checkPermission and requestPermission read the same permission name, such as 'location',
        // so both can be called with one parameter map.
        mBMAppModuleImpl.checkPermission(paramData, callback);
    }

    /**
     * 请求权限
     *
     * @param paramData 参数数据
     *                       {
     *                       permission: 'location'
     *                       }
     * @param callback  普通回调函数
     */
    @ReactMethod
    public void requestPermission(ReadableMap paramData, Callback callback) {
        mBMAppModuleImpl.requestPermission(paramData, callback);
    }

    /**
     * 引导用户进入App设置页面
     *
     * @param paramData 参数数据
     * @param callback  普通回调函数
     */
    @ReactMethod
    public void gotoAppSettingPage(ReadableMap paramData, Callback callback) {
        // JS gets its answer through the callback, not from the settings page itself.
        mBMAppModuleImpl.gotoAppSettingPage(paramData, callback);
    }


    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
