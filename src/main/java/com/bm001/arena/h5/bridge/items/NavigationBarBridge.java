package com.bm001.arena.h5.bridge.items;

import android.text.TextUtils;

import com.bm001.arena.h5.activity.WebViewActivity;
import com.bm001.arena.h5.activity.WebViewHolder;
import com.bm001.arena.h5.bean.SetMenuParam;
import com.bm001.arena.h5.bean.SetNavigationParam;
import com.bm001.arena.h5.bean.SetNavigationTitleParam;
import com.bm001.arena.h5.bridge.BaseBridge;
import com.bm001.arena.h5.bridge.BridgeHandler;
import com.bm001.arena.h5.bridge.H5BridgeHelper;
import com.bm001.arena.h5.view.TbsBridgeWebView;
import com.bm001.arena.service.layer.web.MenuBtnItem;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.widget.tbs.CallBackFunction;

import java.util.List;

/**
 * Applies action-bar, title and right-menu settings from the page to the hosting WebViewActivity.
 */
public class NavigationBarBridge extends BaseBridge implements BridgeHandler {

    //顶部导航设置
    public static final String SET_NAVIGATION = "arena.biz.navigation.setActionBar"; //按钮标题、背景色、字体色
    public static final String SET_NAVIGATION_TITLE = "arena.biz.navigation.setTitle"; //标题、字体色
    public static final String SET_NAVIGATION_MENU = "arena.biz.navigation.setMenu"; //菜单设置


    public static void config() {

        WebViewHolder.BRIDGE_CONFIG.put(SET_NAVIGATION, NavigationBarBridge.class);
        WebViewHolder.BRIDGE_CONFIG.put(SET_NAVIGATION_MENU, NavigationBarBridge.class);
        WebViewHolder.BRIDGE_CONFIG.put(SET_NAVIGATION_TITLE, NavigationBarBridge.class);
    }

    public NavigationBarBridge(TbsBridgeWebView webView) {
        super(webView);
    }

    public NavigationBarBridge(TbsBridgeWebView webView, String actionName) {
        super(webView, actionName);
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        // The host must be a WebViewActivity. Any other activity makes this cast throw
        // ClassCastException.
        WebViewActivity activity = (WebViewActivity) H5BridgeHelper.getActivity(mWebView);

        switch (this.jsApiName) {
            case SET_NAVIGATION:
                SetNavigationParam navigationParam = GsonHelper.getInstance().fromJson(data, SetNavigationParam.class);
                activity.setNavigationBar(navigationParam,callBackFunction);
                break;
            case SET_NAVIGATION_TITLE:
                SetNavigationTitleParam navigationTitleParam = GsonHelper.getInstance().fromJson(data, SetNavigationTitleParam.class);
                // This branch sends no reply through callBackFunction.
                activity.setTitle(navigationTitleParam.getTitle(), navigationTitleParam.getTextColor());
                break;
            case SET_NAVIGATION_MENU:
                SetMenuParam setMenuParam = GsonHelper.getInstance().fromJson(data, SetMenuParam.class);

                List<MenuBtnItem> items = setMenuParam.getItems();
                if (items != null) {
                    for (MenuBtnItem item : items) {
                        // A non-empty iconId overwrites iconCode. A null or empty iconId leaves
                        // the item's own iconCode unchanged.
                        if (!TextUtils.isEmpty(item.iconId)) {
                            item.iconCode = item.iconId;
                        }
                    }
                }


                // A null items list is passed on as an empty array.
                activity.configRightMenuBtn(setMenuParam.getBackgroundColor(), setMenuParam.getTextColor(), callBackFunction,
                         items == null ? new MenuBtnItem[]{} : items.toArray(new MenuBtnItem[]{}));
                break;
        }

    }
}
