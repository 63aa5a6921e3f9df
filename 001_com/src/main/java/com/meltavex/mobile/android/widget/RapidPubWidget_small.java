/*
 * Drives a home-screen feed widget that shows one feed item per page, with buttons to page,
 * refresh, publish, take a photo and open a place screen. Button and alarm broadcasts reach
 * onReceive, which moves the static pageIndex or marks a refresh and then calls onUpdate. onUpdate
 * rebuilds RemoteViews for each id and calls refreshPage, which either asks
 * ServiceProvider.getFeed for the list (answered by RapidPubWidget_small$1) or binds the item at
 * pageIndex through bindFeedItem. Feed items, page index, item count and both caches are static,
 * so they outlive a single broadcast but not the process. Head images load asynchronously:
 * RapidPubWidget_small$2 fills the cache for upcoming items and RapidPubWidget_small$3 redraws
 * once the shown item's image arrives.
 */
package com.meltavex.mobile.android.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.blog.BlogContentFragment;
import com.meltavex.mobile.android.newsfeed.NewsfeedFactory;
import com.meltavex.mobile.android.newsfeed.NewsfeedType;
import com.meltavex.mobile.android.photo.PhotoNew;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.places.CheckInCommentFragment;
import com.meltavex.mobile.android.places.EvaluationCommentFragment;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.shareContent.ShareBlogContentFragment;
import com.meltavex.mobile.android.thirdparty.DispatcherActivity;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.ui.StatusCommentFragment;
import com.meltavex.mobile.android.ui.WelcomeScreen;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.VideoShareCommentFragment;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.HashMap;

/**
 * The system makes a new receiver instance per delivered broadcast, so state that must last
 * between broadcasts is kept in static fields, while instance fields such as requestCode and
 * itemsPerPage start from their initializers each time.
 */
public class RapidPubWidget_small extends AppWidgetProvider implements NewsfeedType{
	
	/**
	 * Class.toString() gives "class " plus the fully qualified name, so element 1 is the qualified
	 * name, e.g. "com.meltavex.mobile.android.profile.ProfileContentFragment". Intents pass this as
	 * "the_show_fragment".
	 */
	private static String simpleClassName(Class<?> clazz) {
		return clazz.toString().split(" ")[1];
	}
	
	/**
	 * Non-null only after this process scheduled the page alarm. onUpdate treats it as the
	 * "already scheduled" flag.
	 */
	private static AlarmManager nextPageAlarm;
	/**
	 * Set when this process armed a repeating refresh alarm, from startAlarm or onReceive;
	 * onReceive arms one only while this is null.
	 */
	private static AlarmManager refreshAlarm;
	/**
	 * Set by ACTION_FRESH and by the system update broadcast; refreshPage clears it as soon as it
	 * starts a feed request.
	 */
	private static boolean needsRefresh = false;// 用于控制是否需要刷新页面
	
	/**
	 * The PendingIntents built for these actions in onUpdate, onReceive and onDisabled all use
	 * request code 0 and no extras, so the system matches them as the same intent, which is what
	 * lets cancel and setRepeating find the earlier one.
	 */
	private static final String ACTION_PRE_PAGE = "com.meltavex.mobile.android.ACTION_WIDGET_PRE_PAGE";
	private static final String ACTION_NEXT_PAGE = "com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE";
	/**
	 * startAlarm and forceUpdateAll spell this action out as a literal, so changing the value here
	 * means changing them as well.
	 */
	private static String ACTION_FRESH = "com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH";
	private static String ACTION_POI = "com.meltavex.mobile.android.ACTION_WIDGET_POI";
		
	/**
	 * Item count requested on a refresh; onReceive resets totalItems to it before fetching again.
	 */
	private static final int PAGE_SIZE = 20;
	
	/**
	 * Used to list every placed widget of this provider when a broadcast, such as a paging click,
	 * carries no id list of its own.
	 */
	private static ComponentName widgetComponent = new ComponentName("com.meltavex.mobile.android","com.meltavex.mobile.android.widget.RapidPubWidget_small");
	
	/**
	 * Bounds paging and is also handed to the feed request; starts at PAGE_SIZE and after a reply
	 * equals the number of items received.
	 */
	static int totalItems = PAGE_SIZE;
	/**
	 * Page shown; with itemsPerPage 1 it is also the index into feedItems of the shown item.
	 */
	static int pageIndex = 0;
	/**
	 * Filled by RapidPubWidget_small$1 from the last reply; null makes refreshPage fetch.
	 */
	static JsonObject[] feedItems;
	private int[] widgetIds;
	private  int pendingCount;
	 private  int reserved;
	 private  int lastLoadedPage;
	 /**
	  * Paging divides totalItems by this, e.g. 20 items at 1 per page give pages 0 to 19.
	  */
	 private int itemsPerPage = 1;
	 private int pageSizeHint;
	 /**
	  * Handed to ServiceProvider.getFeed; onReceive sets 623 before paging and 624 before a
	  * refresh.
	  */
	 private int requestCode = 623;
	 
	/**
	 * bitmap cache and urls already requested
	 */
	static HashMap bitmapCache = new HashMap();
	/**
	 * Keys are URLs and each value is the URL itself; an entry means a download was started, so
	 * loadHeadImage and setHeadImage do not start another for it.
	 */
	static HashMap requestedUrls = new HashMap();

