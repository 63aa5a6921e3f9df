/*
 * Defines the SQLite schema for stored logs: a logdatas table with an integer _id key, added_time,
 * action and log_data. onCreate builds the table the first time the database opens. onUpgrade
 * drops and rebuilds it, so any version change throws away every stored log. Any SQL error in
 * creating or dropping the table is logged and rethrown, so opening the database fails.
 */
package com.baidu.music.log;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.baidu.music.util.LogUtil;

class LogDbHelper extends SQLiteOpenHelper {
	private static final String TAG = "LogDbHelper";
	public static final String TABLE_LOG_DATAS = "logdatas";
	public static final String LOG_COLOMN_TIME = "added_time";
	public static final String LOG_COLOMN_DATA = "log_data";
	public static final String LOG_COLOMN_ACTION = "action";

	public LogDbHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}


	/* *
	* Creates database the first time we try to open it.
	* */
	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtil.d(TAG, "+++DatabaseHelper create new database!!!");
		createTable(db);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.d(TAG, "+++updateDatabase,fromVersion:" + oldVersion
				+ ",toVersion:" + newVersion);
		dropTable(db);
		createTable(db);
	}


	/**
	* Creates the table that'll hold the log data.
	*/
	private void createTable(SQLiteDatabase db) {
		final StringBuilder sb = new StringBuilder();
		// IF NOT EXISTS makes this call harmless when the table is already there.
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_LOG_DATAS)
				.append("( ").append(BaseColumns._ID).append(
						" INTEGER PRIMARY KEY").append(
						", " + LOG_COLOMN_TIME + " INTEGER");
		sb.append(", " + LOG_COLOMN_ACTION + " TEXT");
		sb.append(", " + LOG_COLOMN_DATA + " TEXT);");
		try {
			db.execSQL(sb.toString());
		} catch (SQLException ex) {
			LogUtil.d(TAG,
					"++++couldn't create table in downloads database");
			// The error is rethrown after logging, so the database open that called this fails
			// instead of running without the table.
			throw ex;
		}
	}

	private void dropTable(SQLiteDatabase db) {
		try {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOG_DATAS);
		} catch (SQLException ex) {
			LogUtil.d(TAG,
					"++++ouldn't drop table in downloads database");
			throw ex;
		}
	}

}
