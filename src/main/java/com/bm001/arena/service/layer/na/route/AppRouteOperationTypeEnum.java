package com.bm001.arena.service.layer.na.route;

/**
 * 需要拦截处理原生跳转的类型
 */
public enum AppRouteOperationTypeEnum {
    /**
     * Passed as typeEnum to IAppRouteOperation.routeSkip; it is the single value defined.
     */
    PUSH_MESSAGE
}
