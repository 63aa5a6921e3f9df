/*
 * Stores the app's local data in one SQLite database and exposes it through content URIs under a
 * single authority: pictures, accounts, home items, profiles, friends, messages, favorites,
 * emoticons, favorite friends and chat history. A static UriMatcher turns each URI into a numeric
 * code, and every entry point switches on that code to choose a table, and optionally a row id
 * taken from the path. Collection URIs carry odd codes from 3 to 21, and single-row URIs carry the
 * next even code, with the row id as path segment 1. Each write calls notifyChange, and each
 * builder-based query registers its cursor for that URI, so observers reload after changes.
 * Account writes also encrypt the password, and inserting an account without a uid resets the
 * signed-in session first.
 */
package com.meltavex.mobile.android.contentprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.meltavex.mobile.android.account.AccountStore;
import com.meltavex.mobile.android.ui.BaseActivity;
import com.meltavex.mobile.android.utils.AppState;
import com.meltavex.mobile.android.utils.Methods;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 内容提供者类,封装了对sqlite的操作.<br>
 * 
 */
public class RenRenProvider extends ContentProvider {
	/**
	 * Filled once in the static block with five fixed constant names; it is public and static, so
	 * every instance and any caller shares the same set.
	 */
	public static Set keywordSet;
	/**
	 * Maps URIs under the single authority to int codes; a URI that matches no pattern gives
	 * NO_MATCH, which every switch below sends to its default branch and an
	 * IllegalArgumentException.
	 */
	private static final UriMatcher uriMatcher;
	
	/**
	 * Each projection map below sends every allowed column name to itself, so SQLiteQueryBuilder
	 * accepts only the listed columns and expands a null projection to all of them.
	 */
	private static HashMap picProjectionMap;
	/**
	 * Public, unlike most of its sibling maps, so code outside this class can read the account
	 * column list.
	 */
	public static HashMap accountProjectionMap;
	private static HashMap homeProjectionMap;
	private static HashMap profileProjectionMap;
	private static HashMap friendsProjectionMap;
	private static HashMap messagesProjectionMap;
	private static HashMap favoritesProjectionMap;
	private static HashMap emonticonsProjectionMap;
	private static HashMap favoriteFriendsProjectionMap;
	/**
	 * Public like accountProjectionMap; lists the chat history columns that builder queries for
	 * codes 21 and 22 may return.
	 */
	public static HashMap chatHistoryProjectionMap;

