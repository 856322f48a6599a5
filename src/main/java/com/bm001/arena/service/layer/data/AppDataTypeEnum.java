package com.bm001.arena.service.layer.data;

/**
 * @description 数据类别
 */

public enum AppDataTypeEnum {

    /**
     * 通用数据
     */

    // 公司ID
    COMPANY_ID,

    // 用户登录凭证
    TOKEN,

    // 消息路由配置
    MESSAGE_ROUTE_CONFIG,

}
