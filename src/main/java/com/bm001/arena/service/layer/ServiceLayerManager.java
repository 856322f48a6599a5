package com.bm001.arena.service.layer;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.service.layer.action.AutoSendToWechatService;
import com.bm001.arena.service.layer.action.PrintDeviceManageService;
import com.bm001.arena.service.layer.app.AppBootService;
import com.bm001.arena.service.layer.app.AppManagerService;
import com.bm001.arena.service.layer.cache.CacheService;
import com.bm001.arena.service.layer.data.AppDataService;
import com.bm001.arena.service.layer.event.EventPoolService;
import com.bm001.arena.service.layer.monitor.AppLifeMonitorService;
import com.bm001.arena.service.layer.na.MessageService;
import com.bm001.arena.service.layer.na.action.NativeActionInitService;
import com.bm001.arena.service.layer.na.action.NativeActionService;
import com.bm001.arena.service.layer.na.route.AppRouteService;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.arena.service.layer.web.WebService;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 服务管理层单例
 */

public class ServiceLayerManager {
    /**
     * Created on the first getInstance call; the constructor then resolves and wires every service
     * once.
     */
    private static ServiceLayerManager mServiceLayerManager;

    /**
     * Field initializers below run before this body, so every service is already looked up through
     * ARouter here; one ARouter cannot provide stays null.
     */
    private ServiceLayerManager() {
        if (mRNService != null) {
            // 将RN注册到app生命周期监听
            if (mAppLifeMonitorService != null) {
                mAppLifeMonitorService.addAppLifeMonitorCallback(mRNService.getAppLifeMonitorCallback());
            }
            // 技术类型android支持native action
            if (mNativeActionService != null) {
                mNativeActionService.addNativeActionHandler(mRNService);
            }
            // RN注册为缓存操作
            if (mCacheService != null) {
                mCacheService.addCacheServiceOperation(mRNService);
            }
        }

        // Route and user services are added to app data only when both sides exist.
        if (mAppDataService != null) {
            // 将路由服务注册到app数据服务
            if (mAppRouteService != null) {
                mAppDataService.addCustomAppDataOperation(mAppRouteService);
            }
            // 用户服务注册到app数据服务
            if (mUserInfoService != null) {
                mAppDataService.addCustomAppDataOperation(mUserInfoService);
            }
        }

        // The message service joins routing only if both services were found.
        if (mAppRouteService != null && mMessageService != null) {
            // 消息服务注册到路由
            mAppRouteService.addAppRouteOperation(mMessageService);
        }

        // Every type is put even when its service is null, so all fourteen ServiceTypeEnum keys
        // are always present.
        mServiceCache = new HashMap<>(10);
        mServiceCache.put(ServiceTypeEnum.APP_LIFE_MONITOR, mAppLifeMonitorService);
        mServiceCache.put(ServiceTypeEnum.RN, mRNService);
        mServiceCache.put(ServiceTypeEnum.MESSAGE, mMessageService);
        mServiceCache.put(ServiceTypeEnum.APP_ROUTE, mAppRouteService);
        mServiceCache.put(ServiceTypeEnum.APP_DATA, mAppDataService);
        mServiceCache.put(ServiceTypeEnum.WEB, mWebService);
        mServiceCache.put(ServiceTypeEnum.NATIVE_ACTION, mNativeActionService);
        mServiceCache.put(ServiceTypeEnum.APP_BOOT, mAppBootService);
        mServiceCache.put(ServiceTypeEnum.APP_MANAGER, mAppManagerService);
        mServiceCache.put(ServiceTypeEnum.USER, mUserInfoService);
        mServiceCache.put(ServiceTypeEnum.EVENT_POOL, mEventPoolService);
        mServiceCache.put(ServiceTypeEnum.NATIVE_ACTION_INIT, mNativeActionInitService);
        mServiceCache.put(ServiceTypeEnum.NATIVE_ACTION_PRINT_DEVICE_MANAGE, mPrintDeviceManageService);
        mServiceCache.put(ServiceTypeEnum.NATIVE_ACTION_AUTO_SEND_TO_WECHAT, mAutoSendToWechatService);
    }

    public static ServiceLayerManager getInstance() {
        // The null check runs under the class lock, so concurrent first calls still build only one
        // instance.
        synchronized (ServiceLayerManager.class) {
            if (mServiceLayerManager == null) {
                mServiceLayerManager = new ServiceLayerManager();
            }
        }

        return mServiceLayerManager;
    }

    private AppLifeMonitorService mAppLifeMonitorService = ARouter.getInstance().navigation(AppLifeMonitorService.class);
    private NativeActionService mNativeActionService = ARouter.getInstance().navigation(NativeActionService.class);
    private RNService mRNService = ARouter.getInstance().navigation(RNService.class);
    private AppDataService mAppDataService = ARouter.getInstance().navigation(AppDataService.class);
    public WebService mWebService = ARouter.getInstance().navigation(WebService.class);
    /**
     * No ServiceTypeEnum entry maps to the cache service, so callers reach it only through this
     * public field.
     */
    public CacheService mCacheService = ARouter.getInstance().navigation(CacheService.class);
    private MessageService mMessageService = ARouter.getInstance().navigation(MessageService.class);
    private AppRouteService mAppRouteService = ARouter.getInstance().navigation(AppRouteService.class);
    private AppBootService mAppBootService = ARouter.getInstance().navigation(AppBootService.class);
    private AppManagerService mAppManagerService = ARouter.getInstance().navigation(AppManagerService.class);
    private UserInfoService mUserInfoService = ARouter.getInstance().navigation(UserInfoService.class);
    private EventPoolService mEventPoolService = ARouter.getInstance().navigation(EventPoolService.class);
    private final NativeActionInitService mNativeActionInitService = ARouter.getInstance().navigation(NativeActionInitService.class);
    private final PrintDeviceManageService mPrintDeviceManageService = ARouter.getInstance().navigation(PrintDeviceManageService.class);
    private final AutoSendToWechatService mAutoSendToWechatService = ARouter.getInstance().navigation(AutoSendToWechatService.class);

    private Map<ServiceTypeEnum, IProvider> mServiceCache;

    /**
     * Returns null both for a service ARouter did not find and for a type not in the map. The cast
     * is unchecked: asking for the wrong T fails with ClassCastException at the caller's
     * assignment.
     */
    public <T> T queryService(ServiceTypeEnum ste) {
        if (mServiceCache.containsKey(ste)) {
            return (T) mServiceCache.get(ste);
        } else {
            return null;
        }
    }
}
