package com.bm001.arena.service.layer.action;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @description 用于打印服务初始化
 */

public interface PrintDeviceManageService extends IProvider {
    /**
     * 打印初始化
     *
     * @param application
     */
    void initPrintDevice(Application application);
}
