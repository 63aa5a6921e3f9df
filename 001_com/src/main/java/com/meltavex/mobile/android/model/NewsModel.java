/*
 * Describes the news table, one row per item id, and provides one shared model created on first
 * request. getCreateSql builds the wide DDL from the News column constants and logs it through
 * Methods.logInfo before returning it. onUpgrade ignores the version numbers for its logic: it
 * zeroes three counters in SettingManager, calls defaultUpgrade, then sets the news and notify
 * sync ids back to 1.
 */
package com.meltavex.mobile.android.model;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;

/**
 * 好友动态消息model类
 */
public class NewsModel extends BaseModel {
	private static final String TAG = "NewsModel";
	private static NewsModel instance = null;
	
	private NewsModel(String tableName) {
		this.tableName = tableName;
	}
	
	public static NewsModel getInstance(){
		if(instance == null){
			instance = new NewsModel("news");
		}
		return instance;
	}

	@Override
	public Class<News> getColumnClass() {
		return News.class;
	}
	
	/**
	 * Column names for the news table; each constant has a matching column in getCreateSql, so a
	 * new constant needs a column there too. A table already on disk keeps its old columns,
	 * because CREATE TABLE IF NOT EXISTS does nothing when the table is present.
	 */
	public final static class News implements BaseColumns {
		public static final String ID = "id";
		public static final String TYPE = "type";
		public static final String USER_ID = "user_id";
		public static final String USER_NAME = "user_name";
		public static final String HEAD_URL = "head_url";
		public static final String HEAD_STAR = "head_star";
		public static final String OFFICIAL_LOGO = "official_logo";
		public static final String OFFICIAL_TYPE = "official_type";
		public static final String TIME = "time";
		public static final String SOURCE_ID = "source_id";
		public static final String OWNER_ID = "owner_id";
		public static final String OWNER_NAME = "owner_name";
		public static final String PREFIX = "prefix";
		public static final String TITLE = "title";
		public static final String SUFIX = "sufix";
		public static final String BRIEF = "brief";
		public static final String LATEST = "latest";
		public static final String USER_COUNT = "user_count";
		public static final String THUMB_URL = "thumb_url";
		public static final String COMMENT_CONTENT = "comment_content";
		public static final String SOURCE_TYPE = "source_type";
		public static final String SOURCE_CONTENT = "source_content";
		public static final String TO_ID = "to_id";
		public static final String TO_NAME = "to_name";
		public static final String GROUP_ID = "group_id";

		public static final String ALBUM_ID = "album_id";
		public static final String FLOOR = "floor";
		public static final String IDS = "ids";
		
		public static final String SHARE_ID = "share_id";
		public static final String SOURCE_OWNER_ID = "source_owner_id";
		public static final String SHARE_TIME = "share_time";
		public static final String SHARE_NAME = "share_name";
		public static final String SHARE_IMG = "share_img";
		
		public static final String LIKE_COUNT = "like_count";
		
		public static final String GIFT_NAME = "gift_name";
		public static final String GIFT_COUNT = "gift_count";
		
	}

	@Override
	public String getCreateSql() {
		// Types vary by field: user_id is TEXT while owner_id is INTEGER, and gift_count is TEXT;
		// LONG columns get NUMERIC affinity in SQLite. id is UNIQUE ON CONFLICT REPLACE, so
		// storing an item again with the same id swaps out the old row, and the new row gets a
		// fresh _id unless the insert supplies one.
		String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " ("
		+ News._ID + " INTEGER PRIMARY KEY,"
		+ News.ID + " LONG UNIQUE ON CONFLICT REPLACE,"
		+ News.TYPE + " INTEGER,"
		+ News.USER_ID + " TEXT,"
		+ News.USER_NAME + " TEXT,"
		+ News.HEAD_URL + " TEXT,"
		+ News.HEAD_STAR + " TEXT,"
		+ News.OFFICIAL_LOGO + " TEXT,"
		+ News.OFFICIAL_TYPE + " INTEGER,"
		+ News.TIME + " LONG,"
		+ News.SOURCE_ID + " LONG,"
		+ News.OWNER_ID + " INTEGER,"
		+ News.OWNER_NAME + " TEXT,"
		+ News.PREFIX + " TEXT,"
		+ News.TITLE + " TEXT,"
		+ News.SUFIX + " TEXT,"
		+ News.BRIEF + " TEXT,"
		+ News.LATEST + " INTEGER,"
		+ News.USER_COUNT + " INTEGER,"
		+ News.THUMB_URL + " TEXT,"
		+ News.COMMENT_CONTENT + " TEXT,"
		+ News.SOURCE_TYPE + " TEXT,"
		+ News.SOURCE_CONTENT + " TEXT,"
		+ News.TO_ID + " LONG,"
		+ News.TO_NAME + " TEXT,"
		+ News.GROUP_ID + " LONG,"
		+ News.ALBUM_ID + " LONG,"
		+ News.FLOOR + " LONG,"
		+ News.IDS + " TEXT,"
		+ News.SHARE_ID + " LONG,"
		+ News.SOURCE_OWNER_ID + " LONG,"
		+ News.SHARE_TIME +" LONG,"
		+ News.SHARE_NAME + " TEXT,"
		+ News.SHARE_IMG + " TEXT, "
		+ News.LIKE_COUNT + " INTEGER,"
		+ News.GIFT_NAME + " TEXT, "
		+ News.GIFT_COUNT + " TEXT);";
		Methods.logInfo(TAG, sql);
		return sql;
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		 Methods.logInfo("NewsModelUpgrade", ">>onUpgrade() oldVersion = " + oldVersion);
		// Order as written: the three counts go to 0, then defaultUpgrade runs, then both sync ids
		// are set to 1; oldVersion is only logged, never used to branch.
		SettingManager.getInstance().setNewsCount(0);
		SettingManager.getInstance().setNewsUnreadCount(0);
		SettingManager.getInstance().setNewsNotifyCount(0);
		defaultUpgrade(db);
		SettingManager.getInstance().setNewsSyncId(1L);
		SettingManager.getInstance().setNewsNotifySyncId(1L);
	}
}
