package com.bm001.arena.rn.pg.bm.module;

import com.bm001.arena.rn.pg.bm.module.impl.BMNativeRouteModuleImpl;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * RN对原生的访问（链接访问）路由包装模块
 */

public class BMNativeRouteModule extends BMReactContextBaseJavaModule {

    /**
     * JS name of this module. It must stay in step with the JS side.
     */
    public static final String MODULE_NAME = "BMRNKitNativeRoute";

    private BMNativeRouteModuleImpl mBMNativeRouteModuleImpl;

    public BMNativeRouteModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mBMNativeRouteModuleImpl = new BMNativeRouteModuleImpl(reactContext);
    }

    /**
     * 打开用于原生访问的指定链接
     *
     * @param paramData 参数数据{
     *                      name: name      //name到路由去查
     *                      [key: value]    //是否有外部链接参数依赖于路由信息
     *                  }
     * @param callback  普通回调函数{
     *                       [key: value]   //是否有外部链接参数依赖于路由信息
     *                  }
     */
    @ReactMethod
    public void openLink(ReadableMap paramData, Callback callback) {
        // name is resolved through the route table. Whether extra keys are read or returned
        // depends on that route's entry.
        mBMNativeRouteModuleImpl.openLink(paramData, callback);
    }

    /**
     * 打开指定路由
     *
     * @param paramData 参数数据{
     *                      url: url      //外部链接直接调用
     *                      [key: value]    //route路由包含的参数
     *                  }
     * @param callback  普通回调函数{
     *                       [key: value]   //route路由返回的参数
     *                  }
     */
    @ReactMethod
    public void openUri(ReadableMap paramData, Callback callback) {
        // url is used directly, with no lookup by name. Any other keys are treated as the route's
        // parameters.
        mBMNativeRouteModuleImpl.openUri(paramData, callback);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
