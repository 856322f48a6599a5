package com.bm001.arena.ui.controller.rn.palyer;

import android.util.ArrayMap;

import com.bm001.arena.service.ExoPlayService;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.NativeCallH5RnUtil;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * 音频播放控制
 */
public class AudioPlayerModule extends ReactContextBaseJavaModule {

    private static final String MODULE_NAME = "AudioManager";

    private static final String RN_EVENT_NAME = "playBackState";
    private ExoPlayService exoPlayService;

    public AudioPlayerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        LogUtils.v("AudioPlayerModule===>");
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void initWith(ReadableMap params) {
        // initWith expects "url"; getString returns null when the key is absent.
        LogUtils.v("url===>" + params.getString("url"));
        // Each call creates a new service after releasing the previous one.
        if (exoPlayService != null) {
            exoPlayService.releasePlayer();
        }
        exoPlayService = new ExoPlayService(getReactApplicationContext());
        exoPlayService.init(params.getString("url"), false);
        exoPlayService.initializePlayer();
        exoPlayService.setPlayStateChangeListener(new ExoPlayService.PlayStateChangeListener() {
            @Override
            public void onPlayStateChange(int state) {
                ArrayMap<String, Object> paramMap = new ArrayMap<>();
                // Only states 2 and 4 are mapped; any other state still sends an event with an
                // empty map.
                switch (state) {
                    case 2:
                        paramMap.put("state", "ready");
                        break;
                    case 4:
                        paramMap.put("state", "end");
                        break;
                }
                NativeCallH5RnUtil.nativeCallRn(getReactApplicationContext(),
                        RN_EVENT_NAME, paramMap);

            }

            @Override
            public void onPlayError(int errorCode) {
                ArrayMap<String, Object> paramMap = new ArrayMap<>();
                // The error code is sent as a string under "errMsg" on the same event name as
                // state changes.
                paramMap.put("errMsg", errorCode + "");
                NativeCallH5RnUtil.nativeCallRn(getReactApplicationContext(),
                        RN_EVENT_NAME, paramMap);
            }

        });
    }

    @ReactMethod
    public void play() {
        LogUtils.v("play===>");
        // Calls before initWith, or before the player reports initialized, are ignored.
        if (exoPlayService != null && exoPlayService.initialized()) {
            exoPlayService.setPlayPause(true);
        }
    }

    @ReactMethod
    public void pause() {
        LogUtils.v("pause===>");
        if (exoPlayService != null && exoPlayService.initialized()) {
            exoPlayService.setPlayPause(false);
        }
    }

    @ReactMethod
    public void stop() {
        // The service reference is kept after release, so play() relies on initialized() to reject
        // it.
        if (exoPlayService != null) {
            exoPlayService.releasePlayer();
        }
    }


}
