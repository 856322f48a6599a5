package com.bm001.ehome.start;

import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.user.UserInfoService;
import com.bm001.ehome.AppStartRunner;
import com.bm001.stub.backend.StandInServer;

import java.util.function.BooleanSupplier;

/** Shared steps of the start and login tests. */
final class StartSupport {
    private StartSupport() {
    }

    /**
     * Back to a fresh install: CacheApplication and the user service are singletons that outlive
     * Robolectric's per-test application, so the flags and the session of an earlier test are dropped.
     */
    static void freshInstall() {
        CacheApplication.getInstance().deleteSpCache("privacy_read_flag", false);
        CacheApplication.getInstance().deleteSpCache("GUIDE_ONE", false);
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        userInfoService.setToken("");
        userInfoService.clearUserInfo();
    }

    /** Signs the phone in at the stand-in and stores the session as LoginActivity does after login. */
    static void signIn(StandInServer server, String phone) {
        AppStartRunner.signIn(server, phone);
    }

    /** Lets the main looper run until the condition holds or the seconds pass. */
    static boolean await(int seconds, BooleanSupplier condition) {
        return AppStartRunner.await(seconds, condition);
    }

    /** Text of the last toast shown (the app's styled toast carries it in its view). */
    static String lastToast() {
        return AppStartRunner.lastToast();
    }
}
