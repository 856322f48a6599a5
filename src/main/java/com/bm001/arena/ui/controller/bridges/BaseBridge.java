package com.bm001.arena.ui.controller.bridges;

import com.bm001.arena.h5.view.TbsBridgeWebView;

/**
 * Common state for bridges; jsApiName picks the action in subclasses that switch on it and stays
 * null with the one-argument constructor.
 */
public class BaseBridge {

    TbsBridgeWebView mWebView;
    String jsApiName;

    public BaseBridge(TbsBridgeWebView webView) {
        mWebView = webView;
    }

    public BaseBridge(TbsBridgeWebView webView, String jsApiName) {
        mWebView = webView;
        this.jsApiName = jsApiName;
    }


}
