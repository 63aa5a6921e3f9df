/*
 * Declares the messages table, one row per message id with the user's id, name and head URL, the
 * time, content, title, and is_read and is_out_message integers, and hands out a single lazily
 * created instance bound to that table name.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class MessagesModel extends BaseModel{


	private static MessagesModel instance;
	private MessagesModel(String tablename) {
		this.tableName = tablename;
	}
	
	public static MessagesModel getInstance(){
		if(instance == null){
			instance = new MessagesModel("messages");
		}
		return instance;
	}
	
	@Override
	public String getCreateSql() {
		// id is declared LONG, which gets NUMERIC affinity in SQLite, and with ON CONFLICT REPLACE
		// a message saved again under the same id replaces its row instead of raising a constraint
		// error.
		String CREATE_SQL = "CREATE TABLE IF NOT EXISTS "+ tableName +" (" +
				Messages._ID + " INTEGER PRIMARY KEY," + 
				Messages.ID + " LONG UNIQUE ON CONFLICT REPLACE," + 
				Messages.USER_ID + " INTEGER," +
				Messages.USER_NAME + " TEXT," +
				Messages.HEAD_URL + " TEXT," +
				Messages.TIME + " LONG," +
				Messages.CONTENT + " TEXT," + 
				Messages.TITLE + " TEXT, "+
				Messages.IS_READ + " INTEGER,"+
				Messages.IS_OUT_MESSAGE + " INTEGER"+ ");"; 
		return CREATE_SQL;
	}
	public static final class Messages implements BaseColumns{

		public static final String ID  = "id";
		public static final String USER_ID = "user_id";
		public static final String USER_NAME = "user_name";
		public static final String HEAD_URL = "head_url";
		public static final String TIME = "time";
		public static final String CONTENT = "content";
		public static final String TITLE = "title";
		public static final String IS_READ = "is_read";
		public static final String IS_OUT_MESSAGE = "is_out_message";
		
	}

	@Override
	public Class<Messages> getColumnClass() {
		return Messages.class;
	}
}
