/*
 * Hands the current user token to page JavaScript through toString(), so the object reads as the
 * token wherever script turns it into a string. It returns an empty string when no user service is
 * registered.
 */
package com.bm001.arena.h5.jsInterface;

import android.webkit.JavascriptInterface;

import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.user.UserInfoService;

public class Token4WebView {


    @JavascriptInterface
    @Override
    public String toString() {
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (userInfoService != null) {
            return  userInfoService.getToken();
        } else {
            return  "";
        }
    }
}