	/**
	 * Arms the refresh alarm with the interval the config screen stored for this widget
	 * ("widget_timer_" plus its id, else the shared value, 30 minutes by default); 0 turns it off.
	 */
	public static void startAlarm(Context context, int widgetId) {
		SharedPreferences prefs = context.getSharedPreferences("widget_config", Context.MODE_PRIVATE);
		// A per-widget value overrides the shared one.
		int interval = prefs.getInt("widget_timer_" + widgetId, prefs.getInt("widget_timer_", 1800000));
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Same action and request code 0 as the refresh PendingIntent that onReceive arms, so
		// cancel removes that alarm as well.
		PendingIntent pending = PendingIntent.getBroadcast(context, 0,
				new Intent("com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH"), 0);
		// Cancelling before the interval check is what leaves the alarm off when the interval is 0
		// or negative.
		alarm.cancel(pending);
		refreshAlarm = null;
		if (interval > 0) {
			// First fire is one interval from now, then one per interval, e.g. 1800000 ms gives a
			// refresh 30 minutes later and every 30 minutes after; RTC does not wake the device,
			// so a due alarm is delivered when it next wakes.
			alarm.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval, interval, pending);
			refreshAlarm = alarm;
		}
	}

	/** Makes every placed widget of this kind fetch its list again and redraw. */
	public static void forceUpdateAll(Context context) {
		Intent intent = new Intent("com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH");
		// The explicit component limits the broadcast to this provider, where onReceive handles it
		// as ACTION_FRESH.
		intent.setComponent(new ComponentName(context, RapidPubWidget_small.class));
		context.sendBroadcast(intent);
	}

	/**
	 * 当一个appWidget所有实例都被用户移除时调用。
	 */
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	
		// A PendingIntent rebuilt with the same action and request code 0 matches the scheduled
		// one, which is what lets cancel find it. A restarted process has lost the static alarm
		// fields, so they are fetched again to cancel alarms armed before.
		if (nextPageAlarm == null)
			nextPageAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (refreshAlarm == null)
			refreshAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (nextPageAlarm!=null) {
			Intent intent = new Intent(ACTION_NEXT_PAGE);
			PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
			nextPageAlarm.cancel(alarmIntent);
			nextPageAlarm =null;
		}
		if (refreshAlarm != null) {
			Intent intent = new Intent(ACTION_FRESH);
			PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
			refreshAlarm.cancel(alarmIntent);
			refreshAlarm =null;
		}
		
		// Clearing the whole "widget_config" file also drops every interval that startAlarm and
		// onReceive read.
		SharedPreferences settings = context.getSharedPreferences("widget_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefeditor = settings.edit();
		prefeditor.clear();
		prefeditor.commit();
		// With feedItems null, the next widget placed fetches a new list in refreshPage.
		bitmapCache.clear();
		requestedUrls.clear();
		feedItems = null;
	}

	/**
	 * 当第一次把一个appWidget的实例放置到屏幕上时被调用。如果，用户添加appWidget多次，这个方法只调用一次。
	 */
	@Override
	public void onEnabled(Context context) {

		// Nothing is done beyond the superclass; alarms are armed later, in onUpdate and in
		// onReceive.
		super.onEnabled(context);
	}

	/**
	 *  初始化和运行各种动作。
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// The superclass dispatches the standard widget broadcasts, so ACTION_APPWIDGET_UPDATE
		// reaches onUpdate from this call.
		super.onReceive(context, intent);

		// A null intent or action matches none of the branches below.
		String action = intent == null ? null : intent.getAction();
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		// The AppWidgetManager's monitor is held while the static page state changes and onUpdate
		// runs, so two broadcasts handled on different threads do not interleave here.
		synchronized(appWidgetManager){
		if (action != null && action.equals(ACTION_PRE_PAGE)) {
			// Stepping back from page 0 wraps to the last page: with totalItems 20 and
			// itemsPerPage 1, (20/1)-1 gives page 19.
			if (pageIndex > 0) {
				pageIndex --;
			}else {
				pageIndex = (totalItems/itemsPerPage)-1 ;
			}
			requestCode =623;
			// The paging broadcasts carry no widget ids, so the ids are looked up through
			// widgetComponent.
			onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(widgetComponent));
			
		} else if (action != null && action.equals(ACTION_NEXT_PAGE)) {
			// Stepping forward from the last page wraps to 0, e.g. with totalItems 7 page 6 goes
			// back to page 0.
			if (pageIndex<(totalItems/itemsPerPage)-1 ) {
				pageIndex ++;
			}else {
				pageIndex = 0;
			}
			requestCode =623;
			onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(widgetComponent));
		
		} else if (action != null && action.equals(ACTION_FRESH)) {
			
			// Arms the repeating refresh only when this process has none, using the shared
			// interval and not the per-widget key that startAlarm prefers.
			if(refreshAlarm == null){
				SharedPreferences settings = context.getSharedPreferences("widget_config", Context.MODE_PRIVATE);
				int refreshInterval = settings.getInt("widget_timer_",1800000);
				if(refreshInterval>0){
				refreshAlarm = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
				Intent alarmIntent = new Intent(ACTION_FRESH);
				PendingIntent updatePage = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
				refreshAlarm.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + refreshInterval , 
						refreshInterval, updatePage);
				}
			}
			// A refresh forces refreshPage to fetch PAGE_SIZE items again under request code 624;
			// pageIndex keeps its value until the reply resets it to 0.
			needsRefresh = true;
			totalItems = PAGE_SIZE;
			requestCode = 624;
			onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(widgetComponent));
		} else if (action != null && action.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED)) {

		} else if (action != null && action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
			// super.onReceive has already run onUpdate for this broadcast, so the flag makes the
			// next refreshPage fetch, not the one just done.
			needsRefresh = true;		
		}
	}
	}
	/**
	 *  定期更新appWidget。 
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Armed once per process: ACTION_NEXT_PAGE is sent every 20000 ms starting 20 seconds from
		// now, so the shown item advances every 20 seconds while alarms are delivered.
		if(nextPageAlarm == null){
			nextPageAlarm = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
			Intent intent = new Intent(ACTION_NEXT_PAGE);
			PendingIntent updatePage = PendingIntent.getBroadcast(context, 0, intent, 0);
			nextPageAlarm.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 1000 * 20, 20000, updatePage);
		}
		
		final int N = appWidgetIds.length;
		// Variables is loaded here when Variables.w is empty, before user_id is read by the button
		// setup below.
		Variables.context = context;
		if (TextUtils.isEmpty(Variables.w)) {
			Variables.load(context);
		}
		
		// Each id gets its own RemoteViews, but refreshPage receives the whole id array, so a feed
		// reply or image callback redraws all of them.
		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];

			// 获取AppWidget对应的视图
			RemoteViews views = new RemoteViews(context.getPackageName(),R.layout.rapidpubwidget_small);
			
			Intent intentActivity = new Intent(context, WelcomeScreen.class);
			intentActivity.setAction(Intent.ACTION_MAIN);
			intentActivity.addCategory(Intent.CATEGORY_LAUNCHER);
			intentActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,intentActivity, 0);

			PendingIntent pendingIntentPub = null;
			// When Variables.user_id is 0, the publish, camera and place buttons open WelcomeScreen
			// instead of their own screens.
			if (Variables.user_id != 0) {
			Intent pub = new Intent(context,InputPublisherActivity.class);
			pub.setAction("pub_from_widget");
			pendingIntentPub = PendingIntent.getActivity(context, 0, pub, 0);
			}else {
				pendingIntentPub = PendingIntent.getActivity(context, 0, intentActivity, 0);
			}
			
			PendingIntent pendingIntentCamera = null;
			if (Variables.user_id != 0) {
			Intent camera = new Intent(context,RapidPubCamera.class);
			camera.setAction("take_photos");
			pendingIntentCamera = PendingIntent.getActivity(context,
					0, camera, 0);
			}else {
				pendingIntentCamera = PendingIntent.getActivity(context, 0, intentActivity, 0);
			}
			
			PendingIntent pendingIntentpoi = null;
			if(Variables.user_id != 0){
			Intent intentpoi = new Intent(context,DispatcherActivity.class);
			intentpoi.setAction(ACTION_POI);
			pendingIntentpoi = PendingIntent.getActivity(context, 0, intentpoi, 0);	
			}else {
				pendingIntentpoi = PendingIntent.getActivity(context, 0, intentActivity, 0);
			}
			// These click targets are rebuilt on every pass because the RemoteViews are new each
			// time; bindTopButtons builds the same four.
			views.setOnClickPendingIntent(R.id.rapidpubwidget_small_logo,pendingIntent);
			views.setOnClickPendingIntent(R.id.rapidpubwidget_small_publisher,pendingIntentPub);
			views.setOnClickPendingIntent(R.id.rapidpubwidget_small_camera,pendingIntentCamera);
			views.setOnClickPendingIntent(R.id.rapidpubwidget_small_poi,pendingIntentpoi);
			
			
			//下一页
			PendingIntent pendingIntentNext = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_NEXT_PAGE), 0);
			views.setOnClickPendingIntent(R.id.news_widget_next, pendingIntentNext);
			
			//上一页
			PendingIntent pendingIntentPre = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_PRE_PAGE), 0);
			views.setOnClickPendingIntent(R.id.news_widget_pre, pendingIntentPre);
			
			//刷新
			PendingIntent pendingIntentFresh = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_FRESH), 0);
			views.setOnClickPendingIntent(R.id.news_widget_fresh, pendingIntentFresh);
			
			// If Methods.loadUserData(context) is false, the feed area shows the login prompt and
			// both literal view ids open Login, as in showLoginPrompt.
			if (Methods.loadUserData(context)) {
				// When refreshPage only starts a fetch, these views go out without item text, and
				// the reply triggers another onUpdate that binds the items.
				refreshPage(context, appWidgetManager, appWidgetIds, views);
			} else {
				views.setImageViewResource(R.id.news_node_headimg, R.drawable.rapidpubwidget_btns_profile_big);
				Intent intantLogin = new Intent(context,Login.class);
				PendingIntent loginIntent = PendingIntent.getActivity(context,0, intantLogin, 0);
				views.setOnClickPendingIntent(2131427752, loginIntent);
				views.setOnClickPendingIntent(2131427751, loginIntent);
				setStatusText("您还没有登录，请点击登录", views);
			}
		
			// The pushed views replace what the widget showed, which is why every click target is
			// set again on each pass.
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}
	
/**
 * Either fetches the list or binds the current page from feedItems. A fetch happens when
 * needsRefresh is set or nothing is loaded; the flag is cleared first so the onUpdate that
 * RapidPubWidget_small$1 makes after the reply binds instead of fetching. The method is
 * synchronized, so calls on one instance do not overlap.
 */
