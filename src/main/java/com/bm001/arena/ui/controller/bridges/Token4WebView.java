/*
 * Exposes the app token to page JavaScript through a @JavascriptInterface toString method.
 */
package com.bm001.arena.ui.controller.bridges;

import android.webkit.JavascriptInterface;

import com.bm001.arena.base.AppConfig;

public class Token4WebView {
    @Override
    @JavascriptInterface
    public String toString(){
        return AppConfig.getToken();
    }

}
