/*
 * Payment entry point whose two methods never contact a payment service. Each posts a fixed
 * not-paid answer to the main thread: alipay through the listener and wechatPay as a broadcast.
 * The answer always arrives after the call has returned, never inside it.
 */
package com.bm001.arena.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bm001.arena.pay.wxpay.bean.AlipayResult;
import com.bm001.arena.pay.wxpay.bean.WechatPayInfo;

/**
 * Payment entry. Stand-in: the Alipay and WeChat pay SDK hosts do not run here, so every payment
 * is answered as not paid (Alipay status "4000", WeChat errcode -1); nothing is ever reported as paid.
 */
public class PayCenter {

    public static final String WX_PAY_RESULT_ACTION = "com.bm001.arena.wxpayResult";

    public interface AlipayResultListener {
        void handler(AlipayResult result);
    }

    public static void alipay(String payInfo, Activity activity, AlipayResultListener listener) {
        // With no listener there is no one to answer, so nothing is posted.
        if (listener == null) {
            return;
        }
        // The answer is posted rather than called directly, so the listener always runs on the
        // main thread after alipay has returned.
        new Handler(Looper.getMainLooper()).post(() ->
                listener.handler(new AlipayResult("4000", "fail", "支付服务不可用")));
    }

    /**
     * Answers through the "com.bm001.arena.wxpayResult" broadcast read by WxResultReceiver: the main
     * page registers it with LocalBroadcastManager, the web pages with the context. The receiver's
     * callback is cleared on delivery, so it is answered once.
     */
    public static void wechatPay(Context context, WechatPayInfo payInfo) {
        if (context == null) {
            // With a null context no broadcast is sent, so a receiver waiting for the answer is
            // never called.
            return;
        }
        Intent intent = new Intent(WX_PAY_RESULT_ACTION);
        intent.putExtra("name", "wxpay");
        intent.putExtra("_wxapi_baseresp_errcode", -1);
        intent.putExtra("_wxapi_baseresp_errstr", "支付服务不可用");
        // The application context is captured instead of the given one, so the posted task holds
        // no reference to an activity that may finish before it runs.
        Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            // Each delivery path reaches only receivers registered through it, so both sends are
            // needed for the answer to reach every registration.
            LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
            app.sendBroadcast(intent);
        });
    }
}
