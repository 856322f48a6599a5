/*
 * Application entry point that builds the app's singletons in a fixed order in onCreate. The order
 * is: the static instance, UI utilities, environment config, activity lifecycle tracking, the
 * cache, the BmApplicationLike instance, the router, and then the message, instant-messaging,
 * React Native and print-device services. Each service is fetched from ServiceLayerManager by type
 * and set up only when one is registered. React Native asks this class for its host, which comes
 * from RnApplication.
 */
package com.bm001.arena;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.basis.application.ApplicationActivityLifecycle;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.na.app.base.bean.user.MainShop;
import com.bm001.arena.na.app.jzj.route.AppRouteTable;
import com.bm001.arena.na.app.jzj.service.JZJRNRequestOpenPageIntercept;
import com.bm001.arena.network.neteaseim.NiInitManager;
import com.bm001.arena.rn.RnApplication;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.action.PrintDeviceManageService;
import com.bm001.arena.service.layer.na.MessageService;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.util.UIUtils;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;

import java.lang.reflect.Method;

/**
 * 应用入口（manifest 的 application）：初始化工具类、缓存、路由和各服务层
 */
public class CustomApplication extends Application implements ReactApplication {
    private static final String TAG = "CustomApplication";
    /**
     * Set at the start of onCreate and never cleared, so it is null only before the Application is
     * created.
     */
    private static CustomApplication mInstance;

    /**
     * 旧版"我的生意"选中的店铺
     */
    public MainShop mainShop;

    public static CustomApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else, so code run during the rest of onCreate can already reach
        // getInstance.
        mInstance = this;
        // Captures the current thread, its thread id and a main-looper handler; onCreate runs on
        // the main thread, so these all describe the main thread.
        UIUtils.init(this, Thread.currentThread(), Process.myTid(), new Handler(Looper.getMainLooper()));
        BasisConfigConstant.initEnv(this);
        registerActivityLifecycleCallbacks(ApplicationActivityLifecycle.getInstance());
        CacheApplication.getInstance().checkInit(this);
        BmApplicationLike.init(this);

        // The router is fully initialised here, before any of the services below are set up.
        initRouter();

        ServiceLayerManager serviceLayerManager = ServiceLayerManager.getInstance();
        MessageService messageService = serviceLayerManager.queryService(ServiceTypeEnum.MESSAGE);
        if (messageService != null) {
            messageService.preInit(this);
        }
        // Runs whether or not a message service was found above.
        NiInitManager.getInstance().init(true);
        RNService rnService = serviceLayerManager.queryService(ServiceTypeEnum.RN);
        if (rnService != null) {
            rnService.initRnConfig();
            // Added after initRnConfig and inside the same null check, so the intercept is
            // installed only when an RN service exists.
            rnService.addRNRequestOpenPageIntercept(new JZJRNRequestOpenPageIntercept());
        }
        PrintDeviceManageService printDeviceManageService = serviceLayerManager.queryService(ServiceTypeEnum.NATIVE_ACTION_PRINT_DEVICE_MANAGE);
        if (printDeviceManageService != null) {
            printDeviceManageService.initPrintDevice(this);
        }
    }

    /**
     * ARouter reads its tables from the dex files; where there are none (or none were scanned) the
     * app's own tables and ARouter's built-in services are registered before init, the way the
     * arouter-register plugin does it (LogisticsCenter.register).
     */
    private void initRouter() {
        // The private static method is made accessible and invoked with a null target. If the
        // lookup or any register call throws, the error is logged, the remaining class names are
        // skipped, and ARouter.init still runs.
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            // The first two names are ARouter's own root and provider tables; the last two are the
            // app's tables from AppRouteTable.
            for (String className : new String[]{
                    "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
                    "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
                    AppRouteTable.Root.class.getName(),
                    AppRouteTable.Providers.class.getName()}) {
                register.invoke(null, className);
            }
        } catch (Exception e) {
            Log.e(TAG, "register route table", e);
        }
        // Outside the try, so routing starts even when manual registration failed.
        ARouter.init(this);
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        // The host is owned by RnApplication; this method only hands it over.
        return RnApplication.getInstance().getReactNativeHost();
    }
}
