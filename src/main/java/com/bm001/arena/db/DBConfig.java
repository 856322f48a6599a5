/*
 * Names the bundled city database files and the columns of their cities table. LATEST_DB_NAME
 * aliases the V2 file, so code that opens the latest database follows this one constant.
 */
package com.bm001.arena.db;

public class DBConfig {
    public static final String DB_NAME_V1 = "china_cities.db"; // 旧版本
    public static final String DB_NAME_V2 = "china_cities_v2.db"; // 新版本
    public static final String LATEST_DB_NAME = DBConfig.DB_NAME_V2;

    public static final String TABLE_NAME = "cities"; // DB字典的表名
    public static final String COLUMN_C_CODE = "c_code"; // 城市编号
    public static final String COLUMN_C_NAME = "c_name"; // 城市名称
    public static final String COLUMN_C_PINYIN = "c_pinyin"; // 拼音
    public static final String COLUMN_C_PROVINCE = "c_province"; // 省份
}