	/**
	 * 注册各uri对应的匹配码,并初始化各表的投影映射<br>
	 */
	static {
		// Must run before any URI is matched; the static block runs once, when the class loads.
		keywordSet = new HashSet();
		keywordSet.add("AUTHORITY");
		keywordSet.add("CONTENT_URI");
		keywordSet.add("CONTENT_TYPE");
		keywordSet.add("CONTENT_ITEM_TYPE");
		keywordSet.add("DEFAULT_SORT_ORDER");

		Methods.logInfo(null,"static initialize");

		// Codes 1 and 2 serve search suggestions over friends. Codes 3 to 22 pair each table's
		// collection path with its "#" row path. Code 23 matches chathistory with two more path
		// segments, and the second of these is read as the chat partner id.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.meltavex.mobile.provider", "pic", 3);
		uriMatcher.addURI("com.meltavex.mobile.provider", "pic/#", 4);
		uriMatcher.addURI("com.meltavex.mobile.provider", "account", 5);
		uriMatcher.addURI("com.meltavex.mobile.provider", "account/#", 6);
		uriMatcher.addURI("com.meltavex.mobile.provider", "home", 7);
		uriMatcher.addURI("com.meltavex.mobile.provider", "home/#", 8);
		uriMatcher.addURI("com.meltavex.mobile.provider", "profile", 9);
		uriMatcher.addURI("com.meltavex.mobile.provider", "profile/#", 10);
		uriMatcher.addURI("com.meltavex.mobile.provider", "friends", 11);
		uriMatcher.addURI("com.meltavex.mobile.provider", "friends/#", 12);
		uriMatcher.addURI("com.meltavex.mobile.provider", "search_suggest_query/*",
				1);
		uriMatcher.addURI("com.meltavex.mobile.provider", "search_suggest_query",
				2);
		uriMatcher.addURI("com.meltavex.mobile.provider", "messages", 13);
		uriMatcher.addURI("com.meltavex.mobile.provider", "messages/#",
				14);
		uriMatcher.addURI("com.meltavex.mobile.provider", "favorites", 15);
		uriMatcher.addURI("com.meltavex.mobile.provider", "favorites/#", 16);
		uriMatcher.addURI("com.meltavex.mobile.provider", "emonticons", 17);
		uriMatcher.addURI("com.meltavex.mobile.provider", "emonticons/#", 18);
		uriMatcher.addURI("com.meltavex.mobile.provider", "favoritefriends", 19);
		uriMatcher.addURI("com.meltavex.mobile.provider", "favoritefriends/#",20);
		uriMatcher.addURI("com.meltavex.mobile.provider", "chathistory", 21);
		uriMatcher.addURI("com.meltavex.mobile.provider", "chathistory/#", 22);
		uriMatcher.addURI("com.meltavex.mobile.provider", "chathistory/*/*", 23);
		
		// Every projection map is built here, so the maps are complete before any query can reach
		// them.
		picProjectionMap = new HashMap();
		accountProjectionMap = new HashMap();
		homeProjectionMap = new HashMap();
		profileProjectionMap = new HashMap();
		friendsProjectionMap = new HashMap();
		messagesProjectionMap = new HashMap();
		favoritesProjectionMap = new HashMap();
		emonticonsProjectionMap = new HashMap();
		favoriteFriendsProjectionMap = new HashMap();
		chatHistoryProjectionMap = new HashMap();

		picProjectionMap.put("_id", "_id");
		picProjectionMap.put("url", "url");
		picProjectionMap.put("_data", "_data");
		picProjectionMap.put("size", "size");

		accountProjectionMap.put("_id", "_id");
		accountProjectionMap.put("uid", "uid");
		accountProjectionMap.put("account", "account");
		accountProjectionMap.put("pwd", "pwd");
		accountProjectionMap.put("proxy", "proxy");
		accountProjectionMap.put("sessionkey", "sessionkey");
		accountProjectionMap.put("srt_key", "srt_key");
		accountProjectionMap.put("isdefault", "isdefault");
		accountProjectionMap.put("ticket", "ticket");
		accountProjectionMap.put("name", "name");
		accountProjectionMap.put("headphoto", "headphoto");
		accountProjectionMap.put("last_login", "last_login");
		accountProjectionMap.put("friend_count", "friend_count");

		homeProjectionMap.put("_id", "_id");
		homeProjectionMap.put("item_id", "item_id");
		homeProjectionMap.put("data", "data");

		profileProjectionMap.put("_id", "_id");
		profileProjectionMap.put("type", "type");
		profileProjectionMap.put("data", "data");

		friendsProjectionMap.put("_id", "_id");
		friendsProjectionMap.put("uid", "uid");
		friendsProjectionMap.put("username", "username");
		friendsProjectionMap.put("headurl", "headurl");
		friendsProjectionMap.put("doing", "doing");
		friendsProjectionMap.put("nameindex", "nameindex");
		friendsProjectionMap.put("namepinyin", "namepinyin");
		friendsProjectionMap.put("friendgroup", "friendgroup");
		friendsProjectionMap.put("network", "network");
		friendsProjectionMap.put("gender", "gender");
		friendsProjectionMap.put("isfriend", "isfriend");

		// The two suggestion column names let search suggestion queries (codes 1 and 2) ask for
		// these columns through the friends map.
		friendsProjectionMap.put("suggest_text_1", "suggest_text_1");
		friendsProjectionMap.put("suggest_intent_query", "suggest_intent_query");
		
		messagesProjectionMap.put("_id", "_id");
		messagesProjectionMap.put("message", "message");
		messagesProjectionMap.put("messageid", "messageid");

		favoritesProjectionMap.put("_id", "_id");
		favoritesProjectionMap.put("favoriteid", "favoriteid");
		favoritesProjectionMap.put("favoriteowner", "favoriteowner");
		favoritesProjectionMap.put("type", "type");
		favoritesProjectionMap.put("favorite", "favorite");

		emonticonsProjectionMap.put("_id", "_id");
		emonticonsProjectionMap.put("emotion", "emotion");
		emonticonsProjectionMap.put("img", "img");
		emonticonsProjectionMap.put("size", "size");
		emonticonsProjectionMap.put("url", "url");
		emonticonsProjectionMap.put("_data", "_data");
		
		favoriteFriendsProjectionMap.put("_id", "_id");
		favoriteFriendsProjectionMap.put("uid", "uid");
		favoriteFriendsProjectionMap.put("name", "name");
		favoriteFriendsProjectionMap.put("owner", "owner");
		
		chatHistoryProjectionMap.put("_id", "_id");
		chatHistoryProjectionMap.put("chatmessage", "chatmessage");
		chatHistoryProjectionMap.put("chattime", "chattime");
		chatHistoryProjectionMap.put("comefrom", "comefrom");
		chatHistoryProjectionMap.put("uid", "uid");
		chatHistoryProjectionMap.put("tochatid", "tochatid");
		chatHistoryProjectionMap.put("chatname", "chatname");
	}

