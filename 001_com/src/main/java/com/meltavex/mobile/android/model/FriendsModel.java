/*
 * Declares the friends table and serves content-provider queries on it. Each row is one uid with
 * its name, head URLs, status text, name index and pinyin fields, group, network, gender, phone
 * number and several integer columns. query chooses its filter and sort order from the code that
 * BaseProvider.URI_MATCHER returns for the URI, runs the builder against the helper's database,
 * and registers the cursor for change notification on that URI.
 */
package com.meltavex.mobile.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.meltavex.mobile.android.contentprovider.BaseProvider;

public class FriendsModel extends BaseModel{
	private static FriendsModel instance;
	private FriendsModel(String tablename) {
		this.tableName = tablename;
	}

	public static FriendsModel getInstance(){
		if(instance == null){
			instance = new FriendsModel("friends");
		}
		return instance;
	}

	@Override
	public String getCreateSql() {
		// uid is unique with ON CONFLICT REPLACE, so saving a friend whose uid is already stored
		// replaces that whole row.
		String CREATE_SQL = "CREATE TABLE IF NOT EXISTS "+ tableName +" (" +
		Friends._ID + " INTEGER PRIMARY KEY," +
		Friends.UID + " INTEGER UNIQUE ON CONFLICT REPLACE," +
		Friends.USER_NAME + " TEXT," +
		Friends.URL + " TEXT," +
		Friends.FLEX_HEAD_URL + " TEXT," +
		Friends.DOING + " TEXT," +
		Friends.INDEX + " TEXT," +
		Friends.NAME_MULTI_PINYIN + " TEXT," +
		Friends.GROUP + " TEXT," + 
		Friends.NETWORK + " TEXT," + 
		Friends.GENDER + " TEXT," + 
		Friends.IS_FRIEND + " INTEGER," + 
		Friends.LATEST_AT_TIME + " INTEGER," + 
		Friends.PHONE_NUMBER + " TEXT," + 
		Friends.VIP_URL + " TEXT," + 
		Friends.ONLINE_INT + " INTEGER," +
		Friends.NAME_FIRST_LETTER + " TEXT," +
		Friends.NAME_SINGLE_PINYIN + " TEXT," +
		Friends.SUGGEST_COLUMN_TEXT_1 + " TEXT," +
		Friends.SUGGEST_COLUMN_QUERY + " TEXT," +
		Friends.IS_STAR + " INTEGER," + 
		Friends.IS_ZHUBO + " INTEGER" + ");";
		return CREATE_SQL;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder, SQLiteOpenHelper mOpenHelper, Context context) {

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		String path;

		// Codes 1, 2, 11 and 12 each set the table and a projection map built from Friends; any
		// other code leaves the builder without a table.
		switch (BaseProvider.URI_MATCHER.match(uri)) { 
		case 1:

			// Generates a query string from the query string fragments

			path=uri.getLastPathSegment().trim();

			// For a last path segment of " li ", the trimmed term gives the filter username like
			// '%li%' or nameindex = 'LI'. The escape calls quote the values and double any single
			// quote, but a % or _ typed in the term still acts as a LIKE wildcard.
			qb.appendWhere("username like ");
			qb.appendWhereEscapeString("%" + path + "%");
			qb.appendWhere(" or " + Friends.INDEX + " = ");
			qb.appendWhereEscapeString(path.toUpperCase());

			qb.setTables(tableName);

			// With a projection map set, SQLiteQueryBuilder translates requested column names
			// through it and rejects names the map lacks.
			qb.setProjectionMap(getProjectMap(getColumnClass()));

			// The caller's sortOrder is overwritten here and in case 2, so these results are
			// ordered by name index, then by user name.
			sortOrder = "nameindex, username ASC";

			break;
		case 2:
			qb.setTables(tableName);
			qb.setProjectionMap(getProjectMap(getColumnClass()));
			sortOrder = "nameindex, username ASC";
			break;

		case 11:
			qb.setTables(tableName);
			qb.setProjectionMap(getProjectMap(getColumnClass()));
			break;

		case 12:
			qb.setTables(tableName);
			qb.setProjectionMap(getProjectMap(getColumnClass()));
			qb.appendWhere("_id=");
			// Path segment 1 is compared with _id, so a URI ending in friends/42 restricts to
			// _id='42'; a URI with fewer than two segments throws IndexOutOfBoundsException.
			qb.appendWhereEscapeString(uri.getPathSegments().get(1));
			break;

		default:

			break;
		}

		// An empty or null sortOrder, possible for cases 11 and 12 and unmatched URIs, falls back
		// to _id ASC.
		String orderBy = TextUtils.isEmpty(sortOrder) ? "_id ASC" : sortOrder;

		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		// Any where clause appended above is combined with the caller's selection using AND.
		Cursor c = qb.query(db, // The database to query
				projection, // The columns to return from the query
                selection, // The columns for the where clause
                selectionArgs, // The values for the where clause
                null, // don't group the rows
                null, // don't filter by row groups
                orderBy // The sort order
                );

		// Tells the Cursor what URI to watch, so it knows when its source data
		// changes
		c.setNotificationUri(context.getContentResolver(), uri);
		return c;
	}

	@Override
	public Class<Friends> getColumnClass() {
		return Friends.class;
	}
	public final static class Friends implements BaseColumns {
		public static final String UID = "uid";
		public static final String USER_NAME = "username";
		public static final String URL = "headurl";
		public static final String FLEX_HEAD_URL = "flexheadurl";
		public static final String DOING = "doing";
		public static final String INDEX = "nameindex";
		public static final String NAME_MULTI_PINYIN = "name_multi_pinyin";
		public static final String GROUP = "friendgroup";
		//存储是工作网络还是大学网络
		public static final String NETWORK = "network";
		//男or女
		public static final String GENDER = "gender";
		//是否为我的好友
		public static final String IS_FRIEND = "isfriend";
		//最近一次@
		public static final String LATEST_AT_TIME = "latestAtTime";
		public static final String PHONE_NUMBER = "pboneNumber";
		public static final String VIP_URL = "vip_icon_url";
		public static final String ONLINE_INT = "onlineInt";
		//名字的首字母
		public static final String NAME_FIRST_LETTER = "name_first_letter";
		//名字汉字拼音
		public static final String NAME_SINGLE_PINYIN = "name_single_pinyin";
		public static final String SUGGEST_COLUMN_TEXT_1 = "suggest_text_1";
		public static final String SUGGEST_COLUMN_QUERY = "suggest_intent_query";
		//是否为明星
		public static final String IS_STAR = "is_star";
		public static final String IS_ZHUBO="is_zhubo";

	}

}
