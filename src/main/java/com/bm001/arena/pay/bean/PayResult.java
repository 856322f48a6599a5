package com.bm001.arena.pay.bean;

import android.os.Bundle;

/**
 * Both parsers report success the same way: status "9000", result "success" and an empty memo.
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

    /**
     * 解析微信支付 返回结果
     */
    public static PayResult parseWXPayResult(Bundle bundle) {
        int errCode = bundle.getInt("_wxapi_baseresp_errcode");
        String errStr = bundle.getString("_wxapi_baseresp_errstr");
        // WeChat's success code 0 is mapped to "9000" so callers check one status for both
        // channels. A failure code is kept as text, e.g. -1 becomes "-1".
        if (errCode == 0) {
            return new PayResult("9000", "success", "");
        } else {
            return new PayResult(Integer.toString(errCode), "fail", errStr);
        }
    }

    /**
     * 解析支付宝 返回结果
     */
    public static PayResult parseAliPayResult(Bundle bundle) {
        String resultStatus = bundle.getString("resultStatus");
        String result = bundle.getString("result");
        String memo = bundle.getString("memo");

        // Only "9000" counts as success. Any other status, including null, keeps the raw result
        // and memo.
        if ("9000".equals(resultStatus)) {
            return new PayResult(resultStatus, "success", "");
        } else {
            return new PayResult(resultStatus, result, memo);
        }
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }
}
