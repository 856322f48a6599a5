package com.bm001.arena.rn.pg.bm.module;

import com.bm001.arena.rn.pg.bm.module.impl.BMEventModuleImpl;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class BMEventModule extends BMReactContextBaseJavaModule {

    /**
     * JS name of this module. Renaming it breaks register, send and remove calls from JS.
     */
    public static final String MODULE_NAME = "BMRNKitEvent";

    private BMEventModuleImpl mBMEventModuleImpl;

    public BMEventModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mBMEventModuleImpl = new BMEventModuleImpl(reactContext);
    }

    /**
     * 订阅事件
     *
     * @param paramData 参数数据
     *                       {
     *                           key:事件源
     *                       }
     * @param callback  接收事件回调{
     *                       key:事件源
     *                       data:事件数据
     *                       }
     */
    @ReactMethod
    public void register(ReadableMap paramData, Callback callback) {
        // The key names the event source. send and remove must use the same key to reach this
        // subscription.
        mBMEventModuleImpl.register(paramData, callback);
    }

    /**
     * 发送事件
     *
     * @param paramData 参数数据
     *                       {
     *                           key:事件源
     *                           data:数据内容
     *                       }
     * @param callback  普通回调函数
     */
    @ReactMethod
    public void send(ReadableMap paramData, Callback callback) {
        // The event goes out under key with data as its payload. The callback only reports the
        // send call itself.
        mBMEventModuleImpl.send(paramData, callback);
    }

    /**
     * 移除事件
     *
     * @param paramData 参数数据
     *                       {
     *                           key:事件源
     *                       }
     * @param callback  普通回调函数
     */
    @ReactMethod
    public void remove(ReadableMap paramData, Callback callback) {
        // Removal uses only the key, so every subscription made under that key is targeted.
        mBMEventModuleImpl.remove(paramData, callback);
    }


    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
