/*
 * Resets shared state for the start and login tests by removing the privacy and guide flags and
 * clearing the stored token and user info, so every test begins as a fresh install.
 */
package com.bm001.ehome.start;

import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.user.UserInfoService;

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
        // The USER service is cast to UserInfoService, and both its token and its user info are
        // cleared, so no session is left for the next start.
        UserInfoService userInfoService = (UserInfoService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        userInfoService.setToken("");
        userInfoService.clearUserInfo();
    }
}