private synchronized void refreshPage(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, RemoteViews views) {
	if (needsRefresh || feedItems == null) {
		needsRefresh = false;
		INetResponse feedCallBack = new RapidPubWidget_small$1(this, context, appWidgetManager, appWidgetIds, views);

		// totalItems and requestCode go with the request; the reply is handled by
		// RapidPubWidget_small$1.
		ServiceProvider.getFeed("102,103,104,2009,107,110,501,502,601,701,,709,1101,1104,2003,2004,2005,2006,2008,2012,2013,2015", 1, totalItems, 0L, requestCode,feedCallBack);
		
	} else if (feedItems.length != 0) {
		// With itemsPerPage 1, pageIndex 3 starts at feedItems[3].
		int startIndex = pageIndex * itemsPerPage;
		for (int i = 0; i < itemsPerPage; i++) {
			// An index past the list binds the keyless emptyFeed object instead of an item.
			if (startIndex < feedItems.length) {
				// The type decides both whether the item is shown and, in bindFeedItem, which
				// screen a tap opens.
				int type = (int) feedItems[startIndex].getNum("type");
				// Items for which NewsfeedFactory.isSupportedType returns false are skipped, leaving the slot
				// unbound.
				if (NewsfeedFactory.isSupportedType(type)) {
					// refresh the current obj by pageindex*pagesize
					bindFeedItem(feedItems[startIndex], views, context, appWidgetManager, appWidgetIds);
				}
				// Looks up to two items ahead, e.g. showing item 3 of 6 prefetches items 4 and 5,
				// while showing item 5 prefetches none; the bounds use the array length, not
				// totalItems.
				if (startIndex + 1 < feedItems.length) {
					// call loadHeadImage() to cache the bitmap of next
					
					loadHeadImage(context, feedItems[startIndex+1].getString("head_url"));
				}
				
				if (startIndex + 2 < feedItems.length) {
					// call loadHeadImage() to cache the bitmap of next
					
					loadHeadImage(context, feedItems[startIndex+2].getString("head_url"));
				}
			} else {
				bindFeedItem(emptyFeed, views, context, appWidgetManager, appWidgetIds);
			}
			// startIndex moves once per slot, so each slot shows the next item.
			startIndex++;
		}
	}
}



/**
 * Sets the logo, publish, camera and place click targets; when Variables.user_id is 0 the last
 * three open the same WelcomeScreen launcher intent as the logo. onUpdate builds the same four
 * inline.
 */
private static void bindTopButtons(Context context, RemoteViews views) {
	Intent intentActivity = new Intent(context, WelcomeScreen.class);
	intentActivity.setAction(Intent.ACTION_MAIN);
	intentActivity.addCategory(Intent.CATEGORY_LAUNCHER);
	intentActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,intentActivity, 0);

	PendingIntent pendingIntentPub = null;
	if (Variables.user_id != 0) {
	Intent pub = new Intent(context,InputPublisherActivity.class);
	pub.setAction("pub_from_widget");
	pendingIntentPub = PendingIntent.getActivity(context, 0, pub, 0);
	}else {
		pendingIntentPub = PendingIntent.getActivity(context, 0, intentActivity, 0);
	}
	
	PendingIntent pendingIntentCamera = null;
	if (Variables.user_id != 0) {
	Intent camera = new Intent(context,RapidPubCamera.class);
	camera.setAction("take_photos");
	pendingIntentCamera = PendingIntent.getActivity(context,
			0, camera, 0);
	}else {
		pendingIntentCamera = PendingIntent.getActivity(context, 0, intentActivity, 0);
	}
	
	PendingIntent pendingIntentpoi = null;
	if(Variables.user_id != 0){
	Intent intentpoi = new Intent(context,DispatcherActivity.class);
	intentpoi.setAction(ACTION_POI);
	pendingIntentpoi = PendingIntent.getActivity(context, 0, intentpoi, 0);	
	}else {
		pendingIntentpoi = PendingIntent.getActivity(context, 0, intentActivity, 0);
	}
	views.setOnClickPendingIntent(R.id.rapidpubwidget_small_logo,pendingIntent);
	views.setOnClickPendingIntent(R.id.rapidpubwidget_small_publisher,pendingIntentPub);
	views.setOnClickPendingIntent(R.id.rapidpubwidget_small_camera,pendingIntentCamera);
	views.setOnClickPendingIntent(R.id.rapidpubwidget_small_poi,pendingIntentpoi);
}

