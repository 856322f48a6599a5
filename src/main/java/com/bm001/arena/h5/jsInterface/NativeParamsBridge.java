/*
 * Answers shop queries from page JavaScript, gating each value on the bound web view's page check
 * and reading it from the user service found through the service layer.
 */
package com.bm001.arena.h5.jsInterface;

import android.webkit.JavascriptInterface;

import com.bm001.arena.h5.view.TbsBridgeWebView;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.user.UserInfoService;

/** Values for the page's JavaScript; "" while the page shown is not one that may have them. */
public class NativeParamsBridge {
    private final TbsBridgeWebView webView;

    public NativeParamsBridge(TbsBridgeWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public String shopCode() {
        if (!webView.isPageTrusted()) {
            return "";
        }
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (userInfoService != null) {
            // The stored value is cast, so a non-String value under "shopCode" throws
            // ClassCastException instead of being returned.
            return  (String) userInfoService.getUserInfoValue("shopCode");
        } else {
            return  "";
        }
    }

    @JavascriptInterface
    public int shopRole() {
        // Returns 0 for every page and user, without the page check.
        return  0;
    }
}
