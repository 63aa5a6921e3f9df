/*
 * Gives static access to the log table through one shared SQLiteDatabase. LogDbHelper reopens that
 * database whenever the cached handle is null or closed. insertLog returns the new row id, or -1
 * on error. queryAllLog returns the action and data columns of every row in no set order. clearLog
 * deletes all rows but keeps the table.
 */
package com.baidu.music.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class LogDatabaseHelper {
	private static String DB_NAME = "baidu_log.db";
	private static final int DB_VERSION = 1;
	private static SQLiteDatabase mDb = null;
	
	private static SQLiteDatabase getDB(Context context) {
		if ((mDb == null) || !mDb.isOpen()) {
			mDb = (new LogDbHelper(context, DB_NAME, DB_VERSION))
					.getWritableDatabase();
		}
		return mDb;
	}
	
	public static long insertLog(Context context,ContentValues values) {
		return getDB(context).insert(
				LogDbHelper.TABLE_LOG_DATAS, null, values);
	}
	
	public static Cursor queryAllLog(Context context) {
		String[] projectionIn = new String[] { LogDbHelper.LOG_COLOMN_ACTION,LogDbHelper.LOG_COLOMN_DATA };
		return getDB(context).query(LogDbHelper.TABLE_LOG_DATAS,
				projectionIn, null, null,
				null, null, null);
	}
	
	public static void clearLog(Context context) {
		getDB(context).execSQL("delete from " + LogDbHelper.TABLE_LOG_DATAS);
	}
}
