package com.meltavex.mobile.android.sonyericsson;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.thirdparty.RenrenProviderConstants;
import com.meltavex.mobile.android.utils.Variables;

import java.util.HashSet;
import java.util.Set;

/**
 * Reads and writes this app's rows in the event stream provider: the plugin row, the source
 * (status) row, friends and events. Every method goes through the context's ContentResolver.
 */
public class EventStreamAccessor {
	/**
	 * Returns the friend_key of every friend row with the given source id. A null cursor or no
	 * matching rows gives an empty set, never null, and duplicate keys collapse into one entry.
	 */
	private static Set queryFriendKeys(Context context, long sourceId) {
		Set friendKeys = new HashSet();

		Cursor cursor = null;

		try {
			ContentResolver contentResolver = context.getContentResolver();
			cursor = contentResolver.query(
					EventStreamConstants.ProviderUris.FRIEND, // The content URI of the
					// friends table
					null, // The columns to return
					"source_id = ?", // The
					// columns
					// for the
					// where
					// clause
					new String[] { String.valueOf(sourceId) }, // The values for
					// the where
					// clause
					null // Don't sort the resulting cursor
					);
			while ((null != cursor) && cursor.moveToNext()) {
				String currentFriendKey = cursor
						.getString(cursor
								.getColumnIndexOrThrow("friend_key"));
				friendKeys.add(currentFriendKey);
			}
		} finally {
			// The cursor is closed even when getColumnIndexOrThrow throws because the friend_key
			// column is missing.
			if (cursor != null) {
				cursor.close();
			}
		}

		return friendKeys;
	}

