/*
 * Describes the SQLite table queue_share_item. getInstance yields one shared object bound to that
 * name, QueueShareItem lists the columns, and getCreateSql joins them into a CREATE TABLE
 * statement. The onUpgrade and query overrides both pass their arguments straight to BaseModel. On
 * top of the shared queue columns, the table adds source type, type, comment, url, four LONG
 * identifiers, fakeFeed and pageId.
 */
package com.meltavex.mobile.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

public class QueueShareModel extends BaseModel
{
    /**
     * Public, and null until the first getInstance call.
     */
    public static QueueShareModel instance;
    private QueueShareModel(String tableName)
    {
        this.tableName = tableName;
    }
    /**
     * Builds the object with the name queue_share_item on the first call only, then keeps
     * returning it.
     */
    public static QueueShareModel getInstance()
    {
        if (instance == null)
        {
            instance = new QueueShareModel("queue_share_item");
            
        }
        return instance;
    }
    /**
     * Returns QueueShareItem, the nested class that names this table's columns.
     */
    @Override
    public Class<?> getColumnClass()
    {
        return QueueShareItem.class;
    }
    
    public static final class QueueShareItem implements BaseColumns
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
        /**
         * SOURCE_TYPE and TYPE are separate INTEGER columns.
         */
        public static final String SOURCE_TYPE = "sourceType";
        public static final String TYPE = "type";
        public static final String COMMENT = "comment";
        public static final String URL = "url";
        /**
         * The column id is an ordinary LONG value, separate from the _id row key that BaseColumns
         * supplies.
         */
        public static final String ID = "id";
        public static final String UID = "uid";
        public static final String SHARE_ID = "shareId";
        /**
         * The column name is spelled shareOWner; SQLite matches column names case-insensitively,
         * so shareOwner finds it too.
         */
        public static final String SHARE_OWNER = "shareOWner";
        public static final String FAKE_FEED = "fakeFeed";
        /**
         * An INTEGER column and the last one created.
         */
        public static final String PAGE_ID = "pageId";
    }
    /**
     * IF NOT EXISTS leaves an existing queue_share_item table as it is, so columns added to this
     * string do not appear in it.
     */
    public String getCreateSql()
    {
        // _id INTEGER PRIMARY KEY is the rowid alias and is assigned when omitted. groupId UNIQUE
        // ON CONFLICT REPLACE keeps at most one row per non-null groupId, and the newest insert
        // wins.
        return "CREATE TABLE IF NOT EXISTS " + this.tableName
                + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + QueueShareItem.GROUP_ID + " LONG UNIQUE ON CONFLICT REPLACE,"
                + QueueShareItem.PUBLISH_TIME + " LONG,"
                + QueueShareItem.LOCATION + " TEXT,"
                + QueueShareItem.SEND_STATUS + " INTEGER,"
                + QueueShareItem.TOTAL_COUNT + " INTEGER,"
                + QueueShareItem.FAIL_COUNT + " INTEGER,"
                + QueueShareItem.RESEND_ENABLE + " INTEGER,"
                + QueueShareItem.REQUEST_TYPE + " INTEGER,"
                + QueueShareItem.REQUEST_LIST + " TEXT,"
                + QueueShareItem.SOURCE_TYPE + " INTEGER,"
                + QueueShareItem.TYPE + " INTEGER,"
                + QueueShareItem.COMMENT + " TEXT,"
                + QueueShareItem.URL + " TEXT,"
                + QueueShareItem.ID + " LONG,"
                + QueueShareItem.UID + " LONG,"
                + QueueShareItem.SHARE_ID + " LONG,"
                + QueueShareItem.SHARE_OWNER + " LONG,"
                + QueueShareItem.FAKE_FEED + " TEXT,"
                + QueueShareItem.PAGE_ID + " INTEGER" + ");";
    
    
    }
    /**
     * Delegates to BaseModel's upgrade without any extra steps.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	super.onUpgrade(db, oldVersion, newVersion);
    };
    
    /**
     * Forwards every argument unchanged, including the uri, helper and context.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder, SQLiteOpenHelper dbHelper,
            Context context) {
        return super.query(uri, projection, selection, selectionArgs, sortOrder, dbHelper, context);
    }
}
