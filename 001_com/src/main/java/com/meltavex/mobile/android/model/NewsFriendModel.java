/*
 * Describes the news_friend table of friend news items, one row per news_id, and exposes a single
 * shared model made on first use. On any schema upgrade it resets the stored friend-news count to
 * 0 and the sync id to 1 in SettingManager before handing the table to defaultUpgrade.
 */
package com.meltavex.mobile.android.model;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.meltavex.mobile.android.settingManager.SettingManager;

public class NewsFriendModel extends BaseModel {
	
	private static NewsFriendModel instance = null;
	
	private NewsFriendModel(String tableName) {
		this.tableName = tableName;
	}
	
	public static NewsFriendModel getInstance(){
		if(instance == null){
			instance = new NewsFriendModel("news_friend");
		}
		return instance;
	}

	@Override
	public Class<?> getColumnClass() {
		return NewsFriendColumns.class;
	}
	
	/**
	 * Column names returned by getColumnClass; every constant here has a matching column in
	 * getCreateSql.
	 */
	public class NewsFriendColumns implements BaseColumns {
		public static final String USER_ID = "user_id";
		public static final String USER_NAME = "user_name";
		public static final String HEAD_URL = "head_url";
		public static final String HEAD_STAR = "head_star";
		public static final String TIME = "time";
		public static final String NEWS_ID = "news_id";
		public static final String MODE = "mode";
		public static final String CONTENT = "content";
		public static final String TYPE = "type";
		public static final String SHARECOUNT = "shareCount";
		public static final String HEAD_ZHUBO = "head_zhubo";
	}

	@Override
	public String getCreateSql() {
		// news_id is UNIQUE ON CONFLICT REPLACE, so re-inserting a news item replaces the earlier
		// row; user_id and time are declared LONG, which SQLite gives NUMERIC affinity.
		String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " ("
		+ NewsFriendColumns._ID + " INTEGER PRIMARY KEY,"
		+ NewsFriendColumns.NEWS_ID + " LONG UNIQUE ON CONFLICT REPLACE,"
		+ NewsFriendColumns.USER_ID + " LONG,"
		+ NewsFriendColumns.USER_NAME + " TEXT,"
		+ NewsFriendColumns.HEAD_URL + " TEXT,"
		+ NewsFriendColumns.HEAD_STAR + " TEXT,"
		+ NewsFriendColumns.SHARECOUNT + " INTEGER,"
		+ NewsFriendColumns.HEAD_ZHUBO + " INTEGER,"
		+ NewsFriendColumns.CONTENT + " TEXT,"
		+ NewsFriendColumns.MODE + " INTEGER,"
		+ NewsFriendColumns.TIME + " LONG,"
		+ NewsFriendColumns.TYPE + " INTEGER);";
		return sql;
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int currentVersion,
			int expectedVersion) {
		// Both version arguments are ignored, so every upgrade takes this path, and the settings
		// are reset before defaultUpgrade runs.
		SettingManager.getInstance().setNewsFriendCount(0);
		SettingManager.getInstance().setNewsFriendSyncId(1L);
		defaultUpgrade(db);
	}

}
