package com.meltavex.mobile.android.model;

/**
 * 公共主页头部的缓存表 "profile_pagehead", 列与个人主页头部(profile_userhead)相同。
 */
public class ProfilePageHeadModel extends BaseProfileHeadModel {

	public static ProfilePageHeadModel getInstance() {
		if (instance == null) {
			instance = new ProfilePageHeadModel("profile_pagehead");
		}
		return instance;
	}

	@Override
	public String getCreateSql() {
		String sql = "CREATE TABLE IF NOT EXISTS " + this.tableName
				+ " (" + ProfileHead._ID
				+ " INTEGER PRIMARY KEY,"
				+ ProfileHead.IS_DEFAULT_HEAD + " INTEGER , "
				+ ProfileHead.IS_FRIEND + " INTEGER ,"
				+ ProfileHead.USER_ID + " INTEGER ,"
				+ ProfileHead.USER_NAME + " TEXT ,"
				+ ProfileHead.HEAD_URL + " TEXT ," + 
				ProfileHead.Cover+" TEXT ,"
				+ ProfileHead.TINY_HEAD_URL + " TEXT, "
				+ ProfileHead.LARGE_URL + " TEXT ,"
				+ ProfileHead.CONTENT + " TEXT ,"
				+ ProfileHead.REGION_INFO + " TEXT,"
				+ ProfileHead.VIP_STAT + " INTEGER ,"
				+ ProfileHead.VIP_LEVEL + " INTEGER ,"
				+ ProfileHead.IS_STAR + " INTEGER ,"
				+ ProfileHead.HOMETOWN_PROVINCE + " TEXT ,"
				+ ProfileHead.HOMETOWN_CITY + " TEXT ,"
				+ ProfileHead.YEAR + " TEXT ,"
				+ ProfileHead.MONTH + " INTEGER ,"
				+ ProfileHead.DAY + " INTEGER ,"
				+ ProfileHead.VIP_URL + " TEXT ,"
				+ ProfileHead.GENDER + " INTEGER ,"
				+ ProfileHead.VISITOR_COUNT + " INTEGER, "
				+ ProfileHead.SCHOOL_INFO + " TEXT, "
				+ ProfileHead.WORK_INFO + " TEXT, "
				+ ProfileHead.PERSONAL_INFO + " TEXT, "
				+ ProfileHead.CONTACT_INFO + " TEXT, "
				+ ProfileHead.FRIEND_COUNT + " INTEGER ,"
				+ ProfileHead.PAGE_HOT + " TEXT , "
				+ ProfileHead.PAGE_DESC + " TEXT, "
				+ ProfileHead.USER_SIGN + " TEXT,"
				// UGC统计
				+ ProfileHead.UGC_ALBUM_COUNT + " INTEGER, "
				+ ProfileHead.UGC_BLOG_COUNT + " INTEGER, "
				+ ProfileHead.UGC_STATUS_COUNT + " INTEGER, "
				+ ProfileHead.UGC_SHARE_COUNT + " INTEGER, "
				+ ProfileHead.UGC_COLLECTION_COUNT + " INTEGER, "
				// END UGC统计
				+ ProfileHead.SHARE_FRIEND_COUNT + " INTEGER);";
		return sql;
	}

	private static ProfilePageHeadModel instance;

	private ProfilePageHeadModel(String name) {
		this.tableName = name;
	}

}
