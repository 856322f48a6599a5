package com.bm001.arena.rn.pg.bm.module.impl;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Holds everything needed to open the live page as host and performs the navigation when run.
 */
class LiveNavigateTask implements Runnable {
    final BMMultimediaModuleImpl module;
    final String publishUrl;
    final String token;
    final String channelName;
    final String liveStreamingName;
    final String roomId;
    final String userId;
    final String userPhoto;
    final Activity activity;

    LiveNavigateTask(BMMultimediaModuleImpl module, String publishUrl, String token, String channelName, String liveStreamingName, String roomId, String userId, String userPhoto, Activity activity) {
        this.module = module;
        this.publishUrl = publishUrl;
        this.token = token;
        this.channelName = channelName;
        this.liveStreamingName = liveStreamingName;
        this.roomId = roomId;
        this.userId = userId;
        this.userPhoto = userPhoto;
        this.activity = activity;
    }

    @Override
    public void run() {
        //以主播角色进入直播页面
        ARouter.getInstance().build("/agora/live")
                .withInt("role", 1)
                .withString("publishUrl", publishUrl)
                .withString("token", token)
                .withString("channelName", channelName)
                .withString("liveStreamingName", liveStreamingName)
                .withString("roomId", roomId)
                .withString("userId", userId)
                .withString("userPhoto", userPhoto)
                .navigation(activity);
    }
}
