/*
 * Defines the SQLite table "queue_image_data_item" for queued image uploads and hands out one
 * shared model object. getCreateSql builds the table DDL from the names in the nested column
 * class, and query passes straight through to the base model.
 */
package com.meltavex.mobile.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 *  批量上传照片的请求队列表
 *  @TableInfo
 *  column1 requestId
 *	column2 groupId 
 *  column3 image_data
 *
 *
 */
public class QueueUploadImageModel extends BaseModel {
	
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static QueueUploadImageModel instance = null;
	private QueueUploadImageModel(String tableName) {
		this.tableName = tableName;
	}
	public static QueueUploadImageModel getInstance() {
		if (instance == null) {
			instance = new QueueUploadImageModel("queue_image_data_item");
		}
		return instance;
	}
	
	/**
	 * Column names for the table; _ID comes from BaseColumns and is the INTEGER PRIMARY KEY.
	 */
	public static final class QueueUploadImageItem implements BaseColumns {
		public static final String REQUEST_ID = "requestId";
		public static final String GROUP_ID = "groupId";
		public static final String IMAGE_DATA = "image_data";
	}

	@Override
	public Class<?> getColumnClass() {
		return QueueUploadImageItem.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		// requestId is UNIQUE ON CONFLICT REPLACE, so inserting a second row with the same
		// requestId deletes the old row and stores the new one. This keeps one queued image per
		// request. image_data keeps the raw bytes as a BLOB.
		builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (")
				.append(QueueUploadImageItem._ID).append(" INTEGER PRIMARY KEY,")
				.append(QueueUploadImageItem.REQUEST_ID).append(" LONG UNIQUE ON CONFLICT REPLACE,")
				.append(QueueUploadImageItem.GROUP_ID).append(" LONG, ")
				.append(QueueUploadImageItem.IMAGE_DATA).append(" BLOB").append(");");
		return builder.toString();
	}
	
	/**
	 * Hands every argument to the base implementation unchanged and returns its cursor.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, SQLiteOpenHelper mDBHelper, Context mContext) {
		return super.query(uri, projection, selection, selectionArgs, sortOrder, mDBHelper, mContext);
	}
	
}
