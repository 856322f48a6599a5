package com.bm001.arena.service.layer;

/**
 * @description 服务类型，统一定义服务
 */

public enum ServiceTypeEnum {

    // APP生命周期监听
    APP_LIFE_MONITOR,

    // web服务
    WEB,

    // RN
    RN,

    // 消息
    MESSAGE,

    // APP数据
    APP_DATA,

    // APP路由
    APP_ROUTE,

    // native执行action
    NATIVE_ACTION,

    // APP启动
    APP_BOOT,

    // 应用管理器
    APP_MANAGER,

    // 用户
    USER,

    // 事件池
    EVENT_POOL,

    // native执行action 初始化服务
    NATIVE_ACTION_INIT,

    // native执行action 票据打印服务
    NATIVE_ACTION_PRINT_DEVICE_MANAGE,

    // native执行action 发送到微信
    NATIVE_ACTION_AUTO_SEND_TO_WECHAT,
}
