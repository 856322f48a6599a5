package com.bm001.arena.cache;

import android.content.Context;

import com.bm001.arena.service.layer.cache.CacheModuleEnum;
import com.bm001.arena.service.layer.cache.CacheService;
import com.bm001.arena.service.layer.cache.CacheTypeEnum;
import com.bm001.arena.service.layer.cache.ICacheServiceOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * 对缓存接口的封装
 */
public class CacheServiceImpl implements CacheService {


    /**
     * Registration order decides which operation handles a call.
     */
    private List<ICacheServiceOperation> mCacheServiceOperationList;

    public CacheServiceImpl() {
        mCacheServiceOperationList = new ArrayList<>(1);
    }

    /**
     * Nothing to set up; operations are added through addCacheServiceOperation.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void addCacheServiceOperation(ICacheServiceOperation cso) {
        mCacheServiceOperationList.add(cso);
    }

    @Override
    public <T> void save(CacheTypeEnum cacheType, CacheModuleEnum moduleType, String key, Class<T> clazz, T value) {
        for (ICacheServiceOperation cso : mCacheServiceOperationList) {
            // Only the first matching operation saves. Later matches never receive the value.
            if (cso.find(cacheType, moduleType)) {
                cso.save(cacheType, moduleType, key, clazz, value);
                break;
            }
        }

    }

    @Override
    public <T> T read(CacheTypeEnum cacheType, CacheModuleEnum moduleType, String key, Class<T> clazz, T value) {
        for (ICacheServiceOperation cso : mCacheServiceOperationList) {
            if (cso.find(cacheType, moduleType)) {
                return cso.read(cacheType, moduleType, key, clazz, value);
            }
        }
        // With no matching operation, the caller's default is returned.
        return value;
    }

    @Override
    public <T> void delete(CacheTypeEnum cacheType, CacheModuleEnum moduleType, String key, Class<T> clazz) {
        for (ICacheServiceOperation cso : mCacheServiceOperationList) {
            if (cso.find(cacheType, moduleType)) {
                cso.delete(cacheType, moduleType, key, clazz);
                break;
            }
        }
    }


    @Override
    public boolean find(CacheTypeEnum cacheType, CacheModuleEnum moduleType) {
        // Always false, so this dispatcher never claims a cache type itself.
        return false;
    }
}
