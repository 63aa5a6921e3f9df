/*
 * Describes the notify_news_item table and gives shared access to one model built through a holder
 * class. Its columns repeat the first block of NewsModel's news table, from id through ids with
 * the same types, and leave out the share, like and gift columns; getCreateSql concatenates them
 * from the NotifyNews constants.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class NotifyNewsModel extends BaseModel {

    /**
     * Public, so instances bound to other table names can be made; getInstance always returns the
     * one bound to notify_news_item.
     */
    public NotifyNewsModel(String tableName) {
        this.tableName = tableName;
    }

    public static NotifyNewsModel getInstance() {
        return Singleton.instance;
    }

    @Override
    public Class<?> getColumnClass() {
        return NotifyNews.class;
    }

    @Override
    public String getCreateSql() {
        // id is UNIQUE ON CONFLICT REPLACE: inserting an id already stored deletes that row and
        // inserts the new one, which gets a fresh _id unless the insert sets it. user_id is TEXT
        // while owner_id is INTEGER, and LONG columns take NUMERIC affinity.
        String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + NotifyNews.ID + " LONG UNIQUE ON CONFLICT REPLACE,"
                + NotifyNews.TYPE + " INTEGER,"
                + NotifyNews.USER_ID + " TEXT,"
                + NotifyNews.USER_NAME + " TEXT,"
                + NotifyNews.HEAD_URL + " TEXT,"
                + NotifyNews.HEAD_STAR + " TEXT,"
                + NotifyNews.OFFICIAL_LOGO + " TEXT,"
                + NotifyNews.OFFICIAL_TYPE + " INTEGER,"
                + NotifyNews.TIME + " LONG,"
                + NotifyNews.SOURCE_ID + " LONG,"
                + NotifyNews.OWNER_ID + " INTEGER,"
                + NotifyNews.OWNER_NAME + " TEXT,"
                + NotifyNews.PREFIX + " TEXT,"
                + NotifyNews.TITLE + " TEXT,"
                + NotifyNews.SUFIX + " TEXT,"
                + NotifyNews.BRIEF + " TEXT,"
                + NotifyNews.LATEST + " INTEGER,"
                + NotifyNews.USER_COUNT + " INTEGER,"
                + NotifyNews.THUMB_URL + " TEXT,"
                + NotifyNews.COMMENT_CONTENT + " TEXT,"
                + NotifyNews.SOURCE_TYPE + " TEXT,"
                + NotifyNews.SOURCE_CONTENT + " TEXT,"
                + NotifyNews.TO_ID + " LONG,"
                + NotifyNews.TO_NAME + " TEXT,"
                + NotifyNews.GROUP_ID + " LONG,"
                + NotifyNews.ALBUM_ID + " LONG,"
                + NotifyNews.FLOOR + " LONG,"
                + NotifyNews.IDS + " TEXT);";
        return sql;
    }

    /**
     * Initialized by the JVM on the first access to instance, so the model is created once, at the
     * first getInstance call, without any locking in getInstance.
     */
    private static class Singleton {
        public static final NotifyNewsModel instance = new NotifyNewsModel("notify_news_item");
    }

    /**
     * Column names; every constant has a column in getCreateSql, so adding one needs the DDL
     * changed too, and a table already on disk keeps its old columns because the DDL uses IF NOT
     * EXISTS.
     */
    public static final class NotifyNews implements BaseColumns {
        public static final String ID = "id";
        public static final String TYPE = "type";
        public static final String USER_ID = "user_id";
        public static final String USER_NAME = "user_name";
        public static final String HEAD_URL = "head_url";
        public static final String HEAD_STAR = "head_star";
        public static final String OFFICIAL_LOGO = "official_logo";
        public static final String OFFICIAL_TYPE = "official_type";
        public static final String TIME = "time";
        public static final String SOURCE_ID = "source_id";
        public static final String OWNER_ID = "owner_id";
        public static final String OWNER_NAME = "owner_name";
        public static final String PREFIX = "prefix";
        public static final String TITLE = "title";
        public static final String SUFIX = "sufix";
        public static final String BRIEF = "brief";
        public static final String LATEST = "latest";
        public static final String USER_COUNT = "user_count";
        public static final String THUMB_URL = "thumb_url";
        public static final String COMMENT_CONTENT = "comment_content";
        public static final String SOURCE_TYPE = "source_type";
        public static final String SOURCE_CONTENT = "source_content";
        public static final String TO_ID = "to_id";
        public static final String TO_NAME = "to_name";
        public static final String GROUP_ID = "group_id";
		public static final String ALBUM_ID = "album_id";
		public static final String FLOOR = "floor";
		public static final String IDS = "ids";
    }

}
