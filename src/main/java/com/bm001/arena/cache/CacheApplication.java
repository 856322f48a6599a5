package com.bm001.arena.cache;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;

import com.bm001.arena.cache.db.BaseCache;
import com.bm001.arena.cache.db.DataCacheKey;
import com.bm001.arena.cache.db.DataCacheKeyEnum;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;

import io.fastkv.FastKV;
import io.fastkv.FastKVConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton front for SharedPreferences, FastKV, the BaseCache database store and an in-memory
 * map. The SP calls need init first, because that is where mSpCacheManager is created.
 */
public class CacheApplication {


    /**
     * sp缓存
     */
    public static final int    CACHE_SP     = 1;
    /**
     * 数据库缓存
     */
    public static final int    CACHE_DB     = 2;
    /**
     * 文件缓存
     */
    public static final int    CACHE_FILE   = 3;
    /**
     * 内存缓存
     */
    public static final int    CACHE_MEMORY = 4;
    private             String ASSETS_FONT_ICONFONT;
    public  Application   mApplication;
    private boolean       mInitFinish;
    /**
     * 缓存文件夹地址
     */
    private String        mCacheRootPath;
    private SPCacheManager mSpCacheManager;
    private BaseCache     mDBCache;
    private Map           mCacheMap;

    /**
     * Created eagerly. Instances made through the public constructor share no state with this one.
     */
    private static CacheApplication mCacheApplication = new CacheApplication();

    public CacheApplication() {
        // Empty anonymous subclass, so all database behaviour comes from BaseCache itself.
        mDBCache = new BaseCache() {
        };
        mCacheMap = new HashMap(5);
        ASSETS_FONT_ICONFONT = "fonts/iconfont.ttf";
    }

    public void checkInit(Application application) {
        if (!mInitFinish)
            init(application);
    }

    /**
     * 获取本地缓存文件夹
     *
     * @return
     */
    public String getCacheRootPath() {
        // Resolving the path uses mApplication, which init sets.
        if (TextUtils.isEmpty(mCacheRootPath)) {
            initCacheRootPath(mApplication);
        }
        return mCacheRootPath;
    }

    /**
     * 获取图片缓存
     *
     * @return
     */
    public String getArenaImageCache() {
        // For example, a root of "/files/download/" gives "/files/download/image/".
        return getCacheRootPath() + "image" + File.separator;
    }

    /**
     * 获取图标字体
     *
     * @return
     */
    public String getArenaIcon() {
        // Only builds the path. Nothing here creates the ttf folder or the font file.
        String cachePath = getCacheRootPath() + "ttf" + File.separator;
        return cachePath + "iconfont" + ".ttf";
    }

    /**
     * Order matters. The application and root path come first, then SP. The FastKV executor is set
     * before the first FastKV is built. mInitFinish is set last, so the instance only reports
     * ready after every step.
     */
    public void init(Application application) {
        if (isInitFinish()) {
            return;
        }
        mApplication = application;
        initCacheRootPath(application);
        //sp初始化
        mSpCacheManager = new SPCacheManager("share_data", application);
        //初始化fastkv的线程池
        FastKVConfig.setExecutor(ThreadManager.getShortPool().mPool);
        getFastKV();

        mInitFinish = true;
    }

