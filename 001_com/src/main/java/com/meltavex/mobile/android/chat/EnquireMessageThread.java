/*
 * Long-lived push connection thread. run() loops while the static running flag is set. Each pass
 * may back off, then sends either a connect request, when not connected, or a silent enquire, and
 * waits on the shared lock until a reply handler notifies it. Connect replies lead to sendAuth.
 * Auth and enquire replies set connected, needAuth and retryCount, and pass the parsed messages to
 * deliverMessages or dispatchMessages. Those store the messages, update the session list and post
 * UI work through the main-thread handler. Between passes, delayLevel spaces out requests in
 * 30-second sleeps that depend on the screen and foreground state.
 */
package com.meltavex.mobile.android.chat;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;

import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.ChatDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.news.NewsPushService;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Push长连接线程：负责连接的维持、消息的接收和分发
 */
public class EnquireMessageThread extends Thread {
	/** 新消息振动提醒 */
	static Vibrator vibrator;
	/** 线程锁 */
	public static String lock = "";
	/** 连接延迟等级,大于1时先休眠并递减,初始等级为1 */
	public static int delayLevel = 1;
	/** 连接状态标识 */
	public static boolean connected = false;
	/** 连接任务的启动停止由此标识控制 */
	public static boolean running = true;
	/** 日志追踪 */
	public static String TAG = "EnquireMessageThread";

	/** 记录连接是否已发出,避免重复连接 */
	private static boolean connectRequested = false;
	
	/** 聊天消息列表 */
	ArrayList chatMessages = new ArrayList();
	/** 推送消息列表 */
	ArrayList pushMessages = new ArrayList();
	/** 用户在线状态列表 */
	ArrayList presenceModels = new ArrayList();
	/** 通信失败后置位,下次连接前先等待重试 */
	boolean needAuth = false;
	/** 判断线程是否处于休眠状态的标识 */
	volatile boolean sleeping = false;

	/** 重连尝试次数 */
	public int retryCount = 0;

	/** 记录当前语境 */
	Context context;
	/** 聊天设置信息 */
	SharedPreferences preferences;

	/**
	 * Main-looper handler. Message codes 1 and 3, plus the posted runnables, let this thread hand
	 * notification, refresh and adapter work to the UI thread.
	 */
	Handler handler;

	/**
	 * 构造函数
	 * @param context
	 */
	public EnquireMessageThread(Context context) {
		this.context = context;
		// running and connected are static, so resetting them here also affects any other
		// instance.
		running = true;
		connected = false;
		preferences = this.context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		// The handler is built on the context's main looper, so its work runs on the UI thread
		// whichever thread calls this constructor.
		handler = new EnquireMessageThread$1(this, context.getMainLooper(), context);
	}

	/**
	 * 更新与各联系人最后一条消息内容及时间
	 * @param cmm 消息对象
	 */
	private void updateChatList(ChatMessageModel cmm) {
		// Locking the shared session list keeps its reorder atomic with respect to other code that
		// locks it. An empty list is left unchanged, with no new entry created, but a refresh is
		// still requested.
		synchronized (Variables.chatSessionList) {
			if (Variables.chatSessionList != null && Variables.chatSessionList.size() > 0) {
				int count = Variables.chatSessionList.size();
				int i;
				for (i = 0; i < count; i++) {
					JsonObject jo = (JsonObject) Variables.chatSessionList.get(i);
					// A matching entry has its unread count raised unless the sender is the open
					// chat, and is then moved to the front. For example, a message from user 7
					// while chatting with user 9 turns num 2 into 3.
					if (jo.getLong("to_id") == cmm.userId) {
						int num = (int) jo.getLong("num");
						if (cmm.userId != Variables.currentChatUserId) {
							num++;
							jo.putLong("num", num);
						}
						jo.putString("content", cmm.content);
						jo.putLong("time", cmm.time);
						jo.putLong("from", 0L);
						if (Variables.chatSessionList.contains(jo)) {
							Variables.chatSessionList.remove(jo);
						}
						Variables.chatSessionList.add(0, jo);
						break;
					}
				}
				// i equal to count means no entry matched, so a new entry goes to the front with
				// num 1, or 0 when the sender is the open chat.
				if (i == count) {
					JsonObject j = new JsonObject();
					if (cmm.userId != Variables.currentChatUserId) {
						j.putLong("num", 1L);
					} else {
						j.putLong("num", 0L);
					}
					j.putLong("to_id", cmm.userId);
					j.putLong("time", cmm.time);
					j.putString("content", cmm.content);
					j.putString("name", cmm.name);
					j.putLong("from", 0L);
					Variables.chatSessionList.add(0, j);
				}
			}
		}
		// Code 3 makes the main-thread handler broadcast the session refresh action.
		handler.sendEmptyMessage(3);
	}

