package com.bm001.arena.h5.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * WebViewClient of TbsBridgeWebView: tells it the page started, puts the JS bridge into every loaded page and hands
 * non-web links (tel:, weixin:, alipays: ...) to the system.
 */
public class MyWebViewClient extends WebViewClient {

    private final TbsBridgeWebView webView;

    public MyWebViewClient(TbsBridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")
                || url.startsWith("javascript:")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (webView != null) {
            webView.setPageUrl(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webView != null) {
            webView.injectBridgeJs();
        }
    }
}
