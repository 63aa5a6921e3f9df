/*
 * Content provider over three SQLite tables, newsfeed, friendinfo and mystatus, opened through
 * DatabaseHelper and addressed by URI codes 0 to 7. Codes 0, 2 and 4 cover a whole table, codes 1,
 * 3 and 5 one row by its trailing id, and codes 6 and 7 are settings paths that getType names but
 * query answers with null. Each delete, update and non-null insert notifies both the request URI
 * and the table's contract URI. Inserts stamp time columns, and a status insert also sends the
 * status text to ServiceClient. dbHelper is set in onCreate, which must run before any other
 * method.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.mobile.android.sonyericsson.EventStreamReceiver;
import com.meltavex.mobile.android.service.ServiceClient;

public class RenrenProvider extends ContentProvider {
	/**
	 * Codes from this matcher drive every switch below; unmatched URIs give NO_MATCH (-1) and
	 * reach the default branches.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		uriMatcher.addURI("com.meltavex.mobile.android.thirdparty.provider", "news_feed", 0);
		// "#" matches only a numeric segment, which the single-row cases then read with
		// getLastPathSegment.
		uriMatcher.addURI("com.meltavex.mobile.android.thirdparty.provider", "news_feed/#", 1);
		uriMatcher.addURI("com.meltavex.mobile.android.thirdparty.provider", "friends_info", 2);
		uriMatcher.addURI("com.meltavex.mobile.android.thirdparty.provider", "friends_info/#", 3);
		uriMatcher.addURI("com.meltavex.mobile.android.thirdparty.provider", "my_status", 4);
		uriMatcher.addURI("com.meltavex.mobile.android.thirdparty.provider", "my_status/#", 5);
		// Settings paths are recognised by getType and query but rejected by delete, insert and
		// update.
		uriMatcher.addURI("com.meltavex.mobile.android.thirdparty.provider", "setting/display_text", 6);
		uriMatcher.addURI("com.meltavex.mobile.android.thirdparty.provider", "setting/status", 7);
	}

	private DatabaseHelper dbHelper;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		// Contract URIs notified alongside the request URI, chosen per table.
		Uri[] uris;
		switch (uriMatcher.match(uri)) {
		case 0:
			count = db.delete("newsfeed", selection, selectionArgs);
			uris = new Uri[]{NewsFeedContract.URI};
			break;
		case 1: {
			String rowId = uri.getLastPathSegment();
			// The id clause is ANDed with any caller selection in parentheses: news_feed/7 with
			// "unread=1" becomes _id=7 AND (unread=1), and selectionArgs bind only within the
			// caller's part.
			count = db.delete("newsfeed", "_id"
					+ "=" + rowId
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
					selectionArgs);
			uris = new Uri[]{NewsFeedContract.URI};
		}
			break;
		case 2:
			count = db.delete("friendinfo", selection, selectionArgs);
			uris = new Uri[]{FriendInfoContract.URI};
			break;
		case 3: {
			String rowId = uri.getLastPathSegment();
			count = db.delete("friendinfo", "_id"
					+ "=" + rowId
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
					selectionArgs);
			uris = new Uri[]{FriendInfoContract.URI};
		}
			break;
		case 4:
			count = db.delete("mystatus", selection, selectionArgs);
			uris = new Uri[]{MyStatusContract.URI};
			break;
		case 5: {
			String rowId = uri.getLastPathSegment();
			count = db.delete("mystatus", "_id"
					+ "=" + rowId
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
					selectionArgs);
			uris = new Uri[]{MyStatusContract.URI};
		}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Notifications go out even when nothing was deleted.
		ContentResolver resolver = getContext().getContentResolver();
		resolver.notifyChange(uri, null);
		for (Uri u : uris) {
			resolver.notifyChange(u, null);
		}
		
		return count;
	}

	@Override
	public String getType(Uri uri) {
		String type = null;
		// A table URI and its single-row URI report the same dir type.
		switch (uriMatcher.match(uri)) {
		case 0:
		case 1:
			type = "vnd.android.cursor.dir/newsfeed";
			break;
		case 2:
		case 3:
			type = "vnd.android.cursor.dir/friends_info";
			break;
		case 4:
		case 5:
			type = "vnd.android.cursor.dir/my_status";
			break;
		case 6:
		case 7:
			type = "vnd.android.cursor.dir/setting";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri insertedUri = null;
		// Null values skip the database and notifications and return null.
		if (values != null) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			Uri[] toNotify;
			switch (uriMatcher.match(uri)) {
			case 0: {
				// Both timestamps share one instant, so a new row starts with equal import and
				// update times.
				long now = System.currentTimeMillis();
				values.put("import_time", now);
				values.put("update_time", now);
				toNotify = new Uri[]{NewsFeedContract.URI};
				// The row count is read before the insert so the new id can be compared with count
				// + 1.
				Cursor c = db.query("newsfeed", null, null, null, null, null, null);
				int cnt = c.getCount();
				c.close();
				long rowId = db.insert("newsfeed", null, values);
				// When EventStreamReceiver.enabled is set and the new id is not count + 1, the
				// returned URI carries -1 though the row stays inserted: 5 existing rows and a new
				// id of 9 give .../-1.
				if (rowId != cnt + 1 && EventStreamReceiver.enabled) {
					rowId = -1;
				}
				insertedUri = ContentUris.withAppendedId(NewsFeedContract.CONTENT_URI, rowId);
			}
				break;
			case 2: {
				toNotify = new Uri[]{FriendInfoContract.URI};
				long rowId = db.insert("friendinfo", null, values);
				insertedUri = ContentUris.withAppendedId(FriendInfoContract.CONTENT_URI, rowId);
			}
				break;
			case 4: {
				toNotify = new Uri[]{MyStatusContract.URI};
				// display_time and import_time come from two clock reads, so they can differ
				// slightly.
				values.put("display_time", System.currentTimeMillis());
				values.put("import_time", System.currentTimeMillis());
				long rowId = db.insert("mystatus", null, values);

				// The status text goes to ServiceClient after the local insert, with a
				// StatusCallback bound to this provider; the returned URI uses the local row id
				// either way.
				ServiceClient.updateStatus(values.getAsString("status"), new StatusCallback(this), null, null);

				insertedUri = ContentUris.withAppendedId(MyStatusContract.CONTENT_URI, rowId);
				break;
			}
			default:
				throw new IllegalArgumentException("Unknown URI" + uri);
			}
			ContentResolver resolver = getContext().getContentResolver();
			resolver.notifyChange(uri, null);
			for (Uri u : toNotify) {
				resolver.notifyChange(u, null);
			}
		}
		return insertedUri;
	}

	@Override
	public boolean onCreate() {
		Context c = getContext();
		dbHelper  = new DatabaseHelper(c);
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// limit and offset come from URI query parameters and are applied only to the
		// whole-newsfeed query.
		String limitOption = uri.getQueryParameter("limit");
		String offsetOption = uri.getQueryParameter("offset");
		
		Cursor c = null;
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		StringBuffer queryBuffer = null;
		switch (uriMatcher.match(uri)) {
		case 0:
			queryBuffer = new StringBuffer();
			// Raw SQL is built here so an OFFSET can follow the LIMIT clause; the sort defaults to
			// "_id ASC".
			queryBuffer.append(SQLiteQueryBuilder.buildQueryString(false, "newsfeed",
					projection, selection, null, null,
					TextUtils.isEmpty(sortOrder) ? "_id ASC" : sortOrder,
					limitOption));
			// only a plain number may be appended to the raw SQL
			if (offsetOption != null && offsetOption.matches("\\d+")) {
				queryBuffer.append(" OFFSET " + offsetOption);
			}
			// selectionArgs bind to placeholders in the caller's selection inside the raw string.
			c = db.rawQuery(queryBuffer.toString(), selectionArgs);
			break;
		case 1:
			queryBuilder.setTables("newsfeed");
			// The builder ANDs this id condition with the caller's selection.
			queryBuilder.appendWhere("_id"
					+ "=" + uri.getLastPathSegment());
			c = queryBuilder.query(db, projection,
					selection, selectionArgs, null, null, null);
			break;

		case 2:
			queryBuilder.setTables("friendinfo");
			c = queryBuilder.query(db, projection, selection,
					selectionArgs, null, null, null);
			break;
		case 3:
			queryBuilder.setTables("friendinfo");
			queryBuilder.appendWhere("_id"
					+ "=" + uri.getLastPathSegment());
			c = queryBuilder.query(db, projection, selection,
					selectionArgs, null, null, null);
			break;
		case 4:
			queryBuilder.setTables("mystatus");
			c = queryBuilder.query(db, projection, selection,
					selectionArgs, null, null, null);
			break;
		case 5:
			queryBuilder.setTables("mystatus");
			queryBuilder.appendWhere("_id"
					+ "=" + uri.getLastPathSegment());
			c = queryBuilder.query(db, projection, selection,
					selectionArgs, null, null, null);
			break;
		// Settings codes leave c null, so the caller receives null and no notification URI is set.
		case 6:
			break;
		case 7:
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		if (c != null) {
			// Registering the request URI lets the cursor see the notifyChange calls made by the
			// write methods.
			c.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		Uri[] toNotify;
		// Follows delete: the same code-to-table mapping, the same id-plus-selection clause for
		// single-row codes, and settings codes throw.
		switch (uriMatcher.match(uri)) {
		case 0:
			count = db.update("newsfeed", values, selection, selectionArgs);
			toNotify = new Uri[]{NewsFeedContract.URI};
			break;
		case 1: {
			String rowId = uri.getLastPathSegment();
			count = db.update("newsfeed", values, "_id"
					+ "=" + rowId
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
					selectionArgs);
			toNotify = new Uri[]{NewsFeedContract.URI};
		}
			break;
		case 2:
			count = db.update("friendinfo", values, selection, selectionArgs);
			toNotify = new Uri[]{FriendInfoContract.URI};
			break;
		case 3: {
			String rowId = uri.getLastPathSegment();
			count = db.update("friendinfo", values, "_id"
					+ "=" + rowId
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
					selectionArgs);
			toNotify = new Uri[]{FriendInfoContract.URI};
		}
			break;
		case 4:
			count = db.update("mystatus", values, selection, selectionArgs);
			toNotify = new Uri[]{MyStatusContract.URI};
			break;
		case 5: {
			String rowId = uri.getLastPathSegment();
			count = db.update("mystatus", values, "_id"
					+ "=" + rowId
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
					selectionArgs);
			toNotify = new Uri[]{MyStatusContract.URI};
		}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Both URIs are notified even when no row matched.
		ContentResolver resolver = getContext().getContentResolver();
		resolver.notifyChange(uri, null);
		for (Uri u : toNotify) {
			resolver.notifyChange(u, null);
		}
		return count;
	}
}
