package com.bm001.arena.service.layer.app;

import android.app.Activity;

/**
 * @description 应用管理器
 */

public interface IAppManager {

    /**
     * 检测新版本
     *
     * @param activity
     */
    void checkNewVersion(Activity activity);

    /**
     * 检测新的内测版本
     *
     * @param activity
     */
    void checkNewDebugVersion(Activity activity);

    /**
     * 加载快应用
     */
    void quickApp();
}
