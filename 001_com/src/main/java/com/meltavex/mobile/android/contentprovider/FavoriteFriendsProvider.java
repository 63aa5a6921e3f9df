package com.meltavex.mobile.android.contentprovider;

import android.net.Uri;

/**
 * RenRenProvider 的 favoritefriends 表(常用好友); 一行为 contentUri/&lt;_id&gt;
 */
public class FavoriteFriendsProvider {

	public static final Uri contentUri = Uri.parse("content://com.meltavex.mobile.provider/favoritefriends");

	private FavoriteFriendsProvider() {
	}
}
