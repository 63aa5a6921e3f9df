/*
 * Declares the favorites table, where each row stores a favorite as a blob with its owner and
 * type, keyed by a unique favorite id; one lazily created instance carries the table name.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class FavoriteModel extends BaseModel{	

	public static final class Favorite implements BaseColumns{
		public static final String FAVORITE_ID = "favoriteid";
		public static final String FAVORITE = "favorite";
		public static final String FAVORITE_OWNER = "favoriteowner";
		public static final String FAVORITE_TYPE = "type";
	}

	private static FavoriteModel instance;
	private FavoriteModel(String tablename) {
		this.tableName = tablename;
	}

	public static FavoriteModel getInstance(){
		if(instance == null){
			instance = new FavoriteModel("favorites");
		}
		return instance;
	}

	@Override
	public String getCreateSql() {
		// BIGINT gets INTEGER affinity in SQLite, and ON CONFLICT REPLACE means that storing a
		// favorite id that already exists swaps out the old row instead of failing.
		String CREATE_SQL = "CREATE TABLE IF NOT EXISTS "+ tableName +" (" +
		Favorite._ID + " INTEGER PRIMARY KEY," +
		Favorite.FAVORITE_ID + " BIGINT UNIQUE ON CONFLICT REPLACE," +
		Favorite.FAVORITE_OWNER + " INTEGER,"  + 
		Favorite.FAVORITE_TYPE + " INTEGER,"  + 
		Favorite.FAVORITE + " BLOB" + ");";
		return CREATE_SQL;
	}

	@Override
	public Class<Favorite> getColumnClass() {
		return Favorite.class;
	}

}
