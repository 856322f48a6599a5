package com.bm001.arena.cache.db;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Cache base type
 *
 */
public abstract class BaseCache {

    /**
     * All subclasses share the one CacheDao. Methods here never throw: errors are swallowed and
     * reads return null. An OutOfMemoryError only triggers a GC request.
     */
    public CacheDao mCacheDao = CacheDao.instance();

    /**
     * 清除缓存数据
     *
     * @param cacheKey:数据缓存类型
     * @param key:数据缓存key
     */
    public void deleteSingleDataCache(DataCacheKey cacheKey, String key) {
        if (key == null) {
            return;
        }
        // Locks on the key String object, so only callers passing the same String instance are
        // serialized with each other.
        synchronized (key) {
            try {
                mCacheDao.deleteCache(cacheKey, key);
            } catch (OutOfMemoryError e) {
                System.gc();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Cache gets a single object data
     *
     * @param cacheKey : Data cache type
     * @param t        : Parse object type
     */
    public <T> T getSingleObjectDataCache(DataCacheKey cacheKey, Class<T> t) {
        // Uses the cacheKey's own key as the row key.
        return getSingleObjectDataCache(cacheKey, cacheKey.getKey(), t);
    }

    /**
     * 获得单个对象数据缓存
     *
     * @param cacheKey:数据缓存类型
     * @param parseKey:数据解析类型
     * @param t:解析对象类型
     */
    public <T> T getSingleObjectDataCache(DataCacheKey cacheKey, String parseKey, Class<T> t) {
        if (parseKey == null || t == null) {
            return null;
        }
        synchronized (parseKey) {
            try {
                List<String> sLlist = mCacheDao.queryCache(cacheKey, parseKey);
                if (sLlist == null || sLlist.size() == 0) {
                    return null;
                } else {
                    // Only the first matching row is used. Expired rows have already been filtered
                    // out by the DAO.
                    String cacheValue = sLlist.get(0);
                    if (TextUtils.isEmpty(cacheValue)) {
                        return null;
                    }
                    // String targets get the raw stored text; any other type is parsed as JSON
                    // with fastjson.
                    if (t == String.class) {
                        return (T) cacheValue;
                    } else {
                        return JSON.parseObject(cacheValue, t);
                    }
                }
            } catch (OutOfMemoryError e) {
                System.gc();
            } catch (Throwable e) {
            }
        }
        return null;
    }

    /**
     * 添加缓存数据
     *
     * @param cacheKey    ：数据缓存类型
     * @param parseKey：数据解析类型
     * @param data        :数据
     */
    public void addDataCache(DataCacheKey cacheKey, String parseKey, Object data) {
        if (parseKey == null || data == null) {
            return;
        }
        synchronized (parseKey) {
            try {
                String cacheData = "";
                // Determine if it is a string type
                if (data instanceof String) {
                    cacheData = (String) data;
                } else {
                    cacheData = JSON.toJSONString(data);
                }
                // Empty values are not stored, so an existing row for this key keeps its old
                // value.
                if (TextUtils.isEmpty(cacheData)) {
                    return;
                }
                // Overwrites the row with the same type and key, or inserts one if none exists.
                mCacheDao.updataOrAddCache(cacheKey, parseKey, cacheData);
            } catch (OutOfMemoryError e) {
                System.gc();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 添加一条数据缓存
     *
     * @param cacheKey:数据缓存类型
     * @param data:数据
     */
    public void addDataCache(DataCacheKey cacheKey, Object data) {
        addDataCache(cacheKey, cacheKey.getKey(), data);
    }

    /**
     * Always inserts a new row under the cacheKey's own key. Repeated calls therefore leave
     * several rows with the same type and key.
     */
    public void onlyAddDataCache(DataCacheKey cacheKey, Object data) {
        if (cacheKey == null || data == null) {
            return;
        }
        synchronized (cacheKey) {
            try {
                String cacheData = "";
                // Determine if it is a string type
                if (data instanceof String) {
                    cacheData = (String) data;
                } else {
                    cacheData = JSON.toJSONString(data);
                }
                if (TextUtils.isEmpty(cacheData)) {
                    return;
                }
                mCacheDao.addCache(cacheKey, cacheData);
            } catch (OutOfMemoryError e) {
                System.gc();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 移除缓存
     *
     * @param cacheKey: 数据缓存类型
     */
    public void removeCache(DataCacheKey cacheKey) {
        removeCache(cacheKey, cacheKey.getKey());
    }

    /**
     * 移除缓存
     *
     * @param cacheKey : 数据缓存类型
     * @param parseKey：移除KEY值
     */
    public void removeCache(DataCacheKey cacheKey, String parseKey) {
        if (cacheKey == null)
            return;
        synchronized (cacheKey) {
            try {
                mCacheDao.deleteCache(cacheKey, parseKey);
            } catch (OutOfMemoryError e) {
                System.gc();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Use paging queries to get cached data lists
     *
     * @param cacheKey:Data cache type
     * @param t:              Parsed object type
     * @param count:count
     * @param page:current page
     * @param paged           Whether to page
     * @return List
     */
    public List getDataCacheByLimit(DataCacheKey cacheKey, Class t, int count, int page, boolean paged) {
        // Queries by type only, so rows of every key in this type are returned. Returns null
        // rather than an empty list when nothing is stored.
        List<String> cacheList = mCacheDao.queryCacheByLimit(cacheKey, null, count, page, paged);
        if (cacheList == null || cacheList.size() == 0) {
            return null;
        } else {
            List mList = new ArrayList(cacheList.size());
            for (String cache : cacheList) {
                try {
                    // Parsing 1 data at a time
                    Object object = JSON.parseObject(cache, t);
                    if (object != null) {
                        mList.add(object);
                    }
                } catch (Exception e) {
                }
            }
            return mList;
        }
    }

    /**
     * Gets the specified List data
     *
     * @param cacheKey:Data cache type
     * @param parseKey:Parsed key value
     * @param t:Parses the data type
     * @return Data list
     */
    public <T> List<T> getDataCacheByList(DataCacheKey cacheKey, String parseKey, Class<T> t) {
        List<T> tList = null;
        try {
            List<String> cacheList = mCacheDao.queryCache(cacheKey, parseKey);
            if (cacheList == null || cacheList.size() == 0) {
                return tList;
            } else {
                tList = new ArrayList<>(cacheList.size());
                for (String cache : cacheList) {
                    // Parse data based on the data structure
                    if (cache.startsWith("[")) {
                        List<T> arrayList = JSON.parseArray(cache, t);
                        tList.addAll(arrayList);
                    } else if (cache.startsWith("{")) {
                        T data = JSON.parseObject(cache, t);
                        tList.add(data);
                    }
                }
            }
        } catch (Exception e1) {
        }
        return tList;
    }

	/**
	 * 获取缓存数据（取最新）
	 *
	 * @param cacheKey:数据缓存类型
	 * @return String
	 */
	public String getSingleDataCache(DataCacheKey cacheKey) {
		return getSingleDataCache(cacheKey, cacheKey.getKey());
	}

	/**
	 * Returns the raw text of the first unexpired row, or null when nothing matches or an error
	 * occurs. A null or empty parseKey matches by type alone.
	 */
	public String getSingleDataCache(DataCacheKey cacheKey, String parseKey) {
		if (cacheKey == null) {
			return null;
		}

		String cacheValue = null;
		synchronized (cacheKey) {
			try {
				List<String> sLlist = mCacheDao.queryCache(cacheKey, parseKey);
				if (sLlist == null || sLlist.size() == 0) {
					return cacheValue;
				} else {
					cacheValue = sLlist.get(0);
				}
			} catch (Exception ignored) {
			}
		}
		return cacheValue;
	}
}