	/**
	 * Writes this plugin's status row. If any source row exists, every source row is updated;
	 * otherwise one is inserted. Repeated calls never add a second row.
	 */
	public static void initStatus(Context context) {
		Uri.Builder builder = new Uri.Builder().scheme("android.resource")
				.authority(context.getPackageName())
				.appendPath(Integer.toString(R.drawable.ic_launcher_renren1));

		ContentValues values = new ContentValues();
		values.put("current_status", context
				.getString(R.string.plugin_status));  
		values.put("icon_uri", builder
				.toString());
		values.put("name", context
				.getString(R.string.plugin_name));
		values.put("status_timestamp", System
				.currentTimeMillis()); // Mark the updating time of the current
		// status
		Cursor cursor = null;
		try {
			ContentResolver contentResolver = context.getContentResolver();
			cursor = contentResolver.query(
					EventStreamConstants.ProviderUris.SOURCE, // The content URI of
					// the status table
					null, // The columns to return
					null, // The columns for the where clause
					null, // The values for the where clause
					null // Don't sort the resulting cursor
					);
			// On an empty cursor moveToNext is already false, so the getCount check adds nothing.
			// A null cursor also takes the insert branch.
			if ((null != cursor) && cursor.moveToNext()
					&& (cursor.getCount() > 0)) {
				// Updates the status of our plugin
				contentResolver.update(EventStreamConstants.ProviderUris.SOURCE,
						values, null, null);
			} else {

				// Inserts a new status
				values.put("enabled", 1);
				contentResolver.insert(
						EventStreamConstants.ProviderUris.SOURCE, values);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * configState 0 puts the user name into the config text. Any other value clears that text,
	 * resets the status text and deletes the event and news feed rows.
	 */
	public static void updateConfigState(Context context, int configState) {
		ContentResolver cr = context.getContentResolver();
		ContentValues pluginKey = new ContentValues();
		ContentValues cv = new ContentValues();
		pluginKey.put("config_state",
				configState);

		String userName = Variables.user_name;
		if (configState == 0) // 启用插件
		{
			pluginKey.put("config_text",
					context.getString(R.string.r_plugin_config_text)
							+ " "
							+ userName);
		} else // 禁用插件或锁定
		{
			pluginKey.put("config_text",
					context.getString(R.string.r_plugin_config_text_none));
			cv.put("current_status", context
					.getString(R.string.plugin_status));
			// Delete events for our plugin
			cr.delete(EventStreamConstants.ProviderUris.EVENT, // Uri for deleting
					// from the event
					// table
					null, // All rows are deleted
					null);
			// Neither delete passes a selection, so every row in both tables is removed, not only
			// this plugin's rows.
			cr.delete(RenrenProviderConstants.NewsFeed.CONTENT_URI, null, null);
		}
		// Update the plugin
		String selectionString = "plugin_key = ? ";
		cr.update(EventStreamConstants.ProviderUris.PLUGIN, // The content URI of the
				// plugin table
				pluginKey, // The new data to store
				selectionString, // Column for the where clause
				new String[] { // The where clause values to look for
				context.getString(R.string.r_plugin_key) });
		// 更新该插件状态
		String selectionStringStatus = "_id = ? ";
		// When no source row exists, querySourceId gives -1 and the selection becomes _id = "-1".
		cr.update(EventStreamConstants.ProviderUris.SOURCE, // The content URI of the
				// status table
				cv, // The new data to store
				selectionStringStatus, // Column for the where clause
				new String[] { // The where clause values to look for
				new Integer(querySourceId(context)).toString() });
	}

	/**
	 * Inserts the plugin row, or updates every plugin row if one exists. queryMode is not read.
	 */
	public static void registerPlugin(Context context, Integer queryMode) {

		Cursor cursor = null;
		try {

			ContentResolver contentResolver = context.getContentResolver();

			// flattenToShortString abbreviates the class name to a leading dot when it starts with
			// the package name.
			ComponentName configActivity = new ComponentName(
					context.getPackageName(),
					com.meltavex.mobile.android.sonyericsson.EventStreamConfigActivity.class
							.getName());
			String configActivityName = configActivity.flattenToShortString();
			Uri.Builder uriBuilder = new Uri.Builder().scheme(
					"android.resource").authority(context.getPackageName()).appendPath(
					Integer.toString(R.drawable.ic_launcher_renren1));

			String userName = Variables.user_name;

			if ((userName == null) || (userName.length() == 0)) {
				userName = context.getString(R.string.r_plugin_config_text_none);
			}

			// Values for the plugin row
			ContentValues values = new ContentValues();
			values.put("api_version", Integer.valueOf(1));
			values.put("config_activity", configActivityName);
			values.put("config_text", context
					.getString(R.string.r_plugin_config_text_none));
			values.put("icon_uri", uriBuilder
					.toString());
			values.put("name", context
					.getString(R.string.plugin_name));
			values.put("plugin_key", context
					.getString(R.string.r_plugin_key));
			// The plugin supports to send status updates.
			values.put("status_support", Integer.valueOf(1));
			// The maximum number of characters in status updates
			values.put("status_text_max_length", Integer.valueOf(140));

			cursor = contentResolver.query(
					EventStreamConstants.ProviderUris.PLUGIN, // The content URI of
					// the plugin table
					null, // The columns to return
					null, // The columns for the where clause
					null, // The values for the where clause
					null // Don't sort the resulting cursor
					);
			if ((null != cursor) && (cursor.moveToNext())
					&& (cursor.getCount() > 0)) {

				// Only the first plugin row's config_state is read. 1 keeps the no-user text and 0
				// shows the user name; any other value keeps the no-user text put above.
				Integer status = cursor
						.getInt(cursor
								.getColumnIndex("config_state"));

				if (status.intValue() == 1) {
					values.put("config_text",
							context.getString(R.string.r_plugin_config_text_none));
				} else if (status.intValue() == 0) {
					values.put("config_text",
							context.getString(R.string.r_plugin_config_text)
									+ Variables.user_name);
				}
				// Update the plugin
				contentResolver.update(
						EventStreamConstants.ProviderUris.PLUGIN, // The content URI
						// of the plugin
						// table
						values, // The new data to store
						null, // Column for the where clause
						null // The where clause values to look for
						);
			} else {
				// New plugin rows start at config_state 1, which matches the no-user config text
				// set above.
				values.put("config_state", Integer.valueOf(1));
				// Add the plugin to the table
				contentResolver.insert(
						EventStreamConstants.ProviderUris.PLUGIN, // The content URI
						// of the plugin
						// table
						values // The new data to store
						);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	/**
	 * Inserts one event under this app's source. It does nothing when querySourceId returns -1, so
	 * the source row from initStatus has to exist first.
	 */
	public static void insertEvent(Context context, String eventTitle,
			String eventDescription, long timeStamp, String friendKey,
			String eventKey, String imageUri) {
		long sourceId;

		// Find the ID of the source to update
		sourceId = querySourceId(context);

		if (-1 != sourceId) {

			// Create an inactive event in the EventContentProvider
			ContentValues events[] = null;
			// A one-element array, so the single event goes through bulkInsert.
			int size = 1; // Put all events into one array
			events = new ContentValues[size];

			ContentValues values = new ContentValues();
			values.put("event_key", eventKey); // The
			// key
			// classes
			// of
			// event
			values.put("friend_key",
					friendKey); // the person who push this event
			values.put("image_uri", imageUri); // an
			// image
			// of
			// the
			// event
			values.put("message",
					eventDescription); // a short text which will appear in the
			// entity of event
			values.put("outgoing", Integer.valueOf(0)); // Flag
			// set
			// the
			// event
			// inward
			values.put("personal", Integer.valueOf(0)); // Flag
			// for
			// events
			// from
			// your
			// friends
			values.put("published_time",
							timeStamp); // published time of the event
			values.put("source_id", sourceId); // Which
			// plugin
			// provider
			// the
			// event
			// from
			values.put("title", eventTitle); // the
			// content
			// of
			// your
			// event
			events[0] = values;

			// Updates the plugin provider event table. The frameworks takes
			// care of updating all clients (i.e. similar to Content Provider
			// change notifications).
			ContentResolver contentResolver = context.getContentResolver();

			contentResolver.bulkInsert(EventStreamConstants.ProviderUris.EVENT,
					events);
		}
	}

	/**
	 * Inserts the friend when friend_key is not yet listed under this source. queryFriendKeys
	 * never returns null, so the null check always passes. The source id is queried again for each
	 * use.
	 */
	public static void upsertFriend(Context context, String friend_key,
			String profile_image_uri, String display_name, Uri profile_contact_uri) {
		ContentValues values = new ContentValues();

		Set friendKeys = queryFriendKeys(context, querySourceId(context));
		if (null != friendKeys) {
			if (!friendKeys.contains(friend_key)) {
				// Not in table > Insert
				values.put(
						"source_id", querySourceId(context));
				values.put("profile_image_uri",
						profile_image_uri);
				values.put("friend_key", friend_key);
				values.put("display_name", display_name);
				context.getContentResolver().bulkInsert(
						EventStreamConstants.ProviderUris.FRIEND, new ContentValues[] { values });
				friendKeys.add(friend_key);
			} else {
				// contact already exists in the table and will be updated
				values.put("profile_image_uri", profile_image_uri);
				values.put("display_name", display_name);
				context.getContentResolver().update(
						EventStreamConstants.ProviderUris.FRIEND, values,
						"friend_key = ? AND source_id = ?",
						new String[] { friend_key,
								String.valueOf(querySourceId(context)) });
			}
		}
	}

	/**
	 * Deletes only the events whose source_id is this source's, and is skipped when no source row
	 * exists. The id is an int, so it is concatenated into the selection without quoting.
	 */
	private static void deleteEventsForSource(Context context) {
		int sourceId;

		// Find the ID of the source to update
		sourceId = querySourceId(context);

		// Delete active events for the source
		if (-1 != sourceId) {
			context.getContentResolver().delete(
					EventStreamConstants.ProviderUris.EVENT, // Uri for deleting from
					// the active event table
					"source_id=" + sourceId, // All
					// events
					// for
					// our
					// plugin
					null);
		}
	}

	/**
	 * Works like updateConfigState, but it also rewrites the plugin name, never writes
	 * config_state and deletes no events.
	 */
	public static void updatePluginConfig(Context context, int configState) {
		ContentResolver contentResolver = context.getContentResolver();

		// Update plugin entry
		ContentValues pluginValues = new ContentValues();
		ContentValues cvs = new ContentValues();
		pluginValues.put("name", context
				.getString(R.string.plugin_name));

		if (configState == 0) // 启用插件
		{
			pluginValues.put("config_text",
					context.getString(R.string.r_plugin_config_text)
							+ " " + Variables.user_name);
		} else // 禁用插件
		{
			pluginValues.put("config_text", context.getString(R.string.r_plugin_config_text_none));
			cvs.put("current_status", context
					.getString(R.string.plugin_status));
		}
		// Update the plugin
		String selectionString = "plugin_key = ? ";
		contentResolver.update(EventStreamConstants.ProviderUris.PLUGIN, // The content
				// URI of
				// the
				// plugin
				// table
				pluginValues, // The new data to store
				selectionString, // Column for the where clause
				new String[] { // The where clause values to look for
				context.getString(R.string.r_plugin_key) });

		// 更新该插件状态
		String selectionStringStatus = "_id = ? ";
		contentResolver
				.update(EventStreamConstants.ProviderUris.SOURCE, // The content URI
						// of the status
						// table
						cvs, // The new data to store
						selectionStringStatus, // Column for the where clause
						new String[] { // The where clause values to look for
						new Integer(querySourceId(context)).toString() });
	}

	/**
	 * Returns the _id of the first source row, or -1 when the query gives a null cursor or no
	 * rows. Callers treat -1 as "no source registered".
	 */
	private static int querySourceId(Context context) {
		int sourceId = -1;
		Cursor cursor = null;
		try {
			ContentResolver cr = context.getContentResolver();

			cursor = cr.query(EventStreamConstants.ProviderUris.SOURCE, // The
					// content
					// URI of
					// the
					// status
					// table
					new String[] { "_id" }, // The
					// columns
					// to
					// return
					null, // The columns for the where clause
					null, // The values for the where clause
					null // Don't sort the resulting cursor
					);

			// Find the current source ID (if any)
			if (null != cursor && cursor.moveToFirst()
					&& (cursor.getCount() > 0)) {
				sourceId = cursor
						.getInt(cursor
								.getColumnIndexOrThrow("_id"));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return sourceId;
	}
}
