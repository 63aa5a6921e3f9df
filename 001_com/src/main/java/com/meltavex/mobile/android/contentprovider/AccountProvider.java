/*
 * A content provider that sends each call to the BaseModel registered in models under the
 * UriMatcher code of the request URI. It passes along the shared dbHelper and the context. Code 5
 * matches the bare table path and code 6 matches the table path followed by a numeric id, and both
 * codes map to the same AccountModel. A URI that matches neither yields NO_MATCH, which models has
 * no entry for, so the cast value is null and the call throws NullPointerException.
 */
package com.meltavex.mobile.android.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.mobile.android.model.AccountModel;
import com.meltavex.mobile.android.model.BaseModel;
import com.meltavex.mobile.android.utils.Methods;

import java.util.HashMap;
import java.util.Map;

public class AccountProvider extends ContentProvider {
	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	/** The accounts table. */
	public static final Uri CONTENT_URI = AccountModel.getInstance().getUri();

	/** 同 CONTENT_URI */
	public static final Uri contentUri = CONTENT_URI;

	private static int accountUriCode = 5;

	private static int accountItemUriCode = 6;

	private AccountProvider$AccountDatabaseHelper dbHelper;

	static String databaseName = "account.db";

	/**
	 * Raising this value makes the helper drop and recreate every registered table on the next
	 * open.
	 */
	static int databaseVersion = 6;

	// 记录所有的Models
	static Map models = new HashMap();

	static {
		// Both codes share one model instance, which receives the full URI and so can tell a
		// whole-table request from a single-row request.
		models.put(5, AccountModel.getInstance());

		models.put(6, AccountModel.getInstance());

		uriMatcher.addURI("com.meltavex.mobile.account", AccountModel.getInstance().tableName, 5);
		// The "#" wildcard matches one numeric segment, so "<table>/12" gives code 6 while
		// "<table>/abc" gives no match.
		uriMatcher.addURI("com.meltavex.mobile.account", AccountModel.getInstance().tableName + "/#", 6);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return ((BaseModel) models.get(uriMatcher.match(uri))).delete(uri, selection, selectionArgs, dbHelper, getContext());
	}

	@Override
	public String getType(Uri uri) {
		return ((BaseModel) models.get(uriMatcher.match(uri))).getType(uri);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ((BaseModel) models.get(uriMatcher.match(uri))).insert(uri, values, dbHelper, getContext());
	}

	@Override
	public boolean onCreate() {
		Methods.trace();
		// dbHelper stays null until the system calls this method, and every model call receives
		// whatever value is here.
		dbHelper = new AccountProvider$AccountDatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return ((BaseModel) models.get(uriMatcher.match(uri))).query(uri, projection, selection, selectionArgs, sortOrder, dbHelper, getContext());
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return ((BaseModel) models.get(uriMatcher.match(uri))).update(uri, values, selection, selectionArgs, dbHelper, getContext());
	}

}
