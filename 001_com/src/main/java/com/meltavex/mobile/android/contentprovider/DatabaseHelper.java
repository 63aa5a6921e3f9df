package com.meltavex.mobile.android.contentprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * RenRenProvider 的数据库: 各表的列同 RenRenProvider 里的投影映射
 */
class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "provider.db";
	private static final int DATABASE_VERSION = 1;

	private static final String[] TABLES = { "pic", "account", "home", "profile", "friends",
			"messages", "favorites", "emonticons", "favoritefriends", "chathistory" };

	DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE pic (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, _data TEXT, size INTEGER)");
		db.execSQL("CREATE TABLE account (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER, account TEXT,"
				+ " pwd TEXT, proxy TEXT, sessionkey TEXT, srt_key TEXT, isdefault INTEGER, ticket TEXT,"
				+ " name TEXT, headphoto TEXT, last_login INTEGER, friend_count INTEGER)");
		db.execSQL("CREATE TABLE home (_id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER, data TEXT)");
		db.execSQL("CREATE TABLE profile (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, data TEXT)");
		db.execSQL("CREATE TABLE friends (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER, username TEXT,"
				+ " headurl TEXT, doing TEXT, nameindex TEXT, namepinyin TEXT, friendgroup TEXT, network TEXT,"
				+ " gender TEXT, isfriend INTEGER, suggest_text_1 TEXT, suggest_intent_query TEXT)");
		db.execSQL("CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, message TEXT, messageid INTEGER)");
		db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY AUTOINCREMENT, favoriteid INTEGER,"
				+ " favoriteowner INTEGER, type INTEGER, favorite TEXT)");
		db.execSQL("CREATE TABLE emonticons (_id INTEGER PRIMARY KEY AUTOINCREMENT, emotion TEXT, img TEXT,"
				+ " size INTEGER, url TEXT, _data TEXT)");
		db.execSQL("CREATE TABLE favoritefriends (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER, name TEXT,"
				+ " owner INTEGER)");
		db.execSQL("CREATE TABLE chathistory (_id INTEGER PRIMARY KEY AUTOINCREMENT, chatmessage TEXT,"
				+ " chattime INTEGER, comefrom INTEGER, uid INTEGER, tochatid INTEGER, chatname TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (String table : TABLES) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
		onCreate(db);
	}
}
