package com.meltavex.mobile.android.contentprovider;

import android.net.Uri;

/**
 * RenRenProvider 的 friends 表(好友); 一行为 contentUri/&lt;_id&gt;
 */
public class FriendsProvider {

	public static final Uri contentUri = Uri.parse("content://com.meltavex.mobile.provider/friends");

	private FriendsProvider() {
	}
}
