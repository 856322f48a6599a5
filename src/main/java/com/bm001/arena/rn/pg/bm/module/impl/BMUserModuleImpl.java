package com.bm001.arena.rn.pg.bm.module.impl;

import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.na.action.NativeActionService;
import com.bm001.arena.service.layer.user.IUserInfoStandard;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

/**
 * 登录相关
 */
public class BMUserModuleImpl extends BaseBmModuleImpl {

    public BMUserModuleImpl(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    protected void configApiMethod() {
        mMethodConfig.put("getUserInfo", param -> {
            getUserInfo(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("logout", param -> {
            logout(param.data, param.callback);
            return null;
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(ReadableMap params, Object callback) {
        // When the USER service is absent, no callback is made.
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (userInfoService != null) {
            IUserInfoStandard ret = userInfoService.getUserInfo();
            WritableMap writableMap = Arguments.createMap();
            // A null user yields an empty map. Otherwise the object is converted through
            // RNService.
            if (ret != null) {
                writableMap = convertData(WritableMap.class, ret);
            }
            successCallback(callback, writableMap);
        }
    }

    @ReactMethod
    public void logout(ReadableMap params, Object callback) {
        // Calls logoutRequest with code 1001. No callback is made on either path, and exceptions
        // are only printed.
        try {
            NativeActionService nativeActionService = (NativeActionService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.NATIVE_ACTION);
            if (nativeActionService != null) {
                nativeActionService.logoutRequest(1001);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
