/*
 * Describes the SQLite table queue_sound_photo_item, which is keyed by requestId rather than the
 * groupId used by the other queue tables. getInstance lazily creates one shared object with that
 * name, and QueueSoundPhotoItem holds the column names. getCreateSql calls Methods.logDebug and
 * then builds the CREATE TABLE statement. The onUpgrade and query overrides forward to BaseModel
 * unchanged. The columns cover sound paths, sample rate, recording times, a picture path, friends,
 * image and sound URLs, and share data.
 */
package com.meltavex.mobile.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

import com.meltavex.mobile.android.utils.Methods;

public class QueueSoundPhotoModel extends BaseModel
{
    /**
     * Public, and stays null until getInstance runs.
     */
    public static QueueSoundPhotoModel instance;
    private QueueSoundPhotoModel(String tableName)
    {
        this.tableName = tableName;
    }
    /**
     * Creates the instance with the name queue_sound_photo_item on the first call; later calls
     * return that object.
     */
    public static QueueSoundPhotoModel getInstance()
    {
        if (instance == null)
        {
            instance = new QueueSoundPhotoModel("queue_sound_photo_item");
            
        }
        return instance;
    }
    /**
     * Returns QueueSoundPhotoItem, the nested class that names this table's columns.
     */
    @Override
    public Class<?> getColumnClass()
    {
        return QueueSoundPhotoItem.class;
    }
    /**
     * Each value is used as-is as a column name in getCreateSql; REQUEST_ID is this table's unique
     * key.
     */
    public static final class QueueSoundPhotoItem implements BaseColumns
    {
        // id
        public static final String REQUEST_ID = "requestId";
        // send_status
        public static final String SEND_STATUS = "sendStatus";
        //  resend_enable
        public static final String RESEND_ENABLE = "resendEnable";
        // 总得录音路径  
        public static final String SOUND_PATH = "soundPath";
        // 保存声音文件的路径 
        public static final String SOUND_FILE_PATH = "soundFilePath";
        // 声音采样率  
        public static final String VOICE_RATE = "voiceRate";
        // 总得录音时间   
        public static final String SOUND_TIME = "soundTime";
        // 记录当前录音时间
        public static final String CURRENT_RECORD_TIME = "currrecordTime";
        //录音的当前url
        public static final String CURRENT_SOUND_PATH = "currSoundPath";
        // 保存声音图片的路径
        public static final String PIC_PATH = "picPath";
        //	htf
		public static final String HTF = "htf";
		// 表示要@的好友
		public static final String AT_FRIENDS = "friends";
		//好友数量
		public static final String FRIEND_NUMS = "friendnums";
		/**
		 * Stored as INTEGER in the column isSucessRecord; queries must use this exact spelling.
		 */
		public static final String IS_SUCCESS_RECORD = "isSucessRecord";
		// 表示录音取消了
		public static final String CANCEL_DATA = "cancelData";
		// 水印
		public static final String WATER_MAK_INFO = "watermakinfo";
		/**
		 * IMAGE_URL and the SOUND_URL below are both TEXT columns.
		 */
		public static final String IMAGE_URL = "imageUrl";
		//	判断是否需要fakeFeed
		public static final String IS_NEED_FAKE_FEED = "isNeedFakeFeed";
		public static final String SOUND_URL = "soundUrl";
		/**
		 * A TEXT column.
		 */
		public static final String H5KEY = "h5key";
		/**
		 * PHOTO_ID is LONG; SHARE_TASK is TEXT and the last column created.
		 */
		public static final String PHOTO_ID = "photoId";
		public static final String SHARE_TASK = "shareTask";
    }
    /**
     * Calls Methods.logDebug with the method name before building the statement; IF NOT EXISTS
     * keeps an existing table as it is.
     */
    public String getCreateSql()
    {
    	Methods.logDebug("getCreateSql()");
        // requestId is UNIQUE ON CONFLICT REPLACE, so inserting requestId 3 twice leaves one row
        // holding the second insert's values, and rows with a null requestId never conflict. The
        // _id rowid alias is assigned when omitted.
        return "CREATE TABLE IF NOT EXISTS " + this.tableName
                + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + QueueSoundPhotoItem.REQUEST_ID + " LONG UNIQUE ON CONFLICT REPLACE,"
                + QueueSoundPhotoItem.SEND_STATUS + " INTEGER,"
                + QueueSoundPhotoItem.RESEND_ENABLE + " INTEGER,"
                + QueueSoundPhotoItem.SOUND_PATH + " TEXT,"
                + QueueSoundPhotoItem.SOUND_FILE_PATH + " TEXT,"
                + QueueSoundPhotoItem.VOICE_RATE + " INTEGER,"
                + QueueSoundPhotoItem.SOUND_TIME + " INTEGER,"
                + QueueSoundPhotoItem.CURRENT_RECORD_TIME + " INTEGER,"
                + QueueSoundPhotoItem.CURRENT_SOUND_PATH + " TEXT,"
                + QueueSoundPhotoItem.PIC_PATH + " TEXT,"
                + QueueSoundPhotoItem.HTF+ " INTEGER,"
                + QueueSoundPhotoItem.AT_FRIENDS+ " TEXT,"
                + QueueSoundPhotoItem.FRIEND_NUMS+ " INTEGER,"
                + QueueSoundPhotoItem.IS_SUCCESS_RECORD+ " INTEGER,"
                + QueueSoundPhotoItem.CANCEL_DATA+ " INTEGER,"
                + QueueSoundPhotoItem.WATER_MAK_INFO+ " TEXT,"
                + QueueSoundPhotoItem.IMAGE_URL+ " TEXT,"
                + QueueSoundPhotoItem.IS_NEED_FAKE_FEED+ " INTEGER,"
                + QueueSoundPhotoItem.SOUND_URL + " TEXT,"
                 + QueueSoundPhotoItem.H5KEY + " TEXT,"
                + QueueSoundPhotoItem.PHOTO_ID + " LONG,"
                + QueueSoundPhotoItem.SHARE_TASK + " TEXT" +");";
    }
    /**
     * Delegates to BaseModel's upgrade with no extra steps.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	super.onUpgrade(db, oldVersion, newVersion);
    };
    /**
     * Forwards all arguments unchanged to BaseModel.query.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder, SQLiteOpenHelper dbHelper,
            Context context) {
        return super.query(uri, projection, selection, selectionArgs, sortOrder, dbHelper, context);
    }
}
