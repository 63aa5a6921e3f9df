/*
 * An SQLite open helper whose schema is whatever AccountProvider.models holds. On creation it runs
 * each registered model's create SQL. On an upgrade or a downgrade it drops each model's table and
 * then rebuilds them all through onCreate, so the stored rows do not survive a version change.
 */
package com.meltavex.mobile.android.contentprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltavex.mobile.android.model.BaseModel;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Iterator;
import java.util.Map;

public class AccountProvider$AccountDatabaseHelper extends SQLiteOpenHelper {

	private static AccountProvider$AccountDatabaseHelper instance = null;
	private static AccountProvider$AccountDatabaseHelper getInstance(Context context) {
		return null;
	}
	public AccountProvider$AccountDatabaseHelper(Context context) {
		// The file name and version come from AccountProvider's static fields, so changing
		// databaseVersion there is what sends an existing database through onUpgrade or
		// onDowngrade.
		super(context, AccountProvider.databaseName, null, AccountProvider.databaseVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Methods.trace();
		Iterator<Map.Entry<Integer, BaseModel>> models_iter = AccountProvider.models.entrySet().iterator();
		while (models_iter.hasNext()) {
			Map.Entry<Integer, BaseModel> me = models_iter.next();
			db.execSQL((me.getValue().getCreateSql()));
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Iterator<Map.Entry<Integer, BaseModel>> models_iter = AccountProvider.models.entrySet().iterator();
		while (models_iter.hasNext()) {
			Map.Entry<Integer, BaseModel> me = models_iter.next();
			// Tables are dropped, not migrated, so every existing account row is discarded before
			// the schema is rebuilt.
			db.execSQL("DROP TABLE IF EXISTS " + me.getValue().tableName);
		}
		this.onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Methods.trace();
		Iterator<Map.Entry<Integer, BaseModel>> models_iter = AccountProvider.models.entrySet().iterator();
		while (models_iter.hasNext()) {
			Map.Entry<Integer, BaseModel> me = models_iter.next();
			// Same drop-and-recreate path as a downgrade, whatever the gap between oldVersion and
			// newVersion.
			db.execSQL("DROP TABLE IF EXISTS " + me.getValue().tableName);
		}
		this.onCreate(db);
	}

}
