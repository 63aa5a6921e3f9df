/*
 * Keeps a type and an update time for each page name in the pullUpdateTime table, with a shared
 * model made on the first call and its own content URI.
 */
package com.meltavex.mobile.android.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class PullUpdateTimeModel extends BaseModel {

	private static PullUpdateTimeModel instance = null;

	private PullUpdateTimeModel(String tableName) {
		this.tableName = tableName;
	}

	public static PullUpdateTimeModel getInstance() {
		if (instance == null) {
			instance = new PullUpdateTimeModel("pullUpdateTime");
		}
		return instance;
	}

	@Override
	public Uri getUri() {
		return Uri.parse("content://com.meltavex.mobile.base/" + tableName);
	}

	@Override
	public Class<PullUpdateTime> getColumnClass() {
		return PullUpdateTime.class;
	}

	public static final class PullUpdateTime implements BaseColumns {
		public static final String PAGE_NAME = "pageName";
		public static final String TYPE = "type";
		public static final String UPDATE_TIME = "updateTime";
	}

	@Override
	public String getCreateSql() {
		// pageName replaces on conflict, so writing a page's time again overwrites its one row;
		// updateTime is kept as TEXT.
		String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " ("
				+ PullUpdateTime._ID + " INTEGER PRIMARY KEY,"
				+ PullUpdateTime.PAGE_NAME + " TEXT UNIQUE ON CONFLICT REPLACE,"
				+ PullUpdateTime.TYPE + " TEXT,"
				+ PullUpdateTime.UPDATE_TIME + " TEXT" + " );";
		return sql;
	}
}
