package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

/**
 * Helpers of the chat screens: outgoing message histories for a single or group chat, and
 * device checks (storage, network, soft keyboard).
 */
public class ChatUtil {

	/**
	 * An outgoing single-chat history to sessionId, spoken by the current user. Returns null for
	 * an invalid id.
	 */
	public static MessageHistory buildSingleHistory(long sessionId, String data0, String data1, MessageType type,
			int playTime) {
		if (!isValidUserId(sessionId)) {
			return null;
		}
		MessageHistory history = buildHistory(data0, data1, type, playTime);
		history.source = MessageSource.SINGLE;
		history.sessionId = String.valueOf(sessionId);
		return history;
	}

	/**
	 * An outgoing group history in room. Returns null when the room is not known.
	 */
	public static MessageHistory buildGroupHistory(Room room, String data0, String data1, MessageType type,
			int playTime) {
		if (room == null) {
			return null;
		}
		MessageHistory history = buildHistory(data0, data1, type, playTime);
		history.source = MessageSource.GROUP;
		history.room = room;
		history.sessionId = room.roomId;
		return history;
	}

	private static MessageHistory buildHistory(String data0, String data1, MessageType type, int playTime) {
		MessageHistory history = new MessageHistory();
		history.type = type;
		history.status = MessageStatus.SEND_ING;
		history.direction = MessageDirection.SEND_TO_SERVER;
		history.data0 = data0 == null ? "" : data0;
		history.data1 = data1;
		history.playTime = playTime;
		history.fname = Variables.user_name;
		history.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name,
				Variables.head_url);
		return history;
	}

	public static boolean isValidUserId(long userId) {
		return userId > 0;
	}

	public static boolean checkHasSDCard() {
		return Methods.hasSDCard();
	}

	public static boolean checkNetwork(Context context) {
		return Methods.isNetworkAvailable(context);
	}

	public static boolean isNetworkAvailable(Context context) {
		return Methods.isNetworkAvailable(context);
	}

	public static void hideKeyboard(EditText editText, InputMethodManager inputMethodManager) {
		if (editText != null && inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	public static void hideSoftInput(EditText editText, InputMethodManager inputMethodManager) {
		hideKeyboard(editText, inputMethodManager);
	}
}