	/**
	 * Created in onCreate; each operation asks it for the writable database at call time instead
	 * of keeping its own handle.
	 */
	private DatabaseHelper databaseHelper;

	/**
	 * Deletes rows chosen by the URI code and returns how many were removed. Collection codes pass
	 * the caller's selection through unchanged, so a null selection deletes every row in that
	 * table. Row codes prefix an _id test, and code 23 builds its own filter and ignores the
	 * caller's selection.
	 */
	public int delete(Uri uri, String selection, String selectionArgs[]) {
		String id = null;
		SQLiteDatabase sqlitedatabase = databaseHelper.getWritableDatabase();
		int count = 0;
		switch (uriMatcher.match(uri)) {
		case 3:
			count = sqlitedatabase.delete("pic", selection,
					selectionArgs);
			break;

		case 4:
			// For pic/5 with selection "size>0", the where clause becomes "_id=5 AND (size>0)";
			// with an empty selection it is just "_id=5". The parentheses keep an OR inside the
			// caller's selection from escaping the _id test.
			id = uri.getPathSegments().get(1);
			count = sqlitedatabase.delete("pic",
					(new StringBuilder("_id")).append("=").append(id).append(
							!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "")
							.toString(), selectionArgs);
			break;

		case 5:
			count = sqlitedatabase.delete("account", selection,
					selectionArgs);
			break;

		case 6:
			id = uri.getPathSegments().get(1);
			count = sqlitedatabase.delete("account",
					(new StringBuilder("_id")).append("=").append(id).append(
							!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "")
							.toString(), selectionArgs);
			break;

		case 7:
			count = sqlitedatabase.delete("home", selection,
					selectionArgs);
			break;

		case 8:
			id = uri.getPathSegments().get(1);
			count = sqlitedatabase.delete("home",
					(new StringBuilder("_id")).append("=").append(id).append(
							!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "")
							.toString(), selectionArgs);
			break;

		case 9:
			count = sqlitedatabase.delete("profile",
					selection, selectionArgs);
			break;

		case 10:
			id = uri.getPathSegments().get(1);
			count = sqlitedatabase.delete("profile",
					(new StringBuilder("_id")).append("=").append(id).append(
							!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "")
							.toString(), selectionArgs);
			break;

		case 11:
			count = sqlitedatabase.delete("friends",
					selection, selectionArgs);
			break;

		case 12:
			id = uri.getPathSegments().get(1);
			count = sqlitedatabase.delete("friends",
					(new StringBuilder("_id")).append("=").append(id).append(
							!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "")
							.toString(), selectionArgs);
			break;

		case 13:
			count = sqlitedatabase.delete("messages",
					selection, selectionArgs);
			break;

		case 14:
			id = uri.getPathSegments().get(1);
			count = sqlitedatabase.delete("messages",
					(new StringBuilder("_id")).append("=").append(id).append(
							!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "")
							.toString(), selectionArgs);
			break;

		case 15:
			count = sqlitedatabase.delete("favorites",
					selection, selectionArgs);
			break;

		case 16:
			id = uri.getPathSegments().get(1);
			count = sqlitedatabase.delete("favorites",
					(new StringBuilder("_id")).append("=").append(id).append(
							!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "")
							.toString(), selectionArgs);
			break;

		case 17:
			count = sqlitedatabase.delete("emonticons",
					selection, selectionArgs);
			break;

		case 18:
			id = uri.getPathSegments().get(1);
			count = sqlitedatabase.delete("emonticons",
					(new StringBuilder("_id")).append("=").append(id).append(
							!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "")
							.toString(), selectionArgs);
			break;
		case 19:
			count = sqlitedatabase.delete("favoritefriends", selection, selectionArgs);
			break;
		case 20:
			id = uri.getPathSegments().get(1);
			count = sqlitedatabase.delete("favoritefriends",
					(new StringBuilder("_id")).append("=").append(id).append(
							!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "")
							.toString(), selectionArgs);
			break;
		case 21:
			count = sqlitedatabase.delete("chathistory", selection, selectionArgs);
			break;
		case 22:
			id = uri.getPathSegments().get(1);
			count = sqlitedatabase.delete("chathistory",
					(new StringBuilder("_id")).append("=").append(id).append(
							!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "")
							.toString(), selectionArgs);
			break;
		case 23:
			// For chathistory/a/b, segment 2 ("b") is bound as the tochatid argument. The uid
			// comes from AppState.currentUserId, so only the current user's history with that
			// partner is removed.
			id = uri.getPathSegments().get(2);			
			count = sqlitedatabase.delete("chathistory",
					(new StringBuilder("uid")).append("=").append(AppState.currentUserId).append(" AND (").append(
							"tochatid").append("=?").append(")")
							.toString(), new String[] { id });
			break;
		default:
			throw new IllegalArgumentException((new StringBuilder(
					"Unknown URI ")).append(uri).toString());
		}
		// Reached only after a matched code, because the default branch throws; the notification
		// goes to the exact URI that was passed in.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;

	}

