/*
 * Runs as a foreground Android service that, once a user id is available, keeps a queue-send
 * thread, an hourly wake-up broadcast alarm and two broadcast receivers active. init() loads the
 * preferences and reloads the session key when either user id is zero. If the id is still zero it
 * stops the service; otherwise it schedules a timer task, and in either case it starts the queue
 * thread and, when enabled, the alarm. onCreate and onStartCommand both reach init, and the isInit
 * flag keeps it to one run per instance. The handler built in onCreate turns count messages into
 * UPDATE_MESSAGE_COUNT broadcasts. The static handleNewsList and saveNewsList merge polled news
 * into NewsFragment's shared id set and cache, persist them and bump counters, and onDestroy tears
 * down the receivers, thread and alarm.
 */
package com.meltavex.mobile.android.news;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatUtil;
import com.meltavex.mobile.android.desktop.CountBroadcastReceiver;
import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.queue.QueueManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.NotificationUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 本地新鲜事推送服务
 */
public class NewsPushService extends Service {

	/**
	 * Static, so it is shared by every instance; startQueueSendThread replaces it under queue_lock
	 * and stopQueueSendThread sets it back to null.
	 */
	private static volatile QueueSendThread mQueueSendThread;

	private CountBroadcastReceiver countReceiver;
	/**
	 * Read in onCreate: while it is false and Variables.user_id is positive, news are loaded when
	 * the service is created.
	 */
	public static boolean isPulledNews = false;

	public final static String ACTION_RDSIDENT_HEART = "com.meltavex.android.RESIDENT_HEART";

	/**
	 * One hour in milliseconds (60 × 60 × 1000 = 3,600,000), used as the repeat period of the
	 * resident-heart alarm.
	 */
	private final int RESIDENT_HEART_INTERVAL = 60 * 60 * 1000;

	private static final String TAG = "NewsPushService";
	public static JSONObject data = new JSONObject();
	/** 是否已经启动了 服务 **/
	public static boolean isStart = false;
	/**
	 * Set true at the end of onCreate and false as the first step of onDestroy.
	 */
	public static boolean isNewsPushServiceCreated = false;

	/** 推送连接状态(connection_in_progress / connection_failure ...) */
	public static String connectionState;

	/** 启动推送服务 */
	public static void start(Context context) {
		context.startService(new Intent(context, NewsPushService.class));
	}

	/** 停止推送服务 */
	public static void stop(Context context) {
		context.stopService(new Intent(context, NewsPushService.class));
	}

	/**
	 * Always updates the static field, but only persists the state under "connection_state" once
	 * init has loaded settingPre; before that the value lives only in memory.
	 */
	public static void setConnectionState(String state) {
		connectionState = state;
		if (settingPre != null) {
			settingPre.edit().putString("connection_state", state).commit();
		}
	}

	public static SharedPreferences settingPre;
	/** The app's default preferences (notify switches such as "bt_notify"), loaded in init(). */
	public static SharedPreferences preferences;

	public static final String NEWS_PUSH_RECEIVE = "com.meltavex.mobile.android.desktop.newspush";

	private Timer timer = new Timer();

	private AlarmManager mAlarmManager = null;

	/**
	 * Rebuilds the same broadcast PendingIntent as startResidentAlarm (same action, request code
	 * 0) so AlarmManager matches and cancels it. It also fetches the AlarmManager lazily, which
	 * startResidentAlarm depends on because it calls this method before using mAlarmManager.
	 */
	private void cancelResidentAlarm() {
		Methods.logInfo(TAG, ">>cancelResidentAlarm()");
		if (mAlarmManager == null) {
			mAlarmManager = (AlarmManager) RenrenApplication.getContext()
					.getSystemService(Context.ALARM_SERVICE);
		}
		Intent service = new Intent();
		service.setAction(ACTION_RDSIDENT_HEART);
		PendingIntent operation = PendingIntent.getBroadcast(
				RenrenApplication.getContext(), 0, service, 0);
		mAlarmManager.cancel(operation);
	}

	/**
	 * Reloads Variables and the session key; init calls this when either user id is zero and then
	 * checks Variables.user_id again.
	 */
	private void getKey() {
		Variables.load(getApplicationContext());
		Methods.loadSessionKey(NewsPushService.this);
	}

