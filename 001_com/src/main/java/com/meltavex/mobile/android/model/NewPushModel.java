/*
 * Describes the new_push_item table, keyed by a unique news_id, and gives access to one shared
 * model for it through a holder class. getCreateSql assembles the DDL from the NewPushItem column
 * names.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class NewPushModel extends BaseModel {

    public NewPushModel(String tableName) {
        this.tableName = tableName;
    }

    public static NewPushModel getInstance() {
        return Singleton.instance;
    }

    @Override
    public Class<?> getColumnClass() {
        return NewPushItem.class;
    }

    @Override
    public String getCreateSql() {
        // news_id is UNIQUE ON CONFLICT REPLACE, so inserting a row whose news_id is already
        // stored deletes the old row and keeps the new one.
        String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + NewPushItem.ID + " LONG UNIQUE ON CONFLICT REPLACE,"
                + NewPushItem.TYPE + " INTEGER,"
                + NewPushItem.HEAD_URL + " TEXT,"
                + NewPushItem.TIME + " LONG,"
                + NewPushItem.IS_NOTIFY + " INTEGER);";
        return sql;
    }

    /**
     * The JVM initializes this holder on the first read of instance, so the shared model is built
     * once, on the first getInstance call.
     */
    private static class Singleton {
        public static NewPushModel instance = new NewPushModel("new_push_item");
    }

    public static final class NewPushItem implements BaseColumns {
        public static final String ID = "news_id";
        public static final String TYPE = "type";
        public static final String HEAD_URL = "head_url";
        public static final String TIME = "time";
        public static final String IS_NOTIFY = "is_notify";
    }
}
