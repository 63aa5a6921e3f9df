/*
 * Declares the SQLite table "reward_news_item", which caches reward-related news entries with the
 * author, source, target and amount fields of each. A holder class creates the single shared
 * instance when getInstance is first called. getCreateSql builds the DDL from the RewardNews
 * constants, and getColumnClass hands that same constants class to the base model.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class RewardNewsModel extends BaseModel {

    /**
     * Initialization-on-demand holder: the JVM initializes Singleton only when getInstance first
     * reads it, and class initialization is serialized. The instance is therefore built once
     * without explicit locking.
     */
    private static class Singleton {
        public static final RewardNewsModel instance = new RewardNewsModel("reward_news_item");;
    }
    
    public static RewardNewsModel getInstance(){
        return Singleton.instance;
    }
    
    /**
     * Public, so code can still build a second model over another table name; getInstance always
     * returns the one bound to "reward_news_item".
     */
    public RewardNewsModel(String tableName) {
        this.tableName = tableName;
    }
    @Override
    public Class<?> getColumnClass() {
        return RewardNews.class;
    }
    
    @Override
    public String getCreateSql() {
        StringBuilder builder = new StringBuilder();
        // The id column is UNIQUE ON CONFLICT REPLACE, so re-inserting a news item whose id is
        // already cached overwrites the old row, and the table keeps at most one row per id. For
        // example, saving id 42 twice leaves a single row, holding the second write's values under
        // a new _ID. Columns declared LONG get NUMERIC affinity under SQLite's rules, so whole
        // numbers in them are still stored as integers.
        builder.append("CREATE TABLE IF NOT EXISTS ")
                .append(this.tableName)
                .append(" (")
                .append(RewardNews._ID)
                .append(" INTEGER PRIMARY KEY,")
                .append(RewardNews.ID)
                .append(" LONG UNIQUE ON CONFLICT REPLACE,")
                .append(RewardNews.TYPE).append(" INTEGER,")
                .append(RewardNews.USER_ID).append(" TEXT,")
                .append(RewardNews.USER_NAME).append(" TEXT,")
                .append(RewardNews.HEAD_URL).append(" TEXT,")
                .append(RewardNews.HEAD_STAR).append(" TEXT,")
                .append(RewardNews.OFFICIAL_LOGO).append(" TEXT,")
                .append(RewardNews.OFFICIAL_TYPE).append(" INTEGER,")
                .append(RewardNews.TIME).append(" LONG,")
                .append(RewardNews.SOURCE_ID).append(" LONG,")
                .append(RewardNews.OWNER_ID).append(" INTEGER,")
                .append(RewardNews.OWNER_NAME).append(" TEXT,")
                .append(RewardNews.PREFIX).append(" TEXT,")
                .append(RewardNews.TITLE).append(" TEXT,")
                .append(RewardNews.SUFIX).append(" TEXT,")
                .append(RewardNews.BRIEF).append(" TEXT,")
                .append(RewardNews.LATEST).append(" INTEGER,")
                .append(RewardNews.USER_COUNT).append(" INTEGER,")
                .append(RewardNews.THUMB_URL).append(" TEXT,")
                .append(RewardNews.COMMENT_CONTENT).append(" TEXT,")
                .append(RewardNews.SOURCE_TYPE).append(" TEXT,")
                .append(RewardNews.SOURCE_CONTENT).append(" TEXT,")
                .append(RewardNews.TO_ID).append(" LONG,")
                .append(RewardNews.TO_NAME).append(" TEXT,")
                .append(RewardNews.GROUP_ID).append(" LONG,")
                .append(RewardNews.ALBUM_ID).append(" LONG,")
                .append(RewardNews.FLOOR).append(" LONG,")
                .append(RewardNews.IDS).append(" TEXT,")
                .append(RewardNews.rewardAmount).append(" TEXT")
                .append(");");
        return builder.toString();
    }
    
    /**
     * Column names for the table. _ID comes from BaseColumns and is the INTEGER PRIMARY KEY,
     * separate from the id column that carries the uniqueness rule.
     */
    public static final class RewardNews implements BaseColumns {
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
        /**
         * ids is stored as a single TEXT value, so any list it holds must be packed into and
         * unpacked from one string by the code using it.
         */
        public static final String IDS = "ids";
        public static final String rewardAmount = "rewardAmount";//打赏金额
    }

}
