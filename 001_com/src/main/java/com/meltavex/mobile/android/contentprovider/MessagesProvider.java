package com.meltavex.mobile.android.contentprovider;

import android.net.Uri;

/**
 * RenRenProvider 的 messages 表(站内信); 一行为 contentUri/&lt;_id&gt;
 */
public class MessagesProvider {

	public static final Uri contentUri = Uri.parse("content://com.meltavex.mobile.provider/messages");

	private MessagesProvider() {
	}
}
