package com.bm001.arena.sharemsg;

/**
 * Share SDK keys and the extra keys used for share title, image and content.
 */
public class UMShareConstant {

    /**
     * Placeholder values that must be replaced before sharing can reach the platform apps.
     */
    public static final String APP_ID = "YOUR_WX_APP_ID"; // 开放者平台注册的AppId
    public static final String APP_SECRET = "YOUR_WX_APP_SECRET"; // 开放者平台AppId使用的AppSecret
    public static final String MCH_ID = "YOUR_MCH_ID"; // 商户平台的商户号Id

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    public static final String SHARETITLE = "share_title";
    public static final String SHAREIMAGE = "share_image";
    public static final String SHARECONTENT = "share_content";
}
