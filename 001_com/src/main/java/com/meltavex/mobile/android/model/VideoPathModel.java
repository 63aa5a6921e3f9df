/*
 * Declares the SQLite table "video_path_item", which maps a video id to a local file path and a
 * time. getInstance lazily creates the shared model, and getCreateSql builds the DDL from
 * VideoPathItem.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class VideoPathModel extends BaseModel {

	private static VideoPathModel mInstance;

	/**
	 * Public, so instances over other tables can be built; getInstance returns the one on
	 * "video_path_item".
	 */
	public VideoPathModel(String tableName) {
		this.tableName = tableName;
	}

	public static VideoPathModel getInstance() {
		if (mInstance == null) {
			mInstance = new VideoPathModel("video_path_item");
		}
		return mInstance;
	}

	@Override
	public Class<?> getColumnClass() {
		return VideoPathItem.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		// videoId is TEXT UNIQUE ON CONFLICT REPLACE, so saving a new path for a known videoId
		// replaces the old row, and each video id maps to at most one path.
		builder.append("CREATE TABLE IF NOT EXISTS ")
				.append(this.tableName)
				.append(" (")
				.append(VideoPathItem._ID)
				.append(" INTEGER PRIMARY KEY,")
				.append(VideoPathItem.VIDEO_ID)
				.append(" TEXT UNIQUE ON CONFLICT REPLACE,")
				.append(VideoPathItem.VIDEO_PATH).append(" TEXT,")
				.append(VideoPathItem.TIME).append(" LONG").append(");");
		return builder.toString();
	}

	public static final class VideoPathItem implements BaseColumns {
		public static final String VIDEO_ID = "videoId";
		public static final String VIDEO_PATH = "videoPath";
		public static final String TIME = "time";
	}
}
