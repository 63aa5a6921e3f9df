package com.meltavex.mobile.android.chat;

import android.content.Intent;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 群聊页顶部"完善群"提示：10001 上传群头像，10002 邀请好友，10003 分享群。
 * 记录每个群、每个用户待显示的提示，并把提示广播的action换成提示编号
 */
public class NotificationEvent {

	private static final String TAG = "NotificationEvent";

	public static final int ACTION_UPLOAD_PHOTO = 10001;
	public static final int ACTION_MEMBER = 10002;
	public static final int ACTION_SHARE = 10003;

	private static final String UPLOAD_PHOTO_ACTION = "com.meltavex.mobile.group_fill_notification_uploadphoto";
	private static final String MEMBER_ACTION = "com.meltavex.mobile.group_fill_notification_member";
	private static final String SHARE_ACTION = "com.meltavex.mobile.group_fill_notification_share";
	private static final String LBS_ACTIVITY_ACTION = "com.meltavex.mobile.lbsgroup.activity";

	/** 键为 群id_用户id */
	private static final Map<String, Set<Integer>> pending = new HashMap<String, Set<Integer>>();

	private static String key(String groupId, int userId) {
		return groupId + "_" + userId;
	}

	public static synchronized void addNotification(int action, String groupId, int userId) {
		String k = key(groupId, userId);
		Set<Integer> actions = pending.get(k);
		if (actions == null) {
			actions = new HashSet<Integer>();
			pending.put(k, actions);
		}
		actions.add(action);
	}

	public static synchronized void removeNotification(String groupId, int userId, int action) {
		Set<Integer> actions = pending.get(key(groupId, userId));
		if (actions != null) {
			actions.remove(action);
		}
	}

	public static synchronized boolean hasNotification(String groupId, int userId, int action) {
		Set<Integer> actions = pending.get(key(groupId, userId));
		return actions != null && actions.contains(action);
	}

	/** 广播是否是三种提示之一 */
	public static boolean hasNotificationAction(Intent intent) {
		return getNotificationAction(intent) != 0;
	}

	/** 广播对应的提示编号；不是提示广播时为0 */
	public static int getNotificationAction(Intent intent) {
		String action = intent == null ? null : intent.getAction();
		if (UPLOAD_PHOTO_ACTION.equals(action)) {
			return ACTION_UPLOAD_PHOTO;
		}
		if (MEMBER_ACTION.equals(action)) {
			return ACTION_MEMBER;
		}
		if (SHARE_ACTION.equals(action)) {
			return ACTION_SHARE;
		}
		return 0;
	}

	/** 通知群活动相关的页面刷新 */
	public static void sendLbsBroadcast() {
		RenrenApplication.getContext().sendBroadcast(new Intent(LBS_ACTIVITY_ACTION));
	}

	public static void log(String message) {
		Methods.logInfo(TAG, message);
	}
}
