/*
 * Base for table models behind a content provider. Each subclass sets tableName and supplies the
 * column class and create SQL. The base builds URIs and MIME types from the table name and runs
 * insert, query, update, delete and bulkInsert against it through the given SQLiteOpenHelper. A
 * URI with more than one path segment names one row, whose _id is path segment 1. Insert, delete
 * and bulkInsert send change notices through the context's content resolver, and the default
 * upgrade drops and recreates the table.
 */
package com.meltavex.mobile.android.model;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.mobile.android.utils.Methods;

import java.util.Map;

public abstract class BaseModel {
	public static final String AUTHORITY = "com.meltavex.mobile.base";

	private Map<String, String> projectionMap;

	public final String CONTENT_TYPE_BASE = "vnd.android.cursor.dir/";

	public final String CONTENT_ITEM_TYPE_BASE = "vnd.android.cursor.item/";

	public final String DEFAULT_SORT_ORDER = "_id ASC";

	/**
	 * Set by each subclass constructor; every SQL statement and URI here is built from it.
	 */
	public String tableName;

	protected String getContentItemType() {
		return CONTENT_ITEM_TYPE_BASE + tableName;
	}

	protected String getContentType() {
		return CONTENT_TYPE_BASE + tableName;
	}

	public String getType(Uri uri) {
		if (uri.getPathSegments().size() > 1) {
			return getContentType();
		} else {
			return getContentItemType();
		}
	}

	public abstract Class<?> getColumnClass();

	public abstract String getCreateSql();

	public Map<String, String> getProjectMap(Class<?> clazz) {
		// Returns null here, which SQLiteQueryBuilder takes as no column mapping.
		return null;
	}

	public Uri getUri() {
		return Uri.parse("content://" + AUTHORITY + "/" + tableName);
	}

	public Uri insert(Uri uri, ContentValues values,
			SQLiteOpenHelper dbHelper, Context context) {
		Uri noteUri = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			long insetRow = db.insert(tableName, null, values);
			// SQLiteDatabase.insert returns -1 on failure, so only a positive row id builds the
			// item URI and sends a notice. On failure or exception the result is null.
			if (insetRow > 0) {
				noteUri = ContentUris.withAppendedId(uri, insetRow);
				context.getContentResolver().notifyChange(noteUri, null);
				return noteUri;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return noteUri;
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops the table and recreates it, so every row is lost on upgrade unless a subclass
		// overrides this.
		defaultUpgrade(db);
	}

	protected void defaultUpgrade(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
		db.execSQL(getCreateSql());
	}

	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder, SQLiteOpenHelper dbHelper,
			Context context) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(tableName);
		queryBuilder.setProjectionMap(null);
		if (uri.getPathSegments().size() > 1) {
			String _id = uri.getPathSegments().get(1);
			queryBuilder.appendWhere("_id=" + DatabaseUtils.sqlEscapeString(_id));
		}
		String orderBy = "";
		if (TextUtils.isEmpty(sortOrder)) {
			orderBy = DEFAULT_SORT_ORDER;
		} else {
			orderBy = sortOrder;
		}

		// On SQLiteException a toast is shown and null is returned, so callers must handle a null
		// cursor.
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = queryBuilder.query(db, projection, selection,
					selectionArgs, null, null, orderBy);

			cursor.setNotificationUri(context.getContentResolver(), uri);

			return cursor;
		} catch (SQLiteException e) {
			e.printStackTrace();
			if (Methods.debugMode) {
				Methods.showToast("数据库异常，请查看输出Log", false);
			} else {
				Methods.showToast("数据库异常，请在设置里清除缓存或者卸载安装", false);
			}
		}
		return null;

	}

	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs, SQLiteOpenHelper dbHelper, Context context) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int update = 0;
		if (uri.getPathSegments().size() > 1) {
			String _id = uri.getPathSegments().get(1);
			// The row id and the caller's selection are joined with AND. No change notice is sent
			// from update.
			update = db.update(tableName, values, "_id=" + DatabaseUtils.sqlEscapeString(_id)
					+ (!TextUtils.isEmpty(selection) ? " AND ("
							+ selection + ") " : ""), selectionArgs);
		} else {
			update = db.update(tableName, values, selection, selectionArgs);
		}
		return update;
	}

	public int delete(Uri uri, String selection, String[] selectionArgs,
			SQLiteOpenHelper dbHelper, Context context) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		if (uri.getPathSegments().size() > 1) {
			String _id = uri.getPathSegments().get(1);
			// Example: uri .../account/5 with selection "uid=?" gives "_id='5' AND (uid=?)".
			selection = "_id=" + DatabaseUtils.sqlEscapeString(_id)
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
			count = db.delete(tableName, selection, selectionArgs);
		} else {
			count = db.delete(tableName, selection, selectionArgs);
		}

		// Sent even when nothing was deleted.
		context.getContentResolver().notifyChange(uri, null);
		return count;
	}

	/**
	 * 在一个事务中批量插入，返回插入条数
	 */
	public int bulkInsert(Uri uri, ContentValues[] values,
			SQLiteOpenHelper dbHelper, Context context) {
		int numInserted = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			for (int i = 0; i < values.length; i++) {
				long insetRow = db.insert(tableName, null, values[i]);
				if (insetRow > 0) {
					Uri noteUri = ContentUris.withAppendedId(uri, insetRow);
					// Per-row notices go out before the transaction commits.
					context.getContentResolver().notifyChange(noteUri, null);
				}
			}
			db.setTransactionSuccessful();
			// After setTransactionSuccessful the count is values.length even if some inserts
			// returned -1. An exception leaves it 0.
			numInserted = values.length;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// endTransaction commits only when setTransactionSuccessful was reached. Otherwise
				// every insert in the batch is rolled back.
				db.endTransaction();
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return numInserted;
	}
}