	/**
	 * 处理服务器返回的一批新鲜事: 跳过已在 NewsFragment.newsIdSet 中的条目, 其余写入数据库并加入缓存。
	 * isNotify 为 true 时新加入的条数计入未读数。
	 */
	public static int handleNewsList(com.meltavex.mobile.utils.json.JsonArray array, Context context, boolean isNotify) {
		// A null or empty batch returns 0 without touching the shared set, cache or unread count.
		if (array == null || array.size() == 0) {
			return 0;
		}
		// Lazily creates the shared id set and cache (initial capacity 50) so the loop below can
		// add to them directly.
		if (NewsFragment.newsIdSet == null) {
			NewsFragment.newsIdSet = new java.util.HashSet<Long>(50);
		}
		if (NewsFragment.newsCache == null) {
			NewsFragment.newsCache = new java.util.Vector<NewsItem>(50);
		}
		java.util.ArrayList<NewsItem> added = new java.util.ArrayList<NewsItem>();
		for (int i = 0; i < array.size(); i++) {
			// Elements that are not JSON objects are skipped without being counted.
			if (!(array.get(i) instanceof com.meltavex.mobile.utils.json.JsonObject)) {
				continue;
			}
			NewsItem item = NewsFactory.parseNews((com.meltavex.mobile.utils.json.JsonObject) array.get(i));
			// HashSet.add returns false for an id already present, so items repeated from earlier
			// batches or within this batch are dropped. New items are pushed to the front of the
			// cache. Example: ids [5, 6, 5] with the set holding {6} gives one added item (5), so
			// the method returns 1.
			if (NewsFragment.newsIdSet.add(item.getId())) {
				added.add(item);
				NewsFragment.newsCache.add(0, item);
			}
		}
		if (added.size() > 0) {
			// A failed database insert is only printed; the items stay in the set and cache and
			// are still counted in the result.
			try {
				com.meltavex.mobile.android.dao.NewsDAO newsDAO = (com.meltavex.mobile.android.dao.NewsDAO) com.meltavex.mobile.android.dao.DAOFactory
						.getInstance().getDAO(com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE.NEWS);
				newsDAO.insertNews(added, context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The unread count grows only when the caller passes isNotify as true.
			if (isNotify) {
				Variables.newsUnread += added.size();
			}
		}
		return added.size();
	}

	public final static String MANUAL_RECONNECT_SERVER = "manual_reconnect_server";

	/**
	 * 点击发送时候  队列的 广播
	 * 
	 */
	public final static String MANUAL_SEND_QUEUE = "manul_send_queue";
	/**
	 * QueueSendThread.run reads this flag when it starts; stopQueueSendThread clears it so a
	 * thread that has not yet reached that check returns without sending.
	 */
	public boolean isQueueThreadRunEnable = true;

	/**
	 * Called from onCreate, and from onStartCommand while isInit is false; setting isInit at the
	 * end makes later start commands skip it.
	 */
	private void init() {

		settingPre = getSharedPreferences("setting", Context.MODE_PRIVATE);
		preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(this);

		// 任一user_id为0，重新去获取key
		if (Variables.user_id == 0 || TalkManager.INSTANCE.getUserId() == 0) {
			getKey();
		}

		// 获取key仍然失败，直接停止服务
		if (Variables.user_id == 0) {
			// 停止Service
			stopService(new Intent(RenrenApplication.getContext(),
					NewsPushService.class));
		} else { // 成功，继续
			isStart = true;
			NewsConstant.PUSH_SLEEP_TIMES = 1;
			// Any earlier task is cancelled before a fresh one is scheduled 5 seconds (5 * 1000
			// ms) later, so repeated init calls don't leave several tasks pending from this path.
			if (myTimerTask != null) {
				myTimerTask.cancel();
				myTimerTask = null;
			}
			myTimerTask = new MyTimerTask();
			timer.schedule(myTimerTask, 5 * 1000);
		}

		// Runs whether or not the user id check passed; the thread itself returns early when
		// Variables.user_id is 0.
		startQueueSendThread();
		
		isInit = true;
		if (Methods.isResidentAlarmEnabled()) {
			startResidentAlarm();
		}
	}

	/**
	 * The cancelResidentAlarm call also ensures mAlarmManager is set. The first broadcast is due
	 * immediately, because the start time is the current elapsed realtime, and it then repeats
	 * every hour, waking the device.
	 */
	private void startResidentAlarm() {
		Methods.logInfo(TAG, ">>startResident()");
		cancelResidentAlarm();
		Intent service = new Intent();
		service.setAction(ACTION_RDSIDENT_HEART);
		PendingIntent operation = PendingIntent.getBroadcast(
				RenrenApplication.getContext(), 0, service, 0);
		long startTime = SystemClock.elapsedRealtime();
		mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				startTime, RESIDENT_HEART_INTERVAL, operation);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound, so onBind returns null.
		return null;
	}

	@Override
	public void onCreate() {
		Methods.logInfo(TAG, "---------onCreate()");
		// init runs before super.onCreate and before startForeground, so a zero user id can
		// already request a stop here.
		init();
		super.onCreate();
		// Promotes the service to the foreground with notification id 1; onStartCommand repeats
		// this with the same id, so the notification is reused rather than duplicated.
		startForeground(1,NotificationUtil.buildNotification(this, "CHANEL_TASK", "任务"));



		// A single receiver handles three actions. A manual reconnect is skipped when no network
		// is available. A manual queue send always restarts the queue thread, while a connectivity
		// change does so only when Methods.isNetworkConnected reports a connection.
		mReconnectServerReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (MANUAL_RECONNECT_SERVER.equals(action)) {
					if (!ChatUtil.isNetworkAvailable(context)) {
						showLog(TAG, "abc, no network!");
						return;
					}
					reconnectServer(NewsPushService.this);

				} else if (MANUAL_SEND_QUEUE.equals(action)) {

					startQueueSendThread();
				}

				else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
					if (Methods.isNetworkConnected(context, false)) {
						startQueueSendThread();
					}
				}
			}
		};

		IntentFilter filter = new IntentFilter(MANUAL_RECONNECT_SERVER);
		filter.addAction(MANUAL_SEND_QUEUE);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		registerReceiver(mReconnectServerReceiver, filter);



		// The handler runs on the main looper. msg.what chooses which extras are copied and is
		// also sent as EXTRA_INT_UPDATE_MESSAGE_TYPE: 0 carries news and friend counts plus clear
		// flags, 2 carries the chat count, and 3 carries feed counts. Any other value still
		// broadcasts, with only the type extra.
		Handler handler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Intent intent = new Intent(UPDATE_MESSAGE_COUNT);
				intent.putExtra(EXTRA_INT_UPDATE_MESSAGE_TYPE, msg.what);

				switch (msg.what) {
				case 0: {
					boolean _clearChat = msg.getData().getBoolean(
							"clear_chat_notification");
					boolean _clearFriends = msg.getData().getBoolean(
							"clear_friends_notification");
					boolean _clearLbsGroup = msg
							.getData()
							.getBoolean(
									"clear_lbs_group_notification");
					int _newLbsGroupNewsCount = msg.getData().getInt(
							"lbs_group_news_count");

					// For type 0, arg1 holds the news count and arg2 the friend-request count,
					// while the remaining values travel in the message's Bundle.
					int _newsCount = msg.arg1;
					int _friendsCount = msg.arg2;
					int notify_news_count = msg.getData().getInt(
							"notify_news_count");
					int _rewardNewsCount = msg.getData().getInt(
							"reward_newsCount");

					intent.putExtra("clear_chat_notification",
							_clearChat);
					intent.putExtra(
							"clear_friends_notification",
							_clearFriends);
					intent.putExtra(
							"clear_lbs_group_notification",
							_clearLbsGroup);
					intent.putExtra("lbs_group_news_count",
							_newLbsGroupNewsCount);
					intent.putExtra("news_count",
							_newsCount);
					intent.putExtra("friends_count",
							_friendsCount);
					intent.putExtra(
							"notify_news_count",
							notify_news_count);
					intent.putExtra(
							"reward_news_count",
							_rewardNewsCount);
				}

					break;

				case 2: {

					boolean _clearChat = msg.getData().getBoolean(
							"clear_chat_notification");
					int _chatNewsCount = msg.arg1;

					intent.putExtra("clear_chat_notification",
							_clearChat);
					intent.putExtra("chat_message_count",
							_chatNewsCount);
				}

					break;
				case 3:

					// For type 3, arg1 and arg2 hold the feed and page-feed counts, and the world,
					// photo and other counts come from the Bundle.
					int newFeedCount = msg.arg1;
					int page_feed_count = msg.arg2;

					intent.putExtra("new_feed_count",
							newFeedCount);
					intent.putExtra("new_page_feed_count",
							page_feed_count);

					intent.putExtra("new_world_feed_count",
							msg.getData().getInt("new_world_feed_count"));
					intent.putExtra(
							"notify_new_feed_photo_count",
							msg.getData().getInt("notify_new_feed_photo_count"));
					intent.putExtra(
							"notify_new_feed_other_count",
							msg.getData().getInt("notify_new_feed_other_count"));
					break;
				default:
					break;
				}
				RenrenApplication.getContext().sendBroadcast(intent);
			}
		};
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(Intent.ACTION_SCREEN_ON);
		mFilter.addAction(Intent.ACTION_SCREEN_OFF);
		// The handler is passed to CountBroadcastReceiver, and only its screenReceiver is
		// registered, for screen on and off; onDestroy unregisters that same screenReceiver.
		countReceiver = new CountBroadcastReceiver(handler);
		registerReceiver(countReceiver.screenReceiver, mFilter);
		isNewsPushServiceCreated = true;
		// News are loaded at creation only when no pull has been recorded and Variables.user_id is
		// positive.
		if(!isPulledNews&&Variables.user_id>0){		
			GetNewsListHelper.getInstance().loadNewsOnStart(true);
		}
	}

	private BroadcastReceiver mReconnectServerReceiver;

	/**
	 * 获取角标的广播
	 */
	public static final String UPDATE_MESSAGE_COUNT = "com.meltavex.mobile.android.update_message_count";
	public static final String EXTRA_INT_UPDATE_MESSAGE_TYPE = "extra_int_update_message_type";

	@Override
	public void onDestroy() {
		// Flags are cleared before teardown. Each unregister call is wrapped separately, so a
		// receiver that was never registered (which makes unregisterReceiver throw) does not stop
		// the thread and alarm cleanup that follows.
		isNewsPushServiceCreated = false;
		pushEnabled = false;
		stopForeground(true);
		if (myTimerTask != null) {
			myTimerTask.cancel();
			myTimerTask = null;
		}
		try {
			unregisterReceiver(mReconnectServerReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			unregisterReceiver(countReceiver.screenReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		stopQueueSendThread();
		isStart = false;
		isInit = false;
		cancelResidentAlarm();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// startForeground is repeated on every start command, but init runs only once per instance
		// because of the isInit guard.
		startForeground(1,NotificationUtil.buildNotification(this, "CHANEL_TASK", "任务"));
		if (!isInit) {
			init();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	class MyTimerTask extends TimerTask {

		@Override
		public void run() {

		}
	}

	private MyTimerTask myTimerTask = new MyTimerTask();
	private boolean isInit = false;

	/**
	 * Sets the run flag, then under queue_lock starts a new thread only when no live one exists. A
	 * finished thread is replaced by a new one because a Java Thread cannot be started twice.
	 */
	public void startQueueSendThread() {
		isQueueThreadRunEnable = true;
		synchronized (queue_lock) {
			if (mQueueSendThread == null) {
				mQueueSendThread = new QueueSendThread();
			}

			if (mQueueSendThread.isAlive()) {
				return;
			} else {
				mQueueSendThread = new QueueSendThread();
				mQueueSendThread.start();
			}

		}
	}

	private static final Object queue_lock = new Object();

	/**
	 * Clears the run flag, interrupts a live thread and drops the reference; this happens without
	 * taking queue_lock.
	 */
	public void stopQueueSendThread() {
		isQueueThreadRunEnable = false;
		if (mQueueSendThread != null) {
			if (mQueueSendThread.isAlive()) {
				mQueueSendThread.interrupt();
			}

			mQueueSendThread = null;
		}
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);

	}

	public class QueueSendThread extends Thread {

		private final Object lock = new Object();

		@Override
		public void run() {
			// Each thread makes one pass and then ends, either sending or refreshing the queue
			// once, so every trigger of startQueueSendThread needs a fresh thread.
			try {

				if (!isQueueThreadRunEnable) {
					return;
				}

				synchronized (lock) {

					if (Variables.user_id == 0) {
						return;
					}

					{
						ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(
								Context.ACTIVITY_SERVICE);
						// When at least one task is reported, the queue is sent if it is empty or
						// the top task's base activity is from another package; otherwise a
						// non-empty queue is refreshed. Example: with 3 queued items and this app
						// on top, refreshQueue runs; with another app on top, sendQueue runs. A
						// null or empty task list with items queued also leads to refreshQueue.
						List<ActivityManager.RunningTaskInfo> runningTasks = am
								.getRunningTasks(5);
						// 队列为空或应用不在前台时发送队列
						if (runningTasks != null && runningTasks.size() > 0
								&& (QueueManager.getInstance().getQueueSize() == 0 || !runningTasks
								.get(0).baseActivity.getPackageName()
								.equals("com.meltavex.mobile.android"))) {
							QueueManager.getInstance().sendQueue();
						} else if (QueueManager.getInstance().getQueueSize() > 0) {
							QueueManager.getInstance().refreshQueue();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private void showLog(String tag, String msg) {
	}

	/** 写一行服务日志 */
	void log(String tag, String msg) {
		Methods.logInfo(tag, msg);
	}

	/** 当前用户已登录长连接(未登出), 断开后应重连 */
	boolean isEnquireConnected() {
		// True only when both user ids are nonzero and TalkManager does not report a logout.
		return Variables.user_id != 0 && TalkManager.INSTANCE.getUserId() != 0
				&& !TalkManager.INSTANCE.isLogout();
	}

	/** 重新连接长连接服务器 */
	static void reconnectServer(NewsPushService service) {
		// Fills Variables.context from the service when it is unset, before starting the talk
		// connection.
		if (Variables.context == null) {
			Variables.context = service.getApplicationContext();
		}
		TalkManager.INSTANCE.startTalkConnection();
	}

	// ---- 轮询新鲜事(NewsPushThread)用到的状态 ----

	/** 服务在运行时为 true, 轮询线程据此退出 */
	public volatile boolean pushEnabled = true;
	/** 最近一次轮询时应用是否在后台 */
	public static volatile boolean appInBackground = false;
	/** 通讯录上传提醒(类型 581)共用的通知 id */
	public static final int contactNotifyId = 581;
	/** saveNewsList 累加、发广播后清零的新条数与其中好友请求的条数 */
	public static int newsCount = 0;
	/**
	 * Plain static counters with no synchronization, accumulated by saveNewsList.
	 */
	public static int friendsRequestCount = 0;

	/**
	 * 存下轮询到的新鲜事(见 handleNewsList), 并把新加入的条数与本批中的好友请求(类型 256)条数计入
	 * newsCount 与 friendsRequestCount。
	 */
	public static int saveNewsList(com.meltavex.mobile.utils.json.JsonArray array, Context context, boolean isNotify) {
		// The counters change only when at least one item was new. friendsRequestCount then counts
		// every type-256 object in the whole batch, including duplicates that were not added.
		// Example: 3 objects, 2 of them new, and one duplicate of type 256 gives newsCount +2 and
		// friendsRequestCount +1.
		int added = handleNewsList(array, context, isNotify);
		if (added > 0) {
			newsCount += added;
			for (int i = 0; i < array.size(); i++) {
				if (array.get(i) instanceof com.meltavex.mobile.utils.json.JsonObject
						&& ((com.meltavex.mobile.utils.json.JsonObject) array.get(i)).getNum("type") == 256) {
					friendsRequestCount++;
				}
			}
		}
		return added;
	}

	/** 为一条轮询到的新鲜事发通知, 点开进入新鲜事页 */
	public void showNotification(com.meltavex.mobile.utils.json.JsonObject news, int notifyId) {
		NewsItem item = NewsFactory.parseNews(news);
		String content = NewsConstant.getNewsContent(item);
		Intent intent = new Intent(this, NewsFragment.class);
		intent.putExtra("from", "news_push_service");
		// The action set from the current time makes each notification's intent differ under
		// Intent.filterEquals from intents built earlier.
		intent.setAction(System.currentTimeMillis() + "");
		new com.meltavex.mobile.android.notificationManager.NotificationHelper(RenrenApplication.getContext())
				.showNotification(notifyId, com.meltavex.mobile.android.R.drawable.icon,
						com.meltavex.mobile.android.R.drawable.notification_head, item.getUserNames(),
						content, content, true, true, intent,
						com.meltavex.mobile.android.notificationManager.NotificationHelper.TYPE_ACTIVITY);
		// Each notify id is recorded in newsNotificationList only once, however many notifications
		// reuse it.
		if (!NewsConstant.newsNotificationList.contains(notifyId)) {
			NewsConstant.newsNotificationList.add(notifyId);
		}
	}

}
