package com.meltavex.mobile.android.contentprovider;

import android.net.Uri;

/**
 * RenRenProvider 的 chathistory 表(聊天记录); 一行为 contentUri/&lt;_id&gt;
 */
public class ChatHistoryProvider {

	public static final Uri contentUri = Uri.parse("content://com.meltavex.mobile.provider/chathistory");

	private ChatHistoryProvider() {
	}
}
