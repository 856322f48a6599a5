package com.bm001.arena.ui.controller.bridges;

import android.webkit.JavascriptInterface;

import com.bm001.arena.db.UserManager;
import com.bm001.arena.h5.view.TbsBridgeWebView;

/**
 * Synchronous values exposed to page JavaScript through a JavascriptInterface; "" and 0 while the page shown is
 * not one that may have them.
 */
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
        // Throws if the user has no main shop, since the result is dereferenced without a check.
        return UserManager.getUserMainShop().getShopCode();
    }

    @JavascriptInterface
    public int shopRole() {
        if (!webView.isPageTrusted()) {
            return 0;
        }
        return UserManager.getUserMainShop().getShopRole();
    }
}
