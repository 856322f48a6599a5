package com.bm001.arena.service.layer.cache;

/**
 * @description 缓存模块
 */

public enum CacheModuleEnum {

    // RN模块
    rn
}
