/*
 * Declares the like_type table of like types and builds its content URI under the shared
 * authority. Each row has a unique id, a name, network and local URLs, an image blob, a status,
 * content text and an update time. A single instance comes from a nested holder class. onUpgrade
 * hands versions up to 15 to the base class; for later versions it adds whichever of the content
 * and update_time columns the old version still lacks.
 */
package com.meltavex.mobile.android.model;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

@SuppressWarnings({"rawtypes", "unchecked"})
public class LikeTypeModel extends BaseModel {
	public static final String AUTHORITY = "com.meltavex.mobile.common";
	public static final String TABLE_LIKE_TYPE = "like_type";
	public static final int STATUS_UNDOWNED = 0;
	public static final int STATUS_DOWNED = 1;

	private static final class LikeTypeSingleton {
		private static final LikeTypeModel INSTANCE = new LikeTypeModel(TABLE_LIKE_TYPE);
	}

	public static final LikeTypeModel getInstance() {
		return LikeTypeSingleton.INSTANCE;
	}

	public static final class LikeTypeColumns implements BaseColumns {
		public static final String ID = "id";
		public static final String NAME = "name";
		public static final String NET_URL = "net_url";
		public static final String LOCAL_URL = "local_url";
		public static final String IMG = "img";
		public static final String STATUS = "status";
		public static final String CONTENT = "content";
        public static final String UPDATE_TIME = "update_time";
	}

	private LikeTypeModel(String tablename) {
		this.tableName = tablename;
	}

	@Override
	public Class getColumnClass() {
		return null;
	}

	@Override
	public String getCreateSql() {
		// The statement uses TABLE_LIKE_TYPE rather than the tableName field, and both are
		// like_type for the single instance; it already includes content and update_time, so new
		// tables match upgraded ones.
		return "create table if not exists " + TABLE_LIKE_TYPE +
				"(" + LikeTypeColumns._ID + " integer primary key autoincrement," +
				LikeTypeColumns.ID + " integer unique on conflict replace," +
				LikeTypeColumns.NAME + " text," +
				LikeTypeColumns.NET_URL + " text," +
				LikeTypeColumns.LOCAL_URL + " text," +
				LikeTypeColumns.IMG + " blob," +
				LikeTypeColumns.STATUS + " integer," +
                LikeTypeColumns.CONTENT + " text," +
                LikeTypeColumns.UPDATE_TIME + " integer" + ")";
	}

	@Override
	public Uri getUri() {
		return Uri.parse("content://" + AUTHORITY + "/" + tableName);
	}

	/**
	 * 表like_type中添加了字段：
	 * text content
	 */
	private void update16To17(SQLiteDatabase db){
		db.beginTransaction();
		db.execSQL("alter table " + TABLE_LIKE_TYPE + " add content text");
		db.setTransactionSuccessful();
		db.endTransaction();
	}

    private void update17To18(SQLiteDatabase db) {
        db.beginTransaction();
        db.execSQL("alter table " + TABLE_LIKE_TYPE + " add update_time integer");
        db.setTransactionSuccessful();
        db.endTransaction();
    }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Traced: oldVersion 16 runs update16To17 and then update17To18, 17 runs only
		// update17To18, and 18 or above matches no case and changes nothing.
		if(oldVersion <= 15){
			super.onUpgrade(db, oldVersion, newVersion);
		}else{
			// version 16 falls through so both column additions are applied
			switch(oldVersion){
			case 16:
				update16To17(db);
			case 17:
                update17To18(db);
			}
		}
	}
}
