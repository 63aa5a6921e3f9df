/*
 * Describes the news_birthday table, one row per user_id with name, avatar URL, birthday text and
 * a blessed flag, and provides a shared model created on first request. onUpgrade picks a
 * migration path by the stored schema version.
 */
package com.meltavex.mobile.android.model;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class NewsBirthdayModel extends BaseModel {
	
	private static NewsBirthdayModel mNewsBrithdayModel = null;
	
	public NewsBirthdayModel(String tableName) {
		this.tableName = tableName;
	}
	
	public static NewsBirthdayModel getInstance()
	{
		if(mNewsBrithdayModel ==null)
		{
			mNewsBrithdayModel = new NewsBirthdayModel("news_birthday");
		}
		return mNewsBrithdayModel;
	}
	
	@Override
	public String getCreateSql() {
		String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " ("
		+ NewsBirthday._ID + " INTEGER PRIMARY KEY,"
		+ NewsBirthday.USER_ID + " LONG UNIQUE ON CONFLICT REPLACE,"
		+ NewsBirthday.USER_NAME + " TEXT,"
		+ NewsBirthday.HEAD_URL + " TEXT,"
		+ NewsBirthday.BIRTHDAY + " TEXT,"
		+ NewsBirthday.IS_BLESSED + " INTEGER);";
		return sql;
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version ranges: below 228 goes to the base upgrade; 228 through 326 only gains the
		// is_blessed column, e.g. oldVersion 300 runs update228To327; 327 and above do nothing
		// here.
		if(oldVersion < 228){
			super.onUpgrade(db, oldVersion, newVersion);
		}else if(oldVersion < 327){
			update228To327(db);
		}
		
	}

	private void update228To327(SQLiteDatabase db) {
		// The ALTER TABLE runs inside a transaction that is marked successful before
		// endTransaction, so the added column is committed.
		db.beginTransaction();
		//添加一列
		db.execSQL("ALTER TABLE news_birthday ADD " + NewsBirthday.IS_BLESSED + " INTEGER");
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public Class<?> getColumnClass() {
		return NewsBirthday.class;
	}
	
	public final static class NewsBirthday implements BaseColumns{		
		public static final String USER_ID = "user_id";
		public static final String USER_NAME = "user_name";
		public static final String HEAD_URL = "head_url";
		public static final String BIRTHDAY = "birthday";
		public static final String IS_BLESSED = "is_blessed";
	}

}
