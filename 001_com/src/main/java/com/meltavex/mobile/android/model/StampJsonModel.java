/*
 * Declares the SQLite table "stamp_json", which keeps one TEXT payload per business type together
 * with a group id. A static holder creates the shared model, and getCreateSql builds the DDL from
 * StampJsonColumn.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class StampJsonModel extends BaseModel {

	public static class StampJsonColumn implements BaseColumns {
		public static final String BUSINESS_TYPE = "business_type";
		public static final String GROUP_ID = "group_id";
		public static final String PHOTO_CHART_LIST = "photo_chart_list";
	}

	/**
	 * Holder class whose static field is assigned when the class is initialized, which happens on
	 * the first getInstance call.
	 */
	public static class SingleInstance {
		public static StampJsonModel instance = new StampJsonModel("stamp_json");
	}

	public static StampJsonModel getInstance() {
		return SingleInstance.instance;
	}

	private StampJsonModel(String tableName) {
		this.tableName = tableName;
	}

	@Override
	public Class<?> getColumnClass() {
		return StampJsonModel.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		// AUTOINCREMENT keeps _ID values from being reused after rows are deleted. business_type
		// is UNIQUE ON CONFLICT REPLACE, so saving another payload for the same business type
		// deletes the previous row and inserts the new one with a fresh _ID.
		builder.append("CREATE TABLE IF NOT EXISTS ")
				.append(this.tableName)
				.append(" (")
				.append(StampJsonColumn._ID)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append(StampJsonColumn.BUSINESS_TYPE)
				.append(" TEXT UNIQUE ON CONFLICT REPLACE,")
				.append(StampJsonColumn.GROUP_ID).append(" INTEGER,")
				.append(StampJsonColumn.PHOTO_CHART_LIST).append(" TEXT")
				.append(");");
		return builder.toString();
	}

}