	/**
	 * Returns a directory MIME type for collection codes and an item type for row codes. Picture
	 * and emoticon rows both report "image/gif". The suggestion codes 1 and 2 and the chat code 23
	 * fall to the default branch and throw.
	 */
	public String getType(Uri uri) {

		String s = null;
		switch (uriMatcher.match(uri)) {
		case 3:
			s = "vnd.android.cursor.dir/image";
			break;
		case 4:
			s = "image/gif";
			break;
		case 5:
			s = "vnd.android.cursor.dir/account";
			break;
		case 6:
			s = "vnd.android.cursor.item/acount";
			break;

		case 7:
			s = "vnd.android.cursor.dir/home";
			break;

		case 8:
			s = "vnd.android.cursor.item/home";
			break;

		case 9:
			s = "vnd.android.cursor.dir/profile";
			break;

		case 10:
			s = "vnd.android.cursor.item/profile";
			break;

		case 11:
			s = "vnd.android.cursor.dir/friends";
			break;

		case 12:
			s = "vnd.android.cursor.item/friends";
			break;

		case 13:
			s = "vnd.android.cursor.dir/messages";
			break;

		case 14:
			s = "vnd.android.cursor.item/messages";
			break;

		case 15:
			s = "vnd.android.cursor.dir/favorites";
			break;

		case 16:
			s = "vnd.android.cursor.item/favorites";
			break;

		case 17:
			s = "vnd.android.cursor.dir/image";
			break;

		case 18:
			s = "image/gif";
			break;
		case 19:
			s = "vnd.android.cursor.dir/favoritefriends";
			break;
		case 20:
			s = "vnd.android.cursor.item/favoritefriends";
			break;
		case 21:
			s = "vnd.android.cursor.dir/chathistory";
			break;
		case 22:
			s = "vnd.android.cursor.item/chathistory";
			break;
		default:
			throw new IllegalArgumentException((new StringBuilder(
					"Unknown URI ")).append(uri).toString());
			
		}
		return s;
	}

