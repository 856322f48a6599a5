/*
 * Exposes values to page JavaScript through @JavascriptInterface: the shop code from the user
 * service, or an empty string when no user service is registered, and a shop role that is always
 * 0.
 */
package com.bm001.arena.h5.jsInterface;

import android.webkit.JavascriptInterface;

import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.user.UserInfoService;

public class NativeParamsBridge {
    @JavascriptInterface
    public String shopCode() {
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (userInfoService != null) {
            // The stored value is cast to String, so it must be a String or null.
            return  (String) userInfoService.getUserInfoValue("shopCode");
        } else {
            return  "";
        }
    }

    @JavascriptInterface
    public int shopRole() {
        return  0;
    }
}
