package com.bm001.arena.service.layer.data;

/**
 * @description 数据操作类型
 */

public enum AppDataOperationTypeEnum {

    // 注册友盟推送token
    REGISTER_UM_DEVICE_TOKEN,

    // 查询APP启动广告
    QUERY_APP_LAUNCH_ADV,

    // 记录点击统计信息
    RECORD_CLICK_STATISTICS

}
