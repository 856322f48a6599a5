package com.bm001.arena.rn.pg.bm.module.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoPlayerModuleImpl extends BaseBmModuleImpl {

    public VideoPlayerModuleImpl(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    protected void configApiMethod() {
        mMethodConfig.put("fullScreenPlay", param -> {
            fullScreenPlay(param.data, param.callback);
            return null;
        });
    }

    /**
     * With no current activity or an empty "url" this returns with no callback; the callback is
     * only used for a JSON error.
     */
    public void fullScreenPlay(ReadableMap options, Object callback) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            return;
        }

        String nativeUrl = "";
        String nativeTitle = "";
        String nativeDesc = "";
        int index = 0;
        if (options.hasKey("url")) {
            nativeUrl = options.getString("url");
        }
        // Title and description default to "视频预览" when absent.
        if (options.hasKey("title")) {
            nativeTitle = options.getString("title");
        } else {
            nativeTitle = "视频预览";
        }
        if (options.hasKey("desc")) {
            nativeDesc = options.getString("desc");
        } else {
            nativeDesc = "视频预览";
        }

        if (!TextUtils.isEmpty(nativeUrl)) {
            try {
                JSONObject videoInfo = new JSONObject();
                videoInfo.put("url", nativeUrl);
                videoInfo.put("title", nativeTitle);
                videoInfo.put("desc", nativeDesc);

                // The route takes a JSON array string of {url, title, desc}; here it is a one-item
                // list, so playIndex 0 selects it.
                JSONArray videoJson = new JSONArray();
                videoJson.put(videoInfo);
                ARouter.getInstance().build("/nativeAction/Lelink")
                        .withString("videoJson", videoJson.toString())
                        .withInt("playIndex", index)
                        .withBoolean("usedLelink", false)
                        .withBoolean("fullScreenPlay", true)//直接进入横屏播放
                        .navigation();
            } catch (Exception e) {
                e.printStackTrace();
                errorCallback(callback, "解析参数异常");
            }
        }
    }
}
