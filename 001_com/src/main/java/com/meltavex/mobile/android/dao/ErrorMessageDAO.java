/*
 * Caches error-code-to-message text in its own SQLite file through static methods, each of which
 * gets the database from db(context). A single static helper is created lazily on first use and
 * then reused. The error_code column's UNIQUE ON CONFLICT REPLACE constraint means that inserting
 * a known code replaces its earlier row.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltavex.mobile.android.errorMessage.ErrorMessage;

/**
 * ErrorMessage数据库操作类
 * 
 */
public class ErrorMessageDAO implements DAO {

	private static final String DB_NAME = "error_message.db";
	private static final String TABLE = "error_message";

	private static Helper helper;

	/**
	 * Synchronized so that concurrent first calls create only one Helper; the application context
	 * is preferred so the static helper does not hold a shorter-lived context.
	 */
	private static synchronized SQLiteDatabase db(Context context) {
		if (helper == null) {
			helper = new Helper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return helper.getWritableDatabase();
	}

	/** 错误码 -> 提示文字; 同一错误码只留最新的一条 */
	private static class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			super(context, DB_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
					+ " (_id INTEGER PRIMARY KEY, error_code INTEGER UNIQUE ON CONFLICT REPLACE, error_msg TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Dropping and recreating the table loses all cached messages whenever the version
			// number rises.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
			onCreate(db);
		}
	}

	public static void deleteAll(Context context) {
		db(context).delete(TABLE, null, null);
	}

	public static void insertErrorMessage(Context context, ErrorMessage errorMessage) {
		ContentValues values = new ContentValues();
		values.put("error_code", errorMessage.getErrorCode());
		values.put("error_msg", errorMessage.getErrorMsg());
		// Under the REPLACE conflict rule, inserting code 5 twice leaves one row holding the
		// second message.
		db(context).insert(TABLE, null, values);
	}

	/** 错误码对应的提示, 没有时为 null */
	public static String getErrorMessage(Context context, long errorCode) {
		Cursor cursor = db(context).query(TABLE, new String[] { "error_msg" }, "error_code = ?",
				new String[] { String.valueOf(errorCode) }, null, null, null);
		try {
			// Column 0 is error_msg, the only projected column; because error_code is unique, at
			// most one row can match.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
