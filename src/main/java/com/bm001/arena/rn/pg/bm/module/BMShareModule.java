package com.bm001.arena.rn.pg.bm.module;

import com.bm001.arena.rn.pg.bm.module.impl.BMShareModuleImpl;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class BMShareModule extends BMReactContextBaseJavaModule {
    /**
     * The name JavaScript uses to find this module; `getName` returns it, so renaming it breaks
     * every JS caller.
     */
    public static final String MODULE_NAME = "BMRNKitShare";
    private BMShareModuleImpl mBMShareModuleImpl;

    public BMShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // One implementation per module instance, bound to this React context; every exported
        // method below forwards its arguments to it unchanged.
        mBMShareModuleImpl = new BMShareModuleImpl(reactContext);
    }

    @ReactMethod
    public void showSharePopup(ReadableMap params, Callback callback) {
        mBMShareModuleImpl.showSharePopup(params, callback);
    }

    @ReactMethod
    public void bindWx(ReadableMap params, Callback callback) {
        mBMShareModuleImpl.bindWx(params, callback);
    }

    @ReactMethod
    public void share(ReadableMap params, Callback callback) {
        mBMShareModuleImpl.share(params, callback);
    }

    @ReactMethod
    public void shareSP(ReadableMap params, Callback callback) {
        mBMShareModuleImpl.shareSP(params, callback);
    }

    @ReactMethod
    public void openWXMiniProgram(ReadableMap params, Callback callback) {
        mBMShareModuleImpl.openWXMiniProgram(params, callback);
    }

    /**
     * 社交分享文案
     * @param params
     * @param callback
     */
    @ReactMethod
    public void shareText(ReadableMap params, Callback callback) {
        mBMShareModuleImpl.shareText(params, callback);
    }

    /**
     * 社交分享图片
     * @param params
     * @param callback
     */
    @ReactMethod
    public void shareImage(ReadableMap params, Callback callback) {
        mBMShareModuleImpl.shareImage(params, callback);
    }

    /**
     * 截屏并分享
     * @param params
     * @param callback
     */
    @ReactMethod
    public void screenShotAndShare(ReadableMap params, Callback callback) {
        mBMShareModuleImpl.screenShotAndShare(params, callback);
    }
    
    /**
     * 打开微信服务
     * @param params
     * @param callback
     */
    @ReactMethod
    public void appOpenWechatServer(ReadableMap params, Callback callback) {
        mBMShareModuleImpl.appOpenWechatServer(params, callback);
    }

    /**
     * 文件分享，交由图片分享处理
     */
    @ReactMethod
    public void shareFile(ReadableMap params, Callback callback) {
        // Files go through the image path, so callers must pass the params shape `shareImage`
        // expects; nothing here handles files separately.
        mBMShareModuleImpl.shareImage(params, callback);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
