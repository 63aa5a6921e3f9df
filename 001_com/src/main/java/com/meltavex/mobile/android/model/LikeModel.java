/*
 * Declares the like table, one row per type with a package id, local and network picture URLs and
 * content text, reached through a single holder-created instance. Upgrades are passed straight to
 * the base class.
 */
package com.meltavex.mobile.android.model;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

@SuppressWarnings({"rawtypes", "unchecked"})
public class LikeModel extends BaseModel {
    private static final String TABLE_LIKE = "like";

    private static class Singleton {
        /**
         * Built when getInstance first loads the holder class, with the table name fixed to like.
         */
        private static final LikeModel likeModel = new LikeModel(TABLE_LIKE);
    }

    public static final LikeModel getInstance() {
        return Singleton.likeModel;
    }

    @Override
    public Class getColumnClass() {
        return LikeColumns.class;
    }

    @Override
    public String getCreateSql() {
        // autoincrement keeps _id values from being reused after deletes, and the unique type with
        // ON CONFLICT REPLACE leaves at most one row per type, the one written last.
        return "create table if not exists " + tableName +
                " (_id integer primary key autoincrement, " +
                LikeColumns.TYPE + " integer unique on conflict replace, " +
                LikeColumns.PKG_ID + " integer, " +
                LikeColumns.PIC_LOCAL_URL + " text, " +
                LikeColumns.PIC_NET_URL + " text, " +
                LikeColumns.CONTENT + " text)";
    }


    public static final class LikeColumns implements BaseColumns {
        public static final String TYPE = "type";
        public static final String PKG_ID = "pkg_id";
        public static final String PIC_NET_URL = "pic_net_url";
        public static final String PIC_LOCAL_URL = "pic_local_url";
        public static final String CONTENT = "content";
    }


    private LikeModel(String tableName) {
        this.tableName = tableName;
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }

}
