/*
 * Opens emotion.db at version 3 and creates the emotions table from EmotionColunms.createTableSql.
 */
package com.meltavex.mobile.android.ui.emotion.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库操作类，使用emotion.db
 */
public class EmotionDb extends SQLiteOpenHelper {

	// 最新版本号
	public static final int DATABASE_VERSION = 3;

	// 数据库名称
	public static final String DATABASE_NAME = "emotion.db";

	public EmotionDb(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(EmotionColunms.createTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops the table, and every cached emotion with it, before recreating it. IF
		// NOT EXISTS keeps onCreate harmless when nothing was dropped.
		if (newVersion > oldVersion) // 版本升级时删除表后重建
			db.execSQL("DROP TABLE IF EXISTS " + EmotionColunms.tableName);
		onCreate(db);
	}
}
