package com.bm001.arena.rn.pg.bm.module.impl;

import android.util.ArrayMap;
import android.util.Log;

import com.bm001.arena.multimedia.play.ExoPlayService;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.google.android.exoplayer2.Player;

import java.util.Map;

/**
 * Wraps one ExoPlayService for React Native. Every state change, error and command result goes out
 * as the single playBackState event, and no handler answers through a callback.
 */
public class AudioPlayerModuleImpl extends BaseBmModuleImpl {

    private static final String RN_EVENT_NAME = "playBackState";

    private ExoPlayService exoPlayService;

    public AudioPlayerModuleImpl(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }

    @Override
    protected void configApiMethod() {
        mMethodConfig.put("initWith", (param) -> {
            initWith(param.data);
            return null;
        });
        mMethodConfig.put("play", (param) -> {
            play();
            return null;
        });
        mMethodConfig.put("pause", (param) -> {
            pause();
            return null;
        });
        mMethodConfig.put("stop", (param) -> {
            stop();
            return null;
        });
    }

    public void initWith(ReadableMap params) {
        String url = params.getString("url");
        Log.v("AudioPlayerModule", "url===>" + url);
        try {
            // Release any earlier player before building a new one, so calling initWith again does
            // not leave the old instance alive.
            if (exoPlayService != null) {
                exoPlayService.releasePlayer();
            }
            exoPlayService = new ExoPlayService(mReactApplicationContext);
            exoPlayService.init(url, false);
            exoPlayService.setPlayStateChangeListener(new ExoPlayService.PlayStateChangeListener() {

                @Override
                public void onPlayStateChange(int state) {
                    Map map = new ArrayMap();
                    // Only states 2 and 4 get a label. Any other state still emits the event, with
                    // an empty map.
                    switch (state) {
                        case 2:
                            map.put("state", "ready");
                            break;
                        case 4:
                            map.put("state", "end");
                            break;
                    }
                    nativeCallRn(RN_EVENT_NAME, map);
                }

                @Override
                public void onPlayError(int errorCode) {
                    Map map = new ArrayMap();
                    map.put("errMsg", "" + errorCode);
                    nativeCallRn(RN_EVENT_NAME, map);
                }

                @Override
                public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                }
            });
            exoPlayService.initializePlayer();
        } catch (Exception e) {
            e.printStackTrace();
            Map map = new ArrayMap();
            map.put("errMsg", "初始化异常");
            nativeCallRn(RN_EVENT_NAME, map);
        }
    }

    public void play() {
        Log.v("AudioPlayerModule", "play===>");
        if (exoPlayService != null) {
            // If the player is neither released nor initialized, this map stays empty but is still
            // sent.
            Map map = new ArrayMap();
            if (exoPlayService.isRelease()) {
                map.put("state", "release");
            } else {
                if (exoPlayService.initialized()) {
                    exoPlayService.setPlayPause(true);
                    map.put("state", "play");
                }
            }
            nativeCallRn(RN_EVENT_NAME, map);
        } else {
            notInitHint();
        }
    }

    public void pause() {
        Log.v("AudioPlayerModule", "pause===>");
        if (exoPlayService != null) {
            Map map = new ArrayMap();
            if (exoPlayService.isRelease()) {
                map.put("state", "release");
            } else {
                if (exoPlayService.initialized()) {
                    exoPlayService.setPlayPause(false);
                    map.put("state", "pause");
                }
            }
            nativeCallRn(RN_EVENT_NAME, map);
        } else {
            notInitHint();
        }
    }

    /**
     * The reference is kept after release, so later play or pause calls reach the isRelease check
     * rather than notInitHint.
     */
    public void stop() {
        if (exoPlayService != null) {
            exoPlayService.releasePlayer();
            Map map = new ArrayMap();
            map.put("state", "stop");
            nativeCallRn(RN_EVENT_NAME, map);
        } else {
            notInitHint();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (exoPlayService != null) {
            exoPlayService.releasePlayer();
            // Clearing the reference makes later commands report the not-initialized error.
            exoPlayService = null;
        }
    }

    private void notInitHint() {
        Map map = new ArrayMap();
        map.put("errMsg", "没有初始化");
        nativeCallRn(RN_EVENT_NAME, map);
    }
}
