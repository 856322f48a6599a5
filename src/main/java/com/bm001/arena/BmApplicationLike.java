/*
 * Keeps the Application passed to init in one static instance, with an in-memory key/value
 * session, logout and the route-table download. init must run before getInstance is used, because
 * until then getInstance returns null. Session reads, writes and the clear in logout all lock the
 * map itself.
 */
package com.bm001.arena;

import android.app.Application;

import com.bm001.arena.base.Constant;
import com.bm001.arena.network.routercenter.RouterDownloadTask;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.user.UserInfoService;

import java.util.HashMap;
import java.util.Map;

/**
 * 旧版应用对象的入口：会话数据、退出登录、路由表下载。由 {@link CustomApplication} 创建。
 */
public class BmApplicationLike {
    /**
     * Set only by init. A second init call replaces it, and the old session goes with it.
     */
    private static BmApplicationLike mInstance;
    private final Application mApplication;
    /**
     * H5/RN 的会话数据，只在内存中，进程结束即清空
     */
    private final Map<String, String> mSession = new HashMap<>();

    private BmApplicationLike(Application application) {
        mApplication = application;
    }

    static void init(Application application) {
        mInstance = new BmApplicationLike(application);
    }

    public static BmApplicationLike getInstance() {
        return mInstance;
    }

    public Application getApplication() {
        return mApplication;
    }

    public void putSession(String key, String value) {
        // Every access locks the map, so puts, gets and the clear in logout may come from
        // different threads.
        synchronized (mSession) {
            mSession.put(key, value);
        }
    }

    public String getSession(String key) {
        synchronized (mSession) {
            return mSession.get(key);
        }
    }

    /**
     * 清空会话并退出登录（回到登录页）
     */
    public void logout() {
        synchronized (mSession) {
            mSession.clear();
        }
        // The session is cleared first, so it is empty even when no user service is registered and
        // the logout call is skipped.
        UserInfoService userInfoService = ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.USER);
        if (userInfoService != null) {
            userInfoService.logout(0);
        }
    }

    /**
     * 下载路由表
     */
    public void startRequestRouter(Constant.DownloadMode downloadMode) {
        // Each call starts a new task, and nothing here stops two downloads from running at the
        // same time.
        new RouterDownloadTask(null, downloadMode).execute();
    }
}
