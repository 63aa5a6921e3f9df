/*
 * Describes the SQLite table queue_group_status_item through one lazily created shared object, a
 * nested class of column names and a CREATE TABLE builder. Besides the common queue columns, it
 * adds statusText. The query override passes each argument unchanged to BaseModel, so reads from
 * this table behave exactly as the base class does.
 */
package com.meltavex.mobile.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

public class QueueGroupStatusModel extends BaseModel
{
    /**
     * Set once by getInstance and reused after that.
     */
    private static QueueGroupStatusModel instance;
    private QueueGroupStatusModel(String tableName)
    {
        this.tableName = tableName;
    }
    /**
     * Creates the single instance on the first call, with the name queue_group_status_item; later
     * calls skip construction.
     */
    public static QueueGroupStatusModel getInstance()
    {
        if (instance == null)
        {
            instance = new QueueGroupStatusModel("queue_group_status_item");
            
        }
        return instance;
    }
    public static final class QueueGroupStatusItem implements BaseColumns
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
        
        /**
         * A TEXT column, placed after requestType in the CREATE statement.
         */
        public static final String STATUS_TEXT = "statusText";
        // content
        public static final String REQUEST_LIST = "requestList";
        public static final String LBS_GROUP_ID = "lbsGroupId";
        public static final String GROUP_FEED_SYNC_TO_RENREN = "syncToRenren";
    }
    /**
     * IF NOT EXISTS means a table that is already present keeps whatever columns it had when it
     * was created.
     */
    public String getCreateSql()
    {
        // Inserting a groupId that is already present replaces that row because of UNIQUE ON
        // CONFLICT REPLACE; lbsGroupId uses LONG, which SQLite gives NUMERIC affinity.
        return "CREATE TABLE IF NOT EXISTS " + this.tableName
                + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + QueueGroupStatusItem.GROUP_ID + " LONG UNIQUE ON CONFLICT REPLACE, INTEGER,"
                + QueueGroupStatusItem.PUBLISH_TIME + " LONG,"
                + QueueGroupStatusItem.SEND_STATUS + " INTEGER,"
                + QueueGroupStatusItem.TOTAL_COUNT + " INTEGER,"
                + QueueGroupStatusItem.FAIL_COUNT + " INTEGER,"
                + QueueGroupStatusItem.RESEND_ENABLE + " INTEGER,"
                + QueueGroupStatusItem.REQUEST_TYPE + " INTEGER,"
                + QueueGroupStatusItem.STATUS_TEXT + " TEXT,"
                 + QueueGroupStatusItem.REQUEST_LIST + " TEXT,"
                 +QueueGroupStatusItem.LBS_GROUP_ID + " LONG,"
                +QueueGroupStatusItem.GROUP_FEED_SYNC_TO_RENREN + " INT);";
        
    }
    /**
     * Adds nothing of its own, so any filtering or ordering for this table has to come in through
     * selection, selectionArgs and sortOrder.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder, SQLiteOpenHelper dbHelper,
            Context context) {
        return super.query(uri, projection, selection, selectionArgs, sortOrder, dbHelper, context);
    }
    /**
     * Returns QueueGroupStatusItem, the nested class that names this table's columns.
     */
    @Override
    public Class<?> getColumnClass()
    {
        return QueueGroupStatusItem.class;
    }
}
