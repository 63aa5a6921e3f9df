/*
 * Declares the SQLite table "news_friend_uid", which maps a user id to a type value. One lazily
 * created shared model is returned by getInstance, and the DDL is built from
 * UnReadNewsFriendColumns.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class UnReadNewsFriendModel extends BaseModel {

	/**
	 * Assigned on the first getInstance call and reused for every later call.
	 */
	private static UnReadNewsFriendModel mInstance;

	
	public static UnReadNewsFriendModel getInstance() {
		if (mInstance == null) {
			mInstance = new UnReadNewsFriendModel("news_friend_uid");
		}
		return mInstance;
	}

	private UnReadNewsFriendModel(String tableBame) {
		this.tableName = tableBame;
	}

	@Override
	public Class<?> getColumnClass() {
		return UnReadNewsFriendColumns.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		// user_id is UNIQUE ON CONFLICT REPLACE, so writing a user id again replaces its row and
		// its type value instead of adding a second row.
		builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName)
				.append(" (")
				.append(UnReadNewsFriendColumns._ID).append(" INTEGER PRIMARY KEY,")
				.append(UnReadNewsFriendColumns.USER_ID)
				.append(" LONG UNIQUE ON CONFLICT REPLACE, ")
				.append(UnReadNewsFriendColumns.TYPE).append(" INTEGER")
				.append(");");
		return builder.toString();
	}

	public static class UnReadNewsFriendColumns implements BaseColumns {
		public static final String USER_ID = "user_id";
		public static final String TYPE = "type";
	}

}
