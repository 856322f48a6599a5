package com.bm001.arena.basis.pullrefresh;

/**
 * 缓存数据 配置
 */
public class DataCacheConfig {
    public String key; // 标识
    public boolean mNeedReadCache = true; // 是否需要加载缓存数据
    public boolean mLoadCacheDataNeedRefresh = false; // 加载到缓存数据后是否应用
    public boolean mRefreshBeforeSaveToCache = false; // 在存储缓存前是否应用刷新页面数据
    public Class clazz; // 存储缓存时的格式

    /**
     * mNeedReadCache is not set here and stays true. clazz is the type used when saving to the
     * cache.
     */
    public DataCacheConfig(String key, boolean mLoadCacheDataNeedRefresh, boolean mRefreshBeforeSaveToCache, Class clazzType) {
        this.key = key;
        this.mLoadCacheDataNeedRefresh = mLoadCacheDataNeedRefresh;
        this.mRefreshBeforeSaveToCache = mRefreshBeforeSaveToCache;
        this.clazz = clazzType;
    }
}
