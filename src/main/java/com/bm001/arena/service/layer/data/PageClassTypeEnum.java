package com.bm001.arena.service.layer.data;

/**
 * @description 页面类别
 */

public enum PageClassTypeEnum {

    // 启动页
    SPLASH,

    // RN
    RN,

    // 引导页
    GUIDE,

    // 登录页
    LOGIN,

}
