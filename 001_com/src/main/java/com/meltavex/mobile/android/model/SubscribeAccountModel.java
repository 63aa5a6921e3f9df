/*
 * Declares the SQLite table "subscribe_account" for cached subscription accounts: id, name, avatar
 * and main URLs, description, type fields, friend flag, follower count and category ids. A holder
 * class creates the shared model on the first getInstance call, and getCreateSql builds the DDL
 * from the SubscribeAccount constants.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class SubscribeAccountModel extends BaseModel{
	
	/**
	 * The JVM initializes this holder, and so creates the model, only on first access from
	 * getInstance; class initialization is serialized, so only one instance is made.
	 */
	private static class Singleton {
		public static SubscribeAccountModel instance = new SubscribeAccountModel("subscribe_account");;
	}
	
	public static SubscribeAccountModel getInstance(){
		return Singleton.instance;
	}
	
	/**
	 * Public, so other models over other table names can be built; getInstance always returns the
	 * one on "subscribe_account".
	 */
	public SubscribeAccountModel(String tableName) {
		this.tableName = tableName;
	}
	
	@Override
	public Class<?> getColumnClass() {
		return SubscribeAccount.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		// accountId has no UNIQUE constraint, so inserting the same account twice keeps both rows;
		// only _ID, the INTEGER PRIMARY KEY, is unique. Callers that refresh the list therefore
		// have to delete old rows themselves to avoid duplicates. BOOLEAN and LONG are not SQLite
		// storage classes and both give NUMERIC affinity.
		builder.append("CREATE TABLE IF NOT EXISTS ")
				.append(this.tableName)
				.append(" (")
				.append(SubscribeAccount._ID)
				.append(" INTEGER PRIMARY KEY,")
				.append(SubscribeAccount.ACCOUNT_ID)
				.append(" TEXT,")
				.append(SubscribeAccount.ACCOUNT_NAME)
				.append(" TEXT,")
				.append(SubscribeAccount.HEAD_URL)
				.append(" TEXT,")
				.append(SubscribeAccount.MAIN_URL)
				.append(" TEXT, ")
				.append(SubscribeAccount.DESC)
				.append(" TEXT,")
				.append(SubscribeAccount.TYPE)
				.append(" INTEGER,")
				.append(SubscribeAccount.SERVICE_TYPE)
				.append(" INTEGER,")
				.append(SubscribeAccount.IS_FRIEND)
				.append(" BOOLEAN, ")
				.append(SubscribeAccount.FOLLOW_COUNT)
				.append(" LONG, ")
				.append(SubscribeAccount.CATEGORY_ID)
				.append(" LONG, ")
				.append(SubscribeAccount.SUB_CATEGORY_ID)
				.append(" LONG").append(");");
		return builder.toString();
	}
	
	public static final class SubscribeAccount implements BaseColumns {
		public static final String ACCOUNT_ID = "accountId";
		public static final String ACCOUNT_NAME = "accountName";
		public static final String HEAD_URL = "headUrl";
		public static final String MAIN_URL = "mainUrl";
		public static final String DESC = "desc";
		public static final String TYPE = "type";
		public static final String SERVICE_TYPE = "serviceType";
		public static final String IS_FRIEND = "isFriend";
		public static final String FOLLOW_COUNT = "followCount";
		
		public static final String CATEGORY_ID = "categoryId";
		public static final String SUB_CATEGORY_ID = "subCategoryId";
	}

}
