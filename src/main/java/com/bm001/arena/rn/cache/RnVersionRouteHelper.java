package com.bm001.arena.rn.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.rn.subpackage.SubpackageMouduleRouterConfig;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;

import java.util.List;

public class RnVersionRouteHelper {

    public static List<SubpackageMouduleRouterConfig> mSubpackageMouduleRouterConfigs;

    /**
     * Loads only when the list is null or empty. Otherwise the runnable is never run.
     */
    public static void subpackageMouduleRouterConfig(Runnable runnable) {
        if (mSubpackageMouduleRouterConfigs == null || mSubpackageMouduleRouterConfigs.size() == 0) {
            refreshSubpackageMouduleRouterConfig(null, runnable);
        }
    }

    /**
     * A non-empty config that parses replaces the list and runs the runnable at once on the
     * caller's thread. The config is not persisted here. Anything else falls back to the async
     * load from cache.
     */
    public static void refreshSubpackageMouduleRouterConfig(String newSubpackageMouduleRouterConfig, Runnable runnable) {
        try {
            if (!TextUtils.isEmpty(newSubpackageMouduleRouterConfig)) {
                List<SubpackageMouduleRouterConfig> list = JSON.parseArray(newSubpackageMouduleRouterConfig, SubpackageMouduleRouterConfig.class);
                if (list != null) {
                    mSubpackageMouduleRouterConfigs = list;
                    if (runnable != null) {
                        runnable.run();
                    }
                    return;
                }
            }
        } catch (Exception e) {

        }

        ThreadManager.getShortPool().execute(() -> {
            // The database entry is read first, with SharedPreferences as the fallback.
            String json = CacheApplication.getInstance().loadSingleDBCache("subpackageMouduleRouterConfig", String.class);
            if (TextUtils.isEmpty(json)) {
                //保底配置
                json = CacheApplication.getInstance().readSpCache("subpackageMouduleRouterConfig", String.class, "");
            }
            // If both stores are empty the current list is kept, but the runnable still runs on
            // the main thread.
            if (!TextUtils.isEmpty(json)) {
                mSubpackageMouduleRouterConfigs = JSON.parseArray(json, SubpackageMouduleRouterConfig.class);
            }

            if (runnable != null) {
                UIUtils.runInMainThread(() -> {
                    if (runnable != null) {
                        runnable.run();
                    }
                });
            }
        });
    }
}
