/*
 * Keeps frequently @-mentioned friends in their own table, through a singleton created on first
 * use, with one row per uid and the time of the latest mention. It supplies the schema and
 * overrides query, which picks the whole table or one row from the URI match code and falls back
 * to _id order.
 */
package com.meltavex.mobile.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.meltavex.mobile.android.contentprovider.BaseProvider;

import java.util.Map;

/**
 * 常用@好友Model
 */
public class AtFreqFriendsModel extends BaseModel {

	private static AtFreqFriendsModel instance;

	public static AtFreqFriendsModel getInstance() {
		if (instance == null) {
			instance = new AtFreqFriendsModel("at_freq_friends");
		}
		return instance;
	}

	private AtFreqFriendsModel(String tableName) {
		this.tableName = tableName;
	}

	@Override
	public Class<AtFreqFriends> getColumnClass() {
		return AtFreqFriends.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS ");
		builder.append(tableName);
		builder.append(" (");
		builder.append(AtFreqFriends._ID);
		builder.append(" INTEGER PRIMARY KEY,");
		builder.append(AtFreqFriends.UID);
		// Inserting a friend whose uid is already stored replaces the old row, so the row gets the
		// new values and a new _id.
		builder.append(" INTEGER UNIQUE ON CONFLICT REPLACE,");
		builder.append(AtFreqFriends.USER_NAME);
		builder.append(" TEXT,");
		builder.append(AtFreqFriends.URL);
		builder.append(" TEXT,");
		builder.append(AtFreqFriends.NETWORK);
		builder.append(" TEXT,");
		builder.append(AtFreqFriends.NAMEPINYIN);
		builder.append(" TEXT,");
		builder.append(AtFreqFriends.FLEX_HEAD_URL);
		builder.append(" TEXT,");
		builder.append(AtFreqFriends.LATEST_AT_TIME);
		builder.append(" INTEGER");
		builder.append(");");
		return builder.toString();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder, SQLiteOpenHelper dbHelper,
			Context context) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		// The codes come from BaseProvider.URI_MATCHER. For any other code the builder gets no
		// table.
		switch (BaseProvider.URI_MATCHER.match(uri)) {

		// 整张表
		case 68:
			queryBuilder.setTables(tableName);
			// getProjectMap is not overridden here, so BaseModel's version returns null and column
			// names pass through unmapped.
			Map<String, String> map = getProjectMap(getColumnClass());
			queryBuilder.setProjectionMap(map);
			break;

		// 单条记录
		case 69:
			queryBuilder.setTables(tableName);
			Map<String, String> map2 = getProjectMap(getColumnClass());
			queryBuilder.setProjectionMap(map2);
			// The id is path segment 1, quoted with sqlEscapeString before it goes into the WHERE
			// clause.
			queryBuilder.appendWhere(AtFreqFriends._ID + "="
					+ DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(1)));
			break;

		}

		String orderBy;
		if (TextUtils.isEmpty(sortOrder)) {
			orderBy = AtFreqFriends._ID + " ASC";
		} else {
			orderBy = sortOrder;
		}
		// Unlike BaseModel.query, a database exception reaches the caller here.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = queryBuilder.query(db, projection, selection,
				selectionArgs, null, null, orderBy);

		// Ties the cursor to uri, so change notices sent on it by insert or delete reach the
		// cursor.
		cursor.setNotificationUri(context.getContentResolver(), uri);
		return cursor;
	}

	public static final class AtFreqFriends implements BaseColumns {
		//用户名
		public static final String USER_NAME = "username";
		//用户ID
		public static final String UID = "uid";
		//头像
		public static final String URL = "headurl";
		//所在网络
		public static final String NETWORK = "network";
		
		public static final String NAMEPINYIN = "namepinyin";
		
		public static final String FLEX_HEAD_URL = "flexheadurl";
		//上一次@这个好友的时间
		public static final String LATEST_AT_TIME = "latestAtTime";
	}
}
