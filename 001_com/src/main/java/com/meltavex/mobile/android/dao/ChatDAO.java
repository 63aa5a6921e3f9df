/*
 * Reads and writes chat-history rows through the content resolver at ChatHistoryModel's URI.
 * Selections are built by joining Variables.user_id and a peer id into the string. insertChatItem
 * stores a ChatMessageModel and writes the new row id back into it, and updateChatItem and
 * deleteItem later target the row by that id. queryPageChats reads pages newest-first and clears
 * the shared static sFirstQuery flag, and queryRecentChats keeps the newest row per peer.
 * Exceptions from queries and updates are caught and become an empty list, a zero count or a true
 * result instead of propagating.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.model.ChatHistoryModel;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Chat history access through the content resolver, with rows scoped to the current
 * Variables.user_id.
 */
public final class ChatDAO implements DAO {

	/**
	 * Cleared by every queryPageChats call, whether or not it finds rows; no code here sets it
	 * back to true.
	 */
	public static boolean sFirstQuery = true;

	/**
	 * Returns the new row id parsed from the second path segment of the returned URI, so segments
	 * [table, "42"] give 42; a null URI or a non-numeric segment throws.
	 */
	private int insertChatItemToTable(long id, long chatTime, String chatMessage, String chatName, int comeFrom, int messageType,
			String voiceUrl, int sendSuccess, int voiceTime, long serverTime, String msg_key) {
		ContentValues values = new ContentValues();
		values.put("uid", (Long) Variables.user_id);
		values.put("tochatid", id);
		values.put("chattime", chatTime);
		values.put("chatmessage", chatMessage);
		values.put("comefrom", comeFrom);
		values.put("chatname", chatName);
		values.put("messagetype", messageType);
		values.put("voiceurl", voiceUrl);
		values.put("sendsuccess", sendSuccess);
		values.put("voicetime", voiceTime);
		values.put("servertime", serverTime);
		values.put("msg_key", msg_key);
		// 调用insert()方法插入数据
		Uri uri = RenrenApplication.context.getContentResolver().insert(ChatHistoryModel.getInstance().getUri(), values);
		int index = Integer.parseInt(uri.getPathSegments().get(1));
		return index;
	}

	public final boolean insertChatItem(ChatMessageModel cm) {

		// With comeFrom 1 the peer is toChatId/toName, and the row stores server time 0 and an
		// empty msg_key; any other value uses fromChatId/fromName and the message's serverTime and
		// msgKey.
		if (cm.comeFrom == 1)
			cm.id = insertChatItemToTable(cm.toChatId, cm.chatTime, cm.message, cm.toName, cm.comeFrom, cm.messageType, cm.voiceUrl, cm.sendSuccess, cm.voiceTime, 0,
					"");
		else
			cm.id = insertChatItemToTable(cm.fromChatId, cm.chatTime, cm.message, cm.fromName, cm.comeFrom, cm.messageType, cm.voiceUrl, cm.sendSuccess, cm.voiceTime, cm.serverTime,
					cm.msgKey);

		String str = "insert Chat item~~~~: " + cm.id;

		// Always true; a failed insert shows up as an exception from insertChatItemToTable, not as
		// false.
		return true;
	}

	/**
	 * 查询与指定用户的聊天记录总数
	 */
	public static int queryAllChats(long toId) {
		StringBuilder builder = new StringBuilder();
		builder.append("uid= " + Variables.user_id + " and tochatid=" + toId);
		Cursor cursor = null;

		try {
			cursor = VarComponent.getContentResolver().query(ChatHistoryModel.getInstance().getUri(), null, builder.toString(), null, null);
		} catch (Exception ex) {

		}

		ArrayList<ChatMessageModel> ump_list = new ArrayList<ChatMessageModel>();

		// A null cursor, whether from the provider or from the exception caught above, counts as
		// no chats.
		if (cursor == null)
			return 0;
		int result = cursor.getCount();
		cursor.close();

		return result;

	}

