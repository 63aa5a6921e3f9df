/*
 * Owns the "chathistory" SQLite table. It supplies the CREATE statement and serves deletes and
 * queries whose scope is chosen by BaseProvider.MODEL_URI_MATCHER codes 21, 22 and 23. Both
 * methods open the database through the caller's SQLiteOpenHelper. delete notifies the content
 * resolver, so cursors that query registered on the same URI are told their data changed. One
 * shared instance carries the table name for every call.
 */
package com.meltavex.mobile.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.mobile.android.contentprovider.BaseProvider;
import com.meltavex.mobile.android.utils.Variables;

/**
* 聊天记录：每个人跟好友的聊天记录
* chatmessage：聊天内容
* chatname：好友昵称
* uid，tochatid：联系人：记录谁谁之间的联系
* chattime：时间
* messagetype: 聊天记录的类型
* sendsuccess: 发送是否成功
* msg_key: 消息的id
* 
*/
public class ChatHistoryModel extends BaseModel {
	private static ChatHistoryModel instance = null;

	private ChatHistoryModel(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * The first call creates the model with table name "chathistory"; later calls return that same
	 * object, so every caller works on one tableName.
	 */
	public static ChatHistoryModel getInstance() {
		if (instance == null) {
			instance = new ChatHistoryModel("chathistory");
		}
		return instance;
	}

	/**
	 * Deletes by URI match code. 21 applies the caller's selection to the whole table, 22 removes
	 * one row by _id, and 23 removes every row between UID Variables.user_id and the partner id in path
	 * segment 2. An unmatched URI deletes nothing and returns 0.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs,
			SQLiteOpenHelper helper, Context context) {
		// Stays 0 for an unmatched URI, so callers can tell that nothing was removed.
		int count = 0;
		SQLiteDatabase db = helper.getWritableDatabase();

		switch (BaseProvider.MODEL_URI_MATCHER.match(uri)) {
		case 21: // whole table
			count = db.delete(tableName, selection, selectionArgs);
			break;
		case 22: // single row by _id
			// Path segment 1 is the row id. For a path x/42 it gives "42", which is escaped to
			// '42'. Because _id has INTEGER affinity, SQLite converts that text to 42 before
			// comparing, so the row with _id 42 matches.
			String segment = uri.getPathSegments().get(1);
			// The caller's selection is added inside parentheses after AND, so an OR within it
			// cannot widen the delete beyond the addressed row.
			count = db.delete(tableName, ChatHistoryModel$ChatHistory._ID
					+ "=" + DatabaseUtils.sqlEscapeString(segment)
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""),
							selectionArgs);
			break;
		case 23: // all messages with one chat partner
			String chatIdSegment = uri.getPathSegments().get(2);
			// Path segment 2 is the partner id. The clause also requires uid to equal the current
			// Variables.user_id, so rows stored under any other uid are kept.
			count = db.delete(tableName, ChatHistoryModel$ChatHistory.UID + "=" + Variables.user_id
					+ " AND ("+ ChatHistoryModel$ChatHistory.TO_CHAT_UID
					+ "=" + DatabaseUtils.sqlEscapeString(chatIdSegment)
					+ ")" ,
					selectionArgs);
			break;
		default:
			break;
		}
		// Runs on every path, including unmatched URIs and deletes that removed nothing.
		context.getContentResolver().notifyChange(uri, null);
		return count;
	}

	/**
	 * query passes this class to getProjectMap to build the projection map for codes 21 and 22.
	 */
	@Override
	public Class getColumnClass() {
		return ChatHistoryModel$ChatHistory.class;
	}

	/**
	 * Returns the statement without running it. IF NOT EXISTS makes running it again on an
	 * existing table have no effect.
	 */
	@Override
	public String getCreateSql() {
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append(tableName);
		sql.append(" (");
		sql.append(ChatHistoryModel$ChatHistory._ID);
		sql.append(" INTEGER PRIMARY KEY,");

		sql.append(ChatHistoryModel$ChatHistory.UID);
		sql.append(" INTEGER,");

		sql.append(ChatHistoryModel$ChatHistory.TO_CHAT_UID);
		sql.append(" INTEGER,");

		sql.append(ChatHistoryModel$ChatHistory.CHAT_MESSAGE);
		sql.append(" TEXT,");

		sql.append(ChatHistoryModel$ChatHistory.COME_FROM);
		sql.append(" INTEGER,");

		sql.append(ChatHistoryModel$ChatHistory.TO_CHAT_NAME);
		sql.append(" TEXT,");

		sql.append(ChatHistoryModel$ChatHistory.CHAT_TIME);
		// Under SQLite's type rules, LONG contains none of INT, CHAR, CLOB, TEXT, BLOB, REAL, FLOA
		// or DOUB, so chattime and servertime get NUMERIC affinity.
		sql.append(" LONG,");

		sql.append(ChatHistoryModel$ChatHistory.MESSAGE_TYPE);
		sql.append(" INTEGER,");

		sql.append(ChatHistoryModel$ChatHistory.SEND_SUCCESS);
		sql.append(" INTEGER,");

		sql.append(ChatHistoryModel$ChatHistory.URL);
		sql.append(" TEXT,");

		sql.append(ChatHistoryModel$ChatHistory.VOICE_TIME);
		sql.append(" INTEGER, ");

		sql.append(ChatHistoryModel$ChatHistory.SERVER_TIME);
		sql.append(" LONG, ");

		sql.append(ChatHistoryModel$ChatHistory.IS_INFO);
		sql.append(" INTEGER,");
		
		sql.append(ChatHistoryModel$ChatHistory.MSG_KEY);
		sql.append(" TEXT");
		sql.append(");");

		return sql.toString();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder, SQLiteOpenHelper helper,
			Context context) {
		SQLiteDatabase db = helper.getWritableDatabase();
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		switch (BaseProvider.MODEL_URI_MATCHER.match(uri)) {
		case 21: // whole table
			qb.setTables(tableName);
			qb.setProjectionMap(getProjectMap(getColumnClass()));
			break;
		case 22: // single row by _id
			qb.setTables(tableName);
			qb.setProjectionMap(getProjectMap(getColumnClass()));
			// appendWhere followed by appendWhereEscapeString gives _id='42' for segment "42". The
			// builder then joins this with the caller's selection using AND.
			qb.appendWhere(ChatHistoryModel$ChatHistory._ID + "=");
			qb.appendWhereEscapeString(uri.getPathSegments().get(1));
			break;
		case 23: // all messages with one chat partner
			// Returns before the shared code below. The cursor has all columns, is filtered by the
			// caller's selection and args, and is ordered by chattime ascending; sortOrder and
			// projection are not used here, and no notification URI is set.
			return db.query(tableName, null, selection, selectionArgs, null, null, ChatHistoryModel$ChatHistory.CHAT_TIME);
		default:
			break;
		}

		String orderBy;
		// TextUtils.isEmpty is true for both null and "", so either one falls back to "_id ASC".
		if (TextUtils.isEmpty(sortOrder)) {
			orderBy = ChatHistoryModel$ChatHistory.DEFAULT_SORT_ORDER;
		} else {
			orderBy = sortOrder;
		}
		Cursor c = qb.query(db, projection, selection, selectionArgs, null,
				null, orderBy);
		// Registers the cursor on this URI, so the notifyChange that delete issues for the same
		// URI reaches it.
		c.setNotificationUri(context.getContentResolver(), uri);
		return c;
	}

}
