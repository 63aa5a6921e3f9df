/*
 * Defines the fake_account table, which holds an id, a real id, a name and a head URL per row, and
 * builds its content URI under the shared authority. insert writes through the given helper and
 * announces the new row's URI. Every schema upgrade simply runs the base default upgrade.
 */
package com.meltavex.mobile.android.model;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

public class FakeAccountModel extends BaseModel {
	public static final class FakeAccount implements BaseColumns {
		public static final String UID = "id";		
		public static final String REAL_ID = "real_id";
		public static final String NAME = "name";
		public static final String HEAD_URL = "head_url";
	}

	public static final String AUTHORITY = "com.meltavex.mobile.common";

	private static FakeAccountModel instance;
	private FakeAccountModel(String tablename) {
		this.tableName = tablename;
	}
	
	public static FakeAccountModel getInstance(){
		if(instance == null){
			instance = new FakeAccountModel("fake_account");
		}
		return instance;
	}
	
	@Override
	public String getCreateSql() {
		String CREATE_SQL = "CREATE TABLE IF NOT EXISTS "+ tableName +" (" +
		FakeAccount._ID + " INTEGER PRIMARY KEY," +
		FakeAccount.UID + " INTEGER," +
		FakeAccount.REAL_ID + " INTEGER," +
		FakeAccount.NAME + " TEXT," + 
		FakeAccount.HEAD_URL + " TEXT"+ ");"; 
		return CREATE_SQL;
	}

	@Override
	public Uri getUri() {
		return Uri.parse("content://" + AUTHORITY + "/" + tableName);
	}
	
	
	@Override
	public Uri insert(Uri uri, ContentValues values, SQLiteOpenHelper dbHelper, Context context) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long rowId = db.insert(tableName, null, values);
		// SQLiteDatabase.insert returns -1 on failure, so in that case no URI is built or
		// announced and null is returned; a row id of 7 gives the table URI with /7 appended.
		if (rowId > 0) {			
			Uri returnUri = ContentUris.withAppendedId(getUri(), rowId);
			// Observers registered on that row URI, or on the table URI with descendants, are told
			// about the new row.
			context.getContentResolver().notifyChange(returnUri, null);
			return returnUri;
		}

		return null;
	}
	
	@Override
	public Class<FakeAccount> getColumnClass() {
		return FakeAccount.class;
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {	
		defaultUpgrade(db);
	}
	
}
