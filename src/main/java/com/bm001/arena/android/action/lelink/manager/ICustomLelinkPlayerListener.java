package com.bm001.arena.android.action.lelink.manager;

import com.hpplay.sdk.source.api.ILelinkPlayerListener;

/**
 * CastManager uses the flag to keep at most one listener per "LelinkActivity" or "PushManager".
 */
public interface ICustomLelinkPlayerListener extends ILelinkPlayerListener {
    String getFlag();
}
