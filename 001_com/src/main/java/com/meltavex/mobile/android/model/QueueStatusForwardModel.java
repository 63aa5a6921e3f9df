/*
 * Describes the SQLite table queue_status_forward_item. getInstance gives one shared object with
 * that fixed name, QueueStatusForwardItem provides the column names, and getCreateSql builds the
 * CREATE TABLE statement. query forwards reads to BaseModel unchanged. Beyond the common queue
 * columns, the table stores a forward reason, forward and owner ids, two INTEGER columns named
 * isCommentOwner and isCommentOriginal, and fakeFeed.
 */
package com.meltavex.mobile.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

public class QueueStatusForwardModel extends BaseModel
{
    /**
     * Null until getInstance first runs.
     */
    private static QueueStatusForwardModel instance;
    private QueueStatusForwardModel(String tableName)
    {
        this.tableName = tableName;
    }
    /**
     * The first call creates the instance; every later call returns it.
     */
    public static QueueStatusForwardModel getInstance()
    {
        if (instance == null)
        {
            instance = new QueueStatusForwardModel("queue_status_forward_item");
            
        }
        return instance;
    }
    /**
     * Returns QueueStatusForwardItem, the nested class that names this table's columns.
     */
    @Override
    public Class<?> getColumnClass()
    {
        return QueueStatusForwardItem.class;
    }
    public static final class QueueStatusForwardItem implements BaseColumns
    {
        // Group_id
        public static final String GROUP_ID = "groupId";
        // Publish_time
        public static final String PUBLISH_TIME = "publishTime";
        // location;
        public static final String LOCATION = "location";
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
        
        /**
         * A TEXT column; the two ids that follow are LONG.
         */
        public static final String FORWARD_REASON = "forwardReason";
        public static final String FORWARD_ID = "forwardId";
        public static final String FORWARD_OWNER_ID = "forwardOwnerId"; // 原状态创造者ID
        /**
         * SQLite has no boolean type, so any true or false value in these two INTEGER columns is
         * held as a number.
         */
        public static final String IS_COMMENT_OWNER = "isCommentOwner";
        /**
         * The column is named isCommentOriginal, which is longer than the constant's name
         * suggests.
         */
        public static final String IS_COMMENT_ORIGIN = "isCommentOriginal";
        // content
        public static final String REQUEST_LIST = "requestList";
        
        /**
         * A TEXT column and the last one created.
         */
        public static final String FAKE_FEED = "fakeFeed";
    }
    /**
     * IF NOT EXISTS leaves a table that is already present untouched, including its columns.
     */
    public String getCreateSql()
    {
        // groupId is UNIQUE ON CONFLICT REPLACE, so a repeat groupId replaces the earlier row. The
        // LONG columns get NUMERIC affinity, which stores whole numbers as integers.
        return "CREATE TABLE IF NOT EXISTS " + this.tableName
                + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + QueueStatusForwardItem.GROUP_ID + " LONG UNIQUE ON CONFLICT REPLACE,"
                + QueueStatusForwardItem.PUBLISH_TIME + " LONG,"
                + QueueStatusForwardItem.LOCATION + " TEXT,"
                + QueueStatusForwardItem.SEND_STATUS + " INTEGER,"
                + QueueStatusForwardItem.TOTAL_COUNT + " INTEGER,"
                + QueueStatusForwardItem.FAIL_COUNT + " INTEGER,"
                + QueueStatusForwardItem.RESEND_ENABLE + " INTEGER,"
                + QueueStatusForwardItem.REQUEST_TYPE + " INTEGER,"
                + QueueStatusForwardItem.FORWARD_REASON + " TEXT,"
                + QueueStatusForwardItem.FORWARD_ID + " LONG,"
                + QueueStatusForwardItem.FORWARD_OWNER_ID + " LONG,"
                + QueueStatusForwardItem.IS_COMMENT_OWNER + " INTEGER,"
                + QueueStatusForwardItem.IS_COMMENT_ORIGIN + " INTEGER,"
                + QueueStatusForwardItem.REQUEST_LIST + " TEXT,"
                + QueueStatusForwardItem.FAKE_FEED + " TEXT"+");";
    }
    /**
     * Only forwards to BaseModel.query, with the same arguments.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder, SQLiteOpenHelper dbHelper,
            Context context) {
        return super.query(uri, projection, selection, selectionArgs, sortOrder, dbHelper, context);
    }
}
