package com.bm001.arena.service.layer.na;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.bm001.arena.service.layer.na.route.IAppRouteOperation;

/**
 * Also an IAppRouteOperation, so it answers routeSkip requests such as PUSH_MESSAGE.
 */
public interface MessageService extends IProvider, IAppRouteOperation {
    void initUmeng();
    void preInit(Application application);
    void initConfig(Application application, boolean usePush);
}