	/**
	 * 在线状态通知广播
	 * @param al 在线列表
	 */
	void broadcastPresence(ArrayList al) {
		int count = al.size();
		Intent intent = new Intent(ChatContactContentFragment.ACTION_REFRESH);
		intent.putExtra("type", 1);
		// Each presence entry updates the contact data first. A single broadcast with type 1 is
		// sent after the loop, so listeners refresh once per reply.
		for (int i = 0; i < count; i++) {
			ChatContactData.refreshItem(((PresenceDataModel) al.get(i)).getUserId(),
					((PresenceDataModel) al.get(i)).getStatus());
		}
		context.sendBroadcast(intent);
	}

	/**
	 * 消息投递功能，借助推送消息机制实现
	 * @param msgList 需投递的消息列表
	 */
	void deliverMessages(ArrayList msgList) {
		Variables.inCurrentChat = false;
		int num = msgList.size();
		for (int i = 0; i < num; i++) {
			ChatMessageModel cmm = (ChatMessageModel) msgList.get(i);
			ChatDAO chatDAO = null;
			try {
				chatDAO = (ChatDAO) DAOFactory.getInstance().getDAO(
						DAOFactory.DAOTYPE.CHAT);
			} catch (NotFoundDAOException e) {
				e.printStackTrace();
			}
			// Each message is processed only when queryIfSameMsgKeyExists returns true; other
			// messages are skipped.
			if (chatDAO.queryIfSameMsgKeyExists(cmm.msgKey)) {
				Variables.chatNotification.updateSession(cmm.userId, cmm.content, cmm.name, cmm.time);
				// Code 1 is sent before the state check, so messages that carry a state still
				// refresh the notification and the desktop chat.
				handler.sendEmptyMessage(1);

				// Only messages without a state are stored and moved into the session list.
				if (cmm.state == null || cmm.state.length() == 0) {
					chatDAO.insertChatItem(cmm);
					updateChatList(cmm);
				}
				if (Variables.chatAdapters.containsKey(cmm.userId)) {
					handler.post(new EnquireMessageThread$6(this, cmm));
				}
			}
		}
	}

	/**
	 * 消息分发,借助于长连接机制实现
	 * @param msgList 待分发的消息列表
	 */
	void dispatchMessages(ArrayList msgList) {
		Variables.inCurrentChat = false;
		int num = msgList.size();
		for (int i = 0; i < num; i++) {
			ChatMessageModel cmm = (ChatMessageModel) msgList.get(i);

			ChatDAO chatDAO = null;
			try {
				chatDAO = (ChatDAO) DAOFactory.getInstance().getDAO(
						DAOFactory.DAOTYPE.CHAT);
			} catch (NotFoundDAOException e) {
				e.printStackTrace();
			}
			// The gate is the same as in deliverMessages: a message continues only when
			// queryIfSameMsgKeyExists returns true.
			if (!chatDAO.queryIfSameMsgKeyExists(cmm.msgKey)) {
				continue;
			}

			// A message with a non-empty state is a typing notice and is never stored. It is
			// broadcast only while some chat is open and only for the two known states, then
			// skipped.
			if (cmm.state == null || cmm.state.length() == 0) {
				chatDAO.insertChatItem(cmm);
			} else {
				// 对方输入状态通知
				if (Variables.currentChatUserId != 0) {
					Intent intent = new Intent();
					intent.setAction("chat_state_notification_action");
					if (cmm.state.equals("speeking")) {
						intent.putExtra("action", "speeking");
						context.sendBroadcast(intent);
					} else if (cmm.state.equals("canceled")) {
						intent.putExtra("action", "canceled");
						context.sendBroadcast(intent);
					}

				}
				continue;

			}

			BaseActivity currentActivity = VarComponent.getCurrentActivity();
			PowerManager pm = (PowerManager) currentActivity.getSystemService(
					Context.POWER_SERVICE);
			// isRead is true only when the screen is on and the chat UI is in the foreground.
			cmm.isRead = pm.isScreenOn() && Variables.chatForeground;

			// A message for the open chat sets inCurrentChat. That skips the notification session
			// update, and the posted runnable reads the flag for its vibrate check.
			if (Variables.currentChatUserId == cmm.userId) {
				Variables.inCurrentChat = true;
			}
			if (!Variables.inCurrentChat) {
				// Only an empty name gets the placeholder; a null name stays null.
				if (cmm.name != null && cmm.name.length() == 0) {
					cmm.name = "无姓名用户";
				}
				Variables.chatNotification.updateSession(cmm.userId, cmm.content, cmm.name, cmm.time);
			}
			updateChatList(cmm);
			if (Variables.chatAdapters.containsKey(cmm.userId)) {
				handler.post(new EnquireMessageThread$7(this, cmm));
			}

			// Code 1 is sent only while the notification still holds sessions.
			if (Variables.chatNotification.hasSessions()) {
				handler.sendEmptyMessage(1);
			}
		}
	}

