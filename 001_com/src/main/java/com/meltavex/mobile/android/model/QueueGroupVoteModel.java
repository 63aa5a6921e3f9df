/*
 * Describes the SQLite table queue_group_vote_item. getInstance hands out one shared object bound
 * to that name, QueueGroupVoteItem lists the columns, and getCreateSql builds the matching CREATE
 * TABLE statement. Next to the common queue columns, it stores a vote title, items, creator,
 * allow-add value, maximum count and expiry time.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class QueueGroupVoteModel extends BaseModel
{
    /**
     * Null until getInstance first runs.
     */
    private static QueueGroupVoteModel instance;
    private QueueGroupVoteModel(String tableName)
    {
        this.tableName = tableName;
    }
    /**
     * The first call builds the instance; later calls return it unchanged.
     */
    public static QueueGroupVoteModel getInstance()
    {
        if (instance == null)
        {
            instance = new QueueGroupVoteModel("queue_group_vote_item");
            
        }
        return instance;
    }  
    /**
     * Returns the nested QueueGroupVoteItem class, which holds this table's column names.
     */
    @Override
    public Class<?> getColumnClass()
    {
        return QueueGroupVoteItem.class;
    }
    public static final class QueueGroupVoteItem implements BaseColumns
    {
        // Group_id
        public static final String GROUP_ID = "groupId";
        // Publish_time
        public static final String PUBLISH_TIME = "publishTime";
        // send_status
        public static final String SEND_STATUS = "sendStatus";
        // total_count
        public static final String TOTAL_COUNT = "totalCount";
        // fail_count
        public static final String FAIL_COUNT = "failCount";
        //  resend_enable
        public static final String RESEND_ENABLE = "resendEnable";
        // request_type
        public static final String REQUEST_TYPE = "requestType"; 
        
        public static final String REQUEST_LIST = "requestList";
        
        //对应创建投票
        public static final String LBS_GROUP_ID = "lsb_group_id";
        /**
         * These vote columns use underscore names, unlike the camel-case queue columns above.
         * LBS_GROUP_ID here maps to lsb_group_id rather than the lbsGroupId used by other queue
         * tables, so always go through the constants.
         */
        public static final String VOTE_TITLE="vote_title";
        public static final String VOTE_ITEMS="item_string";
        public static final String VOTE_CREATOR="vote_creator";
        public static final String VOTE_ALLOW_ADD="vote_allow_add";
        public static final String VOTE_MAX_COUNT="vote_max_count";
        /**
         * Declared LONG in getCreateSql, so it holds a whole number; the unit depends on the code
         * that writes it.
         */
        public static final String VOTE_EXPIRED_TIME="vote_expired_time";
    }
    
    /**
     * VOTE_CREATOR and VOTE_EXPIRED_TIME are LONG columns with NUMERIC affinity, while
     * VOTE_ALLOW_ADD and VOTE_MAX_COUNT are INTEGER.
     */
    public String getCreateSql(){
    	// A row whose groupId is already present replaces the old row because of UNIQUE ON
    	// CONFLICT REPLACE; _id is assigned when it is not given.
    	return "CREATE TABLE IF NOT EXISTS " + this.tableName
                + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + QueueGroupVoteItem.GROUP_ID + " LONG UNIQUE ON CONFLICT REPLACE, INTEGER,"
                + QueueGroupVoteItem.PUBLISH_TIME + " LONG,"
                + QueueGroupVoteItem.SEND_STATUS + " INTEGER,"
                + QueueGroupVoteItem.TOTAL_COUNT + " INTEGER,"
                + QueueGroupVoteItem.FAIL_COUNT + " INTEGER,"
                + QueueGroupVoteItem.RESEND_ENABLE + " INTEGER,"
                + QueueGroupVoteItem.REQUEST_TYPE + " INTEGER,"
                + QueueGroupVoteItem.REQUEST_LIST + " TEXT,"
                + QueueGroupVoteItem.LBS_GROUP_ID + " LONG,"
				+ QueueGroupVoteItem.VOTE_CREATOR + " LONG,"
				+ QueueGroupVoteItem.VOTE_TITLE + " TEXT,"
				+ QueueGroupVoteItem.VOTE_ITEMS + " TEXT,"
				+ QueueGroupVoteItem.VOTE_ALLOW_ADD + " INTEGER,"
				+ QueueGroupVoteItem.VOTE_MAX_COUNT + " INTEGER,"
				+ QueueGroupVoteItem.VOTE_EXPIRED_TIME + " LONG);";
    }
   
}
