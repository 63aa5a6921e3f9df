/*
 * Describes the queue_group_activity_item table, which holds queued activity messages per groupId
 * with send state, counters, request type and list, and the activity's time, subject, id, summary,
 * location, POI and reminder time. getCreateSql builds the DDL from the QueueGroupActivityItem
 * constants, and a single model is shared through getInstance.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class QueueGroupActivityModel extends BaseModel  {
	private static QueueGroupActivityModel instance = null;
	
	private QueueGroupActivityModel(String tableName) {
		this.tableName = tableName;
	}
	
	/**
	 * Created on the first call, then shared; its table is queue_group_activity_item.
	 */
	public static QueueGroupActivityModel getInstance(){
		if(instance == null){
			instance = new QueueGroupActivityModel("queue_group_activity_item");
		}
		return instance;
	}

	@Override
	public Class<?> getColumnClass() {
		return QueueGroupActivityModel.class;
	}

	@Override
	public String getCreateSql() {
		// groupId replaces on conflict, so re-queuing a group overwrites its row, with a new _id
		// unless the insert gives one; begin_time and lsb_group_id are LONG (NUMERIC affinity)
		// while activity_remind_time is INTEGER.
		String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + QueueGroupActivityItem.GROUP_ID + " LONG UNIQUE ON CONFLICT REPLACE,"
                + " INTEGER,"
                + QueueGroupActivityItem.PUBLISH_TIME + " LONG,"
                + QueueGroupActivityItem.SEND_STATUS + " INTEGER,"
                + QueueGroupActivityItem.TOTAL_COUNT + " INTEGER,"
                + QueueGroupActivityItem.FAIL_COUNT + " INTEGER,"
                + QueueGroupActivityItem.RESEND_ENABLE + " INTEGER,"
                + QueueGroupActivityItem.REQUEST_TYPE + " INTEGER,"
                + QueueGroupActivityItem.REQUEST_LIST + " TEXT,"
                + QueueGroupActivityItem.BEGIN_TIME + " LONG,"
                + QueueGroupActivityItem.ACTIVITY_SUBJECT + " TEXT,"
                + QueueGroupActivityItem.LBS_GROUP_ID + " LONG,"
                + QueueGroupActivityItem.ACTIVITY_SUMMARY + " TEXT,"
                + QueueGroupActivityItem.ACTIVITY_LOCATION + " TEXT,"
                + QueueGroupActivityItem.ACTIVITY_POI + " TEXT,"
                + QueueGroupActivityItem.ACTIVITY_REMIND_TIME + " INTEGER);";
        return sql;
	}
	
	/**
	 * Column names used by getCreateSql; each constant has a column there. Renaming a value
	 * changes the DDL for new tables only, since IF NOT EXISTS leaves an existing table as it is.
	 */
	public static final class QueueGroupActivityItem implements BaseColumns {

        /** 活动消息单体的组ID */
        public static final String GROUP_ID = "groupId";
        /** 发送时间 */
        public static final String PUBLISH_TIME = "publishTime";
        /**
         * Send state of the queued group, stored as INTEGER.
         */
        public static final String SEND_STATUS = "sendStatus";
        /**
         * Stored as INTEGER in the same row as totalCount.
         */
        public static final String FAIL_COUNT = "failCount";
        /** 活动消息单体总共的数量 */
        public static final String TOTAL_COUNT = "totalCount";
        /** 重发标记位 */
        public static final String RESEND_ENABLE = "resendEnable";
        /**
         * The request type is stored as INTEGER and the request list as TEXT.
         */
        public static final String REQUEST_TYPE = "requestType";
        public static final String REQUEST_LIST = "requestList";
        
        /** 活动时间 */
        public static final String BEGIN_TIME = "begin_time";
        /** 活动主题 */
        public static final String ACTIVITY_SUBJECT = "activity_subject";
        /** 活动ID */
        public static final String LBS_GROUP_ID = "lsb_group_id";
        /** 活动详情 */
        public static final String ACTIVITY_SUMMARY = "activity_summary";
        /** 活动地点 */
        public static final String ACTIVITY_LOCATION = "activity_location";
        /** 活动POI */
        public static final String ACTIVITY_POI = "activity_poi";
        /** 活动提醒时间 */
        public static final String ACTIVITY_REMIND_TIME = "activity_remind_time";

    }

}
