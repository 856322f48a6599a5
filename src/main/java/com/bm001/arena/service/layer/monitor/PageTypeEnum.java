package com.bm001.arena.service.layer.monitor;

/**
 * Passed to the show-page checks of AppLifeMonitorService and its proxy.
 */
public enum PageTypeEnum {

    MAIN, //主界面
    LOGIN, //登录界面
}
