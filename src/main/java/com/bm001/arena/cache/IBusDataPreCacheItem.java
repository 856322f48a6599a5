package com.bm001.arena.cache;

/**
 * 业务模块数据预加载项
 */
public interface IBusDataPreCacheItem {

    /**
     * Called on a background pool thread during every BusDataCache preload pass.
     */
    void preCache();
}
