package com.bm001.arena.service.layer.cache;

/**
 * @description 缓存处理接口
 */

public interface ICacheServiceOperation {
    /**
     * 保存数据
     *
     * @param cacheType
     * @param cacheModule
     * @param dataKey
     * @param time
     * @param data
     * @param <T>
     */
    <T> void save(CacheTypeEnum cacheType, CacheModuleEnum cacheModule, String dataKey, Class<T> time, T data);

    /**
     * 获取数据
     *
     * @param cacheType
     * @param cacheModule
     * @param dataKey
     * @param time
     * @param defaultData
     * @param <T>
     * @return
     */
    <T> T read(CacheTypeEnum cacheType, CacheModuleEnum cacheModule, String dataKey, Class<T> time, T defaultData);

    /**
     * 删除数据
     *
     * @param cacheType
     * @param cacheModule
     * @param dataKey
     * @param time
     * @param <T>
     */
    <T> void delete(CacheTypeEnum cacheType, CacheModuleEnum cacheModule, String dataKey, Class<T> time);

    /**
     * 查找数据
     *
     * @param cacheType
     * @param cacheModule
     * @return
     */
    boolean find(CacheTypeEnum cacheType, CacheModuleEnum cacheModule);
}
