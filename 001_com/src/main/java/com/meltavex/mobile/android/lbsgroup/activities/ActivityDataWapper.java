package com.meltavex.mobile.android.lbsgroup.activities;

/**
 * Plain holder for one group activity's fields. All fields are public and no values are checked.
 */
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
}
