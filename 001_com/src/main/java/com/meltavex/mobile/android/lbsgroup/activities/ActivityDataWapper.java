/*
 * Plain mutable record describing one group activity: it has only public fields and no methods or
 * checks, so whoever fills it sets each value directly, and any field left unset keeps the Java
 * default of 0 or null.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

public class ActivityDataWapper{
	public int state;
	public long activityId;
	public String coverUrl;
	public String title;
	public String description;
	public String startTime;
	public String endTime;
	public String summary;
	public String location;
	public int memberCount;
	public int maxMembers;
	public long groupId;
	public String creatorName;
	public long createTime;
	/** 活动主题 */
	public String subject;
	/** 活动地点的 poi id */
	public String poiId;
	public String beginTime;
	public String creatorHeadUrl;
	public long creatorId;
	public String creatorTime;
	/** 提前提醒的时间 */
	public int remindTime;
	/** 当前用户在活动中的状态 */
	public int userState;
}
