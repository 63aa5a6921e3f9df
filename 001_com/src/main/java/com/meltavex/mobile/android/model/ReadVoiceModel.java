/*
 * Declares the SQLite table "readVoiceStatus", which holds a set of ids with one row per id. A
 * lazily created shared model is returned by getInstance, and getCreateSql builds the DDL from
 * ReadVoiceColumns.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class ReadVoiceModel extends BaseModel {
    private static ReadVoiceModel instance;
    public final String TAG = "ReadVoiceModel";

    public static ReadVoiceModel getInstance() {
        if (instance == null) {
            instance = new ReadVoiceModel("readVoiceStatus");
        }
        return instance;
    }

    private ReadVoiceModel(String tableName) {
        this.tableName = tableName;
    }

    @Override
    public Class<?> getColumnClass() {
        return ReadVoiceColumns.class;
    }

    @Override
    public String getCreateSql() {
        StringBuilder builder = new StringBuilder();
        // The id column is plain UNIQUE with no conflict clause, so SQLite's default ABORT
        // applies. Inserting an id that is already present raises a constraint error instead of
        // replacing the row, unlike the REPLACE columns of the other tables here.
        builder.append("CREATE TABLE IF NOT EXISTS ").append(this.tableName).append(" (")
                .append(ReadVoiceColumns._ID).append(" INTEGER PRIMARY KEY,")
                .append(ReadVoiceColumns.ID).append(" INTEGER UNIQUE")
                .append(");");
        return builder.toString();
    }

    public static class ReadVoiceColumns implements BaseColumns {
        public static final String ID = "id";
    }
}
