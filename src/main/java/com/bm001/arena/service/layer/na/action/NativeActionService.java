package com.bm001.arena.service.layer.na.action;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * rn能够调用的原生功能
 */
public interface NativeActionService extends IProvider, INativeActionHandler {
    /**
     * Handlers are added here, and the service also implements openAction itself.
     */
    void addNativeActionHandler(INativeActionHandler nativeActionHandler);
    void logout(int logoutType);
    void checkAppUpdate();
    void logoutRequest(int loginType);
}
