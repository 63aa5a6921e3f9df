/*
 * Defines the SQLite table of short videos the user has viewed. A singleton, bound to the table
 * name viewed_short_video_item, builds its CREATE TABLE statement from the column names in
 * ViewedShortVideoItem and hands that class to BaseModel through getColumnClass. Rows are unique
 * by video id, so storing a video again replaces its earlier row.
 */
package com.meltavex.mobile.android.model;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.meltavex.mobile.android.utils.Methods;

/**
 * 已看到短视频模块
 */
public class ViewedShortVideoModel extends BaseModel {

	private static final String TAG = "ViewedShortVideoModel";
	
	/**
	 * The constructor stays public, so other instances can use the same schema under another table
	 * name.
	 */
	public ViewedShortVideoModel(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * The holder class is initialized on the first getInstance call, which creates the instance
	 * once.
	 */
	private static class Singleton {
		public static ViewedShortVideoModel instance = new ViewedShortVideoModel(
				"viewed_short_video_item");
	}

	public static ViewedShortVideoModel getInstance() {
		return Singleton.instance;
	}

	@Override
	public String getCreateSql() {
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("CREATE TABLE IF NOT EXISTS ");
		sbSql.append(tableName + " ");
		sbSql.append("(");
		// _ID comes from BaseColumns and is the integer row key.
		sbSql.append(ViewedShortVideoItem._ID);
		sbSql.append(" INTEGER PRIMARY KEY");
		sbSql.append(",");
		sbSql.append(ViewedShortVideoItem.VIDEO_ID);
		// ON CONFLICT REPLACE makes an insert with an existing video_id delete the old row and
		// insert the new one, so each video keeps one row, which gets a new _id unless one is
		// given.
		sbSql.append(" INTEGER UNIQUE ON CONFLICT REPLACE");
		sbSql.append(",");
		sbSql.append(ViewedShortVideoItem.VIDEO_OWNER_ID);
		sbSql.append(" INTEGER");
		sbSql.append(",");
		sbSql.append(ViewedShortVideoItem.VIDEO_DURATION);
		sbSql.append(" INTEGER");
		sbSql.append(",");
		sbSql.append(ViewedShortVideoItem.VIDEO_TITLE);
		sbSql.append(" TEXT");
		sbSql.append(",");
		sbSql.append(ViewedShortVideoItem.VIEWED_TIME);
		// LONG is not a native SQLite type; by SQLite's affinity rules the column gets NUMERIC
		// affinity, which still stores whole-number times as integers.
		sbSql.append(" LONG");
		sbSql.append(",");
		sbSql.append(ViewedShortVideoItem.VIEWERS_COUNT);
		sbSql.append(" INTEGER");
		sbSql.append(",");
		sbSql.append(ViewedShortVideoItem.VIDEO_OWNER_HEAD_URL);
		sbSql.append(" TEXT");
		sbSql.append(",");
		sbSql.append(ViewedShortVideoItem.VIDEO_COVER_HEIGHT);
		sbSql.append(" INTEGER");
		sbSql.append(",");
		sbSql.append(ViewedShortVideoItem.VIDEO_COVER_WIDTH);
		sbSql.append(" INTEGER");	
		sbSql.append(",");
		sbSql.append(ViewedShortVideoItem.VIDEO_VIEWERS_ID);
		sbSql.append(" INTEGER");	
		sbSql.append(",");
		sbSql.append(ViewedShortVideoItem.VIDEO_COVER_URL);
		sbSql.append(" TEXT");	
		sbSql.append(",");
		sbSql.append(ViewedShortVideoItem.VIDEO_CREATE_TIME);
		sbSql.append(" LONG");	
		sbSql.append(");");

		Methods.logInfo(TAG, sbSql.toString());

		return sbSql.toString();
	}

	@Override
	public Class<?> getColumnClass() {
		return ViewedShortVideoItem.class;
	}

	public static final class ViewedShortVideoItem implements BaseColumns {

		public static final String VIDEO_ID = "video_id";

		public static final String VIDEO_OWNER_ID = "video_owner_id";

		public static final String VIDEO_DURATION = "video_duration";

		public static final String VIDEO_TITLE = "video_title";

		public static final String VIEWED_TIME = "viewed_time";

		/**
		 * The SQL uses the string value viewer_count, not the constant's name.
		 */
		public static final String VIEWERS_COUNT = "viewer_count";

		public static final String VIDEO_OWNER_HEAD_URL = "video_owner_head_url";

		public static final String VIDEO_COVER_HEIGHT = "video_cover_height";

		/** 视频封面宽 **/
		public static final String VIDEO_COVER_WIDTH = "video_cover_width";

		/** 观看的人 ID **/		
		public static final String VIDEO_VIEWERS_ID = "video_viewers_id";

		/** 视频的封面地址 **/
		public static final String VIDEO_COVER_URL = "video_cover_url";

		/** 视频创建时间 **/
		public static final String VIDEO_CREATE_TIME = "video_create_time";
			
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the base upgrade runs; this table adds no migration steps of its own.
		super.onUpgrade(db, oldVersion, newVersion);
		
	}
}
