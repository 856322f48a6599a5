package com.bm001.arena.rn.pg.bm.module.impl;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.pay.PayCenter;
import com.bm001.arena.pay.bean.PayResult;
import com.bm001.arena.pay.wxpay.bean.AlipayResult;
import com.bm001.arena.pay.wxpay.bean.WechatPayInfo;
import com.bm001.arena.pay.wxpay.callback.WxResultCallback;
import com.bm001.arena.pay.wxpay.receiver.WxResultReceiver;
import com.bm001.arena.util.GsonHelper;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * Registers "alipay" and "wxpay"; each reports "success:<status>" or "fail:<status>" through the
 * callback.
 */
public class PayModuleImpl extends BaseBmModuleImpl {
    private IWXAPI wxAPI;

    public PayModuleImpl(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    protected void configApiMethod() {
        mMethodConfig.put("alipay", param -> {
            alipay(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("wxpay", param -> {
            wxpay(param.data, param.callback);
            return null;
        });
    }

    /**
     * Falls back to the foreground activity when the React context has none; "payInfo" must be a
     * string.
     */
    public void alipay(ReadableMap options, Object callback) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            currentActivity = ArenaBaseActivity.getForegroundActivity();
        }

        if (options != null && options.hasKey("payInfo")) {
            PayCenter.alipay(options.getString("payInfo"), currentActivity, new PayCenter.AlipayResultListener() {
                @Override
                public void handler(AlipayResult alipayResult) {
                    Log.d("支付宝支付结果", alipayResult.getResult());
                    PayResult pr = new PayResult(alipayResult.getResultStatus(),
                            alipayResult.getResult(),
                            alipayResult.getMemo());
                    // Only result status "9000" counts as success; any other status is passed back
                    // as "fail:<status>".
                    if ("9000".equals(pr.getResultStatus())) {
                        pr.setResult("success");
                        successCallback(callback, String.format("success:%s", pr.getResultStatus()));
                    } else {
                        errorCallback(callback, String.format("fail:%s", pr.getResultStatus()));
                    }
                }
            });
        } else {
            if (callback != null) {
                // Missing options or "payInfo" gives code -9995, and only when a callback was
                // supplied.
                errorCallback(callback, String.format("fail:%s %s", "-9995", "传入支付参数为空"));
            }
        }
    }

    /**
     * Unlike alipay there is no foreground-activity fallback: without a current activity this
     * returns with no callback.
     */
    public void wxpay(ReadableMap options, Object callback) {
        Log.i("pay", "pay-wxpay");
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            return;
        }

        if (options != null && options.hasKey("payInfo")) {

            // The "payInfo" map is turned into JSON and parsed by Gson, so WechatPayInfo fields
            // are matched by JSON key.
            JSONObject jsonObject = convertData(JSONObject.class, options.getMap("payInfo"));
            String jsonString = jsonObject.toString();

            WechatPayInfo wechatPayInfo = GsonHelper.getInstance().fromJson(jsonString, WechatPayInfo.class);

            if (wechatPayInfo != null) {
                // Kept in a field so onDestroy can release it.
                wxAPI = WXAPIFactory.createWXAPI(currentActivity, wechatPayInfo.getAppid(), false);
                // 将该app注册到微信
                wxAPI.registerApp(wechatPayInfo.getAppid());

                // 设置支付回调监听
                WxResultReceiver.setWxResultCallback(new WxResultCallback() {
                    @Override
                    public void callBack(Bundle result) {
                        PayResult pr = PayResult.parseWXPayResult(result);
                        // The parsed WeChat result uses the same "9000" success status as alipay.
                        if ("9000".equals(pr.getResultStatus())) {
                            successCallback(callback, String.format("success:%s", pr.getResultStatus()));
                        } else {
                            errorCallback(callback, String.format("fail:%s", pr.getResultStatus()));
                        }
                    }
                });

                // 调起微信支付
                PayCenter.wechatPay(currentActivity, wechatPayInfo);
            }
        } else {
            if (callback != null) {
                // Missing options or "payInfo" gives code 9998, and only when a callback was
                // supplied.
                errorCallback(callback, String.format("fail:%s %s", "9998", "传入微信支付参数为空"));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        wxAPI = null;
    }
}
