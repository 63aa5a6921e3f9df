/*
 * Describes the pages table, one row per uid with name, avatar, index and pinyin fields, counts
 * and flags, plus two Android search-suggestion columns; a shared model is created on the first
 * getInstance call.
 */
package com.meltavex.mobile.android.model;

import android.app.SearchManager;
import android.provider.BaseColumns;

public class PageModel extends BaseModel {

	private static PageModel instance = null;

	private PageModel(String tableName) {
		this.tableName = tableName;
	}

	public static PageModel getInstance() {
		if (instance == null) {
			instance = new PageModel("pages");
		}
		return instance;
	}

	@Override
	public Class<PagesColumns> getColumnClass() {
		return PagesColumns.class;
	}

	/**
	 * The last two constants reuse SearchManager's suggestion column names, so rows from this
	 * table can be returned as search suggestions without column aliases.
	 */
	public static class PagesColumns implements BaseColumns {
		public static final String UID = "uid";
		public static final String PAGE_NAME = "pagename";
		public static final String HEAD_URL = "headurl";
		public static final String INDEX = "nameindex";
		public static final String NAMEPINYIN = "namepinyin";
		public static final String FANS_COUNT = "fanscount";
		public static final String IS_CHECKED = "ischecked";
		public static final String CLASSIFICATION = "classification";
		public static final String IS_FAN = "isfan";
		public static final String SUGGEST_COLUMN_TEXT_1 = SearchManager.SUGGEST_COLUMN_TEXT_1;
		public static final String SUGGEST_COLUMN_QUERY = SearchManager.SUGGEST_COLUMN_QUERY;
	}

	@Override
	public String getCreateSql() {
		// uid is UNIQUE ON CONFLICT REPLACE, so re-inserting a page replaces its row. The fans
		// count and the flags are stored as TEXT, so ordering by fanscount is lexical, e.g. '10'
		// sorts before '9'.
		String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " ("
				+ PagesColumns._ID + " INTEGER PRIMARY KEY,"
				+ PagesColumns.UID + " INTEGER UNIQUE ON CONFLICT REPLACE,"
				+ PagesColumns.PAGE_NAME + " TEXT,"
				+ PagesColumns.HEAD_URL + " TEXT,"
				+ PagesColumns.INDEX + " TEXT,"
				+ PagesColumns.NAMEPINYIN + " TEXT,"
				+ PagesColumns.FANS_COUNT + " TEXT,"
				+ PagesColumns.IS_CHECKED + " TEXT,"
				+ PagesColumns.CLASSIFICATION + " TEXT,"
				+ PagesColumns. IS_FAN + " TEXT,"
				+ PagesColumns. SUGGEST_COLUMN_TEXT_1 + " TEXT,"
				+ PagesColumns. SUGGEST_COLUMN_QUERY + " TEXT);";
				
		return sql;
	}

}
