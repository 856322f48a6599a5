package com.bm001.arena.rn.pg.bm.module;

import com.bm001.arena.rn.pg.bm.module.impl.AudioPlayerModuleImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * 播放指定的音频文件
 */

public class AudioPlayerModule extends BMReactContextBaseJavaModule {

    /**
     * JS looks this module up by this name through getName, so renaming it breaks every JS caller.
     */
    public static final String MODULE_NAME = "AudioManager";

    private AudioPlayerModuleImpl mAudioPlayerModuleImpl;

    public AudioPlayerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Each module instance owns its own player implementation, built on the same React
        // context.
        mAudioPlayerModuleImpl = new AudioPlayerModuleImpl(reactContext);
    }

    /**
     * 初始化
     *
     * @param paramData 资源参数
     */
    @ReactMethod
    public void initWith(ReadableMap paramData) {
        mAudioPlayerModuleImpl.initWith(paramData);
    }

    /**
     * 开始播放
     */
    @ReactMethod
    public void play() {
        // play, pause and stop take no callback, so JS gets no result back from them.
        mAudioPlayerModuleImpl.play();
    }

    /**
     * 暂停播放
     */
    @ReactMethod
    public void pause() {
        mAudioPlayerModuleImpl.pause();
    }

    /**
     * 停止播放
     */
    @ReactMethod
    public void stop() {
        mAudioPlayerModuleImpl.stop();
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
