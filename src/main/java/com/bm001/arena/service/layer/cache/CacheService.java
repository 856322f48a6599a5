package com.bm001.arena.service.layer.cache;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @description 缓存服务接口
 */

public interface CacheService extends IProvider, ICacheServiceOperation {

    /**
     * ServiceLayerManager registers the RN service here whenever an RN service exists.
     */
    void addCacheServiceOperation(ICacheServiceOperation cacheServiceOperation);
}
