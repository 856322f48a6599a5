package com.bm001.arena.h5.jsInterface;

import android.webkit.JavascriptInterface;

import com.bm001.arena.h5.view.TbsBridgeWebView;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.user.UserInfoService;

public class Token4WebView {
    private final TbsBridgeWebView webView;

    public Token4WebView(TbsBridgeWebView webView) {
        this.webView = webView;
    }

    /** The user's token, or "" while the page shown is not one that may have it (a foreign page reached by a link). */
    @JavascriptInterface
    @Override
    public String toString() {
        if (!webView.isPageTrusted()) {
            return "";
        }
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (userInfoService != null) {
            return  userInfoService.getToken();
        } else {
            return  "";
        }
    }
}
