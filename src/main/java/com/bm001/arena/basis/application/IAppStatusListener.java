package com.bm001.arena.basis.application;

import android.app.Activity;

/**
 * 类描述: 监听Android程序启动时前/后台切换
 */
public interface IAppStatusListener {

    /**
     * Called when the started activity count goes from 0 to 1.
     */
    public void onFront(Activity activity);

    public void onBack(Activity activity);

}
