package com.meltavex.mobile.android.thirdparty;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database behind RenrenProvider: the newsfeed, friendinfo and mystatus tables, with the columns
 * the provider itself fills in (row id and time stamps, the status text).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "renren_thirdparty.db";
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE newsfeed (_id INTEGER PRIMARY KEY AUTOINCREMENT, import_time INTEGER, update_time INTEGER)");
		db.execSQL("CREATE TABLE friendinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
		db.execSQL("CREATE TABLE mystatus (_id INTEGER PRIMARY KEY AUTOINCREMENT, status TEXT, display_time INTEGER, import_time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS newsfeed");
		db.execSQL("DROP TABLE IF EXISTS friendinfo");
		db.execSQL("DROP TABLE IF EXISTS mystatus");
		onCreate(db);
	}
}
