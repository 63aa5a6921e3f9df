/*
 * App widget that pages through a feed three items at a time, plus action, paging and refresh
 * buttons. onUpdate inflates fresh RemoteViews for each widget id and binds the buttons. It then
 * calls updatePageContent, which either requests the feed through ServiceProvider.getFeed or binds
 * the three slots of currentPage from the cached list. Shared state lives in static fields: the
 * item array, page index, item count, a refresh flag and two small URL-keyed maps for avatars.
 * onReceive turns page and refresh broadcasts into state changes, and network callbacks store
 * results and call onUpdate again to redraw.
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
import android.view.View;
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
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.HashMap;

/**
 * Instances carry only per-call settings (items per page, request code). Everything that must
 * survive between broadcasts is static, so every placed widget of this kind shows the same list
 * and the same page.
 */
public class RapidPubWidget_middle extends AppWidgetProvider implements
		NewsfeedType {
	/**
	 * Non-null once onUpdate has armed the repeating next-page alarm. onUpdate arms it only while
	 * this is null, and onDisabled cancels the alarm and sets this back to null.
	 */
	private static AlarmManager nextPageAlarm = null;
	/**
	 * Non-null while the repeating refresh alarm counts as armed. startAlarm and the refresh
	 * branch of onReceive set it. The refresh branch arms the alarm only while this is null, and
	 * startAlarm and onDisabled clear it after cancelling.
	 */
	private static AlarmManager refreshAlarm = null;
	/**
	 * Paging actions matched in onReceive. bindNavigationIntents, onUpdate, onDisabled and the
	 * alarms build their intents from the same literal strings, so a change here has to be
	 * repeated in each of those places.
	 */
	private final static String prePageAction = "com.meltavex.mobile.android.ACTION_WIDGET_PRE_PAGE_middle";
	private final static String nextPageAction = "com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE_middle";
	/**
	 * Refresh action, also carried by the refresh alarm and by the broadcast forceUpdateAll sends.
	 */
	private static String refreshAction = "com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_middle";
	/**
	 * Set as the action of the intent that starts DispatcherActivity from the pick button.
	 */
	private static String poiAction = "com.meltavex.mobile.android.ACTION_WIDGET_POI_middle";

	/**
	 * When true, the next updatePageContent requests the feed instead of drawing from the cache.
	 * The refresh and widget-update broadcasts set it, and it is cleared as soon as the request is
	 * issued.
	 */
	private static boolean needsRefresh = false;

	/**
	 * Passed to AppWidgetManager.getAppWidgetIds so a page or refresh broadcast redraws every
	 * placed instance, not just one.
	 */
	private static ComponentName widgetComponent = new ComponentName(
			"com.meltavex.mobile.android",
			"com.meltavex.mobile.android.widget.RapidPubWidget_middle");

	/**
	 * Slots per page. bindFeedItem has view ids only for positions 0 to 2, so this has to stay 3
	 * unless the layout and that switch grow with it.
	 */
	private int itemsPerPage = 3;
	/**
	 * Item count of the current list. It starts at 20, becomes the returned list size when a feed
	 * arrives, and is reset to 20 on refresh. The page count is pageSize / itemsPerPage by integer
	 * division, so 20 items give 6 pages.
	 */
	static int pageSize = 20;
	/**
	 * Zero-based page index shared by all instances. It is reset to 0 whenever a new list arrives.
	 */
	static int currentPage = 0;
	/**
	 * Items from the last non-empty feed response. It is null before the first response and after
	 * onDisabled, and null makes updatePageContent fetch.
	 */
	static JsonObject[] feedItems;

	/**
	 * Avatar bitmaps keyed by head URL. cacheBitmap empties the map when it already holds more
	 * than 30 entries, so it stays at 31 or fewer. It is also emptied when a new list arrives and
	 * in onDisabled.
	 */
	static HashMap bitmapCache = new HashMap();
	/**
	 * Head URLs whose download has already been started, so each URL is requested once. A failed
	 * download leaves its URL here, and it is not tried again until this map is emptied by the
	 * same rules as bitmapCache.
	 */
	static HashMap urlCache = new HashMap();

	/**
	 * Passed to ServiceProvider.getFeed. onReceive sets 623 before paging and 624 before a
	 * refresh, then calls onUpdate on the same instance.
	 */
	private int requestCode = 623;

	/**
	 * Interval of the page-flip alarm, in seconds
	 */
	private static final int refreshIntervalSeconds = 60;

	/**
	 * Empty item bound into slots that lie past the end of a short list.
	 */
	private JsonObject placeholderItem = new JsonObject();

	private int spareIntA;
	private int spareIntB;
	private int spareIntC;
	private int spareIntD;
	private int spareIntE;
	private int spareIntF;
	private int spareIntG;
	private int spareIntH;
	private int spareIntI;
	private int spareIntJ;
	private int spareIntK;
	private int spareIntL;
	private int spareIntM;
	private int spareIntN;
	private int spareIntO;
	private int spareIntP;
	private int spareIntQ;
	private int spareIntR;
	private int spareIntS;
	private int spareIntT;
	private int spareIntU;
	private int spareIntV;
	private int spareIntW;
	private int spareIntX;
	private int spareIntY;

	/**
	 * Reserved, does nothing.
	 */
	private static void reserved() {

	}

	/**
	 * Returns the class name taken from {@link Class#toString()}.
	 */
	private static String classNameOf(Class clazz) {
		// Class.toString gives the kind and the name separated by a space, for example "class
		// a.b.C", so index 1 is the fully qualified name used as the "the_show_fragment" extra.
		String[] cs = clazz.toString().split(" ");
		return cs[1];
	}

	/**
	 * Hides the rows and shows the given text in the first item.
	 */
	private void showEmptyMessage(String text, RemoteViews views) {
		// INVISIBLE: the rows stay in the layout and keep their space.
		views.setViewVisibility(R.id.row1, View.INVISIBLE);
		views.setViewVisibility(R.id.row2, View.INVISIBLE);

		// Dividers and the bottom image are hidden together with the rows, leaving only slot 0 in
		// view.
		views.setViewVisibility(R.id.divider_top_image, View.INVISIBLE);
		views.setViewVisibility(R.id.divider_bottom_image, View.INVISIBLE);

		views.setViewVisibility(R.id.bottom_image, View.INVISIBLE);

		// The message goes into slot 0's headline only, and its category and description are
		// blanked. Both the empty-feed case and the not-logged-in case use this.
		views.setTextViewText(R.id.headline0, text);
		views.setTextViewText(R.id.category0, "");
		views.setTextViewText(R.id.description0, "");
	}

	/**
	 * Hides the same views showEmptyMessage hides, without touching any text.
	 */
	private static void hideRows(RemoteViews views) {
		views.setViewVisibility(R.id.row1, View.INVISIBLE);
		views.setViewVisibility(R.id.row2, View.INVISIBLE);
		views.setViewVisibility(R.id.divider_top_image, View.INVISIBLE);
		views.setViewVisibility(R.id.divider_bottom_image, View.INVISIBLE);
		views.setViewVisibility(R.id.bottom_image, View.INVISIBLE);
	}

	/**
	 * Inverse of hideRows. bindFeedItemDetails makes the same calls inline before hiding rows for
	 * short lists.
	 */
	private static void showRows(RemoteViews views) {
		views.setViewVisibility(R.id.row1, View.VISIBLE);
		views.setViewVisibility(R.id.row2, View.VISIBLE);
		views.setViewVisibility(R.id.divider_top_image, View.VISIBLE);
		views.setViewVisibility(R.id.divider_bottom_image, View.VISIBLE);
		views.setViewVisibility(R.id.bottom_image, View.VISIBLE);
	}

	/**
	 * Not-logged-in state: the page counter reads "0 / 0", slot 0 shows the not-logged-in icon,
	 * and both the info area and the icon open Login. onUpdate does the same steps inline when
	 * Methods.loadUserData returns false.
	 */
	private void showNotLoggedIn(Context context, RemoteViews views) {
		views.setTextViewText(R.id.page_number, "0 / 0");
		views.setImageViewResource(R.id.image0, R.drawable.icon_not_login);
		PendingIntent loginPending = PendingIntent.getActivity(context, 0,
				new Intent(context, Login.class), 0);
		views.setOnClickPendingIntent(R.id.info, loginPending);
		views.setOnClickPendingIntent(R.id.image0, loginPending);
		showEmptyMessage("您还没有登录，请点击登录", views);
	}

	/**
	 * Binds the four action buttons. When Variables.user_id is 0, every button falls back to the
	 * launcher intent for WelcomeScreen. onUpdate repeats these steps inline for each widget.
	 */
	private static void bindClickIntents(Context context, RemoteViews views) {

		// open app
		Intent openIntent = new Intent(context, WelcomeScreen.class);
		openIntent.setAction(Intent.ACTION_MAIN);
		openIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// These PendingIntents all use request code 0 and flags 0, so the system tells them apart
		// only by the intent's component, action and categories, not by extras.
		PendingIntent installPending = PendingIntent.getActivity(context, 0,
				openIntent, 0);

		// publish
		PendingIntent pubPendingIntent = null;
		if (Variables.user_id != 0) {
			Intent pubIntent = new Intent(context, InputPublisherActivity.class);
			pubIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			pubIntent.setAction("pub_from_widget");
			pubPendingIntent = PendingIntent.getActivity(context, 0, pubIntent,
					0);
		} else {
			pubPendingIntent = PendingIntent.getActivity(context, 0,
					openIntent, 0);
		}

		// camera photos
		PendingIntent invitePending = null;
		if (Variables.user_id != 0) {
			Intent inviteIntent = new Intent(context, RapidPubCamera.class);
			inviteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			inviteIntent.setAction("take_photos");
			invitePending = PendingIntent.getActivity(context, 0, inviteIntent,
					0);
		} else {
			invitePending = PendingIntent.getActivity(context, 0, openIntent,
					0);
		}

		PendingIntent runningPending = null;
		if (Variables.user_id != 0) {
			Intent runningIntent = new Intent(context, DispatcherActivity.class);
			runningIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			runningIntent.setAction(poiAction);
			runningPending = PendingIntent.getActivity(context, 0,
					runningIntent, 0);
		} else {
			runningPending = PendingIntent.getActivity(context, 0, openIntent,
					0);
		}

		views.setOnClickPendingIntent(R.id.search, installPending);
		views.setOnClickPendingIntent(R.id.notification_btn, pubPendingIntent);
		views.setOnClickPendingIntent(R.id.settings_btn, invitePending);
		views.setOnClickPendingIntent(R.id.pick_btn, runningPending);
	}

	/**
	 * Maps a slot position (0 to 2) to that slot's view ids: headline, description, category, time
	 * and type icon. The avatar image is both the icon and the profile click target, and the info
	 * area is the content click target. Any other position binds nothing.
	 */
	private void bindFeedItem(JsonObject feedItem, RemoteViews views,
			Context context, AppWidgetManager manager, int[] ids,
			int positionInPage) {
		switch (positionInPage) {
		case 0:
			bindFeedItemDetails(feedItem, views, context, manager, ids,
					R.id.headline0, R.id.description0, R.id.category0,
					R.id.image0, R.id.image0, R.id.info, R.id.time0,
					R.id.icon_front);
			break;

		case 1:
			bindFeedItemDetails(feedItem, views, context, manager, ids,
					R.id.headline1, R.id.description1, R.id.category1,
					R.id.image1, R.id.image1, R.id.info1, R.id.time1,
					R.id.icon_front1);
			break;

		case 2:
			bindFeedItemDetails(feedItem, views, context, manager, ids,
					R.id.headline2, R.id.description2, R.id.category2,
					R.id.image2, R.id.image2, R.id.info2, R.id.time2,
					R.id.icon_front2);
			break;
		}
	}

	/**
	 * Draws one card from values already taken out of a feed item and binds its profile and
	 * content clicks, as bindFeedItemDetails does after parsing. Here album id, photo id, cover
	 * URL, status text and place comment arrive as parameters instead of being read from the
	 * attachment, share, status_forward and place objects.
	 */
	private void fillFeedCard(int contentType, long contentId, long clerkId,
			String clerkName, final String clerkHeadUrl, String contentUrl,
			String contentTitle, String contentBrief, long createTime,
			long ownerId, String ownerName, long photoId, String coverUrl,
			long albumId, String shareUrl, long poiId, String poiPid,
			String poiName, String poiAddress, long longitude, long latitude,
			final RemoteViews views, final Context context,
			final AppWidgetManager manager, final int[] ids, int headlineId,
			int descriptionId, int categoryId, final int clientIconId,
			int itemClickId, int contentClickId, int createTimeViewId,
			int clientGoTo, String statusContent, String videoUrl,
			int videoSupport, String poiComment) {
		views.setTextViewText(headlineId, contentTitle);
		views.setTextViewText(descriptionId, contentUrl);
		views.setTextViewText(categoryId, clerkName);
		// The time view shows createTime formatted by DateFormat.formatTime.
		views.setTextViewText(createTimeViewId, DateFormat.formatTime(createTime));
		views.setImageViewResource(clientIconId, R.drawable.front_default_head);
		views.setViewVisibility(R.id.row1, View.VISIBLE);
		views.setViewVisibility(R.id.row2, View.VISIBLE);
		views.setViewVisibility(R.id.divider_top_image, View.VISIBLE);
		views.setViewVisibility(R.id.divider_bottom_image, View.VISIBLE);
		views.setViewVisibility(R.id.bottom_image, View.VISIBLE);
		// hide the rows that have no item when there is only one page
		if ((pageSize / this.itemsPerPage) <= 1) {
			// The test pageSize / itemsPerPage <= 1 holds for 0 to 5 items. Rows are hidden only
			// for exactly 1 item (rows 1 and 2) or exactly 2 items (row 2).
			switch (pageSize) {
			case 1:
				views.setViewVisibility(R.id.row1, View.INVISIBLE);
				views.setViewVisibility(R.id.row2, View.INVISIBLE);

				views.setViewVisibility(R.id.divider_top_image, View.INVISIBLE);
				views.setViewVisibility(R.id.divider_bottom_image, View.INVISIBLE);
				break;
			case 2:

				views.setViewVisibility(R.id.row2, View.INVISIBLE);
				views.setViewVisibility(R.id.divider_bottom_image, View.INVISIBLE);
				break;
			default:

				break;
			}
		}
		// A cached avatar is drawn at once. Otherwise a download starts, unless urlCache shows one
		// has already begun.
		if (getCachedBitmap(clerkHeadUrl) != null) {
			views.setImageViewBitmap(clientIconId,
					getCachedBitmap(clerkHeadUrl));
		} else {

			// On success the decoded bitmap is cached and onUpdate redraws every id. That pass
			// inflates fresh views and finds the bitmap in the cache.
			INetResponse headResponse = new INetResponse() {

				@Override
				public final void onJsonResponse(INetRequest request, JsonValue response) {
					if (response instanceof JsonObject) {
						JsonObject jsonObject = (JsonObject) response;
						if (Methods.noError(request, jsonObject)) {
							byte[] img = jsonObject.getBytes("img");
							if (img != null) {
								Bitmap icon = Methods.decodeBitmap(context, img);
								if (icon != null) {
									if (getCachedBitmap(clerkHeadUrl) == null) {
										cacheBitmap(clerkHeadUrl, icon);
									}
									views.setImageViewBitmap(clientIconId, icon);
									onUpdate(context, manager, ids);
								}
							}
						}
					}
				}
			};
			if (getCachedUrl(clerkHeadUrl) == null) {
				markUrlCached(clerkHeadUrl);
				ServiceProvider.downloadImage(clerkHeadUrl, headResponse, 1);
			}
		}
		// Item and content clicks are bound only for a non-zero Variables.user_id.
		if (Variables.user_id != 0) {
			// profile scene jump
			Intent intent_profile = new Intent(context,
					TerminalIAcitvity.class);
			intent_profile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent_profile.putExtra("the_show_fragment",
					classNameOf(ProfileContentFragment.class));
			Bundle bundle = new Bundle();
			bundle.putLong("uid", clerkId);
			bundle.putString("name", clerkName);
			intent_profile
					.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT"
							+ System.currentTimeMillis() + "_" + itemClickId);
			intent_profile.putExtra("the_fragment_args", bundle);
			PendingIntent profilePending = PendingIntent.getActivity(context, 0,
					intent_profile, 0);
			views.setOnClickPendingIntent(itemClickId, profilePending);

			Intent content_intent = new Intent();
			Bundle extras = new Bundle();
			// Each known type picks the target screen, its arguments and the type icon in
			// clientGoTo. Types sharing a case (104/2009, 110/2006, 502/2008, 701/709) are handled
			// identically.
			switch (contentType) {
			case 102: {
				content_intent = new Intent(context,
						TerminalIAcitvity.class);
				content_intent.putExtra("the_show_fragment",
						classNameOf(ShareBlogContentFragment.class));
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle shareBundle = new Bundle();
				shareBundle.putLong("uid", clerkId);
				shareBundle.putString("name", clerkName);
				shareBundle.putLong("bid", contentId);
				shareBundle.putString("title", contentTitle);
				shareBundle.putString("content", contentBrief);
				shareBundle.putString("time", DateFormat.formatTime(createTime));
				content_intent.putExtra("the_fragment_args", shareBundle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_2);
				break;
			}
			case 103: {
				// PhotoNew gets plain extras here. ownerId serves as both uid and owner_id, and
				// albumId and photoId come straight from the parameters.
				content_intent = new Intent(context, PhotoNew.class);
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				content_intent.putExtra("userName", clerkName);
				content_intent.putExtra("uid", ownerId);
				content_intent.putExtra("aid", albumId);
				content_intent.putExtra("owner_id", ownerId);
				content_intent.putExtra("owner_name", ownerName);
				content_intent.putExtra("pid", photoId);
				content_intent.putExtra("title", contentTitle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_8);
				break;
			}
			case 104:
			case 2009: {
				content_intent = new Intent(context, PhotosNew.class);
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				extras.putLong("uid", ownerId);
				extras.putString("userName", ownerName);
				extras.putLong("aid", albumId);
				extras.putString("albumName", contentTitle);
				extras.putInt("from", 0);
				content_intent.putExtras(extras);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_8);
				break;
			}
			case 107: {
				content_intent = new Intent(context,
						TerminalIAcitvity.class);
				content_intent.putExtra("the_show_fragment",
						classNameOf(BaseWebViewFragment.class));
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle htmlBundle = new Bundle();
				htmlBundle.putString("titleLeft", "返回");
				htmlBundle.putString("titleMiddle", contentTitle);
				htmlBundle.putString("url", shareUrl);
				content_intent.putExtra("the_fragment_args", htmlBundle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_4);
				break;
			}
			case 110:
			case 2006: {
				content_intent = new Intent(context,
						TerminalIAcitvity.class);
				content_intent.putExtra("the_show_fragment",
						classNameOf(VideoShareCommentFragment.class));
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle videoBundle = new Bundle();
				videoBundle.putString("share_url", shareUrl);
				videoBundle.putLong("source_id", contentId);
				videoBundle.putLong("owner_id", clerkId);
				videoBundle.putInt("video_support", videoSupport);
				videoBundle.putString("title", contentTitle);
				videoBundle.putString("coverUrl", coverUrl);
				videoBundle.putString("video_url", videoUrl);
				videoBundle.putString("user_name", clerkName);
				content_intent.putExtra("the_fragment_args", videoBundle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_7);
				break;
			}
			case 501: {
				content_intent = new Intent(context,
						TerminalIAcitvity.class);
				content_intent.putExtra("the_show_fragment",
						classNameOf(ProfileContentFragment.class));
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle profileBundle = new Bundle();
				profileBundle.putLong("uid", clerkId);
				profileBundle.putString("name", clerkName);
				content_intent.putExtra("the_fragment_args", profileBundle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_6);
				break;
			}
			case 502:
			case 2008: {
				content_intent = new Intent(context,
						TerminalIAcitvity.class);
				content_intent.putExtra("the_show_fragment",
						classNameOf(StatusCommentFragment.class));
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle statusBundle = new Bundle();
				statusBundle.putLong("uid", clerkId);
				statusBundle.putLong("status_id", contentId);
				statusBundle.putString("user_name", clerkName);
				statusBundle.putString("from_name", ownerName);
				statusBundle.putString("title", contentTitle);
				statusBundle.putString("content", statusContent);
				statusBundle.putLong("lbs_id", poiId);
				statusBundle.putString("pid", poiPid);
				// The place name wins over the address, and only one of the two keys is set.
				if (null != poiName && !poiName.equals("")) {
					statusBundle.putString("place_name", poiName);
				} else if (null != poiAddress && !poiAddress.equals("")) {
					statusBundle.putString("address", poiAddress);
				}
				statusBundle.putLong("longitude", longitude);
				statusBundle.putLong("latitude", latitude);
				statusBundle.putString("time", DateFormat.formatTime(createTime));
				content_intent.putExtra("the_fragment_args", statusBundle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_1);
				break;
			}
			case 601: {
				content_intent = new Intent(context,
						TerminalIAcitvity.class);
				content_intent.putExtra("the_show_fragment",
						classNameOf(BlogContentFragment.class));
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle blogBundle = new Bundle();
				blogBundle.putLong("uid", clerkId);
				blogBundle.putString("name", clerkName);
				blogBundle.putLong("bid", contentId);
				blogBundle.putString("title", contentTitle);
				blogBundle.putString("content", contentBrief);
				blogBundle.putString("time", DateFormat.formatTime(createTime));
				content_intent.putExtra("the_fragment_args", blogBundle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_2);
				break;
			}
			case 701:
			case 709: {
				content_intent = new Intent(context, PhotoNew.class);
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				extras.putLong("uid", clerkId);
				extras.putString("userName", clerkName);
				extras.putLong("aid", contentId);
				extras.putString("albumName", contentTitle);
				extras.putLong("pid", photoId);
				extras.putInt("from", 0);
				content_intent.putExtras(extras);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_8);
				break;
			}
			case 1101: {
				content_intent = new Intent(context,
						TerminalIAcitvity.class);
				content_intent.putExtra("the_show_fragment",
						classNameOf(CheckInCommentFragment.class));
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle POIBundle = new Bundle();
				POIBundle.putLong("ownerId", clerkId);
				POIBundle.putLong("sourceId", poiId);
				POIBundle.putString("content", poiComment);
				POIBundle.putString("userName", clerkName);
				POIBundle.putString("poiName", poiName);
				POIBundle.putString("pid", poiPid);
				// As in bindFeedItemDetails, the check-in types pass the time as the raw long.
				POIBundle.putLong("time", createTime);
				content_intent.putExtra("the_fragment_args", POIBundle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_a);
				break;
			}
			case 1104: {
				content_intent = new Intent(context,
						TerminalIAcitvity.class);
				content_intent.putExtra("the_show_fragment",
						classNameOf(EvaluationCommentFragment.class));
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle POIBundle = new Bundle();
				POIBundle.putLong("ownerId", clerkId);
				POIBundle.putLong("sourceId", poiId);
				POIBundle.putString("content", poiComment);
				POIBundle.putString("userName", clerkName);
				POIBundle.putString("poiName", poiName);
				POIBundle.putString("pid", poiPid);
				POIBundle.putLong("time", createTime);
				content_intent.putExtra("the_fragment_args", POIBundle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_a);
				break;
			}
			case 2003: {
				content_intent = new Intent(context,
						TerminalIAcitvity.class);
				content_intent.putExtra("the_show_fragment",
						classNameOf(ShareBlogContentFragment.class));
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle shareBundle = new Bundle();
				shareBundle.putLong("uid", clerkId);
				shareBundle.putString("name", clerkName);
				shareBundle.putLong("bid", contentId);
				shareBundle.putString("title", contentTitle);
				shareBundle.putString("content", contentBrief);
				shareBundle.putString("time", DateFormat.formatTime(createTime));
				content_intent.putExtra("the_fragment_args", shareBundle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_2);
				break;
			}
			case 2004: {
				content_intent = new Intent(context, PhotoNew.class);
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				content_intent.putExtra("userName", clerkName);
				content_intent.putExtra("uid", ownerId);
				content_intent.putExtra("aid", albumId);
				content_intent.putExtra("owner_id", ownerId);
				content_intent.putExtra("owner_name", ownerName);
				content_intent.putExtra("pid", photoId);
				content_intent.putExtra("title", contentTitle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_8);
				break;
			}
			case 2005: {
				content_intent = new Intent(context,
						TerminalIAcitvity.class);
				content_intent.putExtra("the_show_fragment",
						classNameOf(BaseWebViewFragment.class));
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle htmlBundle = new Bundle();
				htmlBundle.putString("titleLeft", "返回");
				htmlBundle.putString("titleMiddle", contentTitle);
				htmlBundle.putString("url", shareUrl);
				content_intent.putExtra("the_fragment_args", htmlBundle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_4);
				break;
			}
			case 2012: {
				content_intent = new Intent(context,
						TerminalIAcitvity.class);
				content_intent.putExtra("the_show_fragment",
						classNameOf(BlogContentFragment.class));
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle blogBundle = new Bundle();
				blogBundle.putLong("uid", clerkId);
				blogBundle.putString("name", clerkName);
				blogBundle.putLong("bid", contentId);
				blogBundle.putString("title", contentTitle);
				blogBundle.putString("content", contentBrief);
				blogBundle.putString("time", DateFormat.formatTime(createTime));
				content_intent.putExtra("the_fragment_args", blogBundle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_2);
				break;
			}
			case 2013: {
				content_intent = new Intent(context, PhotoNew.class);
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				extras.putLong("uid", clerkId);
				extras.putString("userName", clerkName);
				extras.putLong("aid", contentId);
				extras.putString("albumName", contentTitle);
				extras.putLong("pid", photoId);
				extras.putInt("from", 0);
				content_intent.putExtras(extras);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_8);
				break;
			}
			case 2015: {
				content_intent = new Intent(context,
						TerminalIAcitvity.class);
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				content_intent.putExtra("the_show_fragment",
						classNameOf(ProfileContentFragment.class));
				Bundle alterProfileBundle = new Bundle();
				alterProfileBundle.putLong("uid", clerkId);
				alterProfileBundle.putString("name", clerkName);
				content_intent.putExtra("the_fragment_args", alterProfileBundle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_6);
				break;
			}
			// Unknown types return before a content click is bound, so contentClickId gets no
			// intent from this pass.
			default:

				return;
			}
			// The timestamp and view id keep this content intent distinct from the profile intent
			// and from other slots' intents.
			content_intent
					.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT"
							+ System.currentTimeMillis() + "_" + contentClickId);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					content_intent, 0);
			views.setOnClickPendingIntent(contentClickId, pendingIntent);
		}

	}

	/**
	 * Parses one feed item and binds it into a slot: headline, description, author name, time,
	 * avatar and, for a logged-in user, a profile click plus a type-specific content click. All
	 * values are collected from the item and its attachment, share, status_forward and place
	 * objects before any view is written.
	 */
	private void bindFeedItemDetails(final JsonObject itemData,
			final RemoteViews views, final Context context,
			final AppWidgetManager manager, final int[] ids, int headlineId,
			int descriptionId, int categoryId, final int clientIconId,
			int itemClickId, int contentClickId, int createTimeViewId,
			int clientGoTo) {
		// nothing to bind without data
		if (itemData == null) {
			return;
		}
		// parse news feed items
		itemData.getNum("id");
		// type selects the content target in the switch below. updatePageContent checks it with
		// NewsfeedFactory.isSupportedType first, but the empty placeholder item arrives without
		// that check.
		int contentType = (int) itemData.getNum("type");
		long contentId = itemData.getNum("source_id");
		long clerkId = itemData.getNum("user_id");
		final String clerkHeadUrl = itemData.getString("head_url");
		String clerkName = itemData.getString("user_name");
		// prefix is what the description view shows, and the place handling below may extend it.
		String contentUrl = itemData.getString("prefix");
		String contentTitle = itemData.getString("title");
		itemData.getString("url");
		String contentBrief = itemData.getString("description");
		long createTime = itemData.getNum("time");
		itemData.getNum("comment_count");

		// ownerId is overwritten in order: the first attachment's owner_id, then the share's, then
		// the status_forward's. The last present object wins.
		long ownerId = 0;
		String attachUrl = null;
		long attachId = 0;

		JsonArray image_alist = itemData.getJsonArray("attachement_list");
		// attachUrl becomes the cover URL for the video types, and attachId the photo id for the
		// photo types.
		if (image_alist != null && image_alist.size() > 0) {
			JsonObject[] images = new JsonObject[image_alist.size()];
			image_alist.copyInto(images);
			// only the first attachment is used
			for (int i = 0; i <= 0; i++) {
				attachUrl = images[i].getString("url");
				images[i].getString("type");
				images[i].getString("src");
				attachId = images[i].getNum("media_id");
				ownerId = images[i].getNum("owner_id");
			}
		}

		JsonArray item_clist = itemData.getJsonArray("comment_list");
		if (item_clist != null) {
			item_clist.size();
		}

		JsonArray likerArray = itemData.getJsonArray("likes");
		if (likerArray != null) {
			likerArray.size();
		}

		JsonObject share = itemData.getJsonObject("share");
		int videoSupport = 0;
		String videoUrl = null;
		String shareUrl = null;
		long shareSid = 0;
		String ownerName = null;
		// An empty share object is treated like a missing one. The share supplies the album id
		// (shareSid) for photo types, the page URL for web types, and the video URL and support
		// flag.
		if (share != null && share.size() > 0) {
			shareSid = share.getNum("source_id");
			ownerId = share.getNum("owner_id");
			ownerName = share.getString("owner_name");
			shareUrl = share.getString("url");
			videoUrl = share.getString("video_url");
			videoSupport = (int) share.getNum("video_support");
		}

		JsonObject statusforward = itemData.getJsonObject("status_forward");
		String forwardCont = "";
		// status_forward supplies the text sent as content for types 502 and 2008, and it
		// overrides ownerId and ownerName.
		if (statusforward != null && statusforward.size() > 0) {
			forwardCont = statusforward.getString("status");
			ownerId = statusforward.getNum("owner_id");
			ownerName = statusforward.getString("owner_name");
		}

		JsonObject place = itemData.getJsonObject("place");
		long mPoi_id = 0;
		long mLongitude = 0;
		long mLatitude = 0;
		String comment = null;
		String mPname = null;
		String mAddress = null;
		String mPid = null;
		if (place != null && place.size() > 0) {
			mPoi_id = place.getNum("id");
			mPid = place.getString("pid");
			mPname = place.getString("pname");
			mAddress = place.getString("address");
			comment = place.getString("comment");
			place.getString("url");
			mLongitude = place.getNum("longitude");
			mLatitude = place.getNum("latitude");

			// With a place attached, an empty prefix is replaced by a fixed word. Except for types
			// 701, 709 and 2013, the place name (or the address when the name is empty) is then
			// appended after a space, and a non-null place comment is appended to the title.
			if (contentUrl == null || contentUrl.equals("")) {
				contentUrl = "在";
			}

			if (contentType != 2013 && contentType != 709
					&& contentType != 701) {
				if (null != mPname && !mPname.equals("")) {

					contentUrl = contentUrl + " " + mPname;
				} else if (null != mAddress && !mAddress.equals("")) {

					contentUrl = contentUrl + " " + mAddress;
				}
				if (comment != null) {
					contentTitle = contentTitle + comment;
				}
			}
		}

		// Views are written only after parsing, so they show the place-adjusted title and
		// description.
		views.setTextViewText(headlineId, contentTitle);
		views.setTextViewText(descriptionId, contentUrl);
		views.setTextViewText(categoryId, clerkName);

		views.setTextViewText(createTimeViewId, DateFormat.formatTime(createTime));
		views.setImageViewResource(clientIconId, R.drawable.front_default_head);

		// Rows are made visible explicitly first, and the short-list check below then hides the
		// ones with no item.
		views.setViewVisibility(R.id.row1, View.VISIBLE);
		views.setViewVisibility(R.id.row2, View.VISIBLE);

		views.setViewVisibility(R.id.divider_top_image, View.VISIBLE);
		views.setViewVisibility(R.id.divider_bottom_image, View.VISIBLE);

		views.setViewVisibility(R.id.bottom_image, View.VISIBLE);

		// hide the rows that have no item when there is only one page
		if ((pageSize / this.itemsPerPage) <= 1) {
			// At most 5 items reach here. With 2 items, 2 / 3 = 0, so case 2 hides row 2 and its
			// divider. With 1 item rows 1 and 2 are hidden, and 3 to 5 items hide nothing.
			switch (pageSize) {
			case 1:
				views.setViewVisibility(R.id.row1, View.INVISIBLE);
				views.setViewVisibility(R.id.row2, View.INVISIBLE);

				views.setViewVisibility(R.id.divider_top_image, View.INVISIBLE);
				views.setViewVisibility(R.id.divider_bottom_image, View.INVISIBLE);
				break;
			case 2:

				views.setViewVisibility(R.id.row2, View.INVISIBLE);
				views.setViewVisibility(R.id.divider_bottom_image, View.INVISIBLE);
				break;
			default:

				break;
			}
		}

		// A cache hit is drawn at once. On a miss, the download starts only when urlCache has no
		// entry for the URL, so repeated passes over the same page do not request it again.
		if (getCachedBitmap(clerkHeadUrl) != null) {
			views.setImageViewBitmap(clientIconId,
					getCachedBitmap(clerkHeadUrl));
		} else {

			// The callback caches the bitmap unless another callback already did, sets it on these
			// captured views and calls onUpdate, whose fresh pass finds it in the cache.
			INetResponse headResponse = new INetResponse() {

				@Override
				public final void onJsonResponse(INetRequest request, JsonValue response) {
					if (response instanceof JsonObject) {
						JsonObject jsonObject = (JsonObject) response;
						if (Methods.noError(request, jsonObject)) {
							byte[] img = jsonObject.getBytes("img");
							if (img != null) {
								Bitmap icon = Methods.decodeBitmap(context, img);
								if (icon != null) {
									if (getCachedBitmap(clerkHeadUrl) == null) {
										cacheBitmap(clerkHeadUrl, icon);
									}
									views.setImageViewBitmap(clientIconId, icon);
									onUpdate(context, manager, ids);
								}
							}
						}
					}
				}
			};
			if (getCachedUrl(clerkHeadUrl) == null) {
				markUrlCached(clerkHeadUrl);
				ServiceProvider.downloadImage(clerkHeadUrl, headResponse, 1);
			}
		}
		// Both click targets below are bound only when Variables.user_id is non-zero.
		if (Variables.user_id != 0) {

			// profile scene jump
			Intent intent_profile = new Intent(context,
					TerminalIAcitvity.class);
			intent_profile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent_profile.putExtra("the_show_fragment",
					classNameOf(ProfileContentFragment.class));
			Bundle bundle = new Bundle();
			bundle.putLong("uid", clerkId);
			bundle.putString("name", clerkName);
			// The action gets the current time and the view id appended so every item builds a
			// distinct PendingIntent. With request code 0 and flags 0, an Intent equal apart from
			// its extras would return the existing PendingIntent with the old extras, and every row
			// would open the same target.
			intent_profile
					.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT"
							+ System.currentTimeMillis() + "_" + itemClickId);
			intent_profile.putExtra("the_fragment_args", bundle);
			PendingIntent profilePending = PendingIntent.getActivity(context, 0,
					intent_profile, 0);
			views.setOnClickPendingIntent(itemClickId, profilePending);

			Intent content_intent = new Intent();
			Bundle extras = new Bundle();
			// Most targets go through TerminalIAcitvity, with the fragment's class name in
			// "the_show_fragment" and its arguments in "the_fragment_args". Photo targets start
			// PhotoNew or PhotosNew directly with plain extras.
			switch (contentType) {
			case 102: {
				content_intent = new Intent(context,
						TerminalIAcitvity.class);
				content_intent.putExtra("the_show_fragment",
						classNameOf(ShareBlogContentFragment.class));
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle shareBundle = new Bundle();
				shareBundle.putLong("uid", clerkId);
				shareBundle.putString("name", clerkName);
				shareBundle.putLong("bid", contentId);
				shareBundle.putString("title", contentTitle);
				shareBundle.putString("content", contentBrief);
				shareBundle.putString("time", DateFormat.formatTime(createTime));
				content_intent.putExtra("the_fragment_args", shareBundle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_2);
				break;
			}
			// For 103 and 2004, uid and owner_id both carry ownerId, aid is the share's source id,
			// and pid is the first attachment's media id.
			case 103: {
				content_intent = new Intent(context, PhotoNew.class);
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				content_intent.putExtra("userName", clerkName);
				content_intent.putExtra("uid", ownerId);
				content_intent.putExtra("aid", shareSid);
				content_intent.putExtra("owner_id", ownerId);
				content_intent.putExtra("owner_name", ownerName);
				content_intent.putExtra("pid", attachId);
				content_intent.putExtra("title", contentTitle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_8);
				break;
			}
			// 104 and 2009 open the album list with a Bundle merged into the extras, taking aid
			// from the share and the user from ownerId and ownerName.
			case 104:
			case 2009: {
				content_intent = new Intent(context, PhotosNew.class);
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				extras.putLong("uid", ownerId);
				extras.putString("userName", ownerName);
				extras.putLong("aid", shareSid);
				extras.putString("albumName", contentTitle);
				extras.putInt("from", 0);
				content_intent.putExtras(extras);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_8);
				break;
			}
			// Web types 107 and 2005 open the share URL in BaseWebViewFragment, with the item
			// title as the middle title and a fixed left title.
			case 107: {
				content_intent = new Intent(context,
						TerminalIAcitvity.class);
				content_intent.putExtra("the_show_fragment",
						classNameOf(BaseWebViewFragment.class));
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle htmlBundle = new Bundle();
				htmlBundle.putString("titleLeft", "返回");
				htmlBundle.putString("titleMiddle", contentTitle);
				htmlBundle.putString("url", shareUrl);
				content_intent.putExtra("the_fragment_args", htmlBundle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_4);
				break;
			}
			// Video types send the first attachment's URL as coverUrl, along with the share's
			// video URL and support flag.
			case 110:
			case 2006: {
				content_intent = new Intent(context,
						TerminalIAcitvity.class);
				content_intent.putExtra("the_show_fragment",
						classNameOf(VideoShareCommentFragment.class));
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle videoBundle = new Bundle();
				videoBundle.putString("share_url", shareUrl);
				videoBundle.putLong("source_id", contentId);
				videoBundle.putLong("owner_id", clerkId);
				videoBundle.putInt("video_support", videoSupport);
				videoBundle.putString("title", contentTitle);
				videoBundle.putString("coverUrl", attachUrl);
				videoBundle.putString("video_url", videoUrl);
				videoBundle.putString("user_name", clerkName);
				content_intent.putExtra("the_fragment_args", videoBundle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_7);
				break;
			}
			case 501: {
				content_intent = new Intent(context,
						TerminalIAcitvity.class);
				content_intent.putExtra("the_show_fragment",
						classNameOf(ProfileContentFragment.class));
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle profileBundle = new Bundle();
				profileBundle.putLong("uid", clerkId);
				profileBundle.putString("name", clerkName);
				content_intent.putExtra("the_fragment_args", profileBundle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_6);
				break;
			}
			// Status types send the forwarded text as content, plus the place id, pid and
			// coordinates. Without a place these are 0 or null.
			case 502:
			case 2008: {
				content_intent = new Intent(context,
						TerminalIAcitvity.class);
				content_intent.putExtra("the_show_fragment",
						classNameOf(StatusCommentFragment.class));
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle statusBundle = new Bundle();
				statusBundle.putLong("uid", clerkId);
				statusBundle.putLong("status_id", contentId);
				statusBundle.putString("user_name", clerkName);
				statusBundle.putString("from_name", ownerName);
				statusBundle.putString("title", contentTitle);
				statusBundle.putString("content", forwardCont);
				statusBundle.putLong("lbs_id", mPoi_id);
				statusBundle.putString("pid", mPid);
				// At most one of place_name or address is put: the name if it is non-empty,
				// otherwise the address if it is non-empty.
				if (null != mPname && !mPname.equals("")) {
					statusBundle.putString("place_name", mPname);
				} else if (null != mAddress && !mAddress.equals("")) {
					statusBundle.putString("address", mAddress);
				}
				statusBundle.putLong("longitude", mLongitude);
				statusBundle.putLong("latitude", mLatitude);
				statusBundle.putString("time", DateFormat.formatTime(createTime));
				content_intent.putExtra("the_fragment_args", statusBundle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_1);
				break;
			}
			case 601: {
				content_intent = new Intent(context,
						TerminalIAcitvity.class);
				content_intent.putExtra("the_show_fragment",
						classNameOf(BlogContentFragment.class));
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle blogBundle = new Bundle();
				blogBundle.putLong("uid", clerkId);
				blogBundle.putString("name", clerkName);
				blogBundle.putLong("bid", contentId);
				blogBundle.putString("title", contentTitle);
				blogBundle.putString("content", contentBrief);
				blogBundle.putString("time", DateFormat.formatTime(createTime));
				content_intent.putExtra("the_fragment_args", blogBundle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_2);
				break;
			}
			// 701 and 709 use the item's own source id as the album id, whereas 103 and 2004 use
			// the share's source id.
			case 701:
			case 709: {
				content_intent = new Intent(context, PhotoNew.class);
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				extras.putLong("uid", clerkId);
				extras.putString("userName", clerkName);
				extras.putLong("aid", contentId);
				extras.putString("albumName", contentTitle);
				extras.putLong("pid", attachId);
				extras.putInt("from", 0);
				content_intent.putExtras(extras);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_8);
				break;
			}
			case 1101: {
				content_intent = new Intent(context,
						TerminalIAcitvity.class);
				content_intent.putExtra("the_show_fragment",
						classNameOf(CheckInCommentFragment.class));
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle POIBundle = new Bundle();
				POIBundle.putLong("ownerId", clerkId);
				POIBundle.putLong("sourceId", mPoi_id);
				POIBundle.putString("content", comment);
				POIBundle.putString("userName", clerkName);
				POIBundle.putString("poiName", mPname);
				POIBundle.putString("pid", mPid);
				// Types 1101 and 1104 pass the time as the raw long. The other types pass the
				// string from DateFormat.formatTime.
				POIBundle.putLong("time", createTime);
				content_intent.putExtra("the_fragment_args", POIBundle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_a);
				break;
			}
			case 1104: {
				content_intent = new Intent(context,
						TerminalIAcitvity.class);
				content_intent.putExtra("the_show_fragment",
						classNameOf(EvaluationCommentFragment.class));
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle POIBundle = new Bundle();
				POIBundle.putLong("ownerId", clerkId);
				POIBundle.putLong("sourceId", mPoi_id);
				POIBundle.putString("content", comment);
				POIBundle.putString("userName", clerkName);
				POIBundle.putString("poiName", mPname);
				POIBundle.putString("pid", mPid);
				POIBundle.putLong("time", createTime);
				content_intent.putExtra("the_fragment_args", POIBundle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_a);
				break;
			}
			case 2003: {
				content_intent = new Intent(context,
						TerminalIAcitvity.class);
				content_intent.putExtra("the_show_fragment",
						classNameOf(ShareBlogContentFragment.class));
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle shareBundle = new Bundle();
				shareBundle.putLong("uid", clerkId);
				shareBundle.putString("name", clerkName);
				shareBundle.putLong("bid", contentId);
				shareBundle.putString("title", contentTitle);
				shareBundle.putString("content", contentBrief);
				shareBundle.putString("time", DateFormat.formatTime(createTime));
				content_intent.putExtra("the_fragment_args", shareBundle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_2);
				break;
			}
			case 2004: {
				content_intent = new Intent(context, PhotoNew.class);
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				content_intent.putExtra("userName", clerkName);
				content_intent.putExtra("uid", ownerId);
				content_intent.putExtra("aid", shareSid);
				content_intent.putExtra("owner_id", ownerId);
				content_intent.putExtra("owner_name", ownerName);
				content_intent.putExtra("pid", attachId);
				content_intent.putExtra("title", contentTitle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_8);
				break;
			}
			case 2005: {
				content_intent = new Intent(context,
						TerminalIAcitvity.class);
				content_intent.putExtra("the_show_fragment",
						classNameOf(BaseWebViewFragment.class));
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle htmlBundle = new Bundle();
				htmlBundle.putString("titleLeft", "返回");
				htmlBundle.putString("titleMiddle", contentTitle);
				htmlBundle.putString("url", shareUrl);
				content_intent.putExtra("the_fragment_args", htmlBundle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_4);
				break;
			}
			case 2012: {
				content_intent = new Intent(context,
						TerminalIAcitvity.class);
				content_intent.putExtra("the_show_fragment",
						classNameOf(BlogContentFragment.class));
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle blogBundle = new Bundle();
				blogBundle.putLong("uid", clerkId);
				blogBundle.putString("name", clerkName);
				blogBundle.putLong("bid", contentId);
				blogBundle.putString("title", contentTitle);
				blogBundle.putString("content", contentBrief);
				blogBundle.putString("time", DateFormat.formatTime(createTime));
				content_intent.putExtra("the_fragment_args", blogBundle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_2);
				break;
			}
			case 2013: {
				content_intent = new Intent(context, PhotoNew.class);
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				extras.putLong("uid", clerkId);
				extras.putString("userName", clerkName);
				extras.putLong("aid", contentId);
				extras.putString("albumName", contentTitle);
				extras.putLong("pid", attachId);
				extras.putInt("from", 0);
				content_intent.putExtras(extras);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_8);
				break;
			}
			case 2015: {
				content_intent = new Intent(context,
						TerminalIAcitvity.class);
				content_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				content_intent.putExtra("the_show_fragment",
						classNameOf(ProfileContentFragment.class));
				Bundle alterProfileBundle = new Bundle();
				alterProfileBundle.putLong("uid", clerkId);
				alterProfileBundle.putString("name", clerkName);
				content_intent.putExtra("the_fragment_args", alterProfileBundle);
				views.setImageViewResource(clientGoTo, R.drawable.front_icon_6);
				break;
			}
			// Types with no case return here, so contentClickId gets no content intent from this
			// pass, though the profile click is already bound.
			default:

				return;
			}
			// The timestamp and view id make the action unique, for the reason given on the
			// profile intent above.
			content_intent
					.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT"
							+ System.currentTimeMillis() + "_" + contentClickId);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					content_intent, 0);
			views.setOnClickPendingIntent(contentClickId, pendingIntent);
		}
	}

	/**
	 * Shows the current page of cached feed items, or requests the feed when
	 * a refresh is pending or nothing has been loaded yet.
	 */
	private synchronized void updatePageContent(final Context context,
			final AppWidgetManager manager, final int[] ids,
			final RemoteViews views) {
		// Page counter is currentPage + 1 over the page count, for example "1/6" with 20 items.
		// The method is synchronized on the instance, and onUpdate calls it once per widget id.
		views.setTextViewText(R.id.page_number, (currentPage + 1) + "/"
				+ ((pageSize / this.itemsPerPage)));
		// if there hasn't been any new data, trigger a fetch
		if (needsRefresh || (feedItems == null)) {
			// The flag is cleared before the request is sent. A second call while the request is
			// pending therefore draws from the cache, or requests again if feedItems is still
			// null.
			needsRefresh = false;
			// send request for news items
			INetResponse response = new INetResponse() {
				// For a non-empty feed_list, the callback replaces the list, takes its size as
				// pageSize, empties both image maps, returns to page 0 and calls onUpdate to
				// redraw every id. An empty or missing list writes the empty-feed message into
				// these views.
				@Override
				public final void onJsonResponse(INetRequest request, JsonValue response) {
					if (response instanceof JsonObject) {
						JsonObject jsonObject = (JsonObject) response;
						if (Methods.noError(request, jsonObject)) {
							// if there are news to show
							JsonArray jsonArray = jsonObject.getJsonArray("feed_list");
							if (((jsonArray != null) && (jsonArray.size() > 0))) {
								RapidPubWidget_middle.pageSize = jsonArray
										.size();
								feedItems = null;
								bitmapCache.clear();
								urlCache.clear();
								currentPage = 0;
								feedItems = new JsonObject[jsonArray.size()];
								jsonArray.copyInto(feedItems);
								onUpdate(context, manager, ids);
							} else {
								showEmptyMessage("没有新鲜事", views);
							}
						}
					}
				}
			};
			// pageSize passed here is 20 at start and after a refresh broadcast, and otherwise the
			// size of the previous list. requestCode is whatever onReceive last set on this
			// instance.
			ServiceProvider
					.getFeed("102,103,104,2009,107,110,501,502,601,701,,709,1101,1104,2003,2004,2005,2006,2008,2012,2013,2015",
							1, RapidPubWidget_middle.pageSize, 0L,
							requestCode, response);
		}
		// show data found in cache
		else {
			// feedItems is assigned only from non-empty responses in this class, and the length
			// check guards the loop anyway.
			if (feedItems.length != 0) {
				// Index in feedItems of this page's first slot, so page 2 covers positions 6, 7
				// and 8.
				int position = currentPage * this.itemsPerPage;
				for (int i = 0; i < this.itemsPerPage; ++i, ++position) {
					// bind actual data or place holders
					if (position < feedItems.length) {
						// Only items whose type passes NewsfeedFactory.isSupportedType are bound. Otherwise the
						// slot keeps what the freshly inflated layout shows.
						if (NewsfeedFactory.isSupportedType((int) feedItems[position]
								.getNum("type"))) {
							// The loop index i, not the list position, picks the slot's view ids.
							bindFeedItem(feedItems[position], views, context,
									manager, ids, i);
						}

						// prefetch the head image of an item on the next page
						if (position + 3 < feedItems.length) {
							// position + 3 is the item in the same slot on the next page, for
							// example positions 3 to 5 while page 0 is shown. Its avatar is
							// downloaded and cached without a redraw, so the next page can draw it
							// straight away.
							final String url = feedItems[(position + 3)]
									.getString("head_url");
							if (getCachedBitmap(url) == null) {
								INetResponse imgResponse = new INetResponse() {

									@Override
									public void onJsonResponse(INetRequest request,
											JsonValue response) {
										if (response instanceof JsonObject) {
											JsonObject jsonObject = (JsonObject) response;
											if (Methods.noError(request, jsonObject)) {
												byte[] img = jsonObject
														.getBytes("img");
												if (img != null) {
													Bitmap icon = Methods
															.decodeBitmap(context, img);
													if (icon != null
															&& getCachedBitmap(url) == null) {
														cacheBitmap(url, icon);
													}
												}
											}
										}
									}
								};
								if (getCachedUrl(url) == null) {
									markUrlCached(url);
									ServiceProvider.downloadImage(url, imgResponse, 1);
								}

							}
						}
					} else {
						// This branch is reached with lists of 1 or 2 items: the page count is 0,
						// page 0 stays current, and with 2 items position 2 lands here.
						bindFeedItem(placeholderItem, views, context, manager,
								ids, i);
					}
				}
			}
		}

	}

	/**
	 * Binds the previous, next and refresh buttons to broadcasts carrying the actions onReceive
	 * handles. onUpdate repeats these steps inline.
	 */
	private static void bindNavigationIntents(Context context,
			RemoteViews views) {
		Intent nextPageIntent = new Intent(
				"com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE_middle");
		PendingIntent nextPagePending = PendingIntent.getBroadcast(context, 0,
				nextPageIntent, 0);
		Intent preIntent = new Intent(
				"com.meltavex.mobile.android.ACTION_WIDGET_PRE_PAGE_middle");
		PendingIntent prePending = PendingIntent.getBroadcast(context, 0,
				preIntent, 0);
		Intent refreshIntent = new Intent(
				"com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_middle");

		PendingIntent refreshPending = PendingIntent.getBroadcast(context, 0,
				refreshIntent, 0);

		// 页面导航
		views.setOnClickPendingIntent(R.id.divider_right_button, nextPagePending);
		views.setOnClickPendingIntent(R.id.divider_left_button, prePending);
		views.setOnClickPendingIntent(R.id.refresh_btn, refreshPending);
	}

	/**
	 * Arms the refresh alarm with the interval the config screen stored for this widget
	 * ("widget_timer__middle" plus its id, else the shared value, 30 minutes by default); 0 turns it off.
	 */
	public static void startAlarm(Context context, int widgetId) {
		SharedPreferences prefs = context.getSharedPreferences("widget_config_middle", Context.MODE_PRIVATE);
		int interval = prefs.getInt("widget_timer__middle" + widgetId, prefs.getInt("widget_timer__middle", 1800000));
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// This PendingIntent equals the one onReceive and onDisabled build, so cancel removes an
		// alarm armed by either path before a new one is set.
		PendingIntent pending = PendingIntent.getBroadcast(context, 0,
				new Intent("com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_middle"), 0);
		alarm.cancel(pending);
		refreshAlarm = null;
		if (interval > 0) {
			// The first trigger comes one interval from now. RTC does not wake the device, so a
			// due alarm is delivered when the device is next awake.
			alarm.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval, interval, pending);
			refreshAlarm = alarm;
		}
	}

	/** Makes every placed widget of this kind fetch its list again and redraw. */
	public static void forceUpdateAll(Context context) {
		Intent intent = new Intent("com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_middle");
		// The explicit component delivers the refresh action to this provider, where onReceive
		// sets needsRefresh and redraws every id.
		intent.setComponent(new ComponentName(context, RapidPubWidget_middle.class));
		context.sendBroadcast(intent);
	}

	/**
	 * Runs when the last instance of this widget is removed. It cancels both alarms, deletes every
	 * stored setting and drops the cached list and images, so a later instance starts with a fresh
	 * fetch.
	 */
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);

		AlarmManager alarmService = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// In a new process the static references can be null even though alarms are still
		// registered. Filling in the system service makes both cancel calls run.
		if (RapidPubWidget_middle.nextPageAlarm == null) {
			RapidPubWidget_middle.nextPageAlarm = alarmService;
		}
		if (RapidPubWidget_middle.refreshAlarm == null) {
			RapidPubWidget_middle.refreshAlarm = alarmService;
		}
		if (RapidPubWidget_middle.nextPageAlarm != null) {
			PendingIntent nextPagePending = PendingIntent.getBroadcast(context,
					0, new Intent(
							"com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE_middle"),
					0);
			// The cancel matches the next-page PendingIntent that onUpdate armed, because action,
			// request code and flags are the same.
			RapidPubWidget_middle.nextPageAlarm.cancel(nextPagePending);
			RapidPubWidget_middle.nextPageAlarm = null;
		}
		if (RapidPubWidget_middle.refreshAlarm != null) {
			PendingIntent refreshPending = PendingIntent
					.getBroadcast(
							context,
							0,
							new Intent(
									"com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_middle"),
							0);
			RapidPubWidget_middle.refreshAlarm.cancel(refreshPending);
			RapidPubWidget_middle.refreshAlarm = null;
		}
		SharedPreferences prefs = context.getSharedPreferences(
				"widget_config_middle", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Clears the whole preference file, including the per-widget intervals that startAlarm
		// reads.
		editor.clear();
		editor.commit();
		bitmapCache.clear();
		urlCache.clear();
		// A null list makes the next onUpdate fetch again.
		feedItems = null;
	}

	@Override
	public void onEnabled(Context context) {
		// Nothing beyond the default. The first fetch happens in onUpdate because feedItems is
		// null.
		super.onEnabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// super.onReceive first dispatches the standard widget broadcasts, such as an update to
		// onUpdate. The custom actions are handled after that, while holding the AppWidgetManager
		// instance's lock.
		super.onReceive(context, intent);
		String action = intent == null ? null : intent.getAction();
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		synchronized (manager) {
			// paging

			if (action != null) {

				if (action.equals(RapidPubWidget_middle.prePageAction)) {

					// Previous wraps from page 0 to the last page: with 20 items, 20 / 3 - 1 = 5.
					// With fewer than 3 items the page count is 0, and Math.max keeps the index at
					// 0.
					if (currentPage > 0) {
						--currentPage;
					} else {
						currentPage = Math.max(0, (pageSize / this.itemsPerPage) - 1);
					}
					this.requestCode = 623;
					onUpdate(context, manager,
							manager.getAppWidgetIds(widgetComponent));
				} else if (action.equals(RapidPubWidget_middle.nextPageAction)) {

					// Next wraps to 0 after the last page. The one-minute alarm sends this same
					// action, so the widget also cycles pages on its own.
					if (currentPage < (pageSize / this.itemsPerPage) - 1) {
						++currentPage;
					} else {
						currentPage = 0;
					}

					this.requestCode = 623;
					onUpdate(context, manager,
							manager.getAppWidgetIds(widgetComponent));
				} else if (action.equals(refreshAction)) {

					// Arms the refresh alarm here only when nothing has armed it yet, and reads
					// only the shared interval key. Per-widget keys are read by startAlarm alone.
					if (refreshAlarm == null) {
						SharedPreferences prefs = context.getSharedPreferences(
								"widget_config_middle", Context.MODE_PRIVATE);
						int interval = prefs
								.getInt("widget_timer__middle", 1800000);
						if (interval > 0) {
							refreshAlarm = (AlarmManager) context
									.getSystemService(Context.ALARM_SERVICE);
							PendingIntent refreshPending = PendingIntent
									.getBroadcast(
											context,
											0,
											new Intent(
													"com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_middle"),
											0);
							refreshAlarm.setRepeating(AlarmManager.RTC,
									System.currentTimeMillis() + interval,
									interval, refreshPending);
						}
					}
					// needsRefresh makes the onUpdate below fetch instead of using the cache, and
					// pageSize goes back to 20 for the getFeed call.
					needsRefresh = true;
					pageSize = 20;
					this.requestCode = 624;

					onUpdate(context, manager,
							manager.getAppWidgetIds(widgetComponent));
				} else if (action
						.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED)) {

				} else if (action
						.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {

					// super.onReceive has already run onUpdate for this broadcast, so the flag
					// takes effect on the next update, such as the next page flip.
					needsRefresh = true;

				}
			}
		}
	}

	/**
	 * Downloads and caches an avatar without redrawing. updatePageContent performs the same steps
	 * inline for the next page's items.
	 */
	private void prefetchHeadImage(final Context context, final String url) {
		if (getCachedBitmap(url) == null) {
			INetResponse imgResponse = new INetResponse() {

				@Override
				public void onJsonResponse(INetRequest request, JsonValue response) {
					if (response instanceof JsonObject) {
						JsonObject jsonObject = (JsonObject) response;
						if (Methods.noError(request, jsonObject)) {
							byte[] img = jsonObject.getBytes("img");
							if (img != null) {
								Bitmap icon = Methods.decodeBitmap(context, img);
								if (icon != null
										&& getCachedBitmap(url) == null) {
									cacheBitmap(url, icon);
								}
							}
						}
					}
				}
			};
			if (getCachedUrl(url) == null) {
				markUrlCached(url);
				ServiceProvider.downloadImage(url, imgResponse, 1);
			}

		}
	}

	/**
	 * Shows the cached image, or fetches it and refreshes the widget once it
	 * has arrived.
	 */
	private void loadImageInto(final Context context, final String url,
			final AppWidgetManager manager, final int[] ids,
			final RemoteViews views, final int imageViewId) {
		// Applies the same cache check and one-download-per-URL rule as the avatar code in
		// bindFeedItemDetails, for any image view id.
		if (getCachedBitmap(url) != null) {
			views.setImageViewBitmap(imageViewId, getCachedBitmap(url));
		} else {
			INetResponse imgResponse = new INetResponse() {
				@Override
				public void onJsonResponse(INetRequest request, JsonValue response) {
					if (response instanceof JsonObject) {
						JsonObject jsonObject = (JsonObject) response;
						if (Methods.noError(request, jsonObject)) {
							byte[] img = jsonObject.getBytes("img");
							if (img != null) {
								Bitmap icon = Methods.decodeBitmap(context, img);
								if (icon != null) {
									if (getCachedBitmap(url) == null) {
										cacheBitmap(url, icon);
									}

									views.setImageViewBitmap(imageViewId, icon);
									// The fresh onUpdate pass is what puts the image on screen,
									// because it finds the bitmap in the cache.
									onUpdate(context, manager, ids);
								}
							}

						}
					}
				}
			};
			if (getCachedUrl(url) == null) {
				markUrlCached(url);
				ServiceProvider.downloadImage(url, imgResponse, 1);
			}

		}
	}

	/**
	 * Builds each widget from scratch: new RemoteViews, action and paging buttons, then either the
	 * page content or the not-logged-in state, and pushes it with updateAppWidget. Network
	 * callbacks and broadcasts call this again, so it has to stay safe to run repeatedly.
	 */
	@Override
	public void onUpdate(final Context context,
			final AppWidgetManager manager, final int[] ids) {
		// The next-page alarm is armed while nextPageAlarm is null: on the first update in a
		// process and after onDisabled. It fires first after 60000 ms and then every
		// refreshIntervalSeconds * 1000 = 60000 ms, under RTC, which does not wake the device.
		if (RapidPubWidget_middle.nextPageAlarm == null) {
			RapidPubWidget_middle.nextPageAlarm = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			PendingIntent nextPagePending = PendingIntent.getBroadcast(context,
					0, new Intent(
							"com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE_middle"),
					0);

			// trigger the next page alarm every 60 seconds
			RapidPubWidget_middle.nextPageAlarm.setRepeating(AlarmManager.RTC,
					System.currentTimeMillis() + 60000,
					RapidPubWidget_middle.refreshIntervalSeconds * 1000,
					nextPagePending);
		}

		final int count = ids.length;
		// These steps come before the loop, whose button intents branch on Variables.user_id.
		Variables.context = context;
		if (TextUtils.isEmpty(Variables.w))
			Variables.load(context);
		for (int i = 0; i < count; ++i) {
			int appWidgetId = ids[i];
			// Views are inflated anew for every id, so nothing set in an earlier pass carries
			// over. Anything this pass does not set shows the layout defaults.
			final RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.rapid_news_widget2_layout);

			// open
			Intent openIntent = new Intent(context, WelcomeScreen.class);
			openIntent.setAction(Intent.ACTION_MAIN);
			openIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// With request code 0 and flags 0, the same PendingIntent is looked up for the open
			// button and for any fallback that reuses openIntent.
			PendingIntent installPending = PendingIntent.getActivity(context,
					0, openIntent, 0);

			// publish
			PendingIntent pubPendingIntent = null;
			// When Variables.user_id is zero, the publish, camera and place buttons all fall back to the
			// launcher intent.
			if (Variables.user_id != 0) {
				Intent pubIntent = new Intent(context,
						InputPublisherActivity.class);
				pubIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				pubIntent.setAction("pub_from_widget");
				pubPendingIntent = PendingIntent.getActivity(context, 0,
						pubIntent, 0);
			} else {
				pubPendingIntent = PendingIntent.getActivity(context, 0,
						openIntent, 0);
			}

			// camera photos
			PendingIntent invitePending = null;
			if (Variables.user_id != 0) {
				Intent inviteIntent = new Intent(context, RapidPubCamera.class);
				inviteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				inviteIntent.setAction("take_photos");
				invitePending = PendingIntent.getActivity(context, 0,
						inviteIntent, 0);
			} else {
				invitePending = PendingIntent.getActivity(context, 0,
						openIntent, 0);
			}

			PendingIntent runningPending = null;
			if (Variables.user_id != 0) {
				Intent runningIntent = new Intent(context,
						DispatcherActivity.class);
				runningIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				runningIntent.setAction(poiAction);
				runningPending = PendingIntent.getActivity(context, 0,
						runningIntent, 0);
			} else {
				runningPending = PendingIntent.getActivity(context, 0,
						openIntent, 0);
			}

			views.setOnClickPendingIntent(R.id.search, installPending);
			views.setOnClickPendingIntent(R.id.notification_btn, pubPendingIntent);
			views.setOnClickPendingIntent(R.id.settings_btn, invitePending);
			views.setOnClickPendingIntent(R.id.pick_btn, runningPending);

			Intent nextPageIntent = new Intent(
					"com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE_middle");
			PendingIntent nextPagePending = PendingIntent.getBroadcast(context,
					0, nextPageIntent, 0);
			Intent preIntent = new Intent(
					"com.meltavex.mobile.android.ACTION_WIDGET_PRE_PAGE_middle");
			PendingIntent prePending = PendingIntent.getBroadcast(context, 0,
					preIntent, 0);
			Intent refreshIntent = new Intent(
					"com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_middle");

			PendingIntent refreshPending = PendingIntent.getBroadcast(context,
					0, refreshIntent, 0);

			// 页面导航
			views.setOnClickPendingIntent(R.id.divider_right_button,
					nextPagePending);
			views.setOnClickPendingIntent(R.id.divider_left_button, prePending);
			views.setOnClickPendingIntent(R.id.refresh_btn, refreshPending);

			// Methods.loadUserData decides between feed content and the not-logged-in state. The
			// full ids array is passed on so callbacks can redraw every widget.
			if (Methods.loadUserData(context)) {
				updatePageContent(context, manager, ids, views);
			} else {
				// Same not-logged-in steps as showNotLoggedIn.
				views.setTextViewText(R.id.page_number, "0 / 0");

				views.setImageViewResource(R.id.image0,
						R.drawable.icon_not_login);

				Intent rrIntent = new Intent(context, Login.class);
				PendingIntent rrPend = PendingIntent.getActivity(context, 0,
						rrIntent, 0);
				views.setOnClickPendingIntent(R.id.info, rrPend);

				views.setOnClickPendingIntent(R.id.image0, rrPend);
				showEmptyMessage("您还没有登录，请点击登录", views);

			}

			// Pushes this id's views. When updatePageContent only started a request, the widget
			// shows the buttons and layout defaults until the callback's onUpdate runs.
			manager.updateAppWidget(appWidgetId, views);
		}
	}

	/**
	 * Null when the URL was never cached or the map has been emptied since.
	 */
	private static Bitmap getCachedBitmap(String url) {
		return (Bitmap) bitmapCache.get(url);
	}

	/**
	 * When the map already holds more than 30 entries it is emptied before inserting. For example,
	 * an insert that finds 31 entries leaves 1.
	 */
	private static void cacheBitmap(String url, Bitmap bitmap) {
		if (bitmapCache.size() > 30) {
			bitmapCache.clear();
		}
		bitmapCache.put(url, bitmap);
	}

	/**
	 * Uses the same bound as cacheBitmap. The URL is stored as its own value because only its
	 * presence is checked.
	 */
	private static void markUrlCached(String url) {

		if (urlCache.size() > 30) {
			urlCache.clear();
		}
		urlCache.put(url, url);
	}

	/**
	 * Non-null means a download for this URL has already been started.
	 */
	private static String getCachedUrl(String url) {
		return (String) urlCache.get(url);
	}

}
