/*
 * Declares the favoritefriends table, which pairs an owner id with a friend's uid and name, and
 * hands out one lazily created instance that carries the table name.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class FavoriteFriendsModel extends BaseModel{	
	/**
	 * uid has no unique constraint, so the same friend can appear in several rows, for instance
	 * under different owners; DEFAULT_SORT_ORDER lists rows by ascending _id.
	 */
	public static final class FavoriteFriends implements BaseColumns {
		public static final String UID = "uid";
		public static final String NAME = "name";
		public static final String OWNER_ID="owner";
		public static final String DEFAULT_SORT_ORDER = "_id ASC";
	}

	private static FavoriteFriendsModel instance;
	private FavoriteFriendsModel(String tablename) {
		this.tableName = tablename;
	}

	public static FavoriteFriendsModel getInstance(){
		if(instance == null){
			instance = new FavoriteFriendsModel("favoritefriends");
		}
		return instance;
	}

	@Override
	public String getCreateSql() {
		String CREATE_SQL = "CREATE TABLE IF NOT EXISTS "+ tableName +" (" +
		FavoriteFriends._ID + " INTEGER PRIMARY KEY," +
		FavoriteFriends.OWNER_ID + " INTEGER," +
		FavoriteFriends.UID + " INTEGER," +
		FavoriteFriends.NAME + " TEXT" + ");";
		return CREATE_SQL;
	}

	@Override
	public Class<FavoriteFriends> getColumnClass() {
		
		return FavoriteFriends.class;
	}

}
