/*
 * Android Application subclass that sets up the app's shared managers when the process starts,
 * then serves as a process-wide holder for the context, main-thread handler, current activity and
 * images passed between screens. onCreate sets the static context fields first, then initialises
 * the network, talk, crash, theme and logging services. It fills ActionEvent.actionList with the
 * chat and notification handlers, hooks activity lifecycle callbacks and finally registers the
 * runtime broadcast receivers. The lifecycle callbacks keep currentActivity and the isAppInBack
 * flag current and notify AutoStarter on each resume and pause. The bitmap, location and bounds
 * getters and setters let one screen leave data on this single instance for the next screen to
 * read.
 */
package com.meltavex.mobile.android.base;

import com.obvadex.net.ObvaDexNetWorkManager;
import com.obvadex.net.utils.GsonJsonParser;
import com.obvadex.net.utils.NetLogImpl;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;

import com.obvadex.donewssdk.agent.ObvadexAgent;
import com.obvadex.donewssdk.agent.NetStateReceiver;
import com.obvadex.donewssdk.utils.Enums;
import com.meltavex.mobile.android.chat.RenrenGroupChatMessage;
import com.meltavex.mobile.android.chat.RenrenInfoMessage;
import com.meltavex.mobile.android.chat.RenrenPresenceMessage;
import com.meltavex.mobile.android.chat.RenrenSingleChatMessage;
import com.meltavex.mobile.android.chat.utils.TalkLogTaskReceiver;
import com.meltavex.mobile.android.chat.view.ChatNewsCancelReceiver;
import com.meltavex.mobile.android.friends.FriendRequestHandledReceiver;
import com.meltavex.mobile.android.chat.view.MessageNotifyReceiver;
import com.meltavex.mobile.android.debugtools.DebugManager;
import com.meltavex.mobile.android.lbsgroup.activities.CalendarReciever;
import com.meltavex.mobile.android.livetv.LiveAnswerAction;
import com.meltavex.mobile.android.lookaround.HotSpotPushReceiver;
import com.meltavex.mobile.android.network.talk.Action;
import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.actions.SessionRecevier;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.ActionEvent;
import com.meltavex.mobile.android.network.talk.utils.OnTalkAdressChangeReceiver;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;
import com.meltavex.mobile.android.news.CommonNewsPushReceiver;
import com.meltavex.mobile.android.news.HuaweiPushReceiver;
import com.meltavex.mobile.android.news.LoadNewsBroadcastReceiver;
import com.meltavex.mobile.android.news.NewsPushReceiver;
import com.meltavex.mobile.android.news.ResidentHeartReceiver;
import com.meltavex.mobile.android.news.SpecialAttentionFeedPushReceiver;
import com.meltavex.mobile.android.privatechat.PrivateChatAction;
import com.meltavex.mobile.android.queue.QueueBroadcastReceiver;
import com.meltavex.mobile.android.service.AccountReceiver;
import com.meltavex.mobile.android.service.AutoStarter;
import com.meltavex.mobile.android.service.PackageChangedReceiver;
import com.meltavex.mobile.android.service.PackageReplacedReceiver;
import com.meltavex.mobile.android.service.UploadSucceedReceiver;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.talk.CommonMessageAction;
import com.meltavex.mobile.android.talk.GetSecretGiftStateReceiver;
import com.meltavex.mobile.android.talk.GroupSysMessageAction;
import com.meltavex.mobile.android.talk.LiveLinkAction;
import com.meltavex.mobile.android.talk.LiveRoomAction;
import com.meltavex.mobile.android.talk.NearFieldAction;
import com.meltavex.mobile.android.talk.NewsStatusAction;
import com.meltavex.mobile.android.talk.NotifyAction;
import com.meltavex.mobile.android.talk.NotifyFeedAction;
import com.meltavex.mobile.android.talk.QueryUnknownUserReceiver;
import com.meltavex.mobile.android.talk.ShortVideoAction;
import com.meltavex.mobile.android.talk.SpecialFocusAction;
import com.meltavex.mobile.android.talk.StatusNotificationAction;
import com.meltavex.mobile.android.talk.ThirdPushManager;
import com.meltavex.mobile.android.ui.CashRedPacketsH5Receiver;
import com.meltavex.mobile.android.ui.PullUnloginNewsReceiver;
import com.meltavex.mobile.android.ui.PullUnloginNotificationReceiver;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.emotion.common.EmotionComponent;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.videochat.flashChatDataProcess.FlashChatAction;
import com.meltavex.mobile.providers.downloads.DownloadReceiver;
import com.meltavex.mobile.utils.AppConfigUtils;
import com.meltavex.mobile.utils.SysUtils;
import com.meltavex.mobile.utils.logger.Logger;
import com.meltavex.mobile.utils.ossupload.Glog;
import com.meltavex.mobile.utils.ossupload.Vlog;
import com.meltavex.networkdetection.service.UploadDetectLogReceiver;
import com.meltavex.newnet.HttpManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;

