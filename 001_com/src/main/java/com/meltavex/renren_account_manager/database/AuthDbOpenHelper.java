/*
 * Opens the SQLite database auth_database at version 1. On first creation it makes one table whose
 * rows hold an account, client id, package, token, scope and an integer expiry time.
 */
package com.meltavex.renren_account_manager.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AuthDbOpenHelper extends SQLiteOpenHelper {
	
	public static final String DATABASE_NAME = "auth_database";
    public static final String TABLE_NAME = "sso_oauth_database";
    public static final String COLUMN_CLIENT_ID = "client_id";
    public static final String COLUMN_PACKAGE = "package";
    public static final String COLUMN_SCOPE = "scope";
    public static final String COLUMN_ACCOUNT = "account";
    public static final String COLUMN_TOKEN = "token";
    public static final String COLUMN_EXPIRE_TIME = "expire_time";
    public static final int DATABASE_VERSION = 1;
    
	/**
	 * No primary key or unique constraint is declared, so the database does not reject duplicate
	 * rows for the same account, client and package.
	 */
	private static final String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME + " (" +
			COLUMN_ACCOUNT + " TEXT" + ", " +
			COLUMN_CLIENT_ID + " TEXT" + ", " +
			COLUMN_PACKAGE + " TEXT" + ", " +
			COLUMN_TOKEN + " TEXT" + ", " +
			COLUMN_SCOPE + " TEXT" + ", " + 
			COLUMN_EXPIRE_TIME + " INTEGER" +
			");";

	public AuthDbOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet; later opens at the same version
		// reuse the existing table.
		db.execSQL(CREATE_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
