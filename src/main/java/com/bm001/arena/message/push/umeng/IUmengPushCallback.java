package com.bm001.arena.message.push.umeng;

import android.content.Context;

import com.bm001.arena.message.bean.CustomMessageData;

/** Umeng push events the app reacts to. */
public interface IUmengPushCallback {

    /** Registration finished; deviceToken is null when it failed. */
    void initFinish(String deviceToken);

    /** A notification carrying custom data was clicked. */
    void dealWithCustomAction(Context context, CustomMessageData customMessageData);
}
