package com.bm001.arena.ui.controller.bridges;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bm001.arena.base.Constant;
import com.bm001.arena.pay.PayCenter;
import com.bm001.arena.pay.wxpay.bean.AlipayResult;
import com.bm001.arena.pay.wxpay.bean.PayInfoBean;
import com.bm001.arena.pay.wxpay.bean.WechatPayInfo;
import com.bm001.arena.pay.wxpay.receiver.WxResultReceiver;
import com.bm001.arena.ui.controller.bean.PayResult;
import com.bm001.arena.pay.wxpay.callback.WxResultCallback;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.h5.bridge.BridgeHandler;
import com.bm001.arena.widget.tbs.CallBackFunction;
import com.bm001.arena.h5.view.TbsBridgeWebView;

import org.json.JSONObject;

/**
 * Starts WeChat Pay or Alipay from the page and reports the outcome through PayResult. Local
 * errors use the codes -9995 to -9999, so each failure point can be told apart.
 */
public class PayBridge extends BaseBridge implements BridgeHandler {
    public final static String PAY_WXPAY = "arena.biz.pay.wxpay";
    public final static String ALI_PAY = "arena.biz.pay.alipay";

    private Activity mActivity;
    /**
     * The message code that alihandler checks to recognise Alipay results.
     */
    public int ALI_PAY_MSG = 0x12345678;
    private CallBackFunction mFunction;

    public PayBridge(TbsBridgeWebView mWebView) {
        super(mWebView);
    }

    public PayBridge(TbsBridgeWebView mWebView, String jsApiName) {
        super(mWebView, jsApiName);
    }

    @Override
    public void handler(String data, CallBackFunction jsFunction) {
        switch (jsApiName) {
            case PAY_WXPAY:
                try {
                    mActivity = (Activity) mWebView.getContext();
                    mFunction = jsFunction;
                    Log.i("seven", data);
                    JSONObject dataObject = new JSONObject(data);
                    // payInfo must be a nested JSON object; a missing key makes getJSONObject
                    // throw, which is reported as -9997.
                    JSONObject wxResult = dataObject.getJSONObject("payInfo");
                    WechatPayInfo wxPayInfo = GsonHelper.getInstance().fromJson(wxResult.toString(), WechatPayInfo.class);

                    // The result callback is registered before the payment starts so a quick
                    // WeChat result is not lost. It is static on WxResultReceiver, so a later
                    // payment replaces this caller's callback.
                    WxResultReceiver.setWxResultCallback(new WxResultCallback() {
                        @Override
                        public void callBack(Bundle extras) {
                            PayResult payResult = PayResult.parseWXPayResult(extras);
                            PayResult.invokeH5CallBack(payResult, jsFunction);
                        }
                    });
                    if (wxPayInfo!=null){
                        // The appid in the payment must match the built-in one, otherwise WeChat
                        // would not return to this app; a mismatch fails with -9999 before
                        // launching.
                        if (Constant.WX_APPID.equals(wxPayInfo.getAppid())){
                            PayCenter.wechatPay(mActivity, wxPayInfo);
                        }else {
                            PayResult payResult = new PayResult("-9999", "fail","应用内置wx appid和支付参数传入的appid不一致");
                            PayResult.invokeH5CallBack(payResult, jsFunction);
                        }
                    }else {
                        PayResult payResult = new PayResult("-9998", "fail","传入微信支付参数为空");
                        PayResult.invokeH5CallBack(payResult, jsFunction);
                    }

                } catch (Exception e) {
                    PayResult payResult = new PayResult("-9997", "fail", e.getMessage());
                    PayResult.invokeH5CallBack(payResult, jsFunction);
                }

                break;
            case ALI_PAY:
                try {
                    mActivity = (Activity) mWebView.getContext();
                    mFunction = jsFunction;

                    Log.i("seven", data);
                    PayInfoBean aliResult = GsonHelper.getInstance().fromJson(data, PayInfoBean.class);
                    if (aliResult != null) {
                        // Only the bean is null-checked; a null payInfo string inside it is passed
                        // on to PayCenter as is.
                        PayCenter.alipay(aliResult.getPayInfo(), mActivity, new PayCenter.AlipayResultListener() {
                            @Override
                            public void handler(AlipayResult result) {
                                Log.d("支付宝支付结果", result.getResult());
                                Message msg = new Message();
                                msg.what = ALI_PAY_MSG;
                                Bundle bundle = new Bundle();

                                bundle.putString("resultStatus", result.getResultStatus());
                                bundle.putString("result", result.getResult());
                                bundle.putString("memo", result.getMemo());

                                msg.setData(bundle);
                                // The Alipay listener may run off the main thread; posting to
                                // alihandler sends the JS callback from the thread that owns the
                                // handler.
                                alihandler.sendMessage(msg);
                            }
                        });
                    }else {
                        PayResult payResult = new PayResult("-9996", "fail","支付宝支付参数payInfo为空");
                        PayResult.invokeH5CallBack(payResult, jsFunction);
                    }
                } catch (Exception e) {
                    PayResult payResult = new PayResult("-9995", "fail",e.getMessage());
                    PayResult.invokeH5CallBack(payResult, jsFunction);
                }


                break;
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * created this bridge.
     */
    private Handler alihandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ALI_PAY_MSG) {
                Bundle bundle = msg.getData();
                if(mFunction!=null){
                    // Answers whichever callback is stored in mFunction when the message arrives,
                    // which is the latest caller if payments overlap.
                    PayResult payResult = PayResult.parseAliPayResult(bundle);
                    PayResult.invokeH5CallBack(payResult,mFunction);
                }
            }
        }
    };

}