/**
 * Keyless item that refreshPage binds to slots beyond the end of the list.
 */
private JsonObject emptyFeed = new JsonObject();
/**
 * Starts a download only when the URL is neither cached nor already requested; the reply goes to
 * RapidPubWidget_small$2, which fills the cache without redrawing anything.
 */
private void loadHeadImage(Context context, String url) {
	if (getCachedBitmap(url) == null) {
		INetResponse callback = new RapidPubWidget_small$2(this, context, url);
		if (getRequestedUrl(url) == null) {
			// Marking before the call keeps another prefetch of the same URL from starting while
			// this one is in flight.
			markRequested(url);

			ServiceProvider.downloadImage(url, callback,1);
		}
	}
}

/**
 * Returns the URL itself when a download was started for it, else null.
 */
private static String getRequestedUrl(String url) {
	return (String) requestedUrls.get(url);
}
/**
 * Once more than 30 URLs are held, the whole map is emptied before the new one goes in, so the
 * 32nd distinct URL starts an empty map and dropped URLs can be requested again.
 */
private static void markRequested(String url) {
	if (requestedUrls.size() > 30) {
		requestedUrls.clear();
	}
	requestedUrls.put(url, url);
}
/**
 * Draws a cached bitmap into views straight away; otherwise starts a download whose
 * RapidPubWidget_small$3 callback draws it and rebuilds all widgets. A URL that is requested but
 * not yet cached starts nothing, and the default head photo set by the caller stays.
 */
private void setHeadImage(Context context, String url, final AppWidgetManager appWidgetManager,
		final int[] appWidgetIds, final RemoteViews views) {
	if (getCachedBitmap(url) != null) {
		views.setImageViewBitmap(R.id.news_node_headimg, getCachedBitmap(url));
	} else {
		INetResponse callback=new RapidPubWidget_small$3(this, context, url,views,appWidgetManager,appWidgetIds);
		
		if (getRequestedUrl(url) == null) {
			markRequested(url);
			ServiceProvider.downloadImage(url, callback,1);
		}
	}
}

/**
 * Writes text and head image from values already extracted and sets the profile and content click
 * targets, with the same per-type intents that bindFeedItem builds.
 */
