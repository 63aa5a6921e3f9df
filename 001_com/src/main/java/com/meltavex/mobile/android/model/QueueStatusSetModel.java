/*
 * Describes the SQLite table queue_status_set_item. getInstance lazily creates one shared object
 * with that name, QueueStatusSetItem lists the columns, and getCreateSql joins them into a CREATE
 * TABLE statement. query passes reads through to BaseModel unchanged. Beyond the shared queue
 * columns, including location, the table adds status text, cool emotion, mass org id, state
 * privacy and fakeFeed.
 */
package com.meltavex.mobile.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

public class QueueStatusSetModel extends BaseModel
{
    /**
     * Null until the first getInstance call.
     */
    private static QueueStatusSetModel instance;
    private QueueStatusSetModel(String tableName)
    {
        this.tableName = tableName;
    }
    /**
     * Creates the instance with the name queue_status_set_item on the first call, then returns
     * that same object.
     */
    public static QueueStatusSetModel getInstance()
    {
        if (instance == null)
        {
            instance = new QueueStatusSetModel("queue_status_set_item");
            
        }
        return instance;
    }
    /**
     * Returns QueueStatusSetItem, the nested class that names this table's columns.
     */
    @Override
    public Class<?> getColumnClass()
    {
        return QueueStatusSetItem.class;
    }
    public static final class QueueStatusSetItem implements BaseColumns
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
         * A TEXT column, placed right after requestType.
         */
        public static final String STATUS_TEXT = "statusText";
        /**
         * COOL_EMOTION is TEXT; MASS_ORG_ID and STATE_PRIVACY are INTEGER.
         */
        public static final String COOL_EMOTION = "coolEmotion";
        public static final String MASS_ORG_ID = "massOrgId";
        public static final String STATE_PRIVACY = "statePrivacy";
        // content
        public static final String REQUEST_LIST = "requestList";
        
        /**
         * A TEXT column and the last one created.
         */
        public static final String FAKE_FEED = "fakeFeed";
    }
    /**
     * IF NOT EXISTS means an existing table keeps its old columns, so a column added here only
     * appears in tables created afterwards.
     */
    public String getCreateSql()
    {
        // groupId UNIQUE ON CONFLICT REPLACE keeps one row per non-null groupId, and the latest
        // insert wins; _id is assigned when omitted.
        return "CREATE TABLE IF NOT EXISTS " + this.tableName
                + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + QueueStatusSetItem.GROUP_ID + " LONG UNIQUE ON CONFLICT REPLACE, INTEGER,"
                + QueueStatusSetItem.PUBLISH_TIME + " LONG,"
                + QueueStatusSetItem.LOCATION + " TEXT,"
                + QueueStatusSetItem.SEND_STATUS + " INTEGER,"
                + QueueStatusSetItem.TOTAL_COUNT + " INTEGER,"
                + QueueStatusSetItem.FAIL_COUNT + " INTEGER,"
                + QueueStatusSetItem.RESEND_ENABLE + " INTEGER,"
                + QueueStatusSetItem.REQUEST_TYPE + " INTEGER,"
                + QueueStatusSetItem.STATUS_TEXT + " TEXT,"
                + QueueStatusSetItem.COOL_EMOTION + " TEXT,"
                + QueueStatusSetItem.MASS_ORG_ID + " INTEGER,"
                + QueueStatusSetItem.STATE_PRIVACY + " INTEGER,"
                 + QueueStatusSetItem.REQUEST_LIST + " TEXT," 
                 + QueueStatusSetItem.FAKE_FEED + " TEXT"+ ");";
                
    }
    /**
     * Forwards every argument unchanged, so filtering and ordering come only from selection and
     * sortOrder.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder, SQLiteOpenHelper dbHelper,
            Context context) {
        return super.query(uri, projection, selection, selectionArgs, sortOrder, dbHelper, context);
    }
}
