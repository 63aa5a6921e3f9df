/*
 * Gathers shared names for the face-to-face add-friend feature: string keys for the fields and
 * request states carried by its notifications, one mutable static flag that any code can read or
 * write, and a field-only holder for one nearby person.
 */
package com.meltavex.mobile.android.friends.face2face;

import com.meltavex.mobile.android.relation.RelationStatus;

public class Face2FaceConstant {
	
	public static final String packageName = "com.meltavex.mobile.addfriends.face2face";
	public static final String notifyTypeKey = "tag_notify_type";
	public static final String uidKey = "uid";
	public static final String nameKey = "name";
	public static final String headUrlKey = "headUrl";
	public static final String statusKey = "status";	
	public static final String neighborsKey = "neighbors";
	
	public static final String requestAcceptedKey = "request_accepted";
	public static final String requestReceivedKey = "request_received";

	/** 面对面加好友界面正在搜索(在场景中)时为true，此时才处理推送来的附近的人和好友请求 */
	public static boolean inScene = false;

	/** 面对面界面上的一个人：推送的 uid、name、headUrl、status */
	public static class Face2FaceFriendItem {
		public long userId;
		public String name;
		public String headUrl;
		public RelationStatus relationStatus;
	}

}
