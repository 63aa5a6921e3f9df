/*
 * Declares the greet table: one row per greeting id, with its type, the sender's id, name and head
 * URLs, an official logo and type, the time, the message text and a latest flag. A single instance
 * is created lazily under double-checked locking and supplies the table name to the create
 * statement.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class GreetModel extends BaseModel {

	private GreetModel(String tablename) {
		this.tableName = tablename;
	}

	private static GreetModel mInstance;

	public static GreetModel getInstance() {
		if (mInstance == null) {
			// The lock is taken only while no instance exists; the second null check inside it
			// stops a thread that waited on the lock from building another instance.
			synchronized (GreetModel.class) {
				if (mInstance == null) {
					mInstance = new GreetModel("greet");
				}
			}

		}
		return mInstance;
	}
    @Override
    public String getCreateSql() {
        // Every type fragment but the last ends in a comma, so a column added after LATEST needs a
        // comma added to LATEST's fragment first.
        StringBuilder CREATE_SQL = new StringBuilder();
        CREATE_SQL.append("CREATE TABLE IF NOT EXISTS ");
        CREATE_SQL.append(tableName);
        CREATE_SQL.append("(");
        CREATE_SQL.append(Greet._ID);
        CREATE_SQL.append(" INTEGER PRIMARY KEY, ");
        CREATE_SQL.append(Greet.ID);
        // id is unique with ON CONFLICT REPLACE, so storing a greeting whose id is already present
        // overwrites that row.
        CREATE_SQL.append(" INTEGER UNIQUE ON CONFLICT REPLACE, ");
        CREATE_SQL.append(Greet.TYPE);
        CREATE_SQL.append(" INTEGER, ");
        CREATE_SQL.append(Greet.USER_ID);
        CREATE_SQL.append(" INTEGER, ");
        CREATE_SQL.append(Greet.USER_NAME);
        CREATE_SQL.append(" TEXT, ");
        CREATE_SQL.append(Greet.HEAD_URL);
        CREATE_SQL.append(" TEXT, ");
        CREATE_SQL.append(Greet.HEAD_SH);
        CREATE_SQL.append(" TEXT, ");
        CREATE_SQL.append(Greet.OFFICIAL_LOGO);
        CREATE_SQL.append(" TEXT,");
        CREATE_SQL.append(Greet.OFFICIAL_TYPE);
        CREATE_SQL.append(" INTEGER,");
        CREATE_SQL.append(Greet.GREET_TIME);
        CREATE_SQL.append(" INTEGER, ");
        CREATE_SQL.append(Greet.GREET_MSG);
        CREATE_SQL.append(" TEXT, ");
        CREATE_SQL.append(Greet.LATEST);
        CREATE_SQL.append(" INTEGER"); //latest flag
        CREATE_SQL.append(")");

        return CREATE_SQL.toString();
    }

    @Override
    public Class<?> getColumnClass() {
        return Greet.class;
    }

    public static final class Greet implements BaseColumns {

        public static final String ID = "id";
        public static final String TYPE = "type";
        public static final String USER_ID = "user_id";
        public static final String USER_NAME = "user_name";
        public static final String HEAD_URL = "head_url";
        public static final String HEAD_SH = "head_sh";
        public static final String OFFICIAL_LOGO = "official_logo";
        public static final String OFFICIAL_TYPE = "official_type";
        public static final String GREET_TIME = "time";
        public static final String GREET_MSG = "greet_msg";
        public static final String LATEST = "latest";


    }
}
