package com.bm001.arena.android.action.lelink;

/**
 * Invoked by LelinkPushPlayReceiver on every broadcast it receives.
 */
public interface LelinkPushPlayFinishCallback {
    /**
     * 推屏播放结束
     */
    void finish();
}
