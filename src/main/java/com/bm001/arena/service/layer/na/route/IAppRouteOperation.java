package com.bm001.arena.service.layer.na.route;

import java.util.Map;

/**
 * 原生页面路由相关拦截
 */
public interface IAppRouteOperation {
    /**
     * Returns a boolean to the caller; the values in params are untyped Objects.
     */
    boolean routeSkip(AppRouteOperationTypeEnum typeEnum, Map<String, Object> params);
}
