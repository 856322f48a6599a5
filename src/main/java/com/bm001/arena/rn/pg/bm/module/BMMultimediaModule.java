package com.bm001.arena.rn.pg.bm.module;

import com.bm001.arena.rn.pg.bm.module.impl.BMMultimediaModuleImpl;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class BMMultimediaModule extends BMReactContextBaseJavaModule {

    /**
     * JS name of this module. It must match the JS side.
     */
    public static final String MODULE_NAME = "BMRNKitMultimedia";

    private BMMultimediaModuleImpl mBMMultimediaModuleImpl;

    public BMMultimediaModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mBMMultimediaModuleImpl = new BMMultimediaModuleImpl(reactContext);
    }

    /**
     * 拍照或选择照片并上传
     *
     * @param paramData 参数数据
     * @param callback
     *                  {
     *                      key:[url1,utl2]     //浏览图片的地址数组
     *                      index:0
     *                  }
     */
    @ReactMethod
    public void photoAndUpload(ReadableMap paramData, Callback callback) {
        // The callback gives an array of image URLs under a key, plus index, the position of the
        // image to show first.
        mBMMultimediaModuleImpl.photoAndUpload(paramData, callback);
    }

    /**
     * 乐投屏
     *
     * @param paramData 参数数据
     * @param callback  普通回调函数
     */
    @ReactMethod
    public void lelink(ReadableMap paramData, Callback callback) {
        mBMMultimediaModuleImpl.lelink(paramData, callback);
    }

    /**
     * 直播推流
     *
     * @param paramData 参数数据{
     *                       key: value
     *                       }
     * @param callback  接收点击回调或者统一回调函数{
     *                       key: {
     *                          key: value
     *                       }
     *                  }
     */
    @ReactMethod
    public void liveStreaming(ReadableMap paramData, Callback callback) {
        // The parameters are passed as generic key-value pairs. The callback nests its result maps
        // one level under a key.
        mBMMultimediaModuleImpl.liveStreaming(paramData, callback);
    }

    /**
     * 拍照或选择照片
     *
     * @param paramData 参数数据
     * @param callback
     *                  {
     *                      key:[url1,utl2]     //浏览图片的地址数组
     *                      index:0
     *                  }
     */
    @ReactMethod
    public void photo(ReadableMap paramData, Callback callback) {
        // Same callback shape as photoAndUpload: a URL array plus a starting index.
        mBMMultimediaModuleImpl.photo(paramData, callback);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
