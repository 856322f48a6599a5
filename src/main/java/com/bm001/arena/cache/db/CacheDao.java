package com.bm001.arena.cache.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Single access point to the cache table. Most methods are synchronized on this instance, catch
 * every exception and report failure as 0, false or null.
 */
public class CacheDao {
    private static CacheDao mCacheDao = new CacheDao();
    private CacheDBHelper dbHelper;
    private SQLiteDatabase mDatabase;

    private CacheDao() {
        dbHelper = new CacheDBHelper();
    }

    /**
     * The instance is created eagerly, so the null branch runs only if the field has been cleared.
     */
    public static CacheDao instance() {
        if (mCacheDao == null) {
            synchronized (CacheDao.class) {
                mCacheDao = new CacheDao();
            }
        }
        return mCacheDao;
    }

    /**
     * Opened lazily. If opening fails, this returns null and the next call tries again.
     */
    public SQLiteDatabase getDatabase() {
        if (mDatabase == null) {
            synchronized (CacheDao.class) {
                try {
                    mDatabase = dbHelper.getWritableDatabase();
                } catch (SQLiteException e) {
                }
            }
        }
        return mDatabase;
    }

    /**
     * The handle is dropped after closing so that getDatabase reopens it on next use.
     */
    public synchronized void closeDB() {
        if (instance().getDatabase() != null) {
            try {
                getDatabase().close();
                mDatabase = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * 添加一条缓存数据
     *
     * @param cacheKey
     * @param value
     * @return
     */
    public int addCache(DataCacheKey cacheKey, String value) {
        return addCache(cacheKey, null, value);
    }

    /**
     * 添加一条缓存数据
     *
     * @param cacheKey
     * @param key
     * @param value
     * @return int
     */
    public synchronized int addCache(DataCacheKey cacheKey, String key, String value) {
        long inser = 0;
        try {
            ContentValues cv = new ContentValues();
            // An empty key falls back to the cacheKey's key, the same fallback updataCache uses.
            cv.put(CacheDBHelper.KEY, TextUtils.isEmpty(key) ? cacheKey.getKey() : key);
            cv.put(CacheDBHelper.VALUE, value);
            cv.put(CacheDBHelper.TYPE, cacheKey.getType());
            // 将有效时间转换为毫秒
            cv.put(CacheDBHelper.VALIDITY, cacheKey.getCacheTime() * 1000);
            cv.put(CacheDBHelper.TIME, System.currentTimeMillis());
            inser = getDatabase().insert(CacheDBHelper.TABLE_CACHE, null, cv);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception e) {
        }
        // insert returns the new row id or -1; 0 means an exception was caught.
        return (int) inser;
    }

    /**
     * 根据类型查询指定缓存的所有数据
     *
     * @param cacheKey
     * @return List<String>
     */
    public List<String> queryCache(DataCacheKey cacheKey) {
        return queryCache(cacheKey, null);
    }

    /**
     * 根据类型和key查询指定缓存的所有数据
     *
     * @param cacheKey
     * @param key
     * @return List<String>
     */
    public List<String> queryCache(DataCacheKey cacheKey, String key) {
        // count and page are ignored when paged is false.
        return queryCacheByLimit(cacheKey, key, 0, 0, false);
    }

    /**
     * 根据类型和key分页查询指定缓存的所有数据
     *
     * @param cacheKey
     * @param key
     * @return List<String>
     */
    public synchronized List<String> queryCacheByLimit(DataCacheKey cacheKey, String key, int count, int page, boolean paged) {
        Cursor cursor = null;
        try {
            StringBuffer sqlBuffer = new StringBuffer();
            StringBuffer buffer = new StringBuffer("SELECT " + CacheDBHelper.ID + ", " + CacheDBHelper.VALUE + ", "
                    + CacheDBHelper.TIME + ", " + CacheDBHelper.VALIDITY + " FROM " + CacheDBHelper.TABLE_CACHE + " WHERE ");
            String[] selectionArgs = null;
            if (!TextUtils.isEmpty(key)) {
                // The key is bound as an argument, while the int type is formatted into the SQL
                // text.
                sqlBuffer.append(String.format(buffer.append("key = ?  AND type = %d ").toString(), cacheKey.getType()));
                selectionArgs = new String[]{key};
            } else {
                sqlBuffer.append(String.format(buffer.append("type = %d").toString(), cacheKey.getType()));
            }

            if (paged) {
                // Setting paging
                sqlBuffer.append(String.format(" LIMIT %d OFFSET %d * %d", count, count, page - 1));
            }

            cursor = getDatabase().rawQuery(sqlBuffer.toString(), selectionArgs);
            // No matching rows gives null, but matching rows that are all expired give an empty
            // list.
            if (cursor == null || cursor.getCount() == 0) {
                return null;
            }
            List<String> cacheList = new ArrayList<String>(cursor.getCount());
            List<Integer> idList = new ArrayList<Integer>(5);
            long currentTime = System.currentTimeMillis();
            while (cursor.moveToNext()) {
                // Column 2 is time and column 3 is validity, following the SELECT order.
                if (currentTime - cursor.getLong(2) < cursor.getLong(3)) {
                    cacheList.add(cursor.getString(1));
                } else {
                    if (cacheKey.isUsedInvalidData()) {
                        // Each expired row overwrites the previous one, so only the last expired
                        // value read is kept.
                        cacheKey.setInvalidData(cursor.getString(1));// 使用缓存无效数据，则回传数据
                    }
                    if (cacheKey.isDeleteInvalidData()) {
                        idList.add(cursor.getInt(0));// 先收集id
                    }
                }
            }
            // 移除过期缓存
            if (idList.size() != 0) {
                for (int id : idList) {
                    deleteCache(id);
                }
            }
            return cacheList;
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception e) {
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * 删除匹配cacheKey的缓存数据
     *
     * @param cacheKey
     * @param key
     * @return int
     */
    public synchronized int deleteCache(DataCacheKey cacheKey, String key) {
        if (cacheKey == null) {
            return 0;
        }
        long result = 0;
        try {
            String whereClause = CacheDBHelper.TYPE + " = ? AND " + (key == null ? CacheDBHelper.KEY + " IS NULL " : CacheDBHelper.KEY + " = ? ");
            String[] whereArgs = key == null ? new String[]{String.valueOf(cacheKey.getType())} : new String[]{String.valueOf(cacheKey.getType()), key};
            result = getDatabase().delete(CacheDBHelper.TABLE_CACHE, whereClause, whereArgs);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception e) {
        }
        return (int) result;
    }

    /**
     * 删除匹配cacheKey的缓存数据
     *
     * @param cacheKey
     * @return int
     */
    public synchronized int deleteCache(DataCacheKey cacheKey) {
        return deleteCache(cacheKey, cacheKey.getKey());
    }

    /**
     * 根据id删除cache
     *
     * @param id
     * @return int
     */
    public synchronized int deleteCache(int id) {
        // 0 is never an AUTOINCREMENT id, so nothing is deleted.
        if (id == 0) {
            return 0;
        }
        long result = 0;
        try {
            String whereClause = CacheDBHelper.ID + " = ? ";
            String[] whereArgs = {String.valueOf(id)};
            result = getDatabase().delete(CacheDBHelper.TABLE_CACHE, whereClause, whereArgs);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception e) {
        }
        return (int) result;
    }

    /**
     * 查询缓存是否存在指定key和type指定数据
     *
     * @param cacheKey
     * @return boolean
     */
    public boolean queryExistsCache(DataCacheKey cacheKey) {
        return queryExistsCache(cacheKey, null);
    }

    /**
     * 查询缓存是否存在指定key和type指定数据
     *
     * @param cacheKey
     * @param key
     * @return boolean
     */
    public synchronized boolean queryExistsCache(DataCacheKey cacheKey, String key) {
        Cursor cursor = null;
        try {
            StringBuffer sqlBuffer = new StringBuffer();
            StringBuffer buffer = new StringBuffer("SELECT COUNT(*) FROM " + CacheDBHelper.TABLE_CACHE + " WHERE ");
            String[] selectionArgs = null;
            if (!TextUtils.isEmpty(key)) {
                sqlBuffer.append(String.format(buffer.append("key = ?  AND type = %d").toString(), cacheKey.getType()));
                selectionArgs = new String[]{key};
            } else {
                sqlBuffer.append(String.format(buffer.append("type = %d").toString(), cacheKey.getType()));
            }
            cursor = getDatabase().rawQuery(sqlBuffer.toString(), selectionArgs);
            // COUNT(*) yields one row. The result is true when any row of this type (and key, if
            // given) exists, expired or not.
            if (cursor == null || cursor.getCount() == 0) {
                return false;
            }
            while (cursor.moveToNext()) {
                return cursor.getInt(0) >= 1;
            }
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * 根据类型更新或添加
     *
     * @param cacheKey
     * @param value
     * @return int
     */
    public int updataOrAddCache(DataCacheKey cacheKey, String value) {
        return updataOrAddCache(cacheKey, null, value);
    }

    /**
     * 根据类型和KEY更新或添加
     *
     * @param cacheKey
     * @param key
     * @param value
     * @return int
     */
    public synchronized int updataOrAddCache(DataCacheKey cacheKey, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        // Existence counts expired rows too, so an expired row is overwritten in place rather than
        // duplicated.
        if (!queryExistsCache(cacheKey, key)) {
            return addCache(cacheKey, key, value);
        } else {
            // The update also resets time, so the entry's lifetime starts again from now.
            int updated = updataCache(cacheKey, key, value);
            return updated > 0 ? updated : addCache(cacheKey, key, value);
        }
    }

    /**
     * 根据类型更新缓存数据
     *
     * @param cacheKey
     * @param value
     * @return int
     */
    public int updataCache(DataCacheKey cacheKey, String value) {
        // Delegates to updataOrAddCache, so it inserts when no row exists.
        return updataOrAddCache(cacheKey, null, value);
    }

    /**
     * 根据类型更新缓存数据
     *
     * @param cacheKey
     * @param key
     * @param value
     * @return int
     */
    public synchronized int updataCache(DataCacheKey cacheKey, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        long result = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put(CacheDBHelper.VALUE, value);
            // 将有效时间转换为毫秒
            cv.put(CacheDBHelper.VALIDITY, cacheKey.getCacheTime() * 1000);
            cv.put(CacheDBHelper.TIME, System.currentTimeMillis());

            String whereKey = TextUtils.isEmpty(key) ? cacheKey.getKey() : key;
            String where = CacheDBHelper.TYPE + " = ? AND " + (whereKey == null ? CacheDBHelper.KEY + " IS NULL " : CacheDBHelper.KEY + " = ? ");
            // An empty key falls back to the cacheKey's key, the same row addCache writes.
            String[] whereValue = whereKey == null ? new String[]{String.valueOf(cacheKey.getType())} : new String[]{String.valueOf(cacheKey.getType()), whereKey};
            result = getDatabase().update(CacheDBHelper.TABLE_CACHE, cv, where, whereValue);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception e) {
        }
        return (int) result;
    }
}
