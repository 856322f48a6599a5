package com.bm001.arena.ui.controller.rn;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bm001.arena.pay.PayCenter;
import com.bm001.arena.pay.wxpay.bean.AlipayResult;
import com.bm001.arena.pay.wxpay.bean.WechatPayInfo;
import com.bm001.arena.pay.wxpay.receiver.WxResultReceiver;
import com.bm001.arena.ui.controller.bean.PayResult;
import com.bm001.arena.pay.wxpay.callback.WxResultCallback;
import com.bm001.arena.util.GsonHelper;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * React Native module exposed to JS as "pay". Result status "9000" is the only success; any other
 * status is passed as the error argument.
 */
public class PayModule extends ReactContextBaseJavaModule {

    private ReactApplicationContext mReactApplicationContext;
    private Callback mCallBack;
    IWXAPI wxAPI;

    public PayModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactApplicationContext = reactContext;
    }

    @Override
    public String getName() {
        return "pay";
    }

    @ReactMethod
    public void alipay(ReadableMap data, final Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            this.mCallBack = callback;
            if (data != null && data.hasKey("payInfo")) {
                String payInfo = data.getString("payInfo");
                PayCenter.alipay(payInfo, activity, new PayCenter.AlipayResultListener() {
                    @Override
                    public void handler(AlipayResult alipayResult) {
                        Log.d("支付宝支付结果", alipayResult.getResult());
                        PayResult payResult = new PayResult(alipayResult.getResultStatus(), alipayResult.getResult(), alipayResult.getMemo());
                        // Success rewrites the result text to "success" before it is sent to JS.
                        if ("9000".equals(payResult.getResultStatus())) {
                            payResult.setResult("success");
                            callback.invoke(null, ReactCommon.convertObjectToWritableMap(payResult));
                        } else {
                            WritableMap writableMap = ReactCommon.convertObjectToWritableMap(payResult);
                            callback.invoke(writableMap, null);
                        }
                    }
                });
            } else {
                PayResult payResult = new PayResult("-9995", "fail", "支付参数为空");
                if (callback != null) {
                    callback.invoke(ReactCommon.convertObjectToWritableMap(payResult), null);
                }
            }
        }
    }

    @ReactMethod
    public void wxpay(ReadableMap data, final Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            this.mCallBack = callback;
            if (data != null && data.hasKey("payInfo")) {
                ReadableMap payInfo = data.getMap("payInfo");
                JSONObject jsonObject = ReactCommon.convertReadableToJsonObject(payInfo);
                String payInfoString = jsonObject.toString();
                WechatPayInfo wechatPayInfo = GsonHelper.getInstance().fromJson(payInfoString,WechatPayInfo.class);
                // If the pay info does not parse into WechatPayInfo, the callback is never
                // invoked.
                if (wechatPayInfo != null) {
                    String appid = wechatPayInfo.getAppid();
                    wxAPI = WXAPIFactory.createWXAPI(activity, appid, false);
                    wxAPI.registerApp(appid);
                    // The receiver holds a single callback, so a new payment replaces the callback
                    // of the previous one.
                    WxResultReceiver.setWxResultCallback(new WxResultCallback() {
                        @Override
                        public void callBack(Bundle bundle) {
                            PayResult payResult = PayResult.parseWXPayResult(bundle);
                            if ("9000".equals(payResult.getResultStatus())) {
                                callback.invoke(null, ReactCommon.convertObjectToWritableMap(payResult));
                            } else {
                                callback.invoke(ReactCommon.convertObjectToWritableMap(payResult), null);
                            }
                        }
                    });
                    PayCenter.wechatPay(getCurrentActivity(), wechatPayInfo);
                }
            } else {
                PayResult payResult = new PayResult("-9998", "fail", "传入微信支付参数为空");
                if (callback != null) {
                    callback.invoke(ReactCommon.convertObjectToWritableMap(payResult), null);
                }
            }
        }
    }
}