public class RenrenApplication extends Application {
	
	private static final String TAG = "RenrenApplication";
    /**
     * Set in onCreate and returned by getContext and getAppContext; it is null until onCreate has
     * run.
     */
    static  Application appContext;

	/** 与 appContext 同一个对象, 供直接取 Context 的调用 */
	public static Context context;

	/** 应用对象本身 */
	public static RenrenApplication instance;

	/** 乐视云 SDK 是否已初始化 */
	public boolean leCloudInitialized;

	/**
	 * Each of these fields is only stored and returned by its getter and setter pair below;
	 * nothing else in this class reads them.
	 */
	private Bitmap previewBitmap;
	private Bitmap transitionBitmap;
	private Bitmap cachedBitmap;
	private Bitmap loadingImage;
	private Bitmap sharedImage;
	/**
	 * Unset arrays and rects stay null, so readers must handle null when no screen has stored a
	 * value yet.
	 */
	private int[] clickedViewLocation;
	private int[] photoViewLocation;
	private android.graphics.Rect sourceViewBounds;
	private int newsfeedViewType;
	private int[] launchViewInfo;
	private int[] transitionInfo;
	private android.graphics.Rect viewRect;
	private android.graphics.Rect photoAnimBounds;
	/**
	 * Created lazily by getImageProvider and shared by every caller in the process.
	 */
	private static ImageProvider imageProvider;
	
	/**
	 * Held weakly so that this long-lived object does not keep the bitmap alive; getBitmap returns
	 * null once it has been collected.
	 */
	private WeakReference<Bitmap> bitmapRef = null;

	static final Intent chatSoftMessageIntent = new Intent(
			"com.meltavex.mobile.chat_soft_message_action");
	
	/**
	 * Resume sets this to true and pause sets it to false, so it is true while an activity is
	 * resumed; it starts true before any activity exists.
	 */
	private static boolean isAppInBack=true;
	
	 /**
	  * Incremented in onActivityStarted and decremented in onActivityStopped, so it counts
	  * activities that are started but not yet stopped.
	  */
	 int activityCounter = 0;
	 /**
	  * Static, so it is shared by the lifecycle callbacks, getCurrentActivity, getTopActivity and
	  * notifyLinkingUser.
	  */
	 static Activity currentActivity;
	
    /**
     * Recorded in onCreate, which runs on the main thread, so it holds that thread.
     */
    private static Thread  mainThread;
	
	/**
	 * Handler bound to the main looper; onCreate and getMainHandler each create it only if it is
	 * still null.
	 */
	private static Handler applicationHandler = null;
	
	public static Thread getMainThread() {
		return mainThread;
	}
	
	/**
	 * Returns isAppInBack as it stands, so true here means an activity is resumed.
	 */
	public static boolean isAppInForeground() {
         return isAppInBack;
     }
	
