/*
 * Opens renren.db at version 300 through one lazily created, synchronized instance. It creates no
 * tables, and on upgrade it only records the version it came from.
 */
package com.meltavex.mobile.android.contentprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RenrenDBContentSync extends SQLiteOpenHelper{

	private static RenrenDBContentSync instance;
	
	private static final String DB_NAME = "renren.db";
	private static int DB_VERSION = 300;
	
	private int upgradedFromVersion = 0;
	
	public RenrenDBContentSync(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	/**
	 * The first caller's context builds the instance; contexts passed on later calls are ignored.
	 */
	public static synchronized RenrenDBContentSync getInstance(Context ctx) {
		if (instance == null) {
			instance = new RenrenDBContentSync(ctx);
		}
		return instance;
	}
	

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldv, int newv) {
		this.upgradedFromVersion = oldv;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	
}
