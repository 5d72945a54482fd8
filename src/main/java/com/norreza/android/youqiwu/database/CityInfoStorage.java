/*
 * Writes downloaded area records into the area table through one shared instance. getInstance
 * stores the context and path in static fields and creates the instance only on its first call.
 * setCity_Infos replaces the table's contents with a list of records inside one transaction,
 * inserting each through setCity_Info, then records the current time through SplashManager.
 */
package com.norreza.android.youqiwu.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norreza.android.youqiwu.cache.SplashManager;
import com.norreza.android.youqiwu.model.ProCityAreaDownModel;

import java.util.ArrayList;

public class CityInfoStorage {
	private SQLiteDatabase mSqliteDB = null;
	private static CityInfoStorage mInstance = null;
	private static Context context;
	private static String mDbPath;

	/**
	 * Reads the static path, so getInstance must set mDbPath first; later calls with another path
	 * reuse the database already opened.
	 */
	public CityInfoStorage(Context aContext) {
		mSqliteDB = aContext.openOrCreateDatabase(mDbPath,
				Context.MODE_PRIVATE, null);
	}

	public static CityInfoStorage getInstance(Context aContext,String dbPath) {
		context = aContext;
		mDbPath = dbPath;
		if (mInstance == null) {
			mInstance = new CityInfoStorage(aContext);
		}
		return mInstance;
	}

	public void setCity_Info(ProCityAreaDownModel proCityAreaDownModel) {

		if (proCityAreaDownModel != null) {
			// A null model is skipped, and id is left out so the table's autoincrement key fills
			// it.
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("level", proCityAreaDownModel.getLevel());
			localContentValues.put("pid", proCityAreaDownModel.getPid());
			localContentValues.put("area_id", proCityAreaDownModel.getArea_id());
			localContentValues.put("title", proCityAreaDownModel.getTitle());
			localContentValues.put("pinyin", proCityAreaDownModel.getPinyin());
			localContentValues.put("first_letter", proCityAreaDownModel.getFirst_letter());
			mSqliteDB.insert(CityInfoTable.getTableName(), null,
					localContentValues);
		}
	}
	
	public void setCity_Infos(ArrayList<ProCityAreaDownModel> areaDownModelArrayList) {
		mSqliteDB.beginTransaction();
		// The delete runs in the same transaction as the inserts, so a null or empty list leaves
		// the table empty.
		mSqliteDB.delete(CityInfoTable.getTableName(), null, null);
		if (areaDownModelArrayList != null && areaDownModelArrayList.size() > 0) {
			for (ProCityAreaDownModel proCityAreaDownModel : areaDownModelArrayList) {
				setCity_Info(proCityAreaDownModel);
			}
		}
		mSqliteDB.setTransactionSuccessful();
		mSqliteDB.endTransaction();
		SplashManager.getInstance(context).setLastupdatedata(System.currentTimeMillis());
	}
	
}
