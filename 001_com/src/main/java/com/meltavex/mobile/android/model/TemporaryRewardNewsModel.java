/*
 * Declares the SQLite table "new_temporary_reward_news_item", a slimmer reward news store holding
 * only an id, type, avatar URL and time per entry. A holder class supplies the shared model, and
 * getCreateSql builds its DDL from TemporaryRewardNewsItem.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class TemporaryRewardNewsModel extends BaseModel{

    private static class Singleton {
        public static TemporaryRewardNewsModel instance = new TemporaryRewardNewsModel("new_temporary_reward_news_item");;
    }
    
    public static TemporaryRewardNewsModel getInstance(){
        return Singleton.instance;
    }
    
    public TemporaryRewardNewsModel(String tableName) {
        this.tableName = tableName;
    }
    @Override
    public Class<?> getColumnClass() {
        return TemporaryRewardNewsItem.class;
    }
    
    @Override
    public String getCreateSql() {
        StringBuilder builder = new StringBuilder();
        // The id column, named "news_id", is UNIQUE ON CONFLICT REPLACE. Storing an entry whose
        // news_id is already present replaces the old row, so the table keeps one row per id; time
        // is LONG and gets NUMERIC affinity.
        builder.append("CREATE TABLE IF NOT EXISTS ")
                .append(this.tableName)
                .append(" (")
                .append(TemporaryRewardNewsItem._ID)
                .append(" INTEGER PRIMARY KEY,")
                .append(TemporaryRewardNewsItem.ID)
                .append(" LONG UNIQUE ON CONFLICT REPLACE,")
                .append(TemporaryRewardNewsItem.TYPE).append(" INTEGER,")
                .append(TemporaryRewardNewsItem.HEAD_URL).append(" TEXT,")
                .append(TemporaryRewardNewsItem.TIME).append(" LONG")
                .append(");");
        return builder.toString();
    }
    
    public static final class TemporaryRewardNewsItem implements BaseColumns {
        /**
         * This constant maps to the column "news_id", not "id" as the RewardNews.ID constant does,
         * so queries must not mix the two constants.
         */
        public static final String ID = "news_id";
        public static final String TYPE = "type";
        public static final String HEAD_URL = "head_url";
        public static final String TIME = "time";
    }

}
