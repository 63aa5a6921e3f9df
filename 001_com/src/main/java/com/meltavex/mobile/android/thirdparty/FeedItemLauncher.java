package com.meltavex.mobile.android.thirdparty;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.profile.UserFragment2;

/**
 * Opens a news feed row of the third-party provider (news_feed/_id): the page of the user the
 * feed belongs to; a row that is gone, or has no user, opens the desktop.
 */
public class FeedItemLauncher {

	private static final Uri NEWS_FEED_URI = Uri.parse("content://com.meltavex.mobile.android.thirdparty.provider/news_feed");

	public static void launch(Context context, int rowId) {
		long userId = 0;
		String userName = null;
		String headUrl = null;
		Cursor cursor = context.getContentResolver().query(
				Uri.withAppendedPath(NEWS_FEED_URI, String.valueOf(rowId)),
				new String[] { "user_id", "user_name", "image" }, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					userId = cursor.getLong(0);
					userName = cursor.getString(1);
					headUrl = cursor.getString(2);
				}
			} finally {
				cursor.close();
			}
		}
		if (userId != 0) {
			UserFragment2.show(context, userId, userName, headUrl);
		} else {
			Intent intent = new Intent(context, NewDesktopActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
