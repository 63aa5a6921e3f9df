/*
 * Describes the SQLite table queue_share_link_item. getInstance lazily builds one shared object
 * with that name, QueueShareLinkItem supplies the column names, and getCreateSql assembles the
 * CREATE TABLE statement from them. query forwards reads to BaseModel unchanged. Besides the
 * shared queue columns, including location, the table holds comment, url, title, description,
 * image, message key and app name, id and icon fields.
 */
package com.meltavex.mobile.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

public class QueueShareLinkModel extends BaseModel
{
    /**
     * Public, but null until getInstance is called, so code that reads it directly can see null.
     */
    public static QueueShareLinkModel instance;
    private QueueShareLinkModel(String tableName)
    {
        this.tableName = tableName;
    }
    /**
     * Creates the instance on first use; every later call returns the same object and table name.
     */
    public static QueueShareLinkModel getInstance()
    {
        if (instance == null)
        {
            instance = new QueueShareLinkModel("queue_share_link_item");
            
        }
        return instance;
    }
    /**
     * Returns QueueShareLinkItem, where this table's column names are kept.
     */
    @Override
    public Class<?> getColumnClass()
    {
        return QueueShareLinkItem.class;
    }
    
    public static final class QueueShareLinkItem implements BaseColumns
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
        // content
        public static final String REQUEST_LIST = "requestList";
        
        public static final String COMMENT = "comment";
        public static final String URL = "url";
        public static final String TITLE = "title";
        public static final String DESCRIPTION = "description";
        public static final String FROM_ID = "fromId";
        /**
         * The column is named flag even though the constant is SHARE_FLAG; raw SQL must use the
         * value, not the constant's name.
         */
        public static final String SHARE_FLAG = "flag";
        /**
         * Column app_id, stored as INTEGER, as is SHARE_FLAG.
         */
        public static final String SHARE_APP_ID = "app_id";
        public static final String IMAGE = "image";
        public static final String MESSAGE_KEY = "message_key";
        public static final String SHARE_APP_NAME = "app_name";
        public static final String SHARE_APP_ICON_URL = "app_icon_url";
        /**
         * The column name is upper case here; SQLite matches column names without regard to case,
         * so a lower-case spelling would find the same column.
         */
        public static final String ASS_ID = "ASS_ID";
        /**
         * A TEXT column and the last one in the CREATE statement.
         */
        public static final String FAKE_FEED = "fakeFeed";
    }
    /**
     * IF NOT EXISTS means a table already on the device keeps the columns it had.
     */
    public String getCreateSql()
    {
        // groupId is UNIQUE ON CONFLICT REPLACE: a second row with groupId 12 deletes the first
        // and takes its place, so at most one row per groupId survives, while null groupIds do not
        // collide.
        return "CREATE TABLE IF NOT EXISTS " + this.tableName
                + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + QueueShareLinkItem.GROUP_ID + " LONG UNIQUE ON CONFLICT REPLACE,"
                + QueueShareLinkItem.PUBLISH_TIME + " LONG,"
                + QueueShareLinkItem.LOCATION + " TEXT,"
                + QueueShareLinkItem.SEND_STATUS + " INTEGER,"
                + QueueShareLinkItem.TOTAL_COUNT + " INTEGER,"
                + QueueShareLinkItem.FAIL_COUNT + " INTEGER,"
                + QueueShareLinkItem.RESEND_ENABLE + " INTEGER,"
                + QueueShareLinkItem.REQUEST_TYPE + " INTEGER,"
                + QueueShareLinkItem.REQUEST_LIST + " TEXT,"
                + QueueShareLinkItem.COMMENT + " TEXT,"
                + QueueShareLinkItem.URL + " TEXT,"
                + QueueShareLinkItem.TITLE + " TEXT,"
                + QueueShareLinkItem.DESCRIPTION + " TEXT,"
                + QueueShareLinkItem.FROM_ID + " INTEGER,"
                + QueueShareLinkItem.SHARE_FLAG + " INTEGER,"
                + QueueShareLinkItem.SHARE_APP_ID + " INTEGER,"
                + QueueShareLinkItem.IMAGE + " TEXT,"
                + QueueShareLinkItem.MESSAGE_KEY + " TEXT,"
                + QueueShareLinkItem.SHARE_APP_NAME + " TEXT,"
                + QueueShareLinkItem.SHARE_APP_ICON_URL + " TEXT,"
                + QueueShareLinkItem.ASS_ID + " INTEGER,"
                + QueueShareLinkItem.FAKE_FEED + " TEXT" +");";
    }
    /**
     * Only forwards to BaseModel.query, so selection and sortOrder are the way to filter or order
     * rows from this table.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder, SQLiteOpenHelper dbHelper,
            Context context) {
        return super.query(uri, projection, selection, selectionArgs, sortOrder, dbHelper, context);
    }
    
}
