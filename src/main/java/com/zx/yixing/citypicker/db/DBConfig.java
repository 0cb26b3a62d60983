/*
 * Names the city database files, their table and its columns.
 */
package com.zx.yixing.citypicker.db;

public class DBConfig {

    public static final String DB_NAME_V1 = "china_cities.db";
    public static final String DB_NAME_V2 = "china_cities_v2.db";

    /**
     * Aliases the v2 file name, so changing only this line retargets anything that reads
     * LATEST_DB_NAME.
     */
    public static final String LATEST_DB_NAME = DB_NAME_V2;

    public static final String TABLE_NAME = "cities";

    // 城市名称字段
    public static final String COLUMN_C_NAME = "c_name";
    // 城市的拼音字段
    public static final String COLUMN_C_PINYIN = "c_pinyin";
    // 省份名称字段
    public static final String COLUMN_C_PROVINCE = "c_province";
    // 城市的县区代码字段
    public static final String COLUMN_C_CODE = "c_code";
}
