package com.bm001.arena.h5.bridge.items;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.h5.activity.WebViewHolder;
import com.bm001.arena.h5.bridge.BaseBridge;
import com.bm001.arena.h5.bridge.BridgeHandler;
import com.bm001.arena.h5.bridge.H5BridgeHelper;
import com.bm001.arena.h5.view.TbsBridgeWebView;
import com.bm001.arena.pay.PayCenter;
import com.bm001.arena.pay.bean.PayResult;
import com.bm001.arena.pay.wxpay.bean.WechatPayInfo;
import com.bm001.arena.pay.wxpay.callback.WxResultCallback;
import com.bm001.arena.pay.wxpay.receiver.WxResultReceiver;
import com.bm001.arena.pub.CallBackResponseGenerator;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.widget.tbs.CallBackFunction;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 支付功能
 */

public class PayBridge extends BaseBridge implements BridgeHandler {
    /**
     * Created per payment from the appid in the payload, so each payment registers with its own
     * app id.
     */
    private IWXAPI wxAPI;
    private Activity mActivity;

    public static final String PAY_WXPAY = "arena.biz.pay.wxpay"; //微信支付
    public static final String ALI_PAY = "arena.biz.pay.alipay"; //支付宝支付

    public static void config() {

        WebViewHolder.BRIDGE_CONFIG.put(PAY_WXPAY, PayBridge.class);
    }

    public PayBridge(TbsBridgeWebView webView) {
        super(webView);
    }

    public PayBridge(TbsBridgeWebView webView, String actionName) {
        super(webView, actionName);
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        mActivity = H5BridgeHelper.getActivity(mWebView);

        switch (this.jsApiName) {
            case PAY_WXPAY:
                //解析数据
                JSONObject resultCjr = JSON.parseObject(data);
                // Without a payInfo field the page gets an error with status "-9998" and no
                // payment is started.
                if (resultCjr != null && resultCjr.containsKey("payInfo")) {
                    // payInfo is written back to a JSON string and parsed again with Gson into
                    // WechatPayInfo.
                    WechatPayInfo wechatPayInfo = GsonHelper.getInstance().fromJson(resultCjr.get("payInfo").toString(), WechatPayInfo.class);
                    if (wechatPayInfo != null) {

                        String appid = wechatPayInfo.getAppid();
                        wxAPI = WXAPIFactory.createWXAPI(mActivity, appid, false);
                        wxAPI.registerApp(appid);

                        // The result callback is held statically by WxResultReceiver and set
                        // before the payment starts, so it is in place when the result arrives. A
                        // later payment replaces it.
                        WxResultReceiver.setWxResultCallback(new WxResultCallback() {
                            @Override
                            public void callBack(Bundle extras) {
                                PayResult payResult = PayResult.parseWXPayResult(extras);
                                String payResultJson =  GsonHelper.getInstance().toJson(payResult);
                                // Only resultStatus "9000" counts as success. Every other status
                                // is sent as an error carrying the same result JSON.
                                if ("9000".equals(payResult.getResultStatus())) {
                                    callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccess(payResultJson));
                                } else {

                                    callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getError(payResultJson));
                                }
                            }
                        });

                        PayCenter.wechatPay(mActivity, wechatPayInfo);
                    }
                } else {

                    PayResult payResult = new PayResult("-9998", "fail", "传入微信支付参数为空");
                    String payResultJson =  GsonHelper.getInstance().toJson(payResult);
                    callBackFunction.onCallBack(CallBackResponseGenerator.getInstance().getError(payResultJson));
                }
                break;

        }

    }
}
