/*
 * Describes the database table that holds statistics records. A single lazily created instance
 * names the table statistics, exposes the Statistics column-name class, and builds the CREATE
 * TABLE statement. The column names match the JSON keys that StatisticsManager writes, and _id
 * comes from BaseColumns.
 */
package com.meltavex.mobile.android.statisticsLog;

import android.provider.BaseColumns;
import android.util.Log;

import com.meltavex.mobile.android.model.BaseModel;

public class StatisticsModel extends BaseModel{

    private static StatisticsModel instance;

    private StatisticsModel(String tableName) {
        super();
        // tableName is a field inherited from BaseModel; getCreateSql reads it.
        this.tableName = tableName;
    }

    public static StatisticsModel getInstance(){
        // The instance is created on the first call, and every later call returns that same
        // object.
        if(instance == null){
            instance = new StatisticsModel("statistics");
        }
        return instance;
    }

    @Override
    public Class<Statistics> getColumnClass() {
        return StatisticsModel.Statistics.class;
    }

    @Override
    public String getCreateSql() {
        Log.i("Statistics","Create Table: " + Statistics.class.getSimpleName());
        StringBuilder sql = new StringBuilder();

        // 每列的名字后面紧跟其类型
        String[] properties = new String[]{
                BaseColumns._ID," INTEGER PRIMARY KEY,",
                Statistics.TIME, " LONG,",
                Statistics.IDENTIFIER, " TEXT,",
                Statistics.SAMPLE, " INTEGER,",
                Statistics.VALUE, " INTEGER,",
                Statistics.EXTRA1, " TEXT,",
                Statistics.EXTRA2, " TEXT,",
                Statistics.EXTRA3, " TEXT,",
                Statistics.EXTRA4, " TEXT,",
                Statistics.EXTRA5, " TEXT,",
                Statistics.EXPAND, " TEXT",
        };

        // IF NOT EXISTS lets the statement run against an existing table without error.
        sql.append("CREATE TABLE IF NOT EXISTS " + tableName + "(");

        // Names and types alternate in the array, and each type carries its own trailing comma
        // except the last. Plain concatenation therefore gives statistics(_id INTEGER PRIMARY
        // KEY,time LONG,...,expand TEXT);.
        for (int i=0;i<properties.length;i++){
            sql.append(properties[i]);
        }
        sql.append(");");
        Log.i("Statistics","Create Table cmd" + sql.toString());
        return sql.toString();
    }

    /**
     * Column-name constants; BaseColumns contributes _ID.
     */
    public static final class Statistics implements BaseColumns {
        public static final String TIME = "time";
        public static final String IDENTIFIER = "identifier";
        public static final String SAMPLE = "sample";
        public static final String VALUE = "value";
        public static final String EXTRA1 = "extra1";
        public static final String EXTRA2 = "extra2";
        public static final String EXTRA3 = "extra3";
        public static final String EXTRA4 = "extra4";
        public static final String EXTRA5 = "extra5";
        public static final String EXPAND = "expand";
    }
}
