package com.bm001.arena.service.layer.na.route;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.bm001.arena.service.layer.data.ICustomAppDataOperation;

/**
 * 原生页面跳转拦截
 */
public interface AppRouteService extends IProvider, IAppRouteOperation, ICustomAppDataOperation {
    /**
     * Registers more route operations; the service is itself an IAppRouteOperation.
     */
    void addAppRouteOperation(IAppRouteOperation appRouteOperation);
}
