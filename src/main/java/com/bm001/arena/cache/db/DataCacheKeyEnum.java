package com.bm001.arena.cache.db;

/**
 * 用于缓存的key,包含，类型，标识符，有效时间(秒)，无效数据，是否使用无效数据，是否删除无效数据
 */
public enum DataCacheKeyEnum {

    /**
     * 31536000 seconds is 365 days. Expired rows are deleted and never handed back.
     */
    default_cache(1, "default_cache", 31536000, null, false, true);

    private int type;
    private String key;
    private long cacheTime;// 秒
    private Object invalidData;// 临时用于存放无效缓存，只存于内存
    private boolean usedInvalidData;
    private boolean deleteInvalidData;

    DataCacheKeyEnum(int type, String key, long cacheTime, Object invalidData, boolean usedInvalidData,
                     boolean deleteInvalidData) {
        this.type = type;
        this.key = key;
        this.cacheTime = cacheTime;
        this.invalidData = invalidData;
        this.usedInvalidData = usedInvalidData;
        this.deleteInvalidData = deleteInvalidData;
    }

    /**
     * Each call returns a new DataCacheKey. Invalid data stored during a query therefore lands on
     * that copy, not on the shared enum constant.
     */
    public static DataCacheKey convertKey(DataCacheKeyEnum cacheKeyEnum) {
        return new DataCacheKey(cacheKeyEnum.getType(), cacheKeyEnum.getKey(), cacheKeyEnum.getCacheTime(),
                cacheKeyEnum.getInvalidData(), cacheKeyEnum.isUsedInvalidData(),
                cacheKeyEnum.isDeleteInvalidData());
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public Object getInvalidData() {
        return invalidData;
    }

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    public boolean isDeleteInvalidData() {
        return deleteInvalidData;
    }

    public boolean isUsedInvalidData() {
        return usedInvalidData;
    }

    public void setInvalidData(Object invalidData) {
        this.invalidData = invalidData;
    }
}
