package com.bm001.arena.rn.pg.bm.module;

import com.bm001.arena.rn.pg.bm.module.impl.BMSessionModuleImpl;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class BMSessionModule extends BMReactContextBaseJavaModule {

    /**
     * JS name of this module. It must stay in step with the JS side.
     */
    public static final String MODULE_NAME = "session";

    private BMSessionModuleImpl mBMSessionModuleImpl;

    public BMSessionModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // set and get both go through this one implementation instance.
        mBMSessionModuleImpl = new BMSessionModuleImpl(reactContext);
    }

    /**
     * 设置内部数据
     *
     * @param paramData 参数数据{
     *                      key: value
     *                  }
     * @param callback  普通回调函数
     */
    @ReactMethod
    public void set(ReadableMap paramData, Callback callback) {
        // Key-value pairs in paramData go to the implementation as they are.
        mBMSessionModuleImpl.set(paramData, callback);
    }

    /**
     * 获取内部数据
     *
     * @param paramData 参数数据{
     *                      key: key
     *                  }
     * @param callback  普通回调函数{
     *                       status: 0
     *                       data: value/null
     *                  }
     */
    @ReactMethod
    public void get(ReadableMap paramData, Callback callback) {
        // The callback reports status 0, with data holding the value or null.
        mBMSessionModuleImpl.get(paramData, callback);
    }


    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
