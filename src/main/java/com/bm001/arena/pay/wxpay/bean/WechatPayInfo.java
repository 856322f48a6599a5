/*
 * Read-only carrier for a server-signed WeChat pay order. Its fields are filled from JSON by Gson,
 * which matches each key to a field name.
 */
package com.bm001.arena.pay.wxpay.bean;

import com.google.gson.annotations.SerializedName;

/** WeChat pay order as signed by the server. */
public class WechatPayInfo {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * "package" is a Java keyword, so the JSON key is mapped onto packageValue here. Renaming the
     * field is harmless, but changing this annotation breaks the mapping.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
