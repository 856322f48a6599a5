package com.bm001.arena.rn.pg.bm.module;

import com.bm001.arena.rn.pg.bm.module.impl.BMUserModuleImpl;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class BMUserModule extends BMReactContextBaseJavaModule {
    /**
     * The JavaScript lookup name for this module; JS callers depend on this exact string.
     */
    public static final String MODULE_NAME = "BMRNKitUser";
    private BMUserModuleImpl mBMUserModuleImpl;

    public BMUserModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Both exported methods forward `params` and `callback` unchanged to this implementation.
        mBMUserModuleImpl = new BMUserModuleImpl(reactContext);
    }

    @ReactMethod
    public void getUserInfo(ReadableMap params, Callback callback) {
        mBMUserModuleImpl.getUserInfo(params, callback);
    }

    @ReactMethod
    public void logout(ReadableMap params, Callback callback) {
        mBMUserModuleImpl.logout(params, callback);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