	public static Activity getCurrentActivity(){
	    return  currentActivity;
	}
	
	
   // 注册 Activity 生命周期回调
	private void registerActivityCallbacks(){
		// a named local class: the anonymous-class names RenrenApplication$1.. belong to the numbered piece files
		class ActivityCounter implements ActivityLifecycleCallbacks {
            @Override
            public void onActivityStarted(Activity activity) {
                activityCounter++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCounter--;
            }

            @Override
            public void onActivityCreated(Activity activity,
                    Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            	// The flag is set to true just before the check, so the check always passes and
            	// AutoStarter.onAppInForeground runs on every resume, including a switch from one
            	// activity of the app to another.
            	isAppInBack = true;
            	currentActivity = activity;
                if (isAppInForeground()) {
                	AutoStarter.onAppInForeground();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // The flag is set to false just before the check, so the negated check always
                // passes and AutoStarter.onAppInBackground runs on every pause, even when another
                // activity of the app resumes right after.
                isAppInBack = false;
                if (!isAppInForeground()) {
                	AutoStarter.onAppInBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity,
                    Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The field is cleared only when the destroyed activity is still the current one.
                // When A opens B, B's create and resume have already replaced the field before A
                // is destroyed, so A's destroy leaves B in place.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        }
		registerActivityLifecycleCallbacks(new ActivityCounter());
	}
	/**
	 * Writes the same flag the lifecycle callbacks use, so a later resume or pause overwrites the
	 * value set here.
	 */
	public static void setAppInForeground(boolean appInForeground) {
        RenrenApplication.isAppInBack = appInForeground;
    }

	private void runOnCurrentActivity(final Bundle  bundle){
		// The static field is read once so that runOnUiThread and the runnable receive the same
		// activity. Callers must check it for null first, as notifyLinkingUser does.
		final Activity activity = currentActivity;
		// 在当前界面弹出 1v1 视频申请的提示框
		activity.runOnUiThread(new RenrenApplication$8(this, activity, bundle));
		
	}	
	
	/**
	 * Clears the image cache once per app version name. For example, with version "5.2" the key is
	 * "is_clear_img_cache_5.2". The first launch finds it false, starts the clear and stores true.
	 * Later launches of 5.2 skip the clear, and version "5.3" uses a new key, so it clears again.
	 */
	private static void clearImageCacheOnUpdate(Context context) {
		try {
			String packageName = context.getPackageName();
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					packageName, 0);
			String version = pInfo.versionName;
			if (!SharedPrefHelper.getBoolean("is_clear_img_cache_" + version, false)) {
				// The clear runs on its own thread so that onCreate is not blocked. The flag is
				// written as soon as the thread starts, without waiting for the clear to finish.
				new Thread(ImageCacheHelper::clearGlobalImageCache).start();
				SharedPrefHelper.putBoolean("is_clear_img_cache_"
						+ version, true);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void clearCache() {
		new Thread(ImageCacheHelper::clearGlobalImageCache).start();
	}
		
	
	/**
	 * onCreate fills applicationHandler, so once it has run this returns the main-looper handler
	 * straight away.
	 */
	public static Handler getApplicationHandler(){
		if(applicationHandler==null){
        	Looper.prepare();
        	applicationHandler = new Handler(Looper.getMainLooper());
            Looper.loop();
		}
		return applicationHandler;
	}
	

	public static Application getContext() {
        return appContext;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		new StringBuilder("app start time:").append(System.currentTimeMillis());
		super.onCreate();
		AppConfigUtils.getInstance().loadConfig("https://config.example/live-app.json");
		// The static references are set before any init call because TalkManager and HttpManager
		// below are handed appContext, which would otherwise still be null on a fresh process.
		appContext = this;
		context = this;
		instance = this;
		AppConfig.init(this);
		Variables.init(this);
		TalkManager.INSTANCE.setContext(appContext);
		appContext = this;
		HttpManager.getInstance().init(appContext);
		// 网络库(com.obvadex.net)的 JSON 工具和日志：未注入时它的每个请求都在建立时失败
		ObvaDexNetWorkManager.INSTANCE.init(new NetLogImpl(), new GsonJsonParser());
		// The null checks keep any value set by an earlier call to getMainHandler; otherwise the
		// main-looper handler and the current, main thread are recorded here.
		if (applicationHandler == null) {
			applicationHandler = new Handler(Looper.getMainLooper());
		}
		if (mainThread == null) {
			mainThread = Thread.currentThread();
		}
		Context applicationContext = getApplicationContext();
		CrashHandler.getInstance().init(applicationContext);
		// A failure during push setup is printed, and start-up continues without it.
		try {
			ThirdPushManager.getInstance().init(applicationContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		TalkManager.INSTANCE.setContext(this);
		TalkManager.INSTANCE.setDebugSwitch(false);
		DebugManager debugManager = DebugManager.getInstance();
		// A null DebugManager is tolerated, and debug initialisation is then skipped.
		if (debugManager != null) {
			debugManager.init();
		}
		EmotionComponent.init();
		ThemeManager.getInstance().initThemePackage(this);
		ThemeManager.getInstance().initThemeResources(this);

		// The single and group chat handlers are created once and used twice. They are appended to
		// actionList and also set as TalkManager's single and group actions, so both paths share
		// the same objects.
		RenrenSingleChatMessage singleChatMessage = new RenrenSingleChatMessage();
		RenrenGroupChatMessage groupChatMessage = new RenrenGroupChatMessage();
		// Handlers are appended to the static list in this order. This runs in every process that
		// creates the application, so each process registers its own set.
		ActionEvent.actionList.add(singleChatMessage);
		ActionEvent.actionList.add(groupChatMessage);
		ActionEvent.actionList.add(new RenrenApplication$1(this));
		ActionEvent.actionList.add(new SpecialFocusAction());
		ActionEvent.actionList.add(new CommonMessageAction());
		ActionEvent.actionList.add(new RenrenApplication$2(this));
		ActionEvent.actionList.add(new RenrenApplication$3(this));
		ActionEvent.actionList.add(new RenrenApplication$4(this));
		ActionEvent.actionList.add(new StatusNotificationAction());
		ActionEvent.actionList.add(new RenrenInfoMessage());
		ActionEvent.actionList.add(new RenrenPresenceMessage());
		ActionEvent.actionList.add(new NewsStatusAction());
		ActionEvent.actionList.add(new GroupSysMessageAction());
		ActionEvent.actionList.add(new NotifyAction());
		ActionEvent.actionList.add(new NotifyFeedAction());
		ActionEvent.actionList.add(new ShortVideoAction());
		ActionEvent.actionList.add(new NearFieldAction());
		ActionEvent.actionList.add(new LiveRoomAction());
		ActionEvent.actionList.add(new FlashChatAction());
		ActionEvent.actionList.add(new LiveLinkAction());
		ActionEvent.actionList.add(new LiveAnswerAction());
		ActionEvent.actionList.add(new PrivateChatAction());
		TalkManager.INSTANCE.setSingleAction(singleChatMessage);
		TalkManager.INSTANCE.setGroupAction(groupChatMessage);
		TalkManager.INSTANCE.setTalkLog(new RenrenApplication$5(this));

		// Only the main process submits this OpLog entry; the rest of onCreate runs in every
		// process.
		if (SysUtils.isMainProcess(appContext)) {
			OpLog.obtain("Zg").submit();
		}
		clearImageCacheOnUpdate(appContext);
		Logger.init();
		registerActivityCallbacks();
		// Variables.init ran near the top of onCreate, before Variables.user_id and
		// Variables.deviceId are read for the agent calls here.
		ObvadexAgent.init(String.valueOf(AppConfig.getFromId()), "YOUR_OBVADEX_APP_KEY");
		String userId = String.valueOf(Variables.user_id);
		ObvadexAgent.a(appContext, Variables.deviceId, userId, Enums.UNKNOW, "");
		// Crash reporting starts with its debug flag off.
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		Vlog.init();
		Glog.init();
		// Receivers are registered last, after all of the setup above has run.
		registerReceivers();
	}

	/**
	 * Every receiver is registered at runtime on this application object, so it lives as long as
	 * the process; nothing here unregisters any of them.
	 */
	private void registerReceivers() {

		IntentFilter apkInstallIntentFilter = new IntentFilter();
		apkInstallIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		apkInstallIntentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		apkInstallIntentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		// Package broadcasts carry a package: URI as their data. A filter without this scheme
		// would not match them, which is why the replaced filter further down adds it as well.
		apkInstallIntentFilter.addDataScheme("package");
		registerReceiver(new PackageChangedReceiver(), apkInstallIntentFilter);

		IntentFilter downloadManagerIntentFilter = new IntentFilter();
		downloadManagerIntentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
		downloadManagerIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Besides boot and network changes, DownloadReceiver also gets a custom wake-up action
		// string.
		downloadManagerIntentFilter.addAction("android.intent.action.DOWNLOAD_WAKEUP");
		registerReceiver(new DownloadReceiver(), downloadManagerIntentFilter);

		IntentFilter sessionDoneFilter = new IntentFilter();
		sessionDoneFilter.addAction("com.meltavex.mobile.android.talk.SESSION");
		// SessionRecevier gets "connection_success", while the AutoStarter filter below takes
		// "connection_failure", so the two receivers split the connection outcome.
		sessionDoneFilter.addAction("connection_success");
		registerReceiver(new SessionRecevier(), sessionDoneFilter);

		IntentFilter QueryUnknownUserFilter = new IntentFilter();
		QueryUnknownUserFilter
				.addAction("com.meltavex.mobile.android.talk.QUERY_UNKOWN_USER");
		registerReceiver(new QueryUnknownUserReceiver(), QueryUnknownUserFilter);

		IntentFilter getSecretStateFilter = new IntentFilter();
		getSecretStateFilter
				.addAction("com.meltavex.mobile.android.talk.GetSecretGiftStateReceiver");
		registerReceiver(new GetSecretGiftStateReceiver(),
				getSecretStateFilter);

		IntentFilter TalkLogTaskFilter = new IntentFilter();
		TalkLogTaskFilter.addAction("com.meltavex.mobile.android.chat.utils.TalkLogTaskReceiver");
		registerReceiver(new TalkLogTaskReceiver(), TalkLogTaskFilter);

		IntentFilter TalkIpConfigAction = new IntentFilter();
		TalkIpConfigAction
				.addAction("com.meltavex.mobile.android.network.talk.TALK_CONFIG_ACTION");
		registerReceiver(new OnTalkAdressChangeReceiver(), TalkIpConfigAction);

		// The local variable has the same name as the receiver class. In the addAction call the
		// name resolves to the variable, while "new CalendarReciever()" still names the class,
		// because only a type can follow new.
		IntentFilter CalendarReciever = new IntentFilter();
		CalendarReciever.addAction("com.meltavex.mobile.android.AlARM");
		registerReceiver(new CalendarReciever(), CalendarReciever);
		
		IntentFilter chatNewsCancelReceiver = new IntentFilter();
		chatNewsCancelReceiver.addAction("com.meltavex.mobile.android.chat.view.ChatNewsCancelReceiver");
		registerReceiver(new ChatNewsCancelReceiver(), chatNewsCancelReceiver);
		
		IntentFilter messageNotifyReceiver = new IntentFilter();
		messageNotifyReceiver.addAction("com.meltavex.mobile.android.chat.view.MessageNotifyReceiver");
		registerReceiver(new MessageNotifyReceiver(), messageNotifyReceiver);
		
		IntentFilter queueNotificationReceiver = new IntentFilter();
		queueNotificationReceiver.addAction("com.meltavex.android.QUEUE_NOTIFICATION");
		registerReceiver(new QueueBroadcastReceiver(), queueNotificationReceiver);
		
		IntentFilter newsReceiver = new IntentFilter();
		newsReceiver.addAction("com.meltavex.android.news.RECEIVE");
		registerReceiver(new NewsPushReceiver(), newsReceiver);
		
		IntentFilter specialNewsReceiver = new IntentFilter();
		specialNewsReceiver.addAction("com.meltavex.android.SPECIAL_ATTENTION_PUSH");
		registerReceiver(new SpecialAttentionFeedPushReceiver(), specialNewsReceiver);
		
		// Both this filter and the next match COMMON_NEWS_PUSH, so one broadcast of that action
		// reaches both CommonNewsPushReceiver and LoadNewsBroadcastReceiver.
		IntentFilter common = new IntentFilter();
		common.addAction("com.meltavex.android.COMMON_NEWS_PUSH");
		registerReceiver(new CommonNewsPushReceiver(), common);
		IntentFilter loadCommon = new IntentFilter();
		loadCommon.addAction("com.meltavex.android.COMMON_NEWS_PUSH");
		registerReceiver(new LoadNewsBroadcastReceiver(), loadCommon);
		

		IntentFilter resident_heart = new IntentFilter();
		resident_heart.addAction("com.meltavex.android.RESIDENT_HEART");
		registerReceiver(new ResidentHeartReceiver(), resident_heart);
		
		IntentFilter netStateFilter = new IntentFilter();
		// CONNECTIVITY_ACTION is also in the download and starter filters, so one network change
		// reaches three receivers, and this code sets no order among them.
		netStateFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(new NetStateReceiver(), netStateFilter);
		
		//huawei push
		IntentFilter huaweiPushFilter=new IntentFilter();
		huaweiPushFilter.addAction("com.huawei.android.push.intent.REGISTRATION");
		huaweiPushFilter.addAction("com.huawei.android.push.intent.RECEIVE");   
		huaweiPushFilter.addAction("com.huawei.android.push.intent.CLICK");
		huaweiPushFilter.addAction("com.huawei.intent.action.PUSH_STATE");
		huaweiPushFilter.addAction("com.huawei.android.push.plugin.RESPONSE");
		HuaweiPushReceiver mHuaweiPushReceiver = new HuaweiPushReceiver();
		registerReceiver(mHuaweiPushReceiver, huaweiPushFilter);
		
		IntentFilter renrenNetDetectFilter = new IntentFilter();
        renrenNetDetectFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(new UploadDetectLogReceiver(), renrenNetDetectFilter);
		
		IntentFilter pullUnloginNewsReceiver = new IntentFilter();
        registerReceiver(new PullUnloginNewsReceiver(),pullUnloginNewsReceiver);
        
        IntentFilter pullUnloginNotificationReceiver = new IntentFilter();
        registerReceiver(new PullUnloginNotificationReceiver(),pullUnloginNotificationReceiver);

        IntentFilter cashRedPacketsH5Filter = new IntentFilter();
        registerReceiver(new CashRedPacketsH5Receiver(),cashRedPacketsH5Filter);
        
        // The variable is named like the registerReceiver method. Java keeps methods and variables
        // in separate namespaces, so the next line still calls the method.
        IntentFilter registerReceiver=new IntentFilter();
        registerReceiver.addAction("com.meltavex.mobile.android.action.ACTION_LOG_OUT");
        registerReceiver(new AccountReceiver(), registerReceiver);
		
        IntentFilter starterFilter = new IntentFilter();
        starterFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        starterFilter.addAction("com.meltavex.mobile.android.ACTION_AUTOSTARTER");
        starterFilter.addAction(Intent.ACTION_USER_PRESENT);
        starterFilter.addAction("connection_failure");
        starterFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        starterFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        starterFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        starterFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // AutoStarter wakes on network change, unlock, media mount, power plug and unplug, its own
        // action, and a failed talk connection.
        registerReceiver(new AutoStarter(), starterFilter);
        
        IntentFilter replacedFilter = new IntentFilter();
        replacedFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        replacedFilter.addDataScheme("package");
        registerReceiver(new PackageReplacedReceiver(), replacedFilter);
        
        //发布成功
        IntentFilter uploadPhotoSucceedReceiver = new IntentFilter();
        uploadPhotoSucceedReceiver.addAction("com.meltavex.mobile.android.UPLOAD_PHOTO_NOTIFICATION_SUCCEED");
        registerReceiver(new UploadSucceedReceiver(), uploadPhotoSucceedReceiver);
        
        IntentFilter hotSpotOnReceivePushMsgReceiverFilter = new IntentFilter();
        hotSpotOnReceivePushMsgReceiverFilter.addAction("com.meltavex.mobile.android.hot_spot_receive_push_message");
        registerReceiver(new HotSpotPushReceiver(), hotSpotOnReceivePushMsgReceiverFilter);

        // 好友请求已处理 (MenuHelper 发出)
        IntentFilter friendRequestHandledFilter = new IntentFilter(FriendRequestHandledReceiver.ACTION_FRIEND_REQUEST_HANDLED);
        registerReceiver(new FriendRequestHandledReceiver(), friendRequestHandledFilter);
	}

	
	/**
	 * Returns null in three cases: when no bitmap was ever set, when it has been
	 * garbage-collected, or when it has been recycled. Callers never receive a recycled bitmap
	 * from here.
	 */
	public final Bitmap getBitmap() {
		if (bitmapRef != null) {
			Bitmap bitmap = bitmapRef.get();
			if (bitmap != null && !bitmap.isRecycled()) {
				return bitmap;
			}
		}
		return null;
	}

	public final void setBitmap(Bitmap bitmap) {
		// Passing null stores a reference that yields null, which has the same effect as clearing
		// it.
		bitmapRef = new WeakReference<Bitmap>(bitmap);
	}
	
	// 字体缩放固定为默认值，不跟随系统字体大小
	@Override
	public Resources getResources() {
		// If the system font scale is not 1, for example 1.15, a Configuration with default values
		// for every field, fontScale 1 among them, is applied to these Resources. Text then stays
		// at 1.0 scale. Later calls find fontScale already 1 and skip the update.
		Resources res = super.getResources();
		Configuration config = res.getConfiguration();
		if (config.fontScale != 1) {
			Configuration c = new Configuration();
			c.setToDefaults();
			res.updateConfiguration(c, res.getDisplayMetrics());
		}
		return res;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// A font-size change is reset by getResources before the superclass passes the new
		// configuration on.
		if (newConfig.fontScale != 1) {
			getResources();
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}


	/** 最上面的界面 */
	public static Activity getTopActivity() {
		// Same field as getCurrentActivity: the last created or resumed activity, or null after it
		// was destroyed.
		return currentActivity;
	}

	public static Application getAppContext() {
		return appContext;
	}

	/** 主线程的 Handler */
	public static Handler getMainHandler() {
		// Created lazily in case this is called before onCreate sets the handler; both paths bind
		// to the main looper.
		if (applicationHandler == null) {
			applicationHandler = new Handler(Looper.getMainLooper());
		}
		return applicationHandler;
	}

	public static Handler getUiHandler() {
		return getMainHandler();
	}

	/** 收到 1v1 视频申请: 交给当前界面处理 */
	static void notifyLinkingUser(RenrenApplication application, Bundle bundle) {
		// With no live activity the request is dropped; nothing stores it for later.
		if (currentActivity != null) {
			application.runOnCurrentActivity(bundle);
		}
	}

	public final Bitmap getPreviewBitmap() {
		return previewBitmap;
	}

	public final void setPreviewBitmap(Bitmap bitmap) {
		previewBitmap = bitmap;
	}

	public final Bitmap getTransitionBitmap() {
		return transitionBitmap;
	}

	public final void setTransitionBitmap(Bitmap bitmap) {
		transitionBitmap = bitmap;
	}

	public final Bitmap getCachedBitmap() {
		return cachedBitmap;
	}

	public final void setCachedBitmap(Bitmap bitmap) {
		cachedBitmap = bitmap;
	}

	public final Bitmap getLoadingImage() {
		return loadingImage;
	}

	public final void setLoadingImage(Bitmap bitmap) {
		loadingImage = bitmap;
	}

	public final Bitmap getSharedImage() {
		return sharedImage;
	}

	public final void setSharedImage(Bitmap bitmap) {
		sharedImage = bitmap;
	}

	public final int[] getClickedViewLocation() {
		return clickedViewLocation;
	}

	/**
	 * Setters store the caller's array or Rect itself, not a copy, so changing it afterwards
	 * changes what the next getter returns.
	 */
	public final void setClickedViewLocation(int[] location) {
		clickedViewLocation = location;
	}

	public final int[] getPhotoViewLocation() {
		return photoViewLocation;
	}

	public final void setPhotoViewLocation(int[] location) {
		photoViewLocation = location;
	}

	public final android.graphics.Rect getSourceViewBounds() {
		return sourceViewBounds;
	}

	public final void setSourceViewBounds(android.graphics.Rect bounds) {
		sourceViewBounds = bounds;
	}

	/**
	 * Holds 0 until a screen calls setNewsfeedViewType.
	 */
	public final int getNewsfeedViewType() {
		return newsfeedViewType;
	}

	public final void setNewsfeedViewType(int type) {
		newsfeedViewType = type;
	}


	public final int[] getLaunchViewInfo() {
		return launchViewInfo;
	}

	public final void setLaunchViewInfo(int[] info) {
		launchViewInfo = info;
	}

	public final int[] getTransitionInfo() {
		return transitionInfo;
	}

	public final void setTransitionInfo(int[] info) {
		transitionInfo = info;
	}

	public final android.graphics.Rect getViewRect() {
		return viewRect;
	}

	public final void setViewRect(android.graphics.Rect rect) {
		viewRect = rect;
	}

	public final android.graphics.Rect getPhotoAnimBounds() {
		return photoAnimBounds;
	}

	public final void setPhotoAnimBounds(android.graphics.Rect bounds) {
		photoAnimBounds = bounds;
	}

	/**
	 * Synchronized so that concurrent first calls create only one ImageProvider.
	 */
	public static synchronized ImageProvider getImageProvider() {
		if (imageProvider == null) {
			imageProvider = new ImageProvider();
		}
		return imageProvider;
	}

	/** 网络图片加载到 ImageView, 加载中与失败时显示占位图 */
	public static class ImageProvider {
		/**
		 * A null view returns at once and loads nothing.
		 */
		public void loadImg(String url, android.graphics.drawable.Drawable placeholder, android.widget.ImageView view) {
			if (view == null) {
				return;
			}
			// A null or empty URL shows the placeholder directly without starting a request.
			if (url == null || url.length() == 0) {
				view.setImageDrawable(placeholder);
				return;
			}
			// Glide is tied to the view's context and shows the placeholder while loading and
			// again if the load fails.
			com.bumptech.glide.Glide.with(view.getContext()).load(url).placeholder(placeholder).error(placeholder)
					.into(view);
		}
	}
}
