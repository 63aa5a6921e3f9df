/*
 * Describes the pic table, which maps an image URL to a local file path and size, with one shared
 * model created on first use.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class PicModel extends BaseModel {
	public static final String CONTENT_ITEM_TYPE = "image/gif";
	private static PicModel instance = null;
	
	private PicModel(String tableName) {
		this.tableName = tableName;
	}
	
	public static PicModel getInstance(){
		if(instance == null){
			instance = new PicModel("pic");
		}
		return instance;
	}

	@Override
	public Class<Pic> getColumnClass() {
		return Pic.class;
	}
	
	public final static class Pic implements BaseColumns{
		public static final String URL = "url";
		public static final String _DATA = "_data";
		public static final String SIZE = "size";
	}

	@Override
	public String getCreateSql() {
		// url is UNIQUE ON CONFLICT REPLACE, so storing a URL again replaces its row; _data is the
		// column ContentProvider.openFileHelper reads a file path from.
		String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " ("
		+ Pic._ID + " INTEGER PRIMARY KEY,"
		+ Pic.URL + " TEXT UNIQUE ON CONFLICT REPLACE,"
		+ Pic._DATA + " TEXT,"
		+ Pic.SIZE + " INTEGER);";
		return sql;
	}

}
