package com.bm001.arena.network.neteaseim;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bm001.arena.util.log.LogUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

public class MiPushMessageReceiver extends BroadcastReceiver {

    /**
     * Declared final, so subclasses cannot override it; every broadcast only logs here and is
     * never routed to the handler methods below.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        LogUtils.i("=============onReceive==========");
    }

    /**
     * None of these callbacks are called from onReceive, and each one only logs its name without
     * reading the message passed in.
     */
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        LogUtils.i("=============onReceivePassThroughMessage==========");
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        LogUtils.i("=============onNotificationMessageClicked==========");
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        LogUtils.i("=============onNotificationMessageArrived==========");
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        LogUtils.i("=============onReceiveRegisterResult==========");
    }

    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        LogUtils.i("=============onCommandResult==========");
    }
}
