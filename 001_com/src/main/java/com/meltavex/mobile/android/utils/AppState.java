package com.meltavex.mobile.android.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.meltavex.mobile.android.account.AccountStore;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

/**
 * 旧版界面(ui 包下的桌面、聊天、小部件)共用的运行时状态: 登录帐号、会话、聊天与通知计数。
 * 登录信息由 init/loadSession 从设置里恢复, 与 Variables 取自同一处。
 */
public class AppState {

	public static Context appContext;

	// ---- 帐号 ----
	public static long userId;
	public static long currentUserId;
	public static long loginUserId;
	public static int uid;
	public static String account = "";
	public static String password = "";
	public static String ticket = "";
	public static String userName = "";
	public static String sessionKey = "";
	public static String cachedSession = "";
	public static String loginName = "";
	public static String loginPassword = "";
	public static String defaultName = "";
	public static String keyPrefix = "";
	public static int loginState;
	public static long loginTime;
	public static AccountStore accountStore;
	public static JsonObject currentAccount;
	public static final StateCache accountCache = new StateCache();
	public static final HashMap sessionCache = new HashMap();

	// ---- 界面 ----
	public static Stack activityStack = new Stack();
	public static Activity currentActivity;
	public static Activity desktop;
	public static Toast globalToast;
	public static boolean isInBackground;
	public static float density = 1f;
	public static int defaultIndex;
	public static String clientVersion = "";
	public static String feedbackUrl = "";
	public static long albumId = -1L;
	public static String albumTitle = "";
	public static boolean voiceEnabled = true;
	public static boolean voiceInputEnabled = true;

	// ---- 聊天 ----
	public static final List chatSessions = new ArrayList();
	public static HashMap chatAdapters = new HashMap();
	public static final StateCache chatHistory = new StateCache();
	public static final List unreadChats = new ArrayList();
	public static final ChatNotice chatNotice = new ChatNotice();
	public static JsonObject chatTarget;
	public static long chatTargetId = -1;
	public static String chatTargetName = "";
	public static int chatPage = 1;
	public static int chatOffset;
	public static long lastChatTime;
	public static long currentChatUid;
	public static boolean chatActivityVisible;
	public static boolean sessionListVisible;

	// ---- 计数与通知 ----
	public static final Object stateLock = new Object();
	public static final List pendingItems = new ArrayList();
	public static int unreadCount;
	public static int newsCount;
	public static int friendRequestCount;
	public static int uploadFailCount;
	public static long lastRefreshTime;
	/** 各类通知 id 从这里往下数 */
	public static final int NOTIFICATION_BASE_ID = 0x7f000;
	public static int baseNotificationId = NOTIFICATION_BASE_ID;
	public static int notificationBaseId = NOTIFICATION_BASE_ID;
	public static int notificationIdBase = NOTIFICATION_BASE_ID;
	public static int messageNotificationCount;
	public static int commentNotificationCount;
	public static int statusNotificationCount;

	/** 可整体清空的缓存 */
	public static class StateCache extends HashMap {
		public void reset() {
			clear();
		}
	}

	/** 聊天通知的汇总: 未读条数、最后一条、是否来自多人 */
	public static class ChatNotice {
		private long senderId;
		private String senderName = "";
		private String lastMessage = "";
		private long lastTime;
		private int unreadCount;
		private boolean multiSender;

		public synchronized void addMessage(long fromId, String name, String message, long time) {
			if (unreadCount > 0 && fromId != senderId) {
				multiSender = true;
			}
			senderId = fromId;
			senderName = name == null ? "" : name;
			lastMessage = message == null ? "" : message;
			lastTime = time;
			unreadCount++;
		}

		public synchronized void clear() {
			unreadCount = 0;
			multiSender = false;
			lastMessage = "";
		}

		public synchronized boolean hasUnread() {
			return unreadCount > 0;
		}

		public synchronized boolean isMultiSender() {
			return multiSender;
		}

		public synchronized long getSenderId() {
			return senderId;
		}

		public synchronized void setSenderId(long id) {
			if (id != senderId) {
				clear();
			}
			senderId = id;
		}

		public synchronized String getSenderName() {
			return senderName;
		}

		public synchronized String getLastMessage() {
			return lastMessage;
		}

		public synchronized int getUnreadCount() {
			return unreadCount;
		}

		public synchronized long getLastTime() {
			return lastTime;
		}
	}

	/** 记下 Context 与屏幕密度, 并恢复登录信息 */
	public static void init(Context context) {
		if (context == null) {
			return;
		}
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		density = appContext.getResources().getDisplayMetrics().density;
		loadSession(appContext);
	}

	public static void initialize(Context context) {
		init(context);
	}

	/** 从设置里取上次登录的帐号与会话 */
	public static boolean loadSession(Context context) {
		SettingManager sm = SettingManager.getInstance();
		long lastUid = sm.getLastUserId();
		String key = sm.getSessionKey();
		if (lastUid == 0 || key == null || key.length() == 0) {
			return false;
		}
		userId = lastUid;
		currentUserId = lastUid;
		loginUserId = lastUid;
		uid = (int) lastUid;
		sessionKey = key;
		userName = sm.getUserName();
		keyPrefix = lastUid + "_";
		return true;
	}

	public static void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	/** 退出帐号: 清空会话、聊天与计数 */
	public static void clearState() {
		userId = 0;
		currentUserId = 0;
		loginUserId = 0;
		uid = 0;
		account = "";
		password = "";
		ticket = "";
		userName = "";
		sessionKey = "";
		cachedSession = "";
		loginState = 0;
		currentAccount = null;
		accountCache.reset();
		sessionCache.clear();
		synchronized (chatSessions) {
			chatSessions.clear();
		}
		chatAdapters.clear();
		chatHistory.reset();
		unreadChats.clear();
		chatNotice.clear();
		pendingItems.clear();
		unreadCount = 0;
		newsCount = 0;
		friendRequestCount = 0;
	}
}