	/**
	 * Inserts into the table for a collection URI and returns the new row's URI, or null when the
	 * values are null or the insert gives no positive row id. A row URI or any other unmatched
	 * code throws IllegalArgumentException. Any exception from the shared insert at the end is
	 * caught, so database errors come back as null.
	 */
	public Uri insert(Uri uri, ContentValues contentvalues) {
		Uri newUri = null;
		if (contentvalues == null)
			newUri = null;
		else {
			// This is the caller's object, not a copy, so the pwd, isdefault and last_login values
			// written in the account branch also change the ContentValues the caller holds.
			ContentValues insertValues = contentvalues;
			String tableName;
			Uri contentUri;
			switch (uriMatcher.match(uri)) {
			case 3:
				tableName = "pic";
				contentUri = PicProvider.contentUri;
				break;

			case 5: {
				contentUri = AccountProvider.contentUri;
				// An account without a uid starts a new session. Stored account data and settings
				// are reset, every activity on the shared stack is finished, app state is cleared,
				// and every current default account is set back to isdefault 0.
				if (contentvalues.getAsLong("uid") == null) {
					AccountStore.reset(getContext());
					AccountStore.resetSettings(getContext(), false);
					try {
						
						if (AppState.activityStack != null) {
							
							BaseActivity baseActivity;
							
							// Pops until pop returns null. Any exception, such as from an empty
							// stack or a failed cast, is swallowed by the catch, so the clearState
							// call after the loop is then skipped.
							while ((baseActivity = (BaseActivity) AppState.activityStack.pop()) != null) {
								
								baseActivity.finish();
							}
						}
						
						AppState.clearState();
						
					} catch (Exception e) {
						
					}

					ContentValues defaultValues = new ContentValues();
					defaultValues.put("isdefault", "0");
					// Goes back through the ContentResolver into this provider's update, code 5,
					// so this change also sends its own change notification.
					getContext().getContentResolver().update(
							AccountProvider.contentUri, defaultValues,
							"isdefault = 1", null);
				}
				SQLiteDatabase accountDatabase = databaseHelper.getWritableDatabase();
				// Plain-text passwords are never written as given: the value is replaced by
				// AccountStore.encrypt output before the insert.
				if (contentvalues.getAsBoolean("pwd") != null) {
					insertValues.put("pwd", AccountStore
							.encrypt(contentvalues.getAsString("pwd")));
				}
				// Every newly inserted account becomes the default and is marked as the last
				// login, whatever the caller sent for these columns.
				insertValues.put("isdefault", Integer.valueOf(1));
				insertValues.put("last_login", Integer.valueOf(1));
				long accountRowId = accountDatabase.insert("account",
						null, insertValues);
				// On success the account branch returns at once with a URI built on
				// AccountProvider.contentUri. Otherwise control falls through to the shared insert
				// below, which runs with the same values against the account table.
				if (accountRowId > 0L) {
					Uri accountUri = ContentUris.withAppendedId(
							AccountProvider.contentUri, accountRowId);
					getContext().getContentResolver().notifyChange(accountUri, null);
					return accountUri;
				}
				tableName = "account";
			}
				break;

			case 7:
				tableName = "home";
				contentUri = HomeProvider.contentUri;
				break;

			case 9:
				tableName = "profile";
				contentUri = ProfileProvider.contentUri;
				break;

			case 11:
				tableName = "friends";
				contentUri = FriendsProvider.contentUri;
				break;

			case 13:
				tableName = "messages";
				contentUri = MessagesProvider.contentUri;
				break;

			case 15:
				tableName = "favorites";
				contentUri = FavoritesProvider.contentUri;
				break;

			case 17:
				tableName = "emonticons";
				contentUri = EmonticonsProvider.contentUri;
				break;
			case 19:
				tableName = "favoritefriends";
				contentUri = FavoriteFriendsProvider.contentUri;
				break;
			case 21:
				tableName = "chathistory";
				contentUri = ChatHistoryProvider.contentUri;
				break;

			default:
				throw new IllegalArgumentException((new StringBuilder(
						"Unknown URI")).append(uri).toString());
			}
			SQLiteDatabase sqlitedatabase = databaseHelper.getWritableDatabase();
			try {
				// A row id of 0 or less, or a thrown exception, leaves newUri null, and in that
				// case no change notification is sent.
				long rowId = sqlitedatabase.insert(tableName, null, insertValues);
				if (rowId > 0L) {
					// The returned URI uses the table's own provider content URI, not the incoming
					// one, so observers of that URI are the ones notified.
					Uri rowUri = ContentUris.withAppendedId(contentUri, rowId);
					getContext().getContentResolver().notifyChange(rowUri, null);
					newUri = rowUri;
				}
			} catch (Exception e) {

			}
		}
		return newUri;
	}

	/**
	 * Does no database work here; DatabaseHelper is only constructed, and the database is opened
	 * on first use. Returning true tells the system the provider loaded.
	 */
	public boolean onCreate() {
		Methods.logInfo(this,"on create xiaoneiProvider");
		databaseHelper = new DatabaseHelper(getContext());
		return true;
	}

