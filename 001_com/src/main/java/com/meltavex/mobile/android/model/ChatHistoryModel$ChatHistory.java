/*
 * Names the columns of the table that ChatHistoryModel.getCreateSql creates, with _ID from
 * BaseColumns as its primary key.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

/**
 * 数据库描述类
 * 
 */
public final class ChatHistoryModel$ChatHistory implements BaseColumns {
	/**
	 * Resolves to "_id ASC". ChatHistoryModel.query falls back to it when no sort order is given,
	 * which returns rows in row-id order.
	 */
	public static final String DEFAULT_SORT_ORDER = _ID + " ASC";

	public static final String CHAT_MESSAGE = "chatmessage";
	public static final String COME_FROM = "comefrom";
	public static final String TO_CHAT_NAME = "chatname";
	public static final String CHAT_TIME = "chattime";
	public static final String UID = "uid";
	public static final String TO_CHAT_UID = "tochatid";
	public static final String MESSAGE_TYPE = "messagetype";
	public static final String SEND_SUCCESS = "sendsuccess";
	public static final String URL = "voiceurl";
	public static final String VOICE_TIME = "voicetime";
	public static final String SERVER_TIME = "servertime";
	public static final String IS_INFO = "is_info";
	public static final String MSG_KEY = "msg_key";
}