private void bindFeedViews(int type, long sourceId, long uid, String userName, String headUrl, String prefix,
		String title, String description, long feedtime, long albumId, String owner_name, long pid,
		String imageUrl, long vid, String share_url, long placeId, String placePid, String placeName,
		String addr, long longitude, long latitude, RemoteViews views, Context context,
		AppWidgetManager appWidgetManager, int[] appWidgetIds, String forward_status, String video_url,
		int video_support, String checkinContent) {
	views.setTextViewText(R.id.news_node_text, title);
	views.setTextViewText(R.id.news_node_from, prefix);
	views.setTextViewText(R.id.news_node_author, userName);
	views.setImageViewResource(R.id.news_node_headimg,R.drawable.rapidpubwidget_default_headphoto);

	setHeadImage(context, headUrl, appWidgetManager, appWidgetIds, views);
	if(Variables.user_id !=0) {
	Intent intentProfile = new Intent(context,TerminalIAcitvity.class);
	intentProfile.putExtra("the_show_fragment", simpleClassName(ProfileContentFragment.class));
	intentProfile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	Bundle bundle = new Bundle();
	bundle.putLong("uid", uid);
	bundle.putString("name", userName);
	// The current time in the action makes this intent differ from earlier ones; with request code
	// 0 and flags 0 an equal earlier PendingIntent would be returned with its old extras.
	intentProfile.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT" + System.currentTimeMillis());
	intentProfile.putExtra("the_fragment_args", bundle);
	
	PendingIntent  pendingIntentProfile = PendingIntent.getActivity(context, 0, intentProfile, 0);
	views.setOnClickPendingIntent(2131427751, pendingIntentProfile);

	Intent intent = new Intent();
	Bundle bundleForward=new Bundle();
	// Each listed type picks the screen a tap on the item opens; any other type returns before the
	// content target is set, leaving only the profile target.
	switch (type) {
	case 102:
		intent = new Intent(context,TerminalIAcitvity.class);
		intent.putExtra("the_show_fragment",simpleClassName(ShareBlogContentFragment.class));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		bundleForward = new Bundle();
		bundleForward.putLong("uid", uid);
		bundleForward.putString("name", userName);
		bundleForward.putLong("bid", sourceId);
		bundleForward.putString("title", title);
		bundleForward.putString("content", description);
		bundleForward.putString("time", DateFormat.formatTime(feedtime));
		intent.putExtra("the_fragment_args", bundleForward);
		 break;
	case 103:
		intent = new Intent(context, PhotoNew.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("userName", userName);
		// uid and owner_id both carry albumId, and aid carries vid.
		intent.putExtra("uid", albumId);
		intent.putExtra("aid", vid);
		intent.putExtra("owner_id",albumId);
		intent.putExtra("owner_name", owner_name);
		intent.putExtra("pid", pid);
		intent.putExtra("title", title);
		break;
	case 104:
	case 2009:
		intent = new Intent(context, PhotosNew.class);
		
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		bundleForward.putLong("uid", albumId);
		bundleForward.putString("userName", owner_name);
		bundleForward.putLong("aid", vid);
		bundleForward.putString("albumName", title);
		bundleForward.putInt("from", 0);
		
		intent.putExtras(bundleForward);
		break;
	case 107:
		intent = new Intent(context,TerminalIAcitvity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("the_show_fragment",simpleClassName(BaseWebViewFragment.class));
		bundleForward = new Bundle();
		bundleForward.putString("titleLeft", "返回");
		bundleForward.putString("titleMiddle" , title);
		bundleForward.putString("url",share_url);
		intent.putExtra("the_fragment_args",
				bundleForward);
		break;

	case 110:
	case 2006:
		intent = new Intent(context, TerminalIAcitvity.class);
		intent.putExtra(
				"the_show_fragment",
				simpleClassName(VideoShareCommentFragment.class));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		Bundle args = new Bundle();
		args.putString("share_url",share_url);
		args.putLong("source_id",
				sourceId);
		args.putLong("owner_id",
				uid);
		args.putInt("video_support",
				video_support);
		args.putString("title",
				title);
		args.putString("coverUrl",
				imageUrl);
		args.putString("video_url",
				video_url);
		args.putString("user_name",
				userName);
		intent.putExtra(
				"the_fragment_args",
				args);
		break;
	case 501:
		intent = new Intent(context, TerminalIAcitvity.class);
		intent.putExtra(
				"the_show_fragment",
				simpleClassName(ProfileContentFragment.class));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		Bundle bundleBirthday = new Bundle();

		bundleBirthday.putLong("uid",
				uid);
		bundleBirthday.putString(
				"name", userName);

		intent.putExtra(
				"the_fragment_args",
				bundleBirthday);

		break;
	case 502:
	case 2008:
		intent = new Intent(context, TerminalIAcitvity.class);
		intent.putExtra("the_show_fragment",
				simpleClassName(StatusCommentFragment.class));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		Bundle bundleForwardMessage = new Bundle();
		bundleForwardMessage
				.putLong("uid", uid);
		bundleForwardMessage.putLong(
				"status_id", sourceId);
		bundleForwardMessage
				.putString("user_name", userName);
		bundleForwardMessage
				.putString("from_name", owner_name);
		bundleForwardMessage.putString("title", title);
		bundleForwardMessage.putString("content",
				forward_status);
		bundleForwardMessage.putLong("lbs_id", placeId);
		bundleForwardMessage.putString("pid", placePid);
		
		if(placeName!=null && !placeName.equals(""))
			bundleForwardMessage.putString("place_name", placeName);
		else if(addr!=null&& !addr.equals(""))
			bundleForwardMessage.putString("address", addr);
	
		bundleForwardMessage.putLong("longitude", longitude);
		bundleForwardMessage.putLong("latitude", latitude);
		bundleForwardMessage
				.putString("time", DateFormat
						.formatTime(feedtime));

		intent.putExtra(
				"the_fragment_args",
				bundleForwardMessage);
		break;
	case 601:
		intent = new Intent(context, TerminalIAcitvity.class);
		intent.putExtra(
				"the_show_fragment",
				simpleClassName(BlogContentFragment.class));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		Bundle bundle_bk = new Bundle();
		bundle_bk.putLong("uid", uid);
		bundle_bk.putString("name", userName);
		bundle_bk.putLong("bid", sourceId);
		bundle_bk.putString("title", title);
		bundle_bk.putString("content", description);
		bundle_bk.putString("time",
				DateFormat.formatTime(feedtime));
		intent.putExtra(
				"the_fragment_args",
				bundle_bk);
		break;
	case 701:
	case 709:
		intent = new Intent(context, PhotoNew.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		bundleForward.putLong("uid", uid);
		bundleForward.putString("userName", userName);
		bundleForward.putLong("aid", sourceId);
		bundleForward.putString("albumName",title);
		bundleForward.putLong("pid", pid);
		bundleForward.putInt("from", 0);
		intent.putExtras(bundleForward);	
		break;
	case 1101:{
		intent = new Intent(context, TerminalIAcitvity.class);
		intent.putExtra("the_show_fragment", simpleClassName(CheckInCommentFragment.class));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		
		Bundle bnCheckin = new Bundle();
		bnCheckin.putLong("ownerId", uid);
		bnCheckin.putLong("sourceId", placeId);
		bnCheckin.putString("content", checkinContent);
		bnCheckin.putString("userName", userName);
		bnCheckin.putString("poiName", placeName);
		bnCheckin.putString("pid", placePid);
		bnCheckin.putLong("time", feedtime);
		intent.putExtra("the_fragment_args",bnCheckin);
		break;}
	case 1104:{
		intent = new Intent(context, TerminalIAcitvity.class);
		intent.putExtra("the_show_fragment", simpleClassName(EvaluationCommentFragment.class));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		
		Bundle bnCheckin = new Bundle();
		bnCheckin.putLong("ownerId", uid);
		bnCheckin.putLong("sourceId", placeId);
		bnCheckin.putString("content", checkinContent);
		bnCheckin.putString("userName", userName);
		bnCheckin.putString("poiName", placeName);
		bnCheckin.putString("pid", placePid);
		bnCheckin.putLong("time", feedtime);
		intent.putExtra("the_fragment_args",bnCheckin);
		break;}
	case 2003:
		intent = new Intent(context, TerminalIAcitvity.class);
		intent.putExtra(
				"the_show_fragment",
				simpleClassName(ShareBlogContentFragment.class));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		Bundle bundle_share = new Bundle();
		bundle_share.putLong("uid", uid);
		bundle_share.putString("name",
				userName);
		bundle_share.putLong("bid", sourceId);
		bundle_share.putString("title", title);
		bundle_share.putString("content", description);
		bundle_share.putString("time", DateFormat
				.formatTime(feedtime));
		intent.putExtra(
				"the_fragment_args",
				bundle_share);

		break;
	case 2004:
		intent = new Intent(context, PhotoNew.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("userName", userName);
		intent.putExtra("uid", albumId);
		intent.putExtra("aid", vid);
		intent.putExtra("owner_id",albumId);
		intent.putExtra("owner_name", owner_name);
		intent.putExtra("pid", pid);
		intent.putExtra("title", title);
		break;
	case 2005:
		intent = new Intent(context,TerminalIAcitvity.class);
		intent.putExtra("the_show_fragment",simpleClassName(BaseWebViewFragment.class));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		bundleForward = new Bundle();
		bundleForward.putString("titleLeft", "返回");
		bundleForward.putString("titleMiddle" , title);
		bundleForward.putString("url",share_url);
		intent.putExtra("the_fragment_args",
				bundleForward);
		break;
	case 2012:
		intent = new Intent(context, TerminalIAcitvity.class);
		intent.putExtra(
				"the_show_fragment",
				simpleClassName(BlogContentFragment.class));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		Bundle bundle_blog = new Bundle();
		bundle_blog.putLong("uid", uid);
		bundle_blog.putString("name", userName);
		bundle_blog.putLong("bid", sourceId);
		bundle_blog.putString("title", title);
		bundle_blog.putString("content", description);
		bundle_blog.putString("time",
				DateFormat.formatTime(feedtime));
		intent.putExtra(
				"the_fragment_args",
				bundle_blog);
		break;
	case 2013:
		intent = new Intent(context, PhotoNew.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		bundleForward.putLong("uid", uid);
		bundleForward.putString("userName", userName);
		bundleForward.putLong("aid", sourceId);
		bundleForward.putString("albumName", title);
		bundleForward.putLong("pid", pid);
		bundleForward.putInt("from", 0);
		intent.putExtras(bundleForward);
		break;
	case 2015:
		intent = new Intent(context, TerminalIAcitvity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra(
				"the_show_fragment",
				simpleClassName(ProfileContentFragment.class));

		Bundle bundle_rr = new Bundle();
		bundle_rr.putLong("uid", uid);
		bundle_rr.putString("name",
				userName);

		intent.putExtra(
				"the_fragment_args",
				bundle_rr);
		break;
		
		 default:
			return;
		 }
	// Timestamped like the profile intent, so this content PendingIntent is not an earlier one
	// reused.
	intent.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT" + System.currentTimeMillis());
	PendingIntent forwardPendingIntentcontent =PendingIntent.getActivity(context, 0 , intent, 0);
	views.setOnClickPendingIntent(2131427752, forwardPendingIntentcontent);
	}
}


/**
 * Reads one item's fields and its nested attachment, share, forward and place objects, writes text
 * and head image into views and sets the profile and content click targets. Later sources
 * overwrite earlier ones: albumId comes from the first attachment, then share, then
 * status_forward.
 */
private void bindFeedItem(JsonObject feedItem, RemoteViews views, Context context,
		AppWidgetManager appWidgetManager, int[] appWidgetIds) {
	// A null item leaves the views untouched.
	if (feedItem == null) {
		return;
	}
	String title = null;
	long uid = 0;
	long feedId = feedItem.getNum("id");
	int type = (int) feedItem.getNum("type");
	long sourceId = feedItem.getNum("source_id");
	String userName = null;
	long feedtime = 0;
	int commentCount = (int) feedItem.getNum("comment_count");
	String headUrl = null;
	JsonArray picJsonArray = null;
	JsonArray commentJsonArray = null;
	JsonArray likeJsonArray = null;
	
	uid = feedItem.getNum("user_id");
	headUrl = feedItem.getString("head_url");
	userName = feedItem.getString("user_name");
	String prefix = feedItem.getString("prefix");

	title = feedItem.getString("title");
	String url = null;
	url = feedItem.getString("url");
	String description = null;
	description = feedItem.getString("description");
	
	
	feedtime = feedItem.getNum("time");	
	String imageUrl = null;
	String object_type = null;
	String src = null;
  	long pid = 0;
  	long albumId = 0;
  	long placeId = 0;
  	String placePid = null;
  	String placeName = null;
  	String addr =null;
  	String checkinContent=null;
  	long longitude = 0;
  	long latitude = 0;
	picJsonArray = feedItem.getJsonArray("attachement_list");
	if (picJsonArray != null && picJsonArray.size() > 0) {
		JsonObject[] jons = new JsonObject[picJsonArray.size()];
		picJsonArray.copyInto(jons);
		// The loop runs once, so only element 0 of the attachment list is read; its owner_id seeds
		// albumId, which share or status_forward may replace below.
		for (int i =0;i<=0;i++) {
			
			imageUrl = jons[0].getString("url");
			object_type = jons[0].getString("type");
			src = jons[0].getString("src");
  			pid = jons[0].getNum("media_id");
  			albumId = jons[0].getNum("owner_id");

		}
	} else {
		pid = 0;
		imageUrl = null;
		albumId = 0;
		
	}

	commentJsonArray = feedItem.getJsonArray("comment_list");
	if (commentJsonArray != null) {
		int length = commentJsonArray.size();
	}

	likeJsonArray = feedItem.getJsonArray("likes");
	if (likeJsonArray != null) {
		int len = likeJsonArray.size();
	}

	long vid = 0;
	String owner_name = null;
	String share_url = null;
	String video_url = null;
	int video_support = 0;
	// share supplies vid, owner and url used by the photo, web and video cases; without it they
	// stay 0 or null.
	JsonObject joshare = feedItem.getJsonObject("share");
	if (joshare != null && joshare.size() > 0) {
	vid = joshare.getNum("source_id");
	albumId = joshare.getNum("owner_id");
	owner_name = joshare.getString("owner_name");
	share_url = joshare.getString("url");
	video_url = joshare.getString("video_url");
	video_support = (int) joshare.getNum("video_support");
	}
	else {
		vid =0;
		owner_name = null;
		share_url = null;
		video_url = null;
		video_support =0;
	}
	// forward_status stays "" without a forward object, and a present one replaces albumId and
	// owner_name taken from share.
	JsonObject joForward = feedItem.getJsonObject("status_forward");
	String forward_status = "";
	if (joForward != null && joForward.size() > 0) {
	albumId = joForward.getNum("owner_id");
	owner_name = joForward.getString("owner_name");
	forward_status = joForward.getString("status");
	}
	
	JsonObject joplace = feedItem.getJsonObject("place");
	// With a place, an empty prefix becomes "在", the place name (or the address when the name is
	// empty) follows after a space, and the place comment is appended to the title; types 2013,
	// 709 and 701 keep prefix and title as they were.
	if(joplace!=null&&joplace.size()>0){
		placeId = joplace.getNum("id");
		placePid = joplace.getString("pid");
		placeName = joplace.getString("pname");
	   
	   addr = joplace.getString("address");
	   checkinContent=joplace.getString("comment");
	   String PlaceUrl = joplace.getString("url");

	   longitude = joplace.getNum("longitude");
	   latitude = joplace.getNum("latitude");
	   if(prefix==null || prefix.equals("")){
		   prefix="在";
	   }
	    // 照片类新鲜事不追加地点
	    if(type != 2013 && type != 709 && type != 701){
			// e.g. an empty prefix and pname "X" give the prefix "在 X".
			if (placeName!=null && !placeName.equals("")) {
				prefix += (" " + placeName);
			}
			else if(addr!=null && !addr.equals(""))
				prefix += (" " + addr);
			if(checkinContent!=null)
				title = title + checkinContent;
		}
	}
	else {
		// Without a place every place field is reset, so the check-in and status cases pass nulls
		// and zeros.
		checkinContent = null;
		addr = null;
		placeName = null;
		placePid = null;
		placeId = 0;
		longitude = 0;
		latitude = 0;
	}
	
	// Text and the default head photo go in first; setHeadImage then replaces the photo if the
	// image is cached or once it arrives.
	views.setTextViewText(R.id.news_node_text, title);
	views.setTextViewText(R.id.news_node_from, prefix);
	views.setTextViewText(R.id.news_node_author, userName);
	views.setImageViewResource(R.id.news_node_headimg,R.drawable.rapidpubwidget_default_headphoto);

	setHeadImage(context, headUrl, appWidgetManager, appWidgetIds, views);
	// Both click targets are set only when Variables.user_id is nonzero.
	if(Variables.user_id !=0) {
	Intent intentProfile = new Intent(context,TerminalIAcitvity.class);
	intentProfile.putExtra("the_show_fragment", simpleClassName(ProfileContentFragment.class));
	intentProfile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	Bundle bundle = new Bundle();
	bundle.putLong("uid", uid);
	bundle.putString("name", userName);
	// As in bindFeedViews, the timestamped action keeps an earlier PendingIntent with stale extras
	// from being reused.
	intentProfile.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT" + System.currentTimeMillis());
	intentProfile.putExtra("the_fragment_args", bundle);
	
	PendingIntent  pendingIntentProfile = PendingIntent.getActivity(context, 0, intentProfile, 0);
	// Set before the switch, so an item of an unlisted type still opens the poster's profile.
	views.setOnClickPendingIntent(2131427751, pendingIntentProfile);

	Intent intent = new Intent();
	Bundle bundleForward=new Bundle();
	// TerminalIAcitvity gets the fragment name in "the_show_fragment" and its arguments
	// in "the_fragment_args"; PhotoNew and PhotosNew get flat extras.
	switch (type) {
	case 102:
		intent = new Intent(context,TerminalIAcitvity.class);
		intent.putExtra("the_show_fragment",simpleClassName(ShareBlogContentFragment.class));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		bundleForward = new Bundle();
		bundleForward.putLong("uid", uid);
		bundleForward.putString("name", userName);
		bundleForward.putLong("bid", sourceId);
		bundleForward.putString("title", title);
		bundleForward.putString("content", description);
		bundleForward.putString("time", DateFormat.formatTime(feedtime));
		intent.putExtra("the_fragment_args", bundleForward);
		 break;
	case 103:
		intent = new Intent(context, PhotoNew.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("userName", userName);
		// For 103 and 2004 the uid extra is albumId, the attachment, share or forward owner, not
		// the item's user_id.
		intent.putExtra("uid", albumId);
		intent.putExtra("aid", vid);
		intent.putExtra("owner_id",albumId);
		intent.putExtra("owner_name", owner_name);
		intent.putExtra("pid", pid);
		intent.putExtra("title", title);
		break;
	case 104:
	case 2009:
		intent = new Intent(context, PhotosNew.class);
		
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// Types 104 and 2009 open PhotosNew with flat extras: owner in uid and the share object's
		// source_id in aid.
		bundleForward.putLong("uid", albumId);
		bundleForward.putString("userName", owner_name);
		bundleForward.putLong("aid", vid);
		bundleForward.putString("albumName", title);
		bundleForward.putInt("from", 0);
		
		intent.putExtras(bundleForward);
		break;
	case 107:
		intent = new Intent(context,TerminalIAcitvity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("the_show_fragment",simpleClassName(BaseWebViewFragment.class));
		bundleForward = new Bundle();
		bundleForward.putString("titleLeft", "返回");
		bundleForward.putString("titleMiddle" , title);
		// Types 107 and 2005 open the web view on the share object's url, which is null when the
		// item has no share.
		bundleForward.putString("url",share_url);
		intent.putExtra("the_fragment_args",
				bundleForward);
		break;

	case 110:
	case 2006:
		intent = new Intent(context, TerminalIAcitvity.class);
		intent.putExtra(
				"the_show_fragment",
				simpleClassName(VideoShareCommentFragment.class));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		Bundle args = new Bundle();
		// Video cases take share_url, video_url and video_support from share and the cover from
		// the first attachment.
		args.putString("share_url",share_url);
		args.putLong("source_id",
				sourceId);
		args.putLong("owner_id",
				uid);
		args.putInt("video_support",
				video_support);
		args.putString("title",
				title);
		args.putString("coverUrl",
				imageUrl);
		args.putString("video_url",
				video_url);
		args.putString("user_name",
				userName);
		intent.putExtra(
				"the_fragment_args",
				args);
		break;
	case 501:
		intent = new Intent(context, TerminalIAcitvity.class);
		intent.putExtra(
				"the_show_fragment",
				simpleClassName(ProfileContentFragment.class));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		Bundle bundleBirthday = new Bundle();

		bundleBirthday.putLong("uid",
				uid);
		bundleBirthday.putString(
				"name", userName);

		intent.putExtra(
				"the_fragment_args",
				bundleBirthday);

		break;
	case 502:
	case 2008:
		intent = new Intent(context, TerminalIAcitvity.class);
		intent.putExtra("the_show_fragment",
				simpleClassName(StatusCommentFragment.class));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		Bundle bundleForwardMessage = new Bundle();
		bundleForwardMessage
				.putLong("uid", uid);
		bundleForwardMessage.putLong(
				"status_id", sourceId);
		bundleForwardMessage
				.putString("user_name", userName);
		bundleForwardMessage
				.putString("from_name", owner_name);
		bundleForwardMessage.putString("title", title);
		// content is the forwarded status text, "" when the item has no status_forward.
		bundleForwardMessage.putString("content",
				forward_status);
		bundleForwardMessage.putLong("lbs_id", placeId);
		bundleForwardMessage.putString("pid", placePid);
		
		// At most one of place_name and address is put: the name when non-empty, else a non-empty
		// address.
		if(placeName!=null && !placeName.equals(""))
			bundleForwardMessage.putString("place_name", placeName);
		else if(addr!=null&& !addr.equals(""))
			bundleForwardMessage.putString("address", addr);
	
		bundleForwardMessage.putLong("longitude", longitude);
		bundleForwardMessage.putLong("latitude", latitude);
		bundleForwardMessage
				.putString("time", DateFormat
						.formatTime(feedtime));

		intent.putExtra(
				"the_fragment_args",
				bundleForwardMessage);
		break;
	case 601:
		intent = new Intent(context, TerminalIAcitvity.class);
		intent.putExtra(
				"the_show_fragment",
				simpleClassName(BlogContentFragment.class));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		Bundle bundle_bk = new Bundle();
		bundle_bk.putLong("uid", uid);
		bundle_bk.putString("name", userName);
		bundle_bk.putLong("bid", sourceId);
		bundle_bk.putString("title", title);
		bundle_bk.putString("content", description);
		bundle_bk.putString("time",
				DateFormat.formatTime(feedtime));
		intent.putExtra(
				"the_fragment_args",
				bundle_bk);
		break;
	case 701:
	case 709:
		intent = new Intent(context, PhotoNew.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		bundleForward.putLong("uid", uid);
		bundleForward.putString("userName", userName);
		bundleForward.putLong("aid", sourceId);
		bundleForward.putString("albumName",title);
		bundleForward.putLong("pid", pid);
		bundleForward.putInt("from", 0);
		intent.putExtras(bundleForward);	
		break;
	case 1101:{
		intent = new Intent(context, TerminalIAcitvity.class);
		intent.putExtra("the_show_fragment", simpleClassName(CheckInCommentFragment.class));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		
		Bundle bnCheckin = new Bundle();
		bnCheckin.putLong("ownerId", uid);
		// sourceId here carries the place id, not the item's source_id.
		bnCheckin.putLong("sourceId", placeId);
		bnCheckin.putString("content", checkinContent);
		bnCheckin.putString("userName", userName);
		bnCheckin.putString("poiName", placeName);
		bnCheckin.putString("pid", placePid);
		bnCheckin.putLong("time", feedtime);
		intent.putExtra("the_fragment_args",bnCheckin);
		break;}
	case 1104:{
		intent = new Intent(context, TerminalIAcitvity.class);
		intent.putExtra("the_show_fragment", simpleClassName(EvaluationCommentFragment.class));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		
		Bundle bnCheckin = new Bundle();
		bnCheckin.putLong("ownerId", uid);
		bnCheckin.putLong("sourceId", placeId);
		bnCheckin.putString("content", checkinContent);
		bnCheckin.putString("userName", userName);
		bnCheckin.putString("poiName", placeName);
		bnCheckin.putString("pid", placePid);
		bnCheckin.putLong("time", feedtime);
		intent.putExtra("the_fragment_args",bnCheckin);
		break;}
	case 2003:
		intent = new Intent(context, TerminalIAcitvity.class);
		intent.putExtra(
				"the_show_fragment",
				simpleClassName(ShareBlogContentFragment.class));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		Bundle bundle_share = new Bundle();
		bundle_share.putLong("uid", uid);
		bundle_share.putString("name",
				userName);
		bundle_share.putLong("bid", sourceId);
		bundle_share.putString("title", title);
		bundle_share.putString("content", description);
		bundle_share.putString("time", DateFormat
				.formatTime(feedtime));
		intent.putExtra(
				"the_fragment_args",
				bundle_share);

		break;
	case 2004:
		intent = new Intent(context, PhotoNew.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("userName", userName);
		intent.putExtra("uid", albumId);
		intent.putExtra("aid", vid);
		intent.putExtra("owner_id",albumId);
		intent.putExtra("owner_name", owner_name);
		intent.putExtra("pid", pid);
		intent.putExtra("title", title);
		break;
	case 2005:
		intent = new Intent(context,TerminalIAcitvity.class);
		intent.putExtra("the_show_fragment",simpleClassName(BaseWebViewFragment.class));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		bundleForward = new Bundle();
		bundleForward.putString("titleLeft", "返回");
		bundleForward.putString("titleMiddle" , title);
		bundleForward.putString("url",share_url);
		intent.putExtra("the_fragment_args",
				bundleForward);
		break;
	case 2012:
		intent = new Intent(context, TerminalIAcitvity.class);
		intent.putExtra(
				"the_show_fragment",
				simpleClassName(BlogContentFragment.class));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		Bundle bundle_blog = new Bundle();
		bundle_blog.putLong("uid", uid);
		bundle_blog.putString("name", userName);
		bundle_blog.putLong("bid", sourceId);
		bundle_blog.putString("title", title);
		bundle_blog.putString("content", description);
		bundle_blog.putString("time",
				DateFormat.formatTime(feedtime));
		intent.putExtra(
				"the_fragment_args",
				bundle_blog);
		break;
	case 2013:
		intent = new Intent(context, PhotoNew.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		bundleForward.putLong("uid", uid);
		bundleForward.putString("userName", userName);
		bundleForward.putLong("aid", sourceId);
		bundleForward.putString("albumName", title);
		bundleForward.putLong("pid", pid);
		bundleForward.putInt("from", 0);
		intent.putExtras(bundleForward);
		break;
	case 2015:
		intent = new Intent(context, TerminalIAcitvity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra(
				"the_show_fragment",
				simpleClassName(ProfileContentFragment.class));

		Bundle bundle_rr = new Bundle();
		bundle_rr.putLong("uid", uid);
		bundle_rr.putString("name",
				userName);

		intent.putExtra(
				"the_fragment_args",
				bundle_rr);
		break;
		
		 // Any other type returns here, so no content click target is set for it.
		 default:
			return;
		 }
	intent.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT" + System.currentTimeMillis());
	PendingIntent forwardPendingIntentcontent =PendingIntent.getActivity(context, 0 , intent, 0);
	views.setOnClickPendingIntent(2131427752, forwardPendingIntentcontent);
	}
} 

/**
 * Puts a message in the item text view and blanks author and source so no leftover item text sits
 * beside it; static so RapidPubWidget_small$1 can call it.
 */
static void setStatusText(String text, RemoteViews views) {
	views.setTextViewText(R.id.news_node_text, text);
	views.setTextViewText(R.id.news_node_author, "");
	views.setTextViewText(R.id.news_node_from, "");
}

/**
 * 显示加载登录图片
 */

private void showLoginPrompt(Context context, RemoteViews views) {
	// Same prompt that onUpdate builds inline when Methods.loadUserData(context) is false.
	views.setImageViewResource(R.id.news_node_headimg, R.drawable.rapidpubwidget_btns_profile_big);
	Intent intantLogin = new Intent(context,Login.class);
	PendingIntent loginIntent = PendingIntent.getActivity(context,0, intantLogin, 0);
	views.setOnClickPendingIntent(2131427752, loginIntent);
	views.setOnClickPendingIntent(2131427751, loginIntent);
	setStatusText("您还没有登录，请点击登录", views);
}

/**
 * Null when the URL was never cached or the cache was emptied since.
 */
static Bitmap getCachedBitmap(String url) {
	return (Bitmap) bitmapCache.get(url);
}

/**
 * Same whole-clear rule as markRequested: more than 30 entries empties the map before the put, so
 * the new bitmap is present right after the call.
 */
static void cacheBitmap(String url, Bitmap bitmap) {
	if (bitmapCache.size() > 30) {
		bitmapCache.clear();
	}
	bitmapCache.put(url, bitmap);
}

private static void doNothing(){};

private static void bindNavButtons(Context context, RemoteViews views) {
	// Targets match the actions onReceive handles; onUpdate builds the same three inline.
	views.setOnClickPendingIntent(R.id.news_widget_next, PendingIntent.getBroadcast(context, 0, new Intent(ACTION_NEXT_PAGE), 0));

	views.setOnClickPendingIntent(R.id.news_widget_pre, PendingIntent.getBroadcast(context, 0, new Intent(ACTION_PRE_PAGE), 0));

	views.setOnClickPendingIntent(R.id.news_widget_fresh, PendingIntent.getBroadcast(context, 0, new Intent(ACTION_FRESH), 0));
}
}
