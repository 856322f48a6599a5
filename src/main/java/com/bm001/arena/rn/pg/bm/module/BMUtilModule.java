package com.bm001.arena.rn.pg.bm.module;

import com.bm001.arena.rn.pg.bm.module.impl.BMUtilModuleImpl;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class BMUtilModule extends BMReactContextBaseJavaModule {
    /**
     * This short generic name is the exact key JavaScript uses for this module; changing it breaks
     * JS callers.
     */
    public static final String MODULE_NAME = "util";
    private BMUtilModuleImpl mBMUtilModuleImpl;

    public BMUtilModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Created once per module instance; every exported method delegates to it.
        mBMUtilModuleImpl = new BMUtilModuleImpl(reactContext);
    }

    /**
     * 读取对应 二维码(条形码)/图片 的识别结果数据
     *
     * @param params
     * @param callback
     */
    @ReactMethod
    public void decodeQrCode(ReadableMap params, Callback callback) {
        mBMUtilModuleImpl.decodeQrCode(params, callback);
    }

    @ReactMethod
    public void scan(ReadableMap params, Callback callback) {
        mBMUtilModuleImpl.scan(params, callback);
    }

    @ReactMethod
    public void createQRCode(ReadableMap params, Callback callback) {
        mBMUtilModuleImpl.createQRCode(params, callback);
    }

    @ReactMethod
    public void saveImageToAlbum(ReadableMap params, Callback callback) {
        mBMUtilModuleImpl.saveImageToAlbum(params, callback);
    }

    @ReactMethod
    public void selectSystemFile(ReadableMap params, Callback callback) {
        mBMUtilModuleImpl.selectSystemFile(params, callback);
    }

    /**
     * Unlike the other methods it takes no params map, so JavaScript passes the callback as its
     * only argument.
     */
    @ReactMethod
    public void screenShot(Callback callback) {
        mBMUtilModuleImpl.screenShot(callback);
    }

    @ReactMethod
    public void drawTextToImage(ReadableMap params, Callback callback) {
        mBMUtilModuleImpl.drawTextToImage(params, callback);
    }

    @ReactMethod
    public void colorPicker(ReadableMap params, Callback callback) {
        mBMUtilModuleImpl.colorPicker(params, callback);
    }

    @ReactMethod
    public void usedOBSUploadFile(ReadableMap params, Callback callback) {
        mBMUtilModuleImpl.usedOBSUploadFile(params, callback);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

}
