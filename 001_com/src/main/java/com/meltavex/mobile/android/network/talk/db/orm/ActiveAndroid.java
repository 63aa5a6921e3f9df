package com.meltavex.mobile.android.network.talk.db.orm;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

/**
 * Entry of the talk ORM: opening and closing the database and transactions around batches of
 * saves.
 */
public final class ActiveAndroid {
	private ActiveAndroid() {
	}

	public static void initialize(Application application) {
		Cache.initialize(application);
	}

	public static SQLiteDatabase getDatabase() {
		return Cache.openDatabase();
	}

	public static void beginTransaction() {
		Cache.openDatabase().beginTransaction();
	}

	public static void setTransactionSuccessful() {
		Cache.openDatabase().setTransactionSuccessful();
	}

	public static void endTransaction() {
		Cache.openDatabase().endTransaction();
	}

	public static void execSQL(String sql, Object[] bindArgs) {
		Cache.openDatabase().execSQL(sql, bindArgs);
	}

	public static void dispose() {
		Cache.dispose();
	}
}
