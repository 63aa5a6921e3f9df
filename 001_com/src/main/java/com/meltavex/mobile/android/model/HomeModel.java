/*
 * Declares the home table, which caches each item as a blob under a unique item id, and hands out
 * one lazily created instance bound to that table name.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class HomeModel extends BaseModel {

	private static HomeModel instance;

	private HomeModel(String tableName) {
		this.tableName = tableName;
	}

	public static HomeModel getInstance() {
		if (instance == null) {
			instance = new HomeModel("home");
		}
		return instance;
	}

	@Override
	public String getCreateSql() {
		// ON CONFLICT REPLACE on item_id makes re-saving an item overwrite its earlier blob.
		String CREATE_SQL = "CREATE TABLE IF NOT EXISTS " + tableName + " ("
				+ Home._ID + " INTEGER PRIMARY KEY," + Home.ITEM_ID
				+ " INTEGER UNIQUE ON CONFLICT REPLACE," + Home.DATA
				+ " BLOB);";
		return CREATE_SQL;
	}

	public static final class Home implements BaseColumns {
		public static final String ITEM_ID = "item_id";
		public static final String DATA = "data";
	}

	@Override
	public Class<Home> getColumnClass() {
		return Home.class;
	}
}
