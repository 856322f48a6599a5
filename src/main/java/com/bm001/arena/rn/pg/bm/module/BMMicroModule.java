package com.bm001.arena.rn.pg.bm.module;

import com.bm001.arena.rn.pg.bm.module.impl.BMMicroModuleImpl;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class BMMicroModule extends BMReactContextBaseJavaModule {

    /**
     * JS name of this module. It must stay in step with the JS side.
     */
    public static final String MODULE_NAME = "micro";

    private BMMicroModuleImpl mBMMicroModuleImpl;

    public BMMicroModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mBMMicroModuleImpl = new BMMicroModuleImpl(reactContext);
    }

    /**
     * 关闭微应用
     */
    @ReactMethod
    public void close() {
        // close takes no parameters and no callback, so JS learns nothing about the outcome.
        mBMMicroModuleImpl.close();
    }

    /**
     * 关闭微应用并返回参数数据
     *
     * @param paramData 参数数据{
     *                       key: value
     *                       }
     */
    @ReactMethod
    public void closeAndReturnParam(ReadableMap paramData) {
        // Like close, but paramData is handed back to the side that opened the micro app.
        mBMMicroModuleImpl.closeAndReturnParam(paramData);
    }

    /**
     * 页面请求的回调
     *
     * @param paramData 参数数据{
     *                       data: {key: value},
     *                       status: -1
     *                       }
     */
    @ReactMethod
    public void requestPageListener(ReadableMap paramData, Callback callback) {
        // The example shows status -1 next to data, so status is not limited to 0 and 1.
        mBMMicroModuleImpl.requestPageListener(paramData, callback);
    }

    /**
     * 处理返回键
     */
    @ReactMethod
    public void onBackPressed() {
        // JS triggers this to ask native to run its back handling. It returns nothing.
        mBMMicroModuleImpl.onBackPressed();
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
