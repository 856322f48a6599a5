package com.bm001.arena.pay.wxpay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bm001.arena.pay.wxpay.callback.WxResultCallback;

public class WxResultReceiver extends BroadcastReceiver {

    /**
     * Static, so only one callback is pending at a time. Setting a new one replaces the old one.
     */
    private static WxResultCallback wxResultCallback;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("Recevier1","接收到:" + intent.getExtras().getString("name"));
        if (wxResultCallback != null) {
            wxResultCallback.callBack(intent.getExtras());
            // Cleared after delivery, so a callback fires at most once. Later broadcasts are only
            // logged until a new callback is set.
            wxResultCallback = null;
        }
    }

    public static void setWxResultCallback(WxResultCallback WxResultCallback) {
        wxResultCallback = WxResultCallback;
    }
}
