/*
 * Describes the newsfeed_new table of typed content entries and returns one shared model made on
 * first call; its column names are static constants of this class.
 */
package com.meltavex.mobile.android.model;

public class NewsfeedModel extends BaseModel {
	
	private static NewsfeedModel instance = null;
	private NewsfeedModel(String tableName){
		this.tableName = tableName;
	}
	
	public static NewsfeedModel getInstance(){
		if (instance == null){
			instance = new NewsfeedModel("newsfeed_new");
		}
		return instance;
	}
	
	public static final String ID = "id";
	public static final String TYPE = "type" ;
	public static final String CONTENT = "content";
	public static final String SORT = "sort";

	@Override
	public Class<?> getColumnClass() {
		return null;
	}

	@Override
	public String getCreateSql() {
		// The pair (id, sort) replaces on conflict, e.g. a second (5, 'a') row replaces the first;
		// SQLite treats NULLs as distinct in UNIQUE constraints, so two (5, NULL) rows both stay.
		String sql = "CREATE TABLE IF NOT EXISTS "
				+ tableName
				+ " ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "id INTEGER ,"
				+ "type INTEGER ,"
				+ "content TEXT ,"
				+ "sort TEXT DEFAULT NULL, unique (id,sort) ON CONFLICT REPLACE" + ");";
		return sql;
	}

	
}
