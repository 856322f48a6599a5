package com.bm001.arena.cache.db;

/**
 * 用于缓存的key,包含，类型，标识符，有效时间(秒)，无效数据，是否使用无效数据，是否删除无效数据
 *
 */
public class DataCacheKey {
	/**
	 * Mutable per-use cache settings. cacheTime is in seconds and is multiplied by 1000 when
	 * written to the table.
	 */
	private int type;
	private String key;
	private long cacheTime;// 秒
	/**
	 * Set by queryCacheByLimit to the value of an expired row when usedInvalidData is true.
	 */
	private Object invalidData;// 临时用于存放无效缓存，只存于内存
	private boolean usedInvalidData;
	private boolean deleteInvalidData;

	public DataCacheKey(int type, String key, long cacheTime, Object invalidData, boolean usedInvalidData,
						boolean deleteInvalidData) {
		this.type = type;
		this.key = key;
		this.cacheTime = cacheTime;
		this.invalidData = invalidData;
		this.usedInvalidData = usedInvalidData;
		this.deleteInvalidData = deleteInvalidData;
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
