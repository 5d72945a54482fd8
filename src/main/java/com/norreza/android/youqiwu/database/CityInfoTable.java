/*
 * Names the area table and its columns and supplies the SQL that creates it; CityInfoStorage
 * inserts into the table name given here.
 */
package com.norreza.android.youqiwu.database;

public final class CityInfoTable {

	private static final String DATABASE_TABLE_ACCOUNT = "area";
	public static final String ID = "id";
	public static final String LEVEL = "level";
	public static final String PID = "pid";
	public static final String AREA_ID = "area_id";
	public static final String TITLE = "title";
	public static final String PINYIN = "pinyin";
	public static final String FIRST_LETTER = "first_letter";


	public static final String updateTable(int oldVersion, int newVersion) {
		return null;
	}

	public static final String createTable() {
		// The autoincrement id is a row key separate from area_id, which holds the area's own id
		// that pid values refer to.
		return "CREATE TABLE IF NOT EXISTS area ( id INTEGER PRIMARY KEY autoincrement, level INTEGER  , pid INTEGER  , area_id INTEGER  , title TEXT  , pinyin TEXT  ,  first_letter TEXT)";
	}
	public static final String getTableName() {
		return DATABASE_TABLE_ACCOUNT;
	}

}
