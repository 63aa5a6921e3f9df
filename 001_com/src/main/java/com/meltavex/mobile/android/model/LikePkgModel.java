/*
 * Declares the like_pkg table of packages behind a single holder-created instance. Each row has a
 * unique id plus online, limit, ratio, VIP, in-use, name, thumbnail, author, description and
 * banner fields. onUpgrade chooses by old version: below 316 it runs the base default upgrade,
 * exactly 316 adds the author, desc and banner_url columns in place, and any newer version leaves
 * the table alone.
 */
package com.meltavex.mobile.android.model;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

@SuppressWarnings("rawtypes")
public class LikePkgModel extends BaseModel {
	private static final String TABLE_LIKE_PKG = "like_pkg";
	public static final String TAG = "LikePkgModel";

	private static class Singleton {
		private static final LikePkgModel likePkgModel = new LikePkgModel(
				TABLE_LIKE_PKG);
	}

	public static final LikePkgModel getInstance() {
		return Singleton.likePkgModel;
	}

	@Override
	public Class getColumnClass() {
		return LikePkgModel.class;
	}

	@Override
	public String getCreateSql() {
		// The create statement already includes author, desc and banner_url, so a freshly created
		// table matches one that went through update316To317.
		return "create table if not exists " + tableName + " ("
				+ LikePkgColumns._ID
				+ " integer primary key autoincrement, "
				+ LikePkgColumns.ID + " integer unique on conflict replace, "
				+ LikePkgColumns.ON_LINE + " integer, "
				+ LikePkgColumns.LIMIT_COUNT + " integer, "
				+ LikePkgColumns.LIMIT_COUNT_TOTAL + " integer, "
				+ LikePkgColumns.LIMIT_COUNT_LEFT + " integer, "
				+ LikePkgColumns.RATIO + " integer, "
				+ LikePkgColumns.VIP_ONLY + " integer, "
				+ LikePkgColumns.VIP_LEVEL + " integer, "
				+ LikePkgColumns.IN_USE + " integer, "
				+ LikePkgColumns.NAME + " text, "
				+ LikePkgColumns.THUMB_URL + " text, "
				+ LikePkgColumns.AUTHOR + " text, "
				+ LikePkgColumns.DESC + " text, "
				+ LikePkgColumns.BANNER_URL + " text);";
	}

	/**
	 * Adds the author, desc and banner_url columns to like_pkg.
	 */
	private void update316To317(SQLiteDatabase db) {
		// The three column additions run in one transaction, which endTransaction commits only
		// because setTransactionSuccessful has been called before it.
		db.beginTransaction();
		db.execSQL("alter table " + TABLE_LIKE_PKG + " add author text");
		db.execSQL("alter table " + TABLE_LIKE_PKG + " add desc text");
		db.execSQL("alter table " + TABLE_LIKE_PKG + " add banner_url text");
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// For example, oldVersion 300 gets defaultUpgrade, 316 gets the three new columns, and 317
		// or later gets no change; newVersion is not checked.
		if (oldVersion < 316) {
			super.defaultUpgrade(db);
		} else if (oldVersion == 316) {
			update316To317(db);
		}
	}

	private LikePkgModel(String tableName) {
		this.tableName = tableName;
	}

	public static class LikePkgColumns implements BaseColumns {
		public static final String ID = "id";
		public static final String NAME = "name";
		public static final String THUMB_URL = "thumbUrl";
		public static final String AUTHOR = "author";
		public static final String DESC = "desc";
		public static final String BANNER_URL = "banner_url";
		public static final String ON_LINE = "on_line";
		public static final String LIMIT_COUNT = "limit_count";
		public static final String LIMIT_COUNT_TOTAL = "limit_count_total";
		public static final String LIMIT_COUNT_LEFT = "limit_count_left";
		public static final String RATIO = "ratio";
		public static final String VIP_ONLY = "vip_only";
		public static final String VIP_LEVEL = "vip_level";
		public static final String IN_USE = "in_use";
	}
}
