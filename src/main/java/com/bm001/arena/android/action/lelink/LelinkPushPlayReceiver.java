package com.bm001.arena.android.action.lelink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards every received broadcast to the callback without checking its action. Does nothing
 * while no callback is set.
 */
public class LelinkPushPlayReceiver extends BroadcastReceiver {
    public static final String PUSH_PLAY_STATE_CHANGED_ACTION = "com.bm001.arena.android.action.lelink.PushPlay";
    private LelinkPushPlayFinishCallback mLelinkPushPlayFinishCallback = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mLelinkPushPlayFinishCallback != null){
            mLelinkPushPlayFinishCallback.finish();
        }
    }

    public void setLelinkPushPlayFinishCallback(LelinkPushPlayFinishCallback callback){
        this.mLelinkPushPlayFinishCallback = callback;
    }
}
