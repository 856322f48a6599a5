package com.bm001.arena.ui.controller.bridges;

import android.webkit.JavascriptInterface;

import com.bm001.arena.base.AppConfig;
import com.bm001.arena.h5.view.TbsBridgeWebView;

public class Token4WebView {
    private final TbsBridgeWebView webView;

    public Token4WebView(TbsBridgeWebView webView) {
        this.webView = webView;
    }

    /** The user's token, or "" while the page shown is not one that may have it (a foreign page reached by a link). */
    @Override
    @JavascriptInterface
    public String toString(){
        return webView.isPageTrusted() ? AppConfig.getToken() : "";
    }

}
