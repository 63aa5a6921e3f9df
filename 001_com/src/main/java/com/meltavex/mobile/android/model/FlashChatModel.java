/*
 * Declares the video_chat_item table of chat message entries. Each entry is keyed by a unique
 * message id and carries the sender, the target, the type, the viewed state, GIF and play URLs,
 * the duration, the sender name, a start time and a joint id. One shared instance is built through
 * a nested holder class, and each generated create statement is passed to Methods.logInfo under
 * the class tag.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

import com.meltavex.mobile.android.utils.Methods;

public class FlashChatModel extends BaseModel {

	private static final String TAG = "FlashChatModel";

	/**
	 * The JVM initialises the holder when getInstance first touches it, so the instance is created
	 * lazily and only once.
	 */
	private static class Singleton {
		public static FlashChatModel instance = new FlashChatModel("video_chat_item");
	}

	/**
	 * 
	 * ie singleton interface
	 * 
	 */
	public static FlashChatModel getInstance() {
		return Singleton.instance;
	}

	public FlashChatModel(String tablename) {
		this.tableName = tablename;
	}

	@Override
	public Class<?> getColumnClass() {
		return FlashChatItem.class;
	}

	@Override
	public String getCreateSql() {
		// LONG is not a SQLite storage type; it gets NUMERIC affinity, which still stores whole
		// numbers as integers. MSG_ID's ON CONFLICT REPLACE makes a repeated message id overwrite
		// its row.
		String sql = "CREATE TABLE IF NOT EXISTS "
				+ tableName
				+ " ("
				+ FlashChatItem._ID
				+ " INTEGER PRIMARY KEY,"
				+ FlashChatItem.MSG_ID
				+ " LONG UNIQUE ON CONFLICT REPLACE," // 消息id
				+ FlashChatItem.LAST_MSG_ID
				+ " LONG,"  // 最后一条消息id
				+ FlashChatItem.FROM_USER_ID
				+ " INTEGER,"	// 消息发起者Id
				+ FlashChatItem.TO_ID
				+ " LONG,"   // 群组id或者双人聊天对象id
				+ FlashChatItem.MSG_TYPE
				+ " INTEGER,"		// 群组消息/双人聊天消息
				+ FlashChatItem.IS_VIEWED
				+ " INTEGER,"
				+ FlashChatItem.GIF_URL
				+ " TEXT,"	
				+ FlashChatItem.PLAY_URL
				+ " TEXT,"	
				+ FlashChatItem.DURATION
				+ " INTEGER,"
				+ FlashChatItem.FROM_NAME
				+ " TEXT,"
				+ FlashChatItem.START_TIME
				+ " LONG,"
				+ FlashChatItem.JOINT_ID
				+ " LONG"
				+ ");";

		Methods.logInfo(TAG, sql);
		return sql;
	}

	final public static class FlashChatItem implements BaseColumns {
		public static final String MSG_ID = "msg_id";
		public static final String LAST_MSG_ID = "last_msg_id";
		public static final String FROM_USER_ID = "from_user_id";
		public static final String TO_ID = "to_id";
		public static final String MSG_TYPE = "msg_type";
		public static final String IS_VIEWED = "is_viewed";
		public static final String GIF_URL = "gif_url";
		public static final String PLAY_URL = "play_url";
		public static final String DURATION = "duration";
		public static final String FROM_NAME = "from_name";
		public static final String START_TIME = "start_time";
		public static final String JOINT_ID = "joint_id";
	}

}
