/*
 * Carries one string that nothing in this class sets, since it has only a getter.
 */
package com.bm001.arena.pay.wxpay.bean;

/** Alipay order string sent by the page. */
public class PayInfoBean {
    private String payInfo;

    public String getPayInfo() {
        return payInfo;
    }
}
