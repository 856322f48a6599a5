package com.allenliu.versionchecklib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bm001.arena.util.UIUtils;

public class AppMarketUtils {

    public static final String PACKAGE_VIVO_MARKET = "com.bbk.appstore";
    public static final String PACKAGE_HUAWEI_MARKET = "com.huawei.appmarket";
    public static final String PACKAGE_MI_MARKET = "com.xiaomi.market";
    public static final String PACKAGE_OPPO_MARKET = "com.oppo.market";
    public static final String HUAWEI_MARKET_PAGE = "com.huawei.appmarket.service.externalapi.view.ThirdApiActivity";
    public static final String MI_MARKET_PAGE = "com.xiaomi.market.ui.AppDetailActivity";
    public static final String VIVO_MARKET_PAGE = "com.bbk.appstore.ui.AppStoreTabActivity";
    public static final String OPPO_MARKET_PAGE = "a.a.a.aoz";

    /**
     * Opens this app's own details page in a market app. The callback runs only when some activity
     * can take the intent, and it runs before the launch. With no handler, a toast is shown and
     * the callback never runs.
     */
    public static void gotoMarket(final Context context, Runnable marketCallback){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        String[] keyPair = getKeys(context);
        if (keyPair != null) {
            intent.setPackage(keyPair[0]);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            if (marketCallback != null) {
                marketCallback.run();
            }
            context.startActivity(intent);
        } else {
            UIUtils.showToastShort("当前手机没有安装应用市场，请手动下载更新");
        }
    }

    /**
     * Checks the market packages in a fixed order and returns the first one installed as {package,
     * page}. Returns null when none is installed.
     */
    private static String[] getKeys(Context context) {
        String[] keyAndCls = new String[2];
        if (AppUtils.isPackageExist(context, PACKAGE_MI_MARKET)) {
            keyAndCls[0] = PACKAGE_MI_MARKET;
            keyAndCls[1] = MI_MARKET_PAGE;
        } else if (AppUtils.isPackageExist(context, PACKAGE_VIVO_MARKET)) {
            keyAndCls[0] = PACKAGE_VIVO_MARKET;
            keyAndCls[1] = VIVO_MARKET_PAGE;
        } else if (AppUtils.isPackageExist(context, PACKAGE_OPPO_MARKET)) {
            keyAndCls[0] = PACKAGE_OPPO_MARKET;
            keyAndCls[1] = OPPO_MARKET_PAGE;
        } else if (AppUtils.isPackageExist(context, PACKAGE_HUAWEI_MARKET)) {
            keyAndCls[0] = PACKAGE_HUAWEI_MARKET;
            keyAndCls[1] = HUAWEI_MARKET_PAGE;
        }

        if (TextUtils.isEmpty(keyAndCls[0])) {
            return null;
        }

        return keyAndCls;
    }
}
