package com.bm001.arena.ui.controller.bridges;

import android.app.Activity;

import com.bm001.arena.ui.activity.frame.WebViewActivity;
import com.bm001.arena.ui.controller.bean.MenuItem;
import com.bm001.arena.h5.bean.SetMenuParam;
import com.bm001.arena.h5.bean.SetNavigationParam;
import com.bm001.arena.h5.bean.SetNavigationTitleParam;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.h5.bridge.BridgeHandler;
import com.bm001.arena.widget.tbs.CallBackFunction;
import com.bm001.arena.h5.view.TbsBridgeWebView;

/**
 * Applies navigation bar changes requested by the page; only has an effect when hosted in
 * WebViewActivity.
 */
public class NavigationBarBridge extends BaseBridge implements BridgeHandler {

    public static final String SET_NAVIGATION = "arena.biz.navigation.setActionBar";
    public static final String SET_NAVIGATION_MENU = "arena.biz.navigation.setMenu";
    public static final String SET_NAVIGATION_TITLE = "arena.biz.navigation.setTitle";

    public NavigationBarBridge(TbsBridgeWebView mWebView) {
        super(mWebView);
    }

    public NavigationBarBridge(TbsBridgeWebView mWebView, String jsApiName) {
        super(mWebView, jsApiName);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        Activity activity = (Activity) mWebView.getContext();
        // In any other activity the call is ignored and the JS callback is never invoked.
        if (activity instanceof WebViewActivity) {
            WebViewActivity webViewActivity = (WebViewActivity) activity;
            if (SET_NAVIGATION.equals(jsApiName)) {
                SetNavigationParam param = GsonHelper.getInstance().fromJson(data, SetNavigationParam.class);
                // The callback is handed to the activity so it can report later bar events, such
                // as back presses when callbackable is set.
                webViewActivity.setNavigationBarProperties(param.getBackgroundColor(), param.isShow(), param.isBack(), param.isClose(),param.isCallbackable(), function);
            } else if (SET_NAVIGATION_MENU.equals(jsApiName)) {
                SetMenuParam param = GsonHelper.getInstance().fromJson(data, SetMenuParam.class);
                webViewActivity.setNavigationBarRightMenu(param.getBackgroundColor(),param.getTextColor(), GsonHelper.getInstance().fromJson(data, MenuItems.class).items, function);
            } else if (SET_NAVIGATION_TITLE.equals(jsApiName)) {
                SetNavigationTitleParam param = GsonHelper.getInstance().fromJson(data, SetNavigationTitleParam.class);
                // Setting the title passes no callback, so JS gets no reply for this action.
                webViewActivity.setTitle(param.getTitle(),param.getTextColor());
            }

        }
    }

    /** The menu items as this page sends them (iconId, text). */
    private static class MenuItems {
        java.util.List<MenuItem> items;
    }
}
