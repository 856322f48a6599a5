package com.bm001.arena.rn.pg.bm.module;

import com.bm001.arena.rn.pg.bm.module.impl.BMCacheModuleImpl;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class BMCacheModule extends BMReactContextBaseJavaModule {

    /**
     * JS name of this module. It must match the name the JS side requests.
     */
    public static final String MODULE_NAME = "cache";

    private BMCacheModuleImpl mBMCacheModuleImpl;

    public BMCacheModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mBMCacheModuleImpl = new BMCacheModuleImpl(reactContext);
    }

    /**
     * DB存储
     *
     * @param paramData 参数数据{
     *                       key: value
     *                       }
     * @param callback  普通回调函数{
     *                       key: value
     *                       }
     */
    @ReactMethod
    public void dbCache(ReadableMap paramData, Callback callback) {
        // Key-value pairs in paramData are handed to the implementation as they are. The callback
        // carries key-value pairs back.
        mBMCacheModuleImpl.dbCache(paramData, callback);
    }

    /**
     * KV：Key-Value
     *
     * @param paramData 参数数据{
     *                       key: key
     *                       mode: set/get/remove/Keychain
     *                       data: value
     *                       }
     * @param callback  普通回调函数{
     *                       mode: keychain/cache
     *                       key: key
     *                       data: value
     *                       }
     */
    @ReactMethod
    public void kvCache(ReadableMap paramData, Callback callback) {
        // mode chooses the operation: set, get, remove or keychain. The callback's mode says
        // whether keychain or cache answered, next to the key and its data.
        mBMCacheModuleImpl.kvCache(paramData, callback);
    }


    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
