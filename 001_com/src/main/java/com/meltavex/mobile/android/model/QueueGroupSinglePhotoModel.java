/*
 * Describes the SQLite table queue_group_single_photo_item. getInstance lazily creates one shared
 * object with that fixed name, QueueGroupSinglePhotoItem holds the column names, and getCreateSql
 * turns them into a CREATE TABLE statement. The table repeats the queue columns from groupId
 * through requestType that the other queue tables use, and adds image path, album, description and
 * VIP columns.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class QueueGroupSinglePhotoModel extends BaseModel
{
    /**
     * Null until the first getInstance call; it is private, so no other class can replace it.
     */
    private static QueueGroupSinglePhotoModel instance;
    private QueueGroupSinglePhotoModel(String tableName)
    {
        this.tableName = tableName;
    }
    /**
     * Creates the object only on the first call; afterwards the same instance and table name are
     * returned.
     */
    public static QueueGroupSinglePhotoModel getInstance()
    {
        if (instance == null)
        {
            instance = new QueueGroupSinglePhotoModel("queue_group_single_photo_item");
            
        }
        return instance;
    }  
    @Override
    public Class<?> getColumnClass()
    {
        return QueueGroupSinglePhotoModel.class;
    }
    public static final class QueueGroupSinglePhotoItem implements BaseColumns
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
         * Begins the columns specific to this table, after the shared queue columns; stored as
         * TEXT.
         */
        public static final String IMG_PATH = "imgPath";
        
        public static final String REQUEST_LIST = "requestList";
        
        public static final String LBS_GROUP_ID = "lbsGroupId";
        
        /**
         * Declared INT rather than INTEGER; both names give integer affinity in SQLite.
         */
        public static final String GROUP_FEED_SYNC_TO_RENREN = "syncToRenren";
        
        public static final String ALBUM_ID = "albumId";
        
        public static final String ALBUM_TITLE = "albumTitle";
        
        public static final String VIP_STAMP_IDS = "vipStampIds";
        
        /**
         * Named vipFilterIds here, while the group table uses vipFilterTypes, so each table must
         * be read through its own constant.
         */
        public static final String VIP_FILTER_IDS = "vipFilterIds";
        
        public static final String PHOTO_DESC = "photoDesc";
    }
    
    /**
     * Builds a new string on each call; IF NOT EXISTS leaves an existing table untouched,
     * including its columns.
     */
    public String getCreateSql(){
    	// groupId is UNIQUE ON CONFLICT REPLACE, so a second insert with the same groupId replaces
    	// the first row instead of failing. _id INTEGER PRIMARY KEY is filled in automatically
    	// when it is absent.
    	return "CREATE TABLE IF NOT EXISTS " + this.tableName
                + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + QueueGroupSinglePhotoItem.GROUP_ID + " LONG UNIQUE ON CONFLICT REPLACE, INTEGER,"
                + QueueGroupSinglePhotoItem.PUBLISH_TIME + " LONG,"
                + QueueGroupSinglePhotoItem.SEND_STATUS + " INTEGER,"
                + QueueGroupSinglePhotoItem.TOTAL_COUNT + " INTEGER,"
                + QueueGroupSinglePhotoItem.FAIL_COUNT + " INTEGER,"
                + QueueGroupSinglePhotoItem.RESEND_ENABLE + " INTEGER,"
                + QueueGroupSinglePhotoItem.REQUEST_TYPE + " INTEGER,"
                + QueueGroupSinglePhotoItem.IMG_PATH + " TEXT,"
                + QueueGroupSinglePhotoItem.REQUEST_LIST + " TEXT,"
                + QueueGroupSinglePhotoItem.LBS_GROUP_ID + " LONG,"
				+ QueueGroupSinglePhotoItem.GROUP_FEED_SYNC_TO_RENREN + " INT,"
				+ QueueGroupSinglePhotoItem.ALBUM_ID + " TEXT,"
				+ QueueGroupSinglePhotoItem.ALBUM_TITLE + " TEXT,"
				+ QueueGroupSinglePhotoItem.PHOTO_DESC + " TEXT,"
				+ QueueGroupSinglePhotoItem.VIP_STAMP_IDS + " TEXT,"
				+ QueueGroupSinglePhotoItem.VIP_FILTER_IDS + " TEXT);";
    }
   
}
