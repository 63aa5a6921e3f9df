/*
 * Describes the mini_publisher_draft SQLite table, whose rows pair a key with draft content, and
 * hands out one shared model object for it. getCreateSql builds the table DDL from the column
 * names in the nested class.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class MiniPubliserDraftModel extends BaseModel{
	/**
	 * Maximum draft count, kept as a constant; the DDL below puts no cap on the number of rows.
	 */
	public static final int DRAFT_MAX_COUNT = 20;
	
	private static MiniPubliserDraftModel instance = null;
	
	private MiniPubliserDraftModel(String tableName) {
		this.tableName = tableName;
	}
	
	public static MiniPubliserDraftModel getInstance(){
		if(instance == null){
			instance = new MiniPubliserDraftModel("mini_publisher_draft");
		}
		return instance;
	}

	@Override
	public Class<?> getColumnClass() {
		return MiniPubliserDraftModel.class;
	}
	
	public final static class MiniPubliserDraft implements BaseColumns{
		public static final String KEY = "key"; //draft name
		public static final String DRAFT_CONTENT = "draft_content";
	}

	@Override
	public String getCreateSql() {
		String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY,"
				+ MiniPubliserDraft.KEY + " TEXT,"
				+ MiniPubliserDraft.DRAFT_CONTENT + " TEXT);";
		return sql;
	}

}
