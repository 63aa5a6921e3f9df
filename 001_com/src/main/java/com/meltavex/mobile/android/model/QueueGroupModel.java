/*
 * Describes one SQLite table, queue_group_item. getInstance lazily creates a single shared object
 * that holds the table name, and the nested QueueGroupItem class supplies each column name as a
 * constant. getCreateSql joins those constants into one CREATE TABLE statement, so the same
 * constants serve both table creation and later reads and writes. Because the constructor is
 * private, callers must go through getInstance first. Upgrades are handled entirely by BaseModel.
 */
package com.meltavex.mobile.android.model;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class QueueGroupModel extends BaseModel
{
    /**
     * Public, but it stays null until the first getInstance call, so code that reads the field
     * directly can see null.
     */
    public static QueueGroupModel instance;
    /**
     * Private, so getInstance is the only way to build the object; it stores the name in the
     * tableName field inherited from BaseModel, which getCreateSql reads.
     */
    private QueueGroupModel(String tableName)
    {
        this.tableName = tableName;
    }
    /**
     * The first call creates the object with the name queue_group_item; every later call returns
     * that same object, so all callers share one tableName.
     */
    public static QueueGroupModel getInstance()
    {
        if (instance == null)
        {
            instance = new QueueGroupModel("queue_group_item");
            
        }
        return instance;
    }  
    /**
     * Each constant is both the Java name and the exact SQL column name; _ID comes from
     * BaseColumns and becomes the _id primary key.
     */
    public static final class QueueGroupItem implements BaseColumns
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
        // 多张图片路径
        public static final String PHOTO_LIST = "photoList";
        // 需要提交的相册ID
        public static final String ALBUM_ID = "albumId";
        // 需要提交的相册title
        public static final String ALBUM_TITLE = "ablumTitle";
        // 图片质量
        public static final String QUALITY = "quality";
        // 最后一张图片路径
        public static final String LAST_IMAGE_PATH = "lastImagePath";
        
        /**
         * Declared INTEGER in getCreateSql, unlike the TEXT album id above, so values are read
         * back with integer getters.
         */
        public static final String FROM_APP_ID = "from_app_id";
        public static final String DESCRIPTION = "description";
        public static final String WATER_MASK_INFO = "watermaskinfo";
        public static final String FAKE_FEED = "fakeFeed";
        public static final String IMAGE_URLS = "imageUrls";
        
        /**
         * HTF, STATISTIC and IS_NEED_FAKE_FEED become INTEGER, TEXT and INTEGER columns; SQLite
         * has no boolean type, so a yes/no value in IS_NEED_FAKE_FEED has to be stored as a
         * number.
         */
        public static final String HTF = "htf";
        public static final String STATISTIC = "statistic";
        public static final String IS_NEED_FAKE_FEED = "isNeedFakeFeed";
        /**
         * Declared LONG, like groupId; see getCreateSql for how SQLite treats that type name.
         */
        public static final String LBS_GROUP_ID = "lbsGroupId";
        public static final String TAIL_APP_ID = "tail_app_id";
        public static final String GROUP_FEED_SYNC_TO_RENREN = "syncToRenren";
        public static final String SHARE2CAMPUS_NEW = "share2campus_new";
        public static final String SCHOOL_ID = "schoolId";
        // VIP印章的IDs
        public static final String VIP_STAMP_IDS = "vipStampIds";
        /**
         * A TEXT column like VIP_STAMP_IDS, so each row holds one string value here.
         */
        public static final String VIP_FILTER_TYPES = "vipFilterTypes";
        
        public static final String PHOTO_PRIVACY = "photoPrivacy";
        public static final String SHARE_TASKS = "shareTasks";
        public static final String PHOTO_ID = "photoId";
        public static final String PHOTO_TAGS = "photoTags";
        public static final String IMG_MAIN_URL = "imgMainUrl";
    }
    /**
     * Builds a fresh string from the constants on each call. IF NOT EXISTS makes repeated runs
     * harmless, but an existing table keeps its old columns, so a constant added here only shows
     * up in tables created afterwards.
     */
    public String getCreateSql()
    {
        // _id INTEGER PRIMARY KEY aliases the SQLite rowid and is assigned when omitted. groupId
        // is UNIQUE ON CONFLICT REPLACE, so inserting groupId 7 while a row with 7 exists deletes
        // the old row and keeps the new one, and null groupIds never clash. LONG is not a native
        // SQLite type; since its name has no INT, it gets NUMERIC affinity, which still stores
        // whole numbers as integers.
        return "CREATE TABLE IF NOT EXISTS " + this.tableName
                + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + QueueGroupItem.GROUP_ID + " LONG UNIQUE ON CONFLICT REPLACE,"
                + QueueGroupItem.PUBLISH_TIME + " LONG,"
                + QueueGroupItem.LOCATION + " TEXT,"
                + QueueGroupItem.SEND_STATUS + " INTEGER,"
                + QueueGroupItem.TOTAL_COUNT + " INTEGER,"
                + QueueGroupItem.FAIL_COUNT + " INTEGER,"
                + QueueGroupItem.RESEND_ENABLE + " INTEGER,"
                + QueueGroupItem.REQUEST_TYPE + " INTEGER,"
                + QueueGroupItem.REQUEST_LIST + " TEXT,"
                + QueueGroupItem.PHOTO_LIST + " TEXT,"
                 +QueueGroupItem.ALBUM_ID + " TEXT,"
                 +QueueGroupItem.ALBUM_TITLE + " TEXT,"
                + QueueGroupItem.QUALITY + " INTEGER,"
                + QueueGroupItem.LAST_IMAGE_PATH + " TEXT,"
                 +QueueGroupItem.FROM_APP_ID + " INTEGER,"
                + QueueGroupItem.DESCRIPTION + " TEXT,"
                 +QueueGroupItem.WATER_MASK_INFO + " TEXT,"
                  +QueueGroupItem.FAKE_FEED + " TEXT,"
                  +QueueGroupItem.IMAGE_URLS + " TEXT,"
                  +QueueGroupItem.HTF + " INTEGER,"
                  +QueueGroupItem.STATISTIC + " TEXT,"
                  +QueueGroupItem.IS_NEED_FAKE_FEED + " INTEGER,"
                  +QueueGroupItem.LBS_GROUP_ID + " LONG,"
                  +QueueGroupItem.TAIL_APP_ID + " INTEGER,"
                  +QueueGroupItem.GROUP_FEED_SYNC_TO_RENREN + " INTEGER,"
                 +QueueGroupItem.SHARE2CAMPUS_NEW + " INTEGER,"
                	+QueueGroupItem.SCHOOL_ID + " INTEGER,"
                	+QueueGroupItem.VIP_STAMP_IDS + " TEXT,"
                	+QueueGroupItem.VIP_FILTER_TYPES + " TEXT,"
                	+QueueGroupItem.PHOTO_PRIVACY + " INTEGER,"
                	+QueueGroupItem.SHARE_TASKS + " TEXT,"
                	+QueueGroupItem.PHOTO_ID + " LONG,"
                	+QueueGroupItem.PHOTO_TAGS + " TEXT,"
                 +QueueGroupItem.IMG_MAIN_URL + " TEXT" + ");";
        
    }
    /**
     * Only delegates to BaseModel, so any migration for this table has to come from there.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }
    /**
     * Overrides BaseModel's hook and returns the nested QueueGroupItem class, which holds this
     * table's column names.
     */
    @Override
    public Class<?> getColumnClass()
    {
        return QueueGroupItem.class;
    }
    
}