	/**
	 * 分页查询聊天记录
	 * @param page
	 *            分页页码
	 * @return
	 */
	public final List queryPageChats(int page, long toChatId, String face, int extra, long dateTime, int offset) {
		StringBuilder builder = new StringBuilder();
		// A nonzero offset overrides paging: page 2 with extra 20 starts at row 40, but offset 15
		// starts at row 15.
		int start_index = 0;
		if (offset == 0)
			start_index = page * extra;
		else
			start_index = offset;

		builder.append("uid= " + Variables.user_id + " and tochatid=" + toChatId);

		Cursor cursor = null;
		try {
			// The limit travels inside the sort-order argument, for example "_id DESC limit
			// 40,20", which skips the 40 newest rows and takes the next 20.
			cursor = VarComponent.getContentResolver().query(ChatHistoryModel.getInstance().getUri(), null, builder.toString(), null, "_id"
					+ " DESC limit " + start_index + "," + extra);
		} catch (Exception ex) {

		}

		List list = new ArrayList<ChatMessageModel>();

		if (cursor != null && cursor.moveToFirst()) {

			do {
				int sendSuccess = cursor.getInt(cursor.getColumnIndex("sendsuccess"));

				ChatMessageModel mcm = new ChatMessageModel(cursor.getString(cursor.getColumnIndex("chatmessage")),
						cursor.getInt(cursor.getColumnIndex("comefrom")),
						cursor.getLong(cursor.getColumnIndex("chattime")),
						cursor.getString(cursor.getColumnIndex("chatname")), toChatId, Variables.user_id, Integer.parseInt(cursor
								.getString(cursor.getColumnIndex("_id"))), cursor.getString(cursor.getColumnIndex("chatname")),
						cursor.getInt(cursor.getColumnIndex("messagetype")),
						cursor.getString(cursor.getColumnIndex("voiceurl")),
						cursor.getInt(cursor.getColumnIndex("voicetime")), sendSuccess);

				// 设置此聊天记录的服务器时间
				mcm.serverTime = cursor.getLong(cursor.getColumnIndex("servertime"));
				// A zero server time means none was recorded, which matches the 0 stored for
				// comeFrom 1 inserts.
				mcm.hasServerTime = mcm.serverTime != 0;

				if (sendSuccess == 1)
					mcm.isSent = true;

				// Rows at or after dateTime are dropped only after they are fetched, so a page can
				// return fewer than extra items even though those rows still used up the limit.
				if (mcm.chatTime < dateTime)
					list.add(mcm);
			} while (cursor.moveToNext());
		}
		
		/**
		 * 将首次加载的标志置为false
		 */
		sFirstQuery = false;

		if (cursor != null)
			cursor.close();
		return list;
	}

	/**
	 * names and values are paired by index, and each value is stored as a string; a values array
	 * shorter than names throws inside the try, and the method returns 0.
	 */
	public final int updateChatItem(ChatMessageModel mcm, String[] names, String[] values) {
		StringBuilder builder = new StringBuilder();

		builder.append("_id" + "=" + mcm.id);
		int result = 0;
		try {
			ContentValues cv = new ContentValues();
			for (int i = 0; i < names.length; i++)
				cv.put(names[i], values[i]);

			result = VarComponent.getContentResolver().update(ChatHistoryModel.getInstance().getUri(), cv, builder.toString(), null);
		} catch (Exception ex) {

		}
		return result;
	}

	/**
	 * Not wrapped in a try, so exceptions from the resolver reach the caller.
	 */
	public final void deleteItem(ChatMessageModel model) {
		String condition = "_id" + "=" + model.id;
		VarComponent.getContentResolver().delete(ChatHistoryModel.getInstance().getUri(), condition + "", null);
	}

	public final LinkedList queryRecentChats() {
		Cursor cursor = null;
		LinkedList mRecentChats = new LinkedList();

		try {
			// MAX(_id) is grouped only by tochatid across all users, and the uid filter is applied
			// afterwards to those winning rows.
			String selection = "uid=? and _id in (select MAX("
					+ "_id" + ") from " + ChatHistoryModel.getInstance().tableName
					+ " group by " + "tochatid" + ")";
			String params[] = { "" + Variables.user_id };
			String path = ChatHistoryModel.getInstance().getUri().toString() + "/recent/1";

			cursor = VarComponent.getContentResolver().query(android.net.Uri.parse(path), null, selection, params, null);
			if (cursor != null && cursor.moveToFirst()) {
				// A missing column throws here; the catch below then returns whatever was
				// collected, which is an empty list at this point.
				int uid_cid = cursor.getColumnIndexOrThrow("uid");
				int name_cid = cursor.getColumnIndexOrThrow("chatname");
				int to_id_cid = cursor.getColumnIndexOrThrow("tochatid");
				int time_cid = cursor.getColumnIndexOrThrow("chattime");
				int content_cid = cursor.getColumnIndexOrThrow("chatmessage");
				int comeFrom_cid = cursor.getColumnIndexOrThrow("comefrom");
				JsonObject conversation = null;
				do {
					conversation = new JsonObject();
					conversation.putNumber("id", cursor.getLong(uid_cid));
					conversation.putNumber("to_id", cursor.getLong(to_id_cid));
					conversation.putNumber("time", cursor.getLong(time_cid));
					conversation.putString("content", cursor.getString(content_cid));
					conversation.putString("name", cursor.getString(name_cid));
					conversation.putNumber("from", cursor.getInt(comeFrom_cid));
					// Inserting at index 0 reverses the cursor order, so the last row read ends up
					// first.
					mRecentChats.add(0, conversation);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return mRecentChats;
	}
	
	public final boolean queryIfSameMsgKeyExists(String msgKey){
		StringBuilder builder = new StringBuilder();
		
		builder.append("msg_key=?");
		Cursor cursor = null;
		try {
			cursor = VarComponent.getContentResolver().query(ChatHistoryModel.getInstance().getUri(), null, builder.toString(), new String[]{ msgKey }, null);
		} catch (Exception ex) {

		}
		// True when no row has this msg_key or when the query failed and left a null cursor; false
		// only when at least one matching row exists.
		boolean result = cursor == null || !cursor.moveToFirst();
		if (cursor != null)
			cursor.close();
		return result;

	}

}