	/**
	 * Only single picture rows (code 4) and single emoticon rows (code 18) can be opened.
	 * openFileHelper finds the file path by querying the row's _data column, which both projection
	 * maps include.
	 */
	public ParcelFileDescriptor openFile(Uri uri, String mode)
			throws FileNotFoundException {
		if (uriMatcher.match(uri) != 4
				&& uriMatcher.match(uri) != 18)
			throw new IllegalArgumentException(
					"openFile not supported for directories");
		try{
			return openFileHelper(uri, mode);
		}catch(FileNotFoundException e){
			Methods.logInfo(this, "File not found");
			// The original exception and its message are dropped after logging, and a new
			// FileNotFoundException without a message is thrown.
			throw new FileNotFoundException();
		}

	}

	 /**
	  * Builds a query for the table chosen by the URI code and returns a cursor registered for
	  * change notifications on that URI. Row codes add "_id=<segment 1>" to the builder's where
	  * clause, which SQLiteQueryBuilder combines with the caller's selection by AND. Code 6
	  * returns null, and code 23 skips the builder entirely.
	  */
	 public Cursor query(Uri uri, String projection[], String selection,
	 String selectionArgs[], String sortOrder) {
		String orderBy = null;
		SQLiteQueryBuilder sqlitequerybuilder = new SQLiteQueryBuilder();
		switch (uriMatcher.match(uri)) {
		case 1:
			// The keyword is the last path segment, trimmed. For "li" the filter becomes: username
			// like '%li%' or nameindex = 'LI'. Escaping quotes the keyword as a string literal, so
			// quote characters in it cannot end the literal.
			String keyword = uri.getLastPathSegment();
			keyword = keyword.trim();
			sqlitequerybuilder.setTables("friends");
			// 关键字经转义后再拼入查询条件
			sqlitequerybuilder.appendWhere("username like ");
			sqlitequerybuilder.appendWhereEscapeString("%" + keyword + "%");
			sqlitequerybuilder.appendWhere(" or nameindex = ");
			sqlitequerybuilder.appendWhereEscapeString(keyword.toUpperCase());
			// Suggestion queries always sort by nameindex, then username, and the caller's
			// sortOrder is overwritten.
			sortOrder = "nameindex, username ASC";
			sqlitequerybuilder.setProjectionMap(friendsProjectionMap);			
			break;
		case 2:
			sqlitequerybuilder.setTables("friends");
			sortOrder = "nameindex, username ASC";
			sqlitequerybuilder.setProjectionMap(friendsProjectionMap);
			break;
		case 3:
			sqlitequerybuilder.setTables("pic");
			sqlitequerybuilder.setProjectionMap(picProjectionMap);
			break;
		case 4:
			sqlitequerybuilder.setTables("pic");
			sqlitequerybuilder.setProjectionMap(picProjectionMap);
			sqlitequerybuilder.appendWhere((new StringBuilder("_id=")).append(
					uri.getPathSegments().get(1)).toString());
			break;

		case 5:
			sqlitequerybuilder.setTables("account");
			sqlitequerybuilder.setProjectionMap(accountProjectionMap);
			break;
		case 6:
			// A single-account URI yields null instead of a cursor, and no query runs.
			return null;
	
		case 7:
			sqlitequerybuilder.setTables("home");
			sqlitequerybuilder.setProjectionMap(homeProjectionMap);
			break;

		case 8:
			sqlitequerybuilder.setTables("home");
			sqlitequerybuilder.setProjectionMap(homeProjectionMap);
			sqlitequerybuilder.appendWhere((new StringBuilder("_id=")).append(
					uri.getPathSegments().get(1)).toString());
			break;

		case 9:
			sqlitequerybuilder.setTables("profile");
			sqlitequerybuilder.setProjectionMap(profileProjectionMap);
			break;

		case 10:
			sqlitequerybuilder.setTables("profile");
			sqlitequerybuilder.setProjectionMap(profileProjectionMap);
			sqlitequerybuilder.appendWhere((new StringBuilder("_id="))
					.append(uri.getPathSegments().get(1)).toString());
			break;

		case 11:
			sqlitequerybuilder.setTables("friends");
			sqlitequerybuilder.setProjectionMap(friendsProjectionMap);
			break;

		case 12:
			sqlitequerybuilder.setTables("friends");
			sqlitequerybuilder.setProjectionMap(friendsProjectionMap);
			sqlitequerybuilder.appendWhere((new StringBuilder("_id="))
					.append(uri.getPathSegments().get(1)).toString());
			break;

		case 13:
			sqlitequerybuilder.setTables("messages");
			sqlitequerybuilder.setProjectionMap(messagesProjectionMap);
			break;

		case 14:
			sqlitequerybuilder.setTables("messages");
			sqlitequerybuilder.setProjectionMap(messagesProjectionMap);
			sqlitequerybuilder.appendWhere((new StringBuilder("_id="))
					.append(uri.getPathSegments().get(1)).toString());
			break;

		case 15:
			sqlitequerybuilder.setTables("favorites");
			sqlitequerybuilder.setProjectionMap(favoritesProjectionMap);
			break;

		case 16:
			sqlitequerybuilder.setTables("favorites");
			sqlitequerybuilder.setProjectionMap(favoritesProjectionMap);
			sqlitequerybuilder.appendWhere((new StringBuilder("_id="))
					.append(uri.getPathSegments().get(1)).toString());
			break;

		case 17:
			sqlitequerybuilder.setTables("emonticons");
			sqlitequerybuilder.setProjectionMap(emonticonsProjectionMap);
			break;
		case 18:
			sqlitequerybuilder.setTables("emonticons");
			sqlitequerybuilder.setProjectionMap(emonticonsProjectionMap);
			sqlitequerybuilder.appendWhere((new StringBuilder("_id="))
					.append(uri.getPathSegments().get(1)).toString());
			break;
		case 19:
			sqlitequerybuilder.setTables("favoritefriends");
			sqlitequerybuilder.setProjectionMap(favoriteFriendsProjectionMap);
			break;
		case 20:
			sqlitequerybuilder.setTables("favoritefriends");
			sqlitequerybuilder.setProjectionMap(favoriteFriendsProjectionMap);
			sqlitequerybuilder.appendWhere((new StringBuilder("_id="))
					.append(uri.getPathSegments().get(1)).toString());
			break;
		case 21:
			sqlitequerybuilder.setTables("chathistory");
			sqlitequerybuilder.setProjectionMap(chatHistoryProjectionMap);
			break;
		case 22:
			sqlitequerybuilder.setTables("chathistory");
			sqlitequerybuilder.setProjectionMap(chatHistoryProjectionMap);
			sqlitequerybuilder.appendWhere((new StringBuilder("_id="))
					.append(uri.getPathSegments().get(1)).toString());
			break;
		case 23:
			// Queries the table directly with the caller's selection and arguments, ordered by
			// chattime. Both the path segments and the projection are ignored, and the cursor gets
			// no notification URI.
			SQLiteDatabase sqlitedatabase = databaseHelper.getWritableDatabase();
			return sqlitedatabase.query("chathistory", null, selection, selectionArgs, null, null, "chattime");

		default:
			throw new IllegalArgumentException((new StringBuilder(
					"Unknown URI ")).append(uri).toString());
		}
		
		// Without a caller sort order, rows come back in _id order; a suggestion query never gets
		// here empty, because its cases set sortOrder.
		if(TextUtils.isEmpty(sortOrder)){
			orderBy = "_id ASC";
		}
		else{
			orderBy = sortOrder;
		}
		Cursor cursor = sqlitequerybuilder
				.query(databaseHelper.getWritableDatabase(), projection, selection, selectionArgs,
						null, null, orderBy);
		// Links the cursor to the notifyChange calls made by delete, insert and update, so loaders
		// on the same URI see later changes.
		cursor.setNotificationUri(getContext()
				.getContentResolver(), uri);
		return cursor;
	}

