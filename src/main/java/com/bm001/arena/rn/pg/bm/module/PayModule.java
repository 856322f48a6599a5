package com.bm001.arena.rn.pg.bm.module;

import com.bm001.arena.rn.pg.bm.module.impl.PayModuleImpl;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class PayModule extends BMReactContextBaseJavaModule {
    /**
     * The JavaScript lookup name for this module is "pay"; JS payment calls depend on this exact
     * string.
     */
    public static final String MODULE_NAME = "pay";
    private PayModuleImpl mPayModuleImpl;

    public PayModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Alipay and WeChat Pay both forward `params` and `callback` unchanged to this
        // implementation.
        mPayModuleImpl = new PayModuleImpl(reactContext);
    }

    /**
     * 支付宝支付
     * @param params
     * @param callback
     */
    @ReactMethod
    public void alipay(ReadableMap params, Callback callback) {
        mPayModuleImpl.alipay(params, callback);
    }

    /**
     * 微信支付
     * @param params
     * @param callback
     */
    @ReactMethod
    public void wxpay(ReadableMap params, Callback callback) {
        mPayModuleImpl.wxpay(params, callback);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
