package com.bm001.arena.service.layer.cache;

/**
 * @description 缓存类别
 */

public enum CacheTypeEnum {
    // 会话
    session,

    // 数据库
    db,

    // 文件
    file,

    // SP
    sp,
}
