package com.bm001.arena.ui.controller.rn.palyer;

import android.app.Activity;

import com.bm001.arena.ui.activity.picture.ExoPlayerActivity;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * 视频播放
 *
 */
public class VideoPlayerModule extends ReactContextBaseJavaModule {

    private static final String MODULE_NAME = "VideoManager";

    public VideoPlayerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void fullScreenPlay(ReadableMap params, Callback callback) {
        // With no foreground activity the request is dropped silently.
        Activity activity = this.getCurrentActivity();
        if (activity != null) {
            // The callback is never invoked, whether the player opens or not.
            String url = params.getString("url");
            ExoPlayerActivity.actionStart(activity,url);
        }
    }

}
