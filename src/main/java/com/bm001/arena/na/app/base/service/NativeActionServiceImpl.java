package com.bm001.arena.na.app.base.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.na.app.base.update.AppManager;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.data.AppDataService;
import com.bm001.arena.service.layer.data.PageClassTypeEnum;
import com.bm001.arena.service.layer.na.action.INativeActionCallback;
import com.bm001.arena.service.layer.na.action.INativeActionHandler;
import com.bm001.arena.service.layer.na.action.NativeActionService;
import com.bm001.arena.service.layer.na.action.NativeActionServiceProxy;
import com.bm001.arena.service.layer.na.action.NativeActionTypeEnum;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.arena.util.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * desc   : 原生动作服务实现类
 */
public class NativeActionServiceImpl implements NativeActionService {
    private List<INativeActionHandler> mNativeActionHandlerList;
    private NativeActionServiceProxy mNativeActionServiceProxy;

    public NativeActionServiceImpl() {
        mNativeActionHandlerList = new ArrayList<>(2);
    }

    @Override
    public void init(Context context) {

    }

    private NativeActionServiceProxy getNativeActionServiceProxy() {
        if (mNativeActionServiceProxy == null) {
            // The proxy is looked up through ARouter. If the lookup gives null, it is retried on
            // the next call.
            mNativeActionServiceProxy = ARouter.getInstance().navigation(NativeActionServiceProxy.class);
        }

        return mNativeActionServiceProxy;
    }

    @Override
    public void logoutRequest(int logoutSceneCode) {
        boolean wechatMiniApp = CacheApplication.getInstance().readFastKVCache("quickApp", boolean.class, false);
        boolean logout202Code = CacheApplication.getInstance().readFastKVCache("logout202Code", boolean.class, false);
        boolean requestOpenLoginPage = CacheApplication.getInstance().readFastKVCache("requestOpenLoginPage", boolean.class, false);
        // The expiry prompt runs only when none of the quickApp, logout202Code or
        // requestOpenLoginPage flags is set and the login page is not shown.
        if (!wechatMiniApp && !logout202Code && !requestOpenLoginPage && !BasisConfigConstant.mLoginPageShow) {
            Activity activity = ArenaBaseActivity.getForegroundActivity();

            AppDataService appDataService = (AppDataService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.APP_DATA);
            if (appDataService != null) {
                Class loginActivityClass = appDataService.getPageClass(PageClassTypeEnum.LOGIN);
                // Nothing happens if no login page class is known or if the foreground activity is
                // already the login page.
                if (loginActivityClass != null && (activity == null || activity.getClass() != loginActivityClass)) {
                    // The logout202Code flag is set before logging out, so repeated calls return
                    // early until the flag is cleared.
                    CacheApplication.getInstance().refreshFastKVCache("logout202Code", boolean.class, true);
                    UIUtils.showToastBySystem("登录信息已过期，请重新登录");
                    logout(logoutSceneCode);
                }
            }
        }
    }

    @Override
    public void logout(int logoutSceneCode) {
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (userInfoService != null) {
            userInfoService.logout(logoutSceneCode);
        }
    }

    @Override
    public void checkAppUpdate() {
        AppManager.getInstance().checkAppUpdate();
    }

    @Override
    public void addNativeActionHandler(INativeActionHandler nativeActionHandler) {
        // Duplicate handlers are ignored, and handlers are asked in registration order.
        if (!mNativeActionHandlerList.contains(nativeActionHandler)) {
            mNativeActionHandlerList.add(nativeActionHandler);
        }
    }

    @Override
    public boolean openAction(NativeActionTypeEnum actionType, Activity activity, Map<String, Object> dataMap, INativeActionCallback callback) {
        for (INativeActionHandler eachHandler : mNativeActionHandlerList) {
            // The first handler that returns true ends the search.
            if (eachHandler.openAction(actionType, activity, dataMap, callback)) {
                return true;
            }
        }

        NativeActionServiceProxy nativeActionServiceProxy = getNativeActionServiceProxy();
        if (nativeActionServiceProxy != null) {
            // The proxy is only a fallback. Its outcome is not reported, and this method still
            // returns false.
            nativeActionServiceProxy.openAction(actionType, activity, dataMap, callback);
        }

        return false;
    }
}
