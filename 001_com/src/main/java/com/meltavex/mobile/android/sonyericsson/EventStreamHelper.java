package com.meltavex.mobile.android.sonyericsson;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

/**
 * Small event stream operations for the receiver and the sync service.
 */
public class EventStreamHelper {

	/** state 0: logged in (plugin enabled); any other value: logged out. */
	public static void updateLoginState(Context context, int state) {
		EventStreamAccessor.updateConfigState(context, state);
	}

	/** _id of this plugin's source row, or -1 when none is registered. */
	public static int getStatusId(Context context) {
		int id = -1;
		Cursor cursor = null;
		try {
			ContentResolver cr = context.getContentResolver();
			cursor = cr.query(EventStreamProvider.STATUS_URI, new String[] { "_id" }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}

	/** The source the events are filed under: the same source row. */
	public static long getSourceId(Context context) {
		return getStatusId(context);
	}

	/** Adds the user to the plugin's friends, or updates the row when the user is listed. */
	public static void addFriend(Context context, String userId, String headUrl, String userName) {
		EventStreamAccessor.upsertFriend(context, userId, headUrl, userName, null);
	}
}
