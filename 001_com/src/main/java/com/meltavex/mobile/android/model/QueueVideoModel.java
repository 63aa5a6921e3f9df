/*
 * Declares the SQLite table "queue_video_item", which holds queued video upload jobs. Each row
 * stores the local file path, the metadata to submit (title, tags, description, privacy, place),
 * progress and error flags, and the storage target fields. getInstance returns one lazily created
 * model. getCreateSql builds the DDL from the constants in QueueVideoItem, and getColumnClass
 * points the base model at that same class.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class QueueVideoModel extends BaseModel {

	/**
	 * Null until the first getInstance call, then reused for every later call.
	 */
	private static QueueVideoModel mModel = null;

	private QueueVideoModel(String tableName) {
		this.tableName = tableName;
	}

	public static QueueVideoModel getInstance() {
		if (mModel == null) {
			mModel = new QueueVideoModel("queue_video_item");

		}
		return mModel;
	}

	@Override
	public Class<?> getColumnClass() {
		return QueueVideoItem.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		// Rows are keyed by time, which is UNIQUE ON CONFLICT REPLACE. Enqueuing a job whose time
		// value is already present replaces that earlier row rather than adding a second one. LONG
		// is not a SQLite storage class; under SQLite's affinity rules it gives the column NUMERIC
		// affinity, so whole numbers are still stored as integers.
		builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName)
				.append(" (").append(QueueVideoItem._ID)
				.append(" INTEGER PRIMARY KEY,")
				.append(QueueVideoItem.TIME)
				.append(" LONG UNIQUE ON CONFLICT REPLACE,")
				.append(QueueVideoItem.TAGS).append(" TEXT,")
				.append(QueueVideoItem.TITLE).append(" TEXT,")
				.append(QueueVideoItem.DESC).append(" TEXT,")
				.append(QueueVideoItem.IS_ORIGINAL).append(" TEXT,")
				.append(QueueVideoItem.PRIVACY_VALUE).append(" INTEGER,")
				.append(QueueVideoItem.VIDEO_PATH).append(" TEXT,")
				.append(QueueVideoItem.STATUS).append(" INTEGER,")
				.append(QueueVideoItem.VIDEO_ID).append(" TEXT,")
				.append(QueueVideoItem.TOKEN).append(" TEXT,")
				.append(QueueVideoItem.TIME_STAMP).append(" TEXT,")
				.append(QueueVideoItem.PLACE_DATA).append(" TEXT,")
				.append(QueueVideoItem.ERROR_CODE).append(" INTEGER,")
				.append(QueueVideoItem.IS_VIDEO_OK).append(" INTEGER,")
				.append(QueueVideoItem.FROM_STEP).append(" TEXT,")
				.append(QueueVideoItem.THUMB_PATH).append(" TEXT,")
				.append(QueueVideoItem.FULL_URL).append(" TEXT,")
				.append(QueueVideoItem.CALLBACK).append(" TEXT,")
				.append(QueueVideoItem.BUCKET_NAME).append(" TEXT,")
				.append(QueueVideoItem.OBJECT_KEY).append(" TEXT,")
				.append(QueueVideoItem.DURING).append(" INTEGER,")
				.append(QueueVideoItem.WIDTH).append(" INTEGER,")
				.append(QueueVideoItem.HEIGHT).append(" INTEGER").append(");");
		return builder.toString();
	}

	/**
	 * Column names shared by getCreateSql and by any code reading or writing this table. Adding a
	 * constant here does not add a column; getCreateSql has to be extended as well, or queries
	 * naming the new column will fail.
	 */
	public static final class QueueVideoItem implements BaseColumns {
		public static final String TIME = "time";
		public static final String TAGS = "tags"; // 标签列表
		public static final String TITLE = "title"; // 标题
		public static final String DESC = "desc"; // 描述
		public static final String IS_ORIGINAL = "isOriginal"; // 视频来源
		public static final String PRIVACY_VALUE = "privacy_value"; // 隐私设置
		public static final String VIDEO_PATH = "videoPath"; // 本地存储视频地址
		public static final String STATUS = "status"; // 状态标识自定义
		public static final String VIDEO_ID = "videoId";
		public static final String TOKEN = "token";
		public static final String TIME_STAMP = "timeStamp";
		public static final String PLACE_DATA = "placeData"; // 提交位置信息
		public static final String ERROR_CODE = "errorCode"; // 错误标识
		public static final String IS_VIDEO_OK = "isVideoOk"; // 视频上传成功标识
		public static final String FROM_STEP = "fromStep";
		public static final String THUMB_PATH = "thumbPath";
		public static final String FULL_URL = "fullUrl";
		public static final String CALLBACK = "callback";
		public static final String BUCKET_NAME = "bucketName";
		public static final String OBJECT_KEY = "objectKey";
		public static final String DURING = "during"; // 视频长度

		public static final String WIDTH = "width";
		public static final String HEIGHT = "height";
	}
}
