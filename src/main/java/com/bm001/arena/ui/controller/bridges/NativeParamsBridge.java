package com.bm001.arena.ui.controller.bridges;

import android.webkit.JavascriptInterface;

import com.bm001.arena.db.UserManager;

/**
 * Synchronous values exposed to page JavaScript through a JavascriptInterface.
 */
public class NativeParamsBridge {

    @JavascriptInterface
    public String shopCode() {
        // Throws if the user has no main shop, since the result is dereferenced without a check.
        return UserManager.getUserMainShop().getShopCode();
    }

    @JavascriptInterface
    public int shopRole() {
        return UserManager.getUserMainShop().getShopRole();
    }
}