	// 判断网络是否可用
	private boolean isNetworkAvailable() {
		ConnectivityManager cmgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cmgr.getActiveNetworkInfo();
		// The network counts as usable only when an active network exists and is both available
		// and connected.
		if (ni != null && ni.isAvailable() && ni.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * 记录重试的次数，并进行一些错误状态的显示
	 */
	public final void recordRetry() {
		// Counts 1 to 8 report the connection as in progress, and 9 and above report failure.
		// run() uses the same threshold of 9 to switch to its 30-minute sleep.
		retryCount++;
		if (retryCount <= 8) {
			NewsPushService.setConnectionState("connection_in_progress");
		} else if (retryCount >= 9) {
			NewsPushService.setConnectionState("connection_failure");
		}
	}

	// 从数据库加载默认账号信息
	private void loadAccount(){
		// 加载用户数据
		Variables.init(context.getApplicationContext());
		Variables.accountStatus = "";
		try {
			Variables.userInfo = ((AccountDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.ACCOUNT)).getUserInfo(context);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}

		// If several accounts are marked default, the last one iterated wins. If none is marked,
		// user_id keeps its old value and connect() sends nothing.
		for (String key : Variables.userInfo.keys()) {
			JsonObject jo = Variables.userInfo.getJsonObject(key);
			if ("1".equals(jo.getString("isdefault"))) {
				Variables.user_id = jo.getLong("uid");
				Variables.account = jo
						.getString("account");
				Variables.password = jo.getString("pwd");
				Variables.ticket = jo.getString("ticket");
				Variables.user_name = jo.getString("name");
				ServiceProvider.sessionKey = jo.getString("sessionkey");
				ServiceProvider.secretKey = jo
						.getString("srt_key");
			}
		}
	}
	/**
	 * 尝试连接长连接服务器
	 */
	private void connect() {
		// The account is loaded on the first connect, or whenever user_id is not positive.
		if (Variables.user_id <= 0) {
			loadAccount();
		} 
		if (Variables.user_id > 0) {
			ConnectionMessageModel cmm = new ConnectionMessageModel(
					Variables.user_id);
			// The reply goes to the connect handler, which calls sendAuth on success.
			ServiceProvider.sendPushRequest(new EnquireMessageThread$2(this),
					cmm.toString(), Variables.pushRequestType);
		}
	}

	/**
	 * 请求认证
	 * @param sid 服务端提供的会话id
	 * @param auth 服务端提供的认证串
	 */
	public final void sendAuth(String sid, String auth) {
		// The auth value is the MD5 of the server's challenge joined with the stored secret key.
		// It is sent with the sid and the current ack.
		auth = Md5.toMd5(auth + ServiceProvider.secretKey);
		AuthMessageModel amm = new AuthMessageModel(sid, Variables.ack, auth);
		ServiceProvider.sendPushRequest(new EnquireMessageThread$3(this),
				amm.toString(), Variables.pushRequestType);
	}

	/**
	 * 向服务端查询新消息及在线状态
	 */
	public final void sendEnquireSilently() {
		try {
			// The enquire uses the sid and ack stored by earlier replies. Any exception while
			// building or sending it is swallowed.
			EnquireMessageModel emm = new EnquireMessageModel(
					Variables.sessionId, Variables.ack);

			ServiceProvider.sendPushRequest(new EnquireMessageThread$4(this),
					emm.toString(), Variables.pushRequestType);

		} catch (Exception e) {
		}
	}

	
	/**
	 * 发送查询请求,会话已终止时停止推送,否则提示错误
	 * @param context
	 */
	public final void sendEnquire(Context context) {
		EnquireMessageModel emm = new EnquireMessageModel(Variables.sessionId,
				Variables.ack);
		// Unlike the other requests, this one goes through sendRequest with toMessage, and its
		// reply handler does not notify the lock.
		ServiceProvider.sendRequest(new EnquireMessageThread$5(this, context), emm.toMessage());
	}
	
	/**
	 * 判断线程是否处于休眠状态
	 * @return true 为正在休眠
	 */
	public final synchronized boolean isSleeping() {
		return sleeping;
	}
	
	/**
	 * 连接主循环：按前后台及亮屏状态调整连接间隔，维持连接并查询消息
	 */
	@Override
	public void run() {
		try {
			PowerManager pm = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			ActivityManager am = (ActivityManager) context
					.getApplicationContext().getSystemService(
							Context.ACTIVITY_SERVICE);
			boolean backgroundRunning = false;
			List<ActivityManager.RunningTaskInfo> ltask = null;
			while (running) {
				boolean screenON = pm.isScreenOn();

				try {
					// An OutOfMemoryError from the task query is ignored, and the previous task
					// list is reused.
					ltask = am.getRunningTasks(5);
				} catch (OutOfMemoryError e1) {
				}

				// Here backgroundRunning is true when this app's own task is on top. With the
				// screen also on, delayLevel becomes 0, which cancels any pending back-off.
				if (ltask != null && ltask.size() > 0
						&& ltask.get(0).baseActivity.getPackageName().equals(
								"com.meltavex.mobile.android")) {
					backgroundRunning = true;
				} else {
					backgroundRunning = false;
				}

				if (backgroundRunning && screenON) {
					delayLevel = 0;
				}

				// While delayLevel is above 1 and no connect is outstanding, each pass clears
				// connected and sleeps 30 seconds. For example, level 11 gives 10 sleeps, about 5
				// minutes, and level 41 gives about 20 minutes before the next request, which is
				// then a connect.
				if (delayLevel > 1 && !connectRequested) {
					if (!connectRequested) {
						connected = false;
						sleep(30 * 1000);
						delayLevel--;
					}
					
					continue;
				}
				// Checking needAuth, sending and waiting all happen while holding the lock. wait()
				// releases it so the reply handler can notify.
				synchronized (lock) {
					if (needAuth) {
						// With retryCount at 0, 3 or 6 the thread waits 30 seconds in 100 ms
						// steps, so clearing running cuts the wait short. Counts 1, 2, 4, 5, 7 and
						// 8 retry at once. A count of 9 or more sleeps 30 minutes and then resets
						// to 0.
						if ((retryCount % 3) == 0 && retryCount < 9) {
							// 每失败3次，等待后再重试
							for (int i = 0; i < 300; i++) { // 等待30秒进行重试
								if (running) {
									Thread.sleep(100);
								} else
									break;
							}
						} else if (retryCount >= 9) {
							// 失败9次以上，休眠30分钟后重新计数
							try {
								sleeping = true;
								Thread.sleep(30 * 60 * 1000);
								sleeping = false;
								this.retryCount = 0;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						needAuth = false;
					}

					// connectRequested records which request is outstanding: false after an
					// enquire, true after a connect.
					if (connected) {
						sendEnquireSilently();
						connectRequested = false;
					} else {
						connect();
						connectRequested = true;
					}
					// Blocks until a reply handler calls notify. An interrupt here ends the loop
					// through the outer catch.
					lock.wait();
				}
				// After an enquire reply the next delay is chosen. With the screen on, it is 11
				// when another app is in front and 1 otherwise. With the screen off, it is 41 or
				// 17 for the same two cases.
				if (!connectRequested) {
					ltask = am.getRunningTasks(5);
					backgroundRunning = false;
					// Unlike the check at the top of the loop, backgroundRunning here means
					// another app's task is on top.
					if (ltask != null && ltask.size() > 0
							&& !ltask.get(0).baseActivity.getPackageName()
									.equals("com.meltavex.mobile.android"))
						backgroundRunning = true;
					if (pm.isScreenOn()) {
						if (backgroundRunning)
							delayLevel = 11;
						else
							delayLevel = 1;
					} else {
						if (backgroundRunning)
							delayLevel = 41;
						else
							delayLevel = 17;
					}
				}
			}
		} catch (Exception e) {
		}
	}
}//end of class