	/**
	 * Updates rows chosen by the URI code and returns the number changed, using the same
	 * _id-plus-selection pattern as delete. Only codes 3 to 20 are handled; chat history URIs and
	 * the suggestion codes reach the default branch and throw.
	 */
	public int update(Uri uri, ContentValues contentvalues, String selection,
			String selectionArgs[]) {
		int count = 0;
		SQLiteDatabase sqlitedatabase = databaseHelper.getWritableDatabase();
		switch (uriMatcher.match(uri)) {
		case 3:
			count = sqlitedatabase.update("pic",
					contentvalues, selection, selectionArgs);
			break;

		case 4:
			String picId = uri.getPathSegments().get(1);
			count = sqlitedatabase.update("pic",
					contentvalues,
					(new StringBuilder("_id")).append("=").append(picId).append(
							!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "")
							.toString(), selectionArgs);
			break;

		case 5:
			// The password is encrypted before it is stored, as on insert. The caller's
			// ContentValues object is changed in place.
			if (contentvalues.getAsString("pwd") != null) {
				contentvalues.put("pwd", AccountStore
						.encrypt(contentvalues.getAsString("pwd")));
			}
			count = sqlitedatabase.update("account",
					contentvalues, selection, selectionArgs);
			break;

		case 6:
			if (contentvalues.getAsString("pwd") != null) {
				contentvalues.put("pwd", AccountStore.encrypt(contentvalues
						.getAsString("pwd")));
			}
			// For account/7 with selection "isdefault = 1", the where clause becomes "_id=7 AND
			// (isdefault = 1)".
			String accountId = uri.getPathSegments().get(1);
			count = sqlitedatabase.update("account",
					contentvalues,
					(new StringBuilder("_id")).append("=").append(accountId).append(
							!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "")
							.toString(), selectionArgs);
			break;

		case 7:
			count = sqlitedatabase.update("home",
					contentvalues, selection, selectionArgs);
			break;

		case 8:
			String homeId = uri.getPathSegments().get(1);
			count = sqlitedatabase.update("home",
					contentvalues,
					(new StringBuilder("_id")).append("=").append(homeId).append(
							!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "")
							.toString(), selectionArgs);
			break;

		case 9:
			count = sqlitedatabase.update("profile",
					contentvalues, selection, selectionArgs);
			break;

		case 10:
			String profileId = uri.getPathSegments().get(1);
			count = sqlitedatabase
					.update(
							"profile",
							contentvalues,
							(new StringBuilder("_id")).append("=").append(profileId)
									.append(
											!TextUtils.isEmpty(selection) ? " AND ("
													+ selection + ")" : "")
									.toString(), selectionArgs);
			break;

		case 11:
			count = sqlitedatabase.update("friends",
					contentvalues, selection, selectionArgs);
			break;

		case 12:
			String friendId = uri.getPathSegments().get(1);
			count = sqlitedatabase.update("friends",
					contentvalues,
					(new StringBuilder("_id")).append("=").append(friendId).append(
							!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "")
							.toString(), selectionArgs);
			break;

		case 13:
			count = sqlitedatabase.update("messages",
					contentvalues, selection, selectionArgs);
			break;

		case 14:
			String messageId = uri.getPathSegments().get(1);
			count = sqlitedatabase.update("messages",
					contentvalues,
					(new StringBuilder("_id")).append("=").append(messageId).append(
							!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "")
							.toString(), selectionArgs);
			break;

		case 15:
			count = sqlitedatabase.update("favorites",
					contentvalues, selection, selectionArgs);
			break;

		case 16:
			String favoriteId = uri.getPathSegments().get(1);
			count = sqlitedatabase.update("favorites",
					contentvalues,
					(new StringBuilder("_id")).append("=").append(favoriteId).append(
							!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "")
							.toString(), selectionArgs);
			break;

		case 17:
			count = sqlitedatabase.update("emonticons",
					contentvalues, selection, selectionArgs);
			break;

		case 18:
			String emonticonId = uri.getPathSegments().get(1);
			count = sqlitedatabase.update("emonticons",
					contentvalues,
					(new StringBuilder("_id")).append("=").append(emonticonId).append(
							!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "")
							.toString(), selectionArgs);
			break;
		case 19:
			count = sqlitedatabase.update("favoritefriends",
					contentvalues, selection, selectionArgs);
			break;
		case 20:
			String favoriteFriendId = uri.getPathSegments().get(1);
			count = sqlitedatabase.update("favoritefriends",
					contentvalues,
					(new StringBuilder("_id")).append("=").append(favoriteFriendId).append(
							!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "")
							.toString(), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException((new StringBuilder(
					"Unknown URI")).append(uri).toString());
		}
		// Like delete, this notifies on the incoming URI even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

}
