package com.bm001.arena.rn.pg.bm.module;

import com.bm001.arena.rn.pg.bm.module.impl.VideoPlayerModuleImpl;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class VideoPlayerModule extends BMReactContextBaseJavaModule {
    /**
     * JavaScript finds this module as "VideoManager", which differs from the class name.
     */
    public static final String MODULE_NAME = "VideoManager";
    private VideoPlayerModuleImpl mVideoPlayerModuleImpl;

    public VideoPlayerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mVideoPlayerModuleImpl = new VideoPlayerModuleImpl(reactContext);
    }

    @ReactMethod
    public void fullScreenPlay(ReadableMap data, Callback callback) {
        // The data map and callback are forwarded unchanged to the implementation.
        mVideoPlayerModuleImpl.fullScreenPlay(data, callback);
    }
    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
