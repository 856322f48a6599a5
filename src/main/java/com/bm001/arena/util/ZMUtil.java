/*
 * Opens a verification URL through one shared instance: if the Alipay app is installed the URL is
 * encoded into an alipays scheme link, otherwise it is opened directly. A toast appears if no
 * activity can handle the intent, and a null activity or empty URL does nothing.
 */
package com.bm001.arena.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 芝麻认证：用支付宝打开认证地址，未安装支付宝时用浏览器打开
 */
public class ZMUtil {
    private static final ZMUtil INSTANCE = new ZMUtil();

    public static ZMUtil getInstance() {
        return INSTANCE;
    }

    public void doVerify(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (AppUtils.isAppAvilible(activity, "com.eg.android.AlipayGphone")) {
            intent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + Uri.encode(url)));
        } else {
            intent.setData(Uri.parse(url));
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            UIUtils.showToastShort("无法打开认证页面");
        }
    }
}
