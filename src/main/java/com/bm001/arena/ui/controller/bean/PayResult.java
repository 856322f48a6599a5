package com.bm001.arena.ui.controller.bean;

import android.os.Bundle;

import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.widget.tbs.CallBackFunction;

/**
 * Payment outcome normalized across WeChat and Alipay so H5 sees one shape; "9000" means success
 * for both.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String resultStatus, String result, String memo) {
        this.resultStatus = resultStatus;
        this.result = result;
        this.memo = memo;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public static PayResult parseWXPayResult(Bundle bundle) {
        // Keys written by the WeChat SDK response; a missing errcode reads as 0 and so counts as
        // success.
        int errCode = bundle.getInt("_wxapi_baseresp_errcode");
        String errStr = bundle.getString("_wxapi_baseresp_errstr");
        PayResult payResult;
        // 0 表示微信支付成功
        if (errCode == 0) {
            // WeChat success is mapped to Alipay's "9000" so invokeH5CallBack needs only one
            // success check.
            payResult = new PayResult("9000", "success", "");
        } else {
            // The WeChat error code becomes the status string, e.g. -2 gives "-2", which never
            // equals "9000".
            payResult = new PayResult(Integer.toString(errCode), "fail",errStr);
        }
        return payResult;
    }

    public static PayResult parseAliPayResult(Bundle bundle){
        String resultStatus = bundle.getString("resultStatus");
        String result = bundle.getString("result");
        String memo = bundle.getString("memo");
        PayResult payResult;
        if("9000".equals(resultStatus)){
            payResult = new PayResult(resultStatus, "success", "");
        }else{
            payResult = new PayResult(resultStatus, result,memo);
        }
        return payResult;
    }

    /**
     * The PayResult JSON goes out as the data string with status 1 on "9000" and -1 otherwise.
     */
    public static void invokeH5CallBack(PayResult payResult, CallBackFunction jsFunction){
        String result = GsonHelper.getInstance().toJson(payResult);
        if("9000".equals(payResult.getResultStatus()))
            jsFunction.onCallBack(CallBackResponseGenerator.getInstance().getSuccess(result));
        else
            jsFunction.onCallBack(CallBackResponseGenerator.getInstance().getError(result));
    }
}
