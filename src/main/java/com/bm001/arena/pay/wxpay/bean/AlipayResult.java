/*
 * Immutable holder for the three strings an Alipay payment reports. The constructor sets them once
 * and only getters follow, so a result never changes after it is built.
 */
package com.bm001.arena.pay.wxpay.bean;

/** Result of an Alipay payment: resultStatus "9000" means paid. */
public class AlipayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AlipayResult(String resultStatus, String result, String memo) {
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
}
