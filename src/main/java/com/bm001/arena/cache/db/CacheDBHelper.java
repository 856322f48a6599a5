package com.bm001.arena.cache.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bm001.arena.util.UIUtils;

/**
 * 缓存数据库
 */
public class CacheDBHelper extends SQLiteOpenHelper {

	public static final String TABLE_CACHE = "cache";
	public static final String ID = "_id";// id
	public static final String KEY = "key";// 键值
	public static final String VALUE = "value";// 值
	public static final String TYPE = "type";// 类型
	/**
	 * TIME holds the write time and VALIDITY the lifetime, both in milliseconds. A row is live
	 * while now - time < validity.
	 */
	public static final String TIME = "time";// 缓存时间
	public static final String VALIDITY = "validity";// 有效时间
	public static final String BACK_1 = "back1";// 备用字段
	public static final String BACK_2 = "back2";// 备用字段
	public static final String BACK_3 = "back3";// 备用字段
	public static final String BACK_4 = "back4";// 备用字段
	public static final String BACK_5 = "back5";// 备用字段

	/**
	 * The database file has the same name as its table. The schema version is fixed at 1.
	 */
	public CacheDBHelper() {
		super(UIUtils.getContext(), TABLE_CACHE, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createCacheTable(db);
	}

	private void createCacheTable(SQLiteDatabase db) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE TABLE IF NOT EXISTS ");
		buffer.append(TABLE_CACHE);
		buffer.append("(");
		buffer.append(ID);
		// AUTOINCREMENT ids start at 1, so CacheDao.deleteCache(int) can treat 0 as meaning no
		// row.
		buffer.append(" INTEGER PRIMARY KEY AUTOINCREMENT ,");
		buffer.append(KEY);
		buffer.append(" VARCHAR,");
		buffer.append(VALUE);
		buffer.append(" TEXT,");
		buffer.append(TYPE);
		buffer.append(" INTEGER");
		buffer.append(",");
		buffer.append(TIME);
		buffer.append(" INTEGER");
		buffer.append(",");
		buffer.append(VALIDITY);
		buffer.append(" INTEGER");
		buffer.append(",");
		buffer.append(BACK_1);
		buffer.append(" VARCHAR");
		buffer.append(",");
		buffer.append(BACK_2);
		buffer.append(" VARCHAR");
		buffer.append(",");
		buffer.append(BACK_3);
		buffer.append(" VARCHAR");
		buffer.append(",");
		buffer.append(BACK_4);
		buffer.append(" VARCHAR");
		buffer.append(",");
		buffer.append(BACK_5);
		buffer.append(" VARCHAR");
		buffer.append(")");
		db.execSQL(buffer.toString());
	}

	/**
	 * Not reached while the constructor passes version 1.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
