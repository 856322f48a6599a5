package com.bm001.arena.rn.pg.bm.module;

import com.bm001.arena.rn.pg.bm.module.impl.BMRNActionModuleImpl;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class BMRNActionModule extends BMReactContextBaseJavaModule {

    /**
     * JS name of this module. It must stay in step with the JS side.
     */
    public static final String MODULE_NAME = "BMRNKitRNAction";

    private BMRNActionModuleImpl mBMRNActionModuleImpl;

    public BMRNActionModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mBMRNActionModuleImpl = new BMRNActionModuleImpl(reactContext);
    }

    /**
     * 更新js bundle
     *
     * @param paramData 参数数据 {
     *                      }
     * @param callback
     */
    @ReactMethod
    public void hotUpdateRn(ReadableMap paramData, Callback callback) {
        // paramData is an empty map, so everything the update needs comes from native.
        mBMRNActionModuleImpl.hotUpdateRn(paramData, callback);
    }

    /**
     * 通知原生，RN 原生渲染完成
     *
     * @param paramData 参数数据 {
     *                      uuid: callback_id     //创建页面传递的
     *                      name: pageUrl         //当前页面的name
     *                  }
     * @param callback
     */
    @ReactMethod
    public void notificationNativeRenderFinish(ReadableMap paramData, Callback callback) {
        // uuid must be the id passed when the page was created, so native can match this
        // render-finished notice to the page it opened.
        mBMRNActionModuleImpl.notificationNativeRenderFinish(paramData, callback);
    }

    /**
     * 获取模块运行环境
     *
     * @param paramData 参数数据 {
     *                      uuid: callback_id   //创建页面传递的uuid
     *                      name: pageUrl      //当前页面的name
     *                  }
     * @param callback  普通回调函数{
     *                       channel: alpha,
     *                       tag: 1.0.2,
     *                       version: '1',
     *                       platform: android,     //平台
     *                       environment: 2        //环境，0-内部测试环境 2-测试环境 1-正式环境 3-快速集成环境 4-体验环境 5-性能测试环境
     *                  }
     */
    @ReactMethod
    public void getCurrentRuntimeModuleEnv(ReadableMap paramData, Callback callback) {
        // The environment codes run from 0 to 5. For example, a test build reports environment 2
        // with platform android.
        mBMRNActionModuleImpl.getCurrentRuntimeModuleEnv(paramData, callback);
    }

    /**
     * 抛出异常到原生处理
     *
     * @param paramData 参数数据 {
     *                      key: value
     *                  }
     */
    @ReactMethod
    public void recordError(ReadableMap paramData) {
        // No callback, so errors flow one way to native.
        mBMRNActionModuleImpl.recordError(paramData);
    }

    /**
     * 配置参数到原生
     * 配置需要传递到原生的字段
     *
     * @param paramData 参数数据 {
     *                      key: value
     *                  }
     * @param callback
     */
    @ReactMethod
    public void configPramToNative(ReadableMap paramData, Callback callback) {
        // JS calls this method by its Java name, spelling included, so renaming it breaks JS
        // callers.
        mBMRNActionModuleImpl.configPramToNative(paramData, callback);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
