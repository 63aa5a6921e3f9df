package com.meltavex.mobile.android.contentprovider;

import android.net.Uri;

/**
 * RenRenProvider 的 favorites 表(收藏); 一行为 contentUri/&lt;_id&gt;
 */
public class FavoritesProvider {

	public static final Uri contentUri = Uri.parse("content://com.meltavex.mobile.provider/favorites");

	private FavoritesProvider() {
	}
}
