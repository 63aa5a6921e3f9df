/*
 * Describes the queueu_add_blog_item table, which holds queued blog posts per groupId with their
 * send state, counters, request type, title, content, location, school and campus fields and a
 * request list as text. One shared model is created on the first getInstance call.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class QueueAddBlogModel extends BaseModel {

    private static QueueAddBlogModel mInstance;

    private QueueAddBlogModel(String tableName) {
        this.tableName = tableName;
    }

    public static QueueAddBlogModel getInstance() {
        if (mInstance == null) {
            mInstance = new QueueAddBlogModel("queueu_add_blog_item");
        }
        return mInstance;
    }

    @Override
    public Class<?> getColumnClass() {
        return QueueAddBlogModel.class;
    }

    @Override
    public String getCreateSql() {
        // groupId is UNIQUE ON CONFLICT REPLACE, so saving a group that is already queued deletes
        // the old row and inserts the new one, which gets a new _id unless _id is supplied;
        // groupId and publishTime are LONG and get NUMERIC affinity in SQLite.
        String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + QueueAddBlogItem.GROUP_ID + " LONG UNIQUE ON CONFLICT REPLACE,"
                + " INTEGER,"
                + QueueAddBlogItem.PUBLISH_TIME + " LONG,"
                + QueueAddBlogItem.LOCATION + " TEXT,"
                + QueueAddBlogItem.SEND_STATUS + " INTEGER,"
                + QueueAddBlogItem.TOTAL_COUNT + " INTEGER,"
                + QueueAddBlogItem.FAIL_COUNT + " INTEGER,"
                + QueueAddBlogItem.RESEND_ENABLE + " INTEGER,"
                + QueueAddBlogItem.REQUEST_TYPE + " INTEGER,"
                + QueueAddBlogItem.TITLE + " TEXT,"
                + QueueAddBlogItem.CONTENT + " TEXT,"
                + QueueAddBlogItem.ASS_ID + " INTEGER,"
                + QueueAddBlogItem.SHARE_2_CAMUPS_NEW + " INTEGER,"
                + QueueAddBlogItem.SCHOOL_ID + " INTEGER,"
                + QueueAddBlogItem.REQUEST_LIST + " TEXT,"
                + QueueAddBlogItem.FAKE_FEED + " TEXT);";
        return sql;
    }

    /**
     * Column names used to build the DDL; renaming a value changes only newly created tables,
     * since an existing table is left as it is by CREATE TABLE IF NOT EXISTS.
     */
    public static final class QueueAddBlogItem implements BaseColumns {
        public static final String GROUP_ID = "groupId";
        public static final String PUBLISH_TIME = "publishTime";
        public static final String SEND_STATUS = "sendStatus";
        public static final String FAIL_COUNT = "failCount";
        public static final String TOTAL_COUNT = "totalCount"; //该组blog总共的数量
        public static final String RESEND_ENABLE = "resendEnable"; //重发标记位
        public static final String REQUEST_TYPE = "requestType"; //发blog类型
        public static final String LOCATION = "location";
        public static final String TITLE = "title";
        public static final String CONTENT = "content";
        public static final String ASS_ID = "ass_id";
        public static final String SHARE_2_CAMUPS_NEW = "share_2_campus_new";
        public static final String SCHOOL_ID = "school_id";
        public static final String REQUEST_LIST = "requestList";
        public static final String FAKE_FEED = "fakeFeed";
    }
}
