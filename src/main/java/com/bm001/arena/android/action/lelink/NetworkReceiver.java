/*
 * Receives network broadcasts and forwards each one to the registered IUIUpdateListener as
 * onNetChanged.
 */
package com.bm001.arena.android.action.lelink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Tells the cast page that the network (Wi-Fi / hotspot / connectivity) changed. */
public class NetworkReceiver extends BroadcastReceiver {

    private IUIUpdateListener mUIListener;

    public void setUIListener(IUIUpdateListener listener) {
        this.mUIListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action of the intent is not checked, so every broadcast this receiver is registered
        // for counts as a change. With no listener the broadcast is dropped.
        if (mUIListener != null) {
            mUIListener.onNetChanged();
        }
    }
}