    /**
     * 初始化缓存文件夹地址
     *
     * @param application
     */
    private void initCacheRootPath(Application application) {
        // App-specific external storage is preferred. getExternalFilesDir can return null; the
        // fallback is the internal files dir. Example: "/data/data/pkg/files" becomes
        // "/data/data/pkg/files/download/".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = application.getExternalFilesDir("download");
            if (file != null)
                mCacheRootPath = file.getPath() + File.separator;
        }
        if (TextUtils.isEmpty(mCacheRootPath)) {
            mCacheRootPath = application.getFilesDir().getPath() + File.separator + "download" + File.separator;
        }
    }

    public boolean isInitFinish() {
        // An init done with a null application does not count as finished.
        return mInitFinish && mApplication != null;
    }

    /**
     * modual becomes the key. Type, expiry and invalid-data handling come from default_cache.
     */
    public <T> List<T> loadDBCache(String modual, Class<T> clazz) {
        //使用clazz作为锁，同一类型共用同一个锁
        synchronized (clazz) {
            DataCacheKeyEnum dcke = DataCacheKeyEnum.default_cache;
            DataCacheKey dcke1 = new DataCacheKey(dcke.getType(), modual, dcke.getCacheTime(), dcke.getInvalidData(), dcke.isUsedInvalidData(), dcke.isDeleteInvalidData());
            return loadDBCache(dcke1, dcke1.getKey(), clazz);
        }
    }

    /**
     * Built once, in the app files dir under the name "FastKV". If first called before init, it is
     * built before the FastKV executor is set.
     */
    public FastKV getFastKV() {
        if (mFastKV == null) {
            mFastKV = new FastKV.Builder(UIUtils.getContext().getFilesDir().getAbsolutePath(), "FastKV").build();
        }
        return mFastKV;
    }

    private FastKV mFastKV;

    /**
     * keyvalue 精简存储，
     *
     * @param key
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> T readFastKVCache(String key, Class clazz, T defValue) {
        // Only String, int/Integer, boolean/Boolean and long/Long are read. Any other class
        // returns defValue untouched. For the numeric and boolean types defValue must be non-null,
        // because it is unboxed.
        FastKV fastKV = getFastKV();
        if (clazz == String.class) {
            return (T) fastKV.getString(key, (String) defValue);
        } else if (clazz == int.class || clazz == Integer.class) {
            return (T) (Integer) fastKV.getInt(key, (Integer) defValue);
        } else if (clazz == boolean.class || clazz == Boolean.class) {
            return (T) (Boolean) fastKV.getBoolean(key, (Boolean) defValue);
        } else if (clazz == long.class || clazz == Long.class) {
            return (T) (Long) fastKV.getLong(key, (Long) defValue);
        }
        return defValue;
    }

    /**
     * keyvalue 精简存储，
     *
     * @param key
     * @param clazz
     * @param <T>
     */
    public <T> void refreshFastKVCache(String key, Class clazz, T value) {
        // Other classes are ignored. A null String is stored as "". A null number or boolean fails
        // when unboxed.
        FastKV fastKV = getFastKV();
        if (clazz == String.class) {
            fastKV.putString(key, value == null ? "" : (String) value);
        } else if (clazz == int.class || clazz == Integer.class) {
            fastKV.putInt(key, (Integer) value);
        } else if (clazz == boolean.class || clazz == Boolean.class) {
            fastKV.putBoolean(key, (Boolean) value);
        } else if (clazz == long.class || clazz == Long.class) {
            fastKV.putLong(key, (Long) value);
        }
    }

    /**
     * A fresh copy of dcke is passed. The key argument goes separately and need not equal
     * dcke.getKey().
     */
    public <T> List<T> loadDBCache(DataCacheKey dcke, String key, Class<T> clazz) {
        return mDBCache.getDataCacheByList(new DataCacheKey(dcke.getType(), dcke.getKey(), dcke.getCacheTime(), dcke.getInvalidData(), dcke.isUsedInvalidData(), dcke.isDeleteInvalidData()), key, clazz);
    }

    /**
     * 查询单个信息
     *
     * @param modual
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> T loadSingleDBCache(String modual, Class<T> clazz) {
        return loadSingleDBCache(modual, clazz, 0);
    }

    /**
     * A cacheTime of 0 means the default_cache expiry is used.
     */
    public <T> T loadSingleDBCache(String modual, Class<T> clazz, long cacheTime) {
        DataCacheKeyEnum dcke = DataCacheKeyEnum.default_cache;
        DataCacheKey dcke1 = new DataCacheKey(dcke.getType(), modual, cacheTime == 0 ? dcke.getCacheTime() : cacheTime, dcke.getInvalidData(), dcke.isUsedInvalidData(), dcke.isDeleteInvalidData());
        return mDBCache.getSingleObjectDataCache(dcke1, clazz);
    }

    public void refreshDBCache(String modual, Object cacheData) {
        refreshDBCache(modual, cacheData, 0);
    }

    /**
     * A cacheTime of 0 means the default_cache expiry is used.
     */
    public void refreshDBCache(String modual, Object cacheData, long cacheTime) {
        DataCacheKeyEnum dcke = DataCacheKeyEnum.default_cache;
        DataCacheKey dcke1 = new DataCacheKey(dcke.getType(), modual, cacheTime == 0 ? dcke.getCacheTime() : cacheTime, dcke.getInvalidData(), dcke.isUsedInvalidData(), dcke.isDeleteInvalidData());
        refreshDBCache(dcke1, cacheData);
    }

    public void refreshDBCache(DataCacheKey dcke, Object cacheData) {
        // On the main thread the write is queued on the short pool and finishes later, so an
        // immediate read may not see it. Other threads write synchronously.
        if (UIUtils.isRunInMainThread()) {
            //在主线程时切换到线程池执行
            ThreadManager.getShortPool().execute(new Runnable() {
                @Override
                public void run() {
                    mDBCache.addDataCache(dcke, dcke.getKey(), cacheData);
                }
            });
        } else {
            mDBCache.addDataCache(dcke, dcke.getKey(), cacheData);
        }
    }

    /**
     * Runs on the caller's thread, with no main-thread switch, and uses onlyAddDataCache.
     */
    public void addDBCache(DataCacheKeyEnum dcke, Object cacheData) {
        mDBCache.onlyAddDataCache(new DataCacheKey(dcke.getType(), dcke.getKey(), dcke.getCacheTime(), dcke.getInvalidData(), dcke.isUsedInvalidData(), dcke.isDeleteInvalidData()), cacheData);
    }

    /**
     * 删除modual下的所有信息
     *
     * @param modual
     */
    public void deleteDBCache(String modual) {
        DataCacheKeyEnum dcke = DataCacheKeyEnum.default_cache;
        DataCacheKey dcke1 = new DataCacheKey(dcke.getType(), modual, dcke.getCacheTime(), dcke.getInvalidData(), dcke.isUsedInvalidData(), dcke.isDeleteInvalidData());
        mDBCache.deleteSingleDataCache(dcke1, dcke1.getKey());
    }

    /**
     * 删除key下的所有信息
     *
     * @param dcke
     */
    public void deleteDBCache(DataCacheKeyEnum dcke) {
        // Both deleteDBCache overloads run synchronously on the caller's thread, unlike the
        // removewDBCache overloads.
        mDBCache.deleteSingleDataCache(new DataCacheKey(dcke.getType(), dcke.getKey(), dcke.getCacheTime(), dcke.getInvalidData(), dcke.isUsedInvalidData(), dcke.isDeleteInvalidData()), dcke.getKey());

    }

    public void addDBCache(DataCacheKeyEnum dcke, String id, Object cache) {
        DataCacheKey dcke1 = new DataCacheKey(dcke.getType(), dcke.getKey(), dcke.getCacheTime(), dcke.getInvalidData(), dcke.isUsedInvalidData(), dcke.isDeleteInvalidData());
        if (UIUtils.isRunInMainThread()) {
            //在主线程时切换到线程池执行
            ThreadManager.getShortPool().execute(new Runnable() {
                @Override
                public void run() {
                    mDBCache.addDataCache(dcke1, id, cache);
                }
            });
        } else {
            mDBCache.addDataCache(dcke1, id, cache);
        }
    }

    /**
     * Removes one id under the enum's key. On the main thread it runs later on the short pool.
     */
    public void removewDBCache(DataCacheKeyEnum dcke, String id) {
        DataCacheKey dcke1 = new DataCacheKey(dcke.getType(), dcke.getKey(), dcke.getCacheTime(), dcke.getInvalidData(), dcke.isUsedInvalidData(), dcke.isDeleteInvalidData());
        if (UIUtils.isRunInMainThread()) {
            //在主线程时切换到线程池执行
            ThreadManager.getShortPool().execute(new Runnable() {
                @Override
                public void run() {
                    mDBCache.removeCache(dcke1, id);
                }
            });
        } else {
            mDBCache.removeCache(dcke1, id);
        }
    }

    /**
     * 删除modual下的所有信息
     *
     * @param modual
     */
    public void removewDBCache(String modual) {
        DataCacheKeyEnum dcke = DataCacheKeyEnum.default_cache;
        DataCacheKey dcke1 = new DataCacheKey(dcke.getType(), modual, dcke.getCacheTime(), dcke.getInvalidData(), dcke.isUsedInvalidData(), dcke.isDeleteInvalidData());
        if (UIUtils.isRunInMainThread()) {
            //在主线程时切换到线程池执行
            ThreadManager.getShortPool().execute(new Runnable() {
                @Override
                public void run() {
                    mDBCache.removeCache(dcke1);
                }
            });
        } else {
            mDBCache.removeCache(dcke1);
        }
    }

    /**
     * 删除key下的所有信息
     *
     * @param dcke
     */
    public void removewDBCache(DataCacheKeyEnum dcke) {
        DataCacheKey dcke1 = new DataCacheKey(dcke.getType(), dcke.getKey(), dcke.getCacheTime(), dcke.getInvalidData(), dcke.isUsedInvalidData(), dcke.isDeleteInvalidData());
        if (UIUtils.isRunInMainThread()) {
            //在主线程时切换到线程池执行
            ThreadManager.getShortPool().execute(new Runnable() {
                @Override
                public void run() {
                    mDBCache.removeCache(dcke1);
                }
            });
        } else {
            mDBCache.removeCache(dcke1);
        }
    }

    /**
     * Two-level map: the first argument picks the inner map, the second is the key within it.
     * Reading an unknown first key creates and stores an empty inner map.
     */
    private <T> T getCahceMapString(String modual, String key, T defValue) {
        Map<String, T> tmap = null;
        if (mCacheMap.containsKey(modual)) {
            tmap = (Map<String, T>) mCacheMap.get(modual);
        } else {
            tmap = new HashMap<>();
            mCacheMap.put(modual, tmap);
        }
        if (tmap.containsKey(key)) {
            return tmap.get(key);
        }
        return defValue;
    }

    private <T> void putCahceMapString(String modual, String key, T value) {
        Map<String, T> tmap = null;
        if (mCacheMap.containsKey(modual)) {
            tmap = (Map<String, T>) mCacheMap.get(modual);
        } else {
            tmap = new HashMap<>();
            mCacheMap.put(modual, tmap);
        }
        tmap.put(key, value);
    }

    /**
     * Never creates inner maps. Returns the removed value, or null when absent.
     */
    private <T> T deleteCahceMapString(String modual, String key) {
        Map<String, T> tmap = new HashMap<>();
        if (mCacheMap.containsKey(modual)) {
            tmap = (Map<String, T>) mCacheMap.get(modual);
        }
        if (tmap != null && tmap.containsKey(key)) {
            return tmap.remove(key);
        } else {
            return null;
        }
    }

    /**
     * 添加缓存
     *
     * @param modual  缓存
     * @param clazz   值类型
     * @param value   值
     * @param applyIn 同步存储还是异步
     * @param <T>
     */
    public <T> void addSpCache(String modual, Class clazz, T value, boolean applyIn) {
        cache(CacheType.SP, CacheMode.ADD, null, applyIn, clazz, modual, value);
    }

    /**
     * 读取缓存
     *
     * @param modual
     * @param clazz
     * @param value
     * @param <T>
     * @return
     */
    public <T> T readSpCache(String modual, Class clazz, T value) {
        // Reads go through the overload with applyIn false, which does not matter for reads.
        return (T) cache(CacheType.SP, CacheMode.READ, null, clazz, modual, value);
    }

    /**
     * 更新缓存数据
     *
     * @param modual  缓存
     * @param clazz   值类型
     * @param value   值
     * @param applyIn 同步存储还是异步
     * @param <T>
     */
    public <T> void refreshSpCache(String modual, Class clazz, T value, boolean applyIn) {
        cache(CacheType.SP, CacheMode.UPDATE, null, applyIn, clazz, modual, value);
    }

    /**
     * 删除缓存
     *
     * @param modual
     * @param applyIn 同步存储还是异步
     */
    public void deleteSpCache(String modual, boolean applyIn) {
        // Only the key is passed, so value stays null.
        cache(CacheType.SP, CacheMode.DELETE, null, applyIn, null, modual);
    }


    /**
     * 对关键几个缓存进行封装，当然也包括删除和更改操作保证内存缓存使用一致性
     */
    public <T> T cache(CacheType type, CacheMode mode, CacheCallback callback, Class<T> clazz, Object... objects) {
        return cache(type, mode, callback, false, clazz, objects);
    }

    /**
     * 对关键几个缓存进行封装，当然也包括删除和更改操作保证内存缓存使用一致性
     */
    public <T> T cache(CacheType type, CacheMode mode, CacheCallback callback, boolean applyIn, Class<T> clazz, Object... objects) {
        // Layout of objects: SP is [key, value?], MEMORY is [outer key, inner key, value?]. The
        // value is taken only when the length is exactly 2 or 3. DB and FILE do nothing and return
        // null.
        String key;
        switch (type) {
            case SP:
                //sharepreference 操作，不执行回调
                key = (String) objects[0];
                Object value = null;
                if (objects.length == 2) {
                    value = objects[1];
                }
                switch (mode) {
                    //添加操作
                    case ADD:
                        mSpCacheManager.refresSpCache(key, clazz, value, applyIn);
                        break;
                    //读取操作
                    case READ:
                        // Returns the stored value, or the given value as the default.
                        return (T) mSpCacheManager.loadSpCache(key, clazz, value);
                    //更新操作
                    case UPDATE:
                        mSpCacheManager.refresSpCache(key, clazz, value, applyIn);
                        break;
                    //删除操作
                    case DELETE:
                        mSpCacheManager.deleteSpCache(key, applyIn);
                        break;
                }
                break;
            case MEMORY:
                //内存操作
                boolean success = false;
                String errorMsg = null;
                try {
                    key = (String) objects[0];
                    String modual = (String) objects[1];
                    Object value1 = null;
                    if (objects.length == 3) {
                        value1 = objects[2];
                    }
                    switch (mode) {
                        case ADD:
                        case UPDATE:
                            // ADD and UPDATE both overwrite any existing value.
                            putCahceMapString(key, modual, value1);
                            success = true;
                            break;
                        case READ:
                            success = true;
                            //读取操作直接返回结果
                            return (T) getCahceMapString(key, modual, value1);
                        case DELETE:
                            success = true;
                            //删除操作直接返回被删除的值
                            return deleteCahceMapString(key, modual);
                    }
                } catch (Exception e) {
                    // Cast or index errors reach the callback with success false, and null is
                    // returned.
                    errorMsg = e.getMessage();
                } finally {
                    if (callback != null) {
                        callback.callback(success, errorMsg);
                    }
                }
                break;
        }
        return null;
    }


    public static CacheApplication getInstance() {
        return mCacheApplication;
    }

    public String getAssetsFontIconfont() {
        return ASSETS_FONT_ICONFONT;
    }

    //缓存模式
    public enum CacheMode {
        //添加
        ADD,
        //读取
        READ,
        //更新
        UPDATE,
        //删除
        DELETE
    }

    //缓存方式
    public enum CacheType {
        //SharedPreferences
        SP,
        //数据库 BaseCache
        DB,
        //文件缓存
        FILE,
        //内存缓存
        MEMORY
    }

    /**
     * success and errorMsg describe the MEMORY operation just finished.
     */
    public interface CacheCallback {
        public void callback(boolean success, String errorMsg);
    }
}
