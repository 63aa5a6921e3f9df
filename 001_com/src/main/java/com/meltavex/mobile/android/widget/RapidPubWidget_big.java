/*
 * Runs a large home-screen news feed widget that shows four feed rows per page, with page,
 * refresh, post, photo and place buttons. onUpdate builds a fresh RemoteViews for each placed
 * widget and binds the header and paging clicks. When the user is logged in it calls
 * updateFeedPage, which either requests the feed list or draws the current page through
 * fillItemSlot and fillFeedItem. Those parse each feed's JSON, load head images asynchronously and
 * bind click PendingIntents. The feed array, page index, item count and image caches are static,
 * and asynchronous responses and the page and refresh broadcasts handled in onReceive all change
 * them and then call onUpdate again to redraw. Two repeating alarms send those broadcasts: a page
 * flip every 100 seconds and a refresh at the configured interval.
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
 * The system creates a new provider instance for each broadcast it delivers, so state that must
 * survive between updates lives in static fields. Instance fields such as itemsPerPage,
 * requestCode and emptyFeed start from their initial values on every broadcast.
 */
public class RapidPubWidget_big extends AppWidgetProvider implements
		NewsfeedType {

	/**
	 * The four action strings below have the same values as the literals that onReceive compares
	 * against and that the PendingIntents carry, so changing one means changing its literal copies
	 * as well.
	 */
	private static final String ACTION_NEXT_PAGE = "com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE_big";
	private static final String ACTION_PRE_PAGE = "com.meltavex.mobile.android.ACTION_WIDGET_PRE_PAGE_big";
	private static String ACTION_REFRESH = "com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_big";
	private static String ACTION_POI = "com.meltavex.mobile.android.ACTION_WIDGET_POI_big";
	/**
	 * Names this provider so that getAppWidgetIds returns every placed instance, and each page or
	 * refresh broadcast redraws all of them.
	 */
	private static ComponentName widgetComponent = new ComponentName(
			"com.meltavex.mobile.android", "com.meltavex.mobile.android.widget.RapidPubWidget_big");
	/**
	 * Non-null means this process has already armed the page-flip alarm, and onUpdate arms it only
	 * while this is null. A new process starts with null and arms it again, and because the
	 * PendingIntent is equal to the earlier one, the new schedule replaces the old one.
	 */
	private static AlarmManager pageAlarm;
	/**
	 * Non-null means the refresh alarm is armed in this process. The refresh branch of onReceive
	 * arms it only while this is null, and startAlarm and onDisabled reset it.
	 */
	private static AlarmManager refreshAlarm;
	private static final int pageLimit = 100;
	/**
	 * Four rows per page, matching the four slots that fillItemSlot knows.
	 */
	private int itemsPerPage = 4;
	/**
	 * The number of items requested from the server and, after a response, the number received.
	 * The page count derives from it: 20 items / 4 = 5 pages. A refresh resets it to 20.
	 */
	static int feedCount = 20;
	/**
	 * Zero-based index of the page on screen. The label shows it plus one, and a new feed list
	 * resets it to 0.
	 */
	static int pageIndex = 0;
	/**
	 * When true, the next updateFeedPage fetches the list again even if feeds is already set. It
	 * is cleared as soon as that request is sent.
	 */
	private static boolean forceReload = false;
	/**
	 * Passed to requestFeedList: 623 for page flips and 624 for refreshes.
	 */
	private int requestCode = 623;
	/**
	 * Maps a head image URL to its decoded Bitmap. cacheBitmap keeps it bounded by emptying it
	 * completely rather than evicting single entries.
	 */
	static HashMap bitmapCache = new HashMap();
	/**
	 * URLs whose image request has already been sent, so that repeated redraws do not request them
	 * again. Entries leave only when the map is cleared, so a URL whose request failed is not
	 * asked for again until then.
	 */
	static HashMap loadingUrls = new HashMap();
	/**
	 * The last feed list received. Null means nothing has been fetched yet, and updateFeedPage
	 * then requests it.
	 */
	static JsonObject[] feeds;
	/**
	 * Passed for slots that lie past the end of the list, so those rows are redrawn from an object
	 * with no fields rather than skipped.
	 */
	private JsonObject emptyFeed = new JsonObject();

	private static void doNothing() {

	}

	/**
	 * Class.toString yields "class " followed by the fully qualified name, so the second
	 * space-separated token is that name. For example, "class
	 * com.meltavex.mobile.android.profile.ProfileContentFragment" gives the part after the space.
	 * The name is sent as "the_show_fragment" so that TerminalIAcitvity knows which fragment to
	 * host.
	 */
	private static String getClassName(Class cls) {
		return cls.toString().split(" ")[1];
	}

	/**
	 * Does the same work as fillFeedItem but from values that are already extracted: it sets the
	 * texts, row visibility and head image and binds the head and item clicks. The caller supplies
	 * the view ids of one row, as fillItemSlot does for fillFeedItem.
	 */
	private void fillFeedItemFromValues(int type, long sourceId,
			long userId, String userName, final String headUrl,
			String prefix, String title, String description,
			long time, long ownerId, String ownerName,
			long photoId, String coverUrl, long albumId,
			String shareUrl, long lbsId, String placePid,
			String placeName, String address, long longitude,
			long latitude, final RemoteViews views,
			final Context context, final AppWidgetManager manager,
			final int[] widgetIds, int titleViewId, int prefixViewId,
			int nameViewId, final int headViewId, int headClickViewId,
			int itemClickViewId, int timeViewId, int iconViewId,
			String statusContent, String videoUrl,
			int videoSupport, String placeComment) {
		views.setTextViewText(titleViewId, title);
		views.setTextViewText(prefixViewId, prefix);
		views.setTextViewText(nameViewId, userName);
		views
				.setTextViewText(timeViewId, DateFormat.formatTime(time));
		// Shows the default portrait until the real head image is found in the cache or arrives
		// from the network.
		views.setImageViewResource(headViewId, R.drawable.portal_news_portrait_default);

		// Every row is first made visible and then the switch below hides the trailing ones.
		// Without this reset, rows hidden on an earlier draw would stay hidden.
		views.setViewVisibility(R.id.widget_setter1_big, View.VISIBLE);
		views.setViewVisibility(R.id.widget_setter2_big, View.VISIBLE);
		views.setViewVisibility(R.id.widget_setter3_big, View.VISIBLE);

		views.setViewVisibility(R.id.widget_stats1_big, View.VISIBLE);
		views.setViewVisibility(R.id.widget_stats2_big, View.VISIBLE);
		views.setViewVisibility(R.id.widget_stats3_big, View.VISIBLE);
		views.setViewVisibility(R.id.widget_item1_big, View.VISIBLE);

		// fewer than two pages: hide the rows that have no feed
		if ((feedCount / itemsPerPage) <= 1) {

			// With feedCount 2, 2 / 4 = 0 pages, so the second and third setter and stats views
			// are hidden. With 4 to 7 items the quotient is 1 and the default case hides nothing.
			// With 8 or more the switch is not reached.
			switch (feedCount) {
			case 1:
				views.setViewVisibility(R.id.widget_setter1_big,
						View.INVISIBLE);
				views.setViewVisibility(R.id.widget_setter2_big,
						View.INVISIBLE);
				views.setViewVisibility(R.id.widget_setter3_big,
						View.INVISIBLE);
				views.setViewVisibility(R.id.widget_stats1_big,
						View.INVISIBLE);
				views.setViewVisibility(R.id.widget_stats2_big,
						View.INVISIBLE);
				views.setViewVisibility(R.id.widget_stats3_big,
						View.INVISIBLE);
				break;
			case 2:
				views.setViewVisibility(R.id.widget_setter2_big,
						View.INVISIBLE);
				views.setViewVisibility(R.id.widget_setter3_big,
						View.INVISIBLE);
				views.setViewVisibility(R.id.widget_stats2_big,
						View.INVISIBLE);
				views.setViewVisibility(R.id.widget_stats3_big,
						View.INVISIBLE);
				break;
			case 3:
				views.setViewVisibility(R.id.widget_setter3_big,
						View.INVISIBLE);
				views.setViewVisibility(R.id.widget_stats3_big,
						View.INVISIBLE);
				break;
			default:
				break;
			}

		}

		Bitmap cachedBitmap = getCachedBitmap(headUrl);
		if (cachedBitmap != null) {
			views.setImageViewBitmap(headViewId, cachedBitmap);
		} else {

			// Runs when the image arrives. It caches the bitmap unless another response got there
			// first and then calls onUpdate, which builds fresh views. Those views find the bitmap
			// in bitmapCache and publish it.
			INetResponse response = new INetResponse() {
				@Override
				public final void onResponse(INetRequest request,
						JsonValue value) {
					if ((value instanceof JsonObject)) {
						JsonObject obj = (JsonObject) value;
						if (Methods.isResponseOk(request, obj)) {
							byte[] imageBytes = obj.getBytes("img");
							if (imageBytes != null) {
								Bitmap bitmap = Methods.decodeBitmap(
										context, imageBytes);
								if (bitmap != null) {
									if (getCachedBitmap(headUrl) == null)
										RapidPubWidget_big.cacheBitmap(
												headUrl, bitmap);
									views.setImageViewBitmap(
											headViewId, bitmap);
									RapidPubWidget_big.this.onUpdate(context, manager,
											widgetIds);
								}
							}
						}
					}
				}
			};
			// Only the first draw that misses a URL sends a request. Later draws wait for that
			// response to fill the cache.
			if (getLoadingUrl(headUrl) == null) {
				markLoading(headUrl);
				ServiceProvider.requestImage(headUrl, response, 1);
			}
		}

		// Head and item clicks are bound only when a user id is known, so a logged-out widget has
		// no feed clicks.
		if (Variables.user_id != 0L) {

			Intent profileIntent = new Intent(context,
					TerminalIAcitvity.class);
			profileIntent.putExtra("the_show_fragment", getClassName(ProfileContentFragment.class));
			profileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			Bundle profileArgs = new Bundle();

			profileArgs.putLong("uid", userId);
			profileArgs.putString("name", userName);
			profileIntent.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT"
					+ System.currentTimeMillis() + "_" + headClickViewId);
			profileIntent.putExtra("the_fragment_args", profileArgs);

			views.setOnClickPendingIntent(headClickViewId, PendingIntent.getActivity(
					context, 0, profileIntent, 0));

			new Intent();
			Bundle photoBundle = new Bundle();
			Intent itemIntent;

			// The feed type chooses the screen to open, its arguments and the row's type icon. An
			// unknown type returns before any item click is bound, so that row opens nothing,
			// while the head click above stays bound.
			switch (type) {

			case 102: {
				itemIntent = new Intent(context,
						TerminalIAcitvity.class);
				itemIntent.putExtra("the_show_fragment", getClassName(ShareBlogContentFragment.class));
				itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				Bundle args = new Bundle();
				args.putLong("uid", userId);
				args.putString("name", userName);
				args.putLong("bid", sourceId);
				args.putString("title", title);
				args.putString("content", description);
				args.putString("time", DateFormat.formatTime(time));
				itemIntent.putExtra("the_fragment_args", args);
				views.setImageViewResource(iconViewId,
						R.drawable.widget_ns_blog);
				break;
			}

			case 103: {
				itemIntent = new Intent(context,
						PhotoNew.class);
				itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				itemIntent.putExtra("userName", userName);
				itemIntent.putExtra("uid", ownerId);
				itemIntent.putExtra("aid", albumId);
				itemIntent.putExtra("owner_id", ownerId);
				itemIntent.putExtra("owner_name", ownerName);
				itemIntent.putExtra("pid", photoId);
				itemIntent.putExtra("title", title);
				views.setImageViewResource(iconViewId,
						R.drawable.widget_ns_photo);
				break;
			}

			// Types 104 and 2009 open the album list, and the extras go in through a Bundle rather
			// than one by one.
			case 104:
			case 2009: {
				itemIntent = new Intent(context,
						PhotosNew.class);
				itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				photoBundle.putLong("uid", ownerId);
				photoBundle.putString("userName", ownerName);
				photoBundle.putLong("aid", albumId);
				photoBundle.putString("albumName", title);
				photoBundle.putInt("from", 0);
				itemIntent.putExtras(photoBundle);
				views.setImageViewResource(iconViewId,
						R.drawable.widget_ns_photo);
				break;
			}

			case 107: {
				itemIntent = new Intent(context,
						TerminalIAcitvity.class);
				itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				itemIntent.putExtra("the_show_fragment", getClassName(BaseWebViewFragment.class));
				Bundle args = new Bundle();
				args.putString("titleLeft",
						Variables.context.getResources().getString(
								R.string.profile_sdk_return));
				args.putString("titleMiddle", title);
				args.putString("url", shareUrl);
				itemIntent.putExtra("the_fragment_args", args);
				views.setImageViewResource(iconViewId,
						R.drawable.widget_ns_link);
				break;
			}

			case 110:
			case 2006: {
				itemIntent = new Intent(context,
						TerminalIAcitvity.class);
				itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				itemIntent.putExtra("the_show_fragment", getClassName(VideoShareCommentFragment.class));
				Bundle args = new Bundle();
				args.putString("share_url", shareUrl);
				args.putLong("source_id", sourceId);
				args.putLong("owner_id", userId);
				args.putInt("video_support", videoSupport);
				args.putString("title", title);
				args.putString("coverUrl", coverUrl);
				args.putString("video_url", videoUrl);
				args.putString("user_name", userName);
				itemIntent.putExtra("the_fragment_args", args);
				views.setImageViewResource(iconViewId,
						R.drawable.portal_widget_video);
				break;
			}

			case 501: {
				itemIntent = new Intent(context,
						TerminalIAcitvity.class);
				itemIntent.putExtra("the_show_fragment", getClassName(ProfileContentFragment.class));
				itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				Bundle args = new Bundle();
				args.putLong("uid", userId);
				args.putString("name", userName);
				itemIntent.putExtra("the_fragment_args", args);
				views.setImageViewResource(iconViewId,
						R.drawable.widget_ns_profile_change);
				break;
			}

			// Status feeds send the place name when there is one and otherwise the address, never
			// both. Coordinates are sent either way.
			case 502:
			case 2008: {
				itemIntent = new Intent(context,
						TerminalIAcitvity.class);
				itemIntent.putExtra("the_show_fragment", getClassName(StatusCommentFragment.class));
				itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				Bundle args = new Bundle();
				args.putLong("uid", userId);
				args.putLong("status_id", sourceId);
				args.putString("user_name", userName);
				args.putString("from_name", ownerName);
				args.putString("title", title);
				args.putString("content", statusContent);
				args.putLong("lbs_id", lbsId);
				args.putString("pid", placePid);
				if (placeName != null && !placeName.equals("")) {
					args.putString("place_name", placeName);
				} else if (address != null && !address.equals("")) {
					args.putString("address", address);
				}
				args.putLong("longitude", longitude);
				args.putLong("latitude", latitude);
				args.putString("time", DateFormat.formatTime(time));
				itemIntent.putExtra("the_fragment_args", args);
				views.setImageViewResource(iconViewId,
						R.drawable.widget_ns_status);
				break;
			}

			case 601: {
				itemIntent = new Intent(context,
						TerminalIAcitvity.class);
				itemIntent.putExtra("the_show_fragment", getClassName(BlogContentFragment.class));
				itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				Bundle args = new Bundle();
				args.putLong("uid", userId);
				args.putString("name", userName);
				args.putLong("bid", sourceId);
				args.putString("title", title);
				args.putString("content", description);
				args.putString("time", DateFormat.formatTime(time));
				itemIntent.putExtra("the_fragment_args", args);
				views.setImageViewResource(iconViewId,
						R.drawable.widget_ns_blog);
				break;
			}

			case 701:
			case 709: {
				itemIntent = new Intent(context,
						PhotoNew.class);
				itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				photoBundle.putLong("uid", userId);
				photoBundle.putString("userName", userName);
				photoBundle.putLong("aid", sourceId);
				photoBundle.putString("albumName", title);
				photoBundle.putLong("pid", photoId);
				photoBundle.putInt("from", 0);
				itemIntent.putExtras(photoBundle);
				views.setImageViewResource(iconViewId,
						R.drawable.widget_ns_photo);
				break;
			}

			// Types 1101 and 1104 build the same arguments and differ only in the fragment they
			// open. sourceId carries the place's id, not the feed's source id.
			case 1101: {
				itemIntent = new Intent(context,
						TerminalIAcitvity.class);
				itemIntent.putExtra("the_show_fragment", getClassName(CheckInCommentFragment.class));
				itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				Bundle args = new Bundle();
				args.putLong("ownerId", userId);
				args.putLong("sourceId", lbsId);
				args.putString("content", placeComment);
				args.putString("userName", userName);
				args.putString("poiName", placeName);
				args.putString("pid", placePid);
				args.putLong("time", time);
				itemIntent.putExtra("the_fragment_args", args);
				views.setImageViewResource(iconViewId,
						R.drawable.widget_ns_check_in);
				break;
			}

			case 1104: {
				itemIntent = new Intent(context,
						TerminalIAcitvity.class);
				itemIntent.putExtra("the_show_fragment", getClassName(EvaluationCommentFragment.class));
				itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				Bundle args = new Bundle();
				args.putLong("ownerId", userId);
				args.putLong("sourceId", lbsId);
				args.putString("content", placeComment);
				args.putString("userName", userName);
				args.putString("poiName", placeName);
				args.putString("pid", placePid);
				args.putLong("time", time);
				itemIntent.putExtra("the_fragment_args", args);
				views.setImageViewResource(iconViewId,
						R.drawable.widget_ns_check_in);
				break;
			}

			case 2003: {
				itemIntent = new Intent(context,
						TerminalIAcitvity.class);
				itemIntent.putExtra("the_show_fragment", getClassName(ShareBlogContentFragment.class));
				itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				Bundle args = new Bundle();
				args.putLong("uid", userId);
				args.putString("name", userName);
				args.putLong("bid", sourceId);
				args.putString("title", title);
				args.putString("content", description);
				args.putString("time", DateFormat.formatTime(time));
				itemIntent.putExtra("the_fragment_args", args);
				views.setImageViewResource(iconViewId,
						R.drawable.widget_ns_blog);
				break;
			}

			case 2004: {
				itemIntent = new Intent(context,
						PhotoNew.class);
				itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				itemIntent.putExtra("userName", userName);
				itemIntent.putExtra("uid", ownerId);
				itemIntent.putExtra("aid", albumId);
				itemIntent.putExtra("owner_id", ownerId);
				itemIntent.putExtra("owner_name", ownerName);
				itemIntent.putExtra("pid", photoId);
				itemIntent.putExtra("title", title);
				views.setImageViewResource(iconViewId,
						R.drawable.widget_ns_photo);
				break;
			}

			case 2005: {
				itemIntent = new Intent(context,
						TerminalIAcitvity.class);
				itemIntent.putExtra("the_show_fragment", getClassName(BaseWebViewFragment.class));
				itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				Bundle args = new Bundle();
				args.putString("titleLeft",
						Variables.context.getResources().getString(
								R.string.profile_sdk_return));
				args.putString("titleMiddle", title);
				args.putString("url", shareUrl);
				itemIntent.putExtra("the_fragment_args", args);
				views.setImageViewResource(iconViewId,
						R.drawable.widget_ns_link);
				break;
			}

			case 2012: {
				itemIntent = new Intent(context,
						TerminalIAcitvity.class);
				itemIntent.putExtra("the_show_fragment", getClassName(BlogContentFragment.class));
				itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				Bundle args = new Bundle();
				args.putLong("uid", userId);
				args.putString("name", userName);
				args.putLong("bid", sourceId);
				args.putString("title", title);
				args.putString("content", description);
				args.putString("time", DateFormat.formatTime(time));
				itemIntent.putExtra("the_fragment_args", args);
				views.setImageViewResource(iconViewId,
						R.drawable.widget_ns_blog);
				break;
			}

			case 2013: {
				itemIntent = new Intent(context,
						PhotoNew.class);
				itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				photoBundle.putLong("uid", userId);
				photoBundle.putString("userName", userName);
				photoBundle.putLong("aid", sourceId);
				photoBundle.putString("albumName", title);
				photoBundle.putLong("pid", photoId);
				photoBundle.putInt("from", 0);
				itemIntent.putExtras(photoBundle);
				views.setImageViewResource(iconViewId,
						R.drawable.widget_ns_photo);
				break;
			}

			case 2015: {
				itemIntent = new Intent(context,
						TerminalIAcitvity.class);
				itemIntent.putExtra("the_show_fragment", getClassName(ProfileContentFragment.class));
				itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				Bundle args = new Bundle();
				args.putLong("uid", userId);
				args.putString("name", userName);
				itemIntent.putExtra("the_fragment_args", args);
				views.setImageViewResource(iconViewId,
						R.drawable.widget_ns_profile_change);
				break;
			}

			default:
				return;
			}
			// The millisecond timestamp makes each build a new PendingIntent, and the view id
			// keeps the four rows apart when they are built within the same millisecond.
			itemIntent.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT"
					+ System.currentTimeMillis() + "_" + itemClickViewId);

			views.setOnClickPendingIntent(itemClickViewId, PendingIntent
					.getActivity(context, 0, itemIntent, 0));
		}

	}

	/**
	 * Writes the page label and then either requests the feed list or fills the four slots of the
	 * current page from feeds. A fetch draws nothing itself: its response stores the list and
	 * calls onUpdate, which returns here with feeds set.
	 */
	private synchronized void updateFeedPage(final Context context,
			final AppWidgetManager manager,
			final int[] widgetIds,
			final RemoteViews views) {

		// The page count uses integer division, with a minimum of 1. For example, 20 items give 5,
		// 10 items give 2 and 3 items give 0, which is raised to 1.
		int i = feedCount / this.itemsPerPage;
		if (i == 0) {
			i = 1;
		}
		// The + operators evaluate left to right, so 1 + pageIndex is added as a number before the
		// strings are joined. pageIndex 2 with 5 pages gives "3/5".
		views.setTextViewText(R.id.widget_page_big, 1 + pageIndex + "/" + i);
		if ((forceReload == true) || (feeds == null)) {
			forceReload = false;

			// An empty or missing "feed_list" writes the no-content message into the captured
			// views and leaves feeds unchanged.
			INetResponse response = new INetResponse() {
				@Override
				public final void onResponse(INetRequest request,
						JsonValue value) {

					if ((value instanceof JsonObject)) {
						JsonObject obj = (JsonObject) value;

						if (Methods.isResponseOk(request, obj)) {
							JsonArray feedList = obj.getJsonArray("feed_list");
							if (feedList == null || feedList.size() <= 0) {
								showEmptyMessage(Variables.context.getResources().getString(R.string.no_relates), views);
							} else {
								// A non-empty list replaces all shared state in one step. It
								// resets the count, the caches of the old list's images and the
								// page, copies the list, then redraws.
								RapidPubWidget_big.feedCount = feedList.size();
								RapidPubWidget_big.feeds = null;
								RapidPubWidget_big.bitmapCache.clear();
								RapidPubWidget_big.loadingUrls.clear();
								RapidPubWidget_big.pageIndex = 0;
								RapidPubWidget_big.feeds = new JsonObject[feedList
										.size()];
								feedList.copyInto(RapidPubWidget_big.feeds);
								RapidPubWidget_big.this.onUpdate(context,
										manager, widgetIds);
							}
						}
					}

				}
			};

			// The comma-separated type list names the same feed types that fillFeedItem's switch
			// handles. It asks for feedCount items, and requestCode tells a page flip (623) apart
			// from a refresh (624).
			ServiceProvider
					.requestFeedList("102,103,104,2009,107,110,501,502,601,701,,709,1101,1104,2003,2004,2005,2006,2008,2012,2013,2015",
							1, feedCount, 0L, this.requestCode,
							response);
		} else if (feeds.length != 0) {

			// The first item of the page: page 2 starts at 2 * 4 = 8 and covers items 8 to 11.
			int j = pageIndex * this.itemsPerPage;
			for (int k = 0; k < this.itemsPerPage; ++k) {
				if (j < feeds.length) {
					JsonObject feed = feeds[j];
					// A feed whose type NewsfeedFactory does not support is skipped, and its row
					// keeps the layout's defaults in the freshly built views.
					if (NewsfeedFactory.isSupportedType((int) feed.getNum("type"))) {
						fillItemSlot(feed, views,
								context, manager, widgetIds, k);
					}
					// preload the head image of the same row on the next page
					if (j + 4 < feeds.length) {
						// The offset 4 is one page ahead. The image is only cached, not drawn, so
						// that flipping to the next page can show it immediately.
						final String str = feeds[j + 4].getString("head_url");
						if (getCachedBitmap(str) == null) {
							INetResponse imageResponse = new INetResponse() {
								@Override
								public final void onResponse(INetRequest request,
										JsonValue value) {
									if (value instanceof JsonObject) {
										JsonObject obj = (JsonObject) value;
										if (Methods.isResponseOk(request, obj)) {
											byte[] icons = obj.getBytes("img");
											if (icons != null) {
												Bitmap bitmap = Methods
														.decodeBitmap(context, icons);
												if (bitmap == null)
													return;
												if (getCachedBitmap(str) == null)
													RapidPubWidget_big.cacheBitmap(
															str, bitmap);
											}
										}
									}
								}
							};
							if (getLoadingUrl(str) == null) {
								markLoading(str);
								ServiceProvider.requestImage(str, imageResponse, 1);
							}
						}
					}

				} else {
					// Slots past the end of the list, for example slots 2 and 3 when 10 items are
					// on page 2 (items 8 and 9 only).
					fillItemSlot(emptyFeed, views, context,
							manager, widgetIds, k);
				}

				++j;
			}
		}
	}

	/**
	 * Binds the title and the three header buttons, as onUpdate does inline. While logged out,
	 * each of the three buttons falls back to opening the welcome screen.
	 */
	private static void bindHeaderClicks(Context context,
			RemoteViews views) {
		// Built like a launcher intent, so tapping the title opens the app at its entry screen.
		Intent welcomeIntent = new Intent(context, WelcomeScreen.class);
		welcomeIntent.setAction("android.intent.action.MAIN");
		welcomeIntent.addCategory("android.intent.category.LAUNCHER");
		welcomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		// All four PendingIntents here use request code 0, but they differ in component and
		// action, so the system keeps them as separate intents.
		PendingIntent welcomePendingIntent = PendingIntent.getActivity(
				context, 0, welcomeIntent, 0);
		PendingIntent postPendingIntent = welcomePendingIntent;
		if (Variables.user_id != 0L) {
			Intent postIntent = new Intent(context,
					InputPublisherActivity.class);
			postIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			postIntent.setAction("pub_from_widget");
			postPendingIntent = PendingIntent.getActivity(
					context, 0, postIntent, 0);
		}

		PendingIntent photoPendingIntent = welcomePendingIntent;
		if (Variables.user_id != 0L) {
			Intent photoIntent = new Intent(context,
					RapidPubCamera.class);
			photoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			photoIntent.setAction("take_photos");
			photoPendingIntent = PendingIntent.getActivity(
					context, 0, photoIntent, 0);
		}

		PendingIntent poiPendingIntent = welcomePendingIntent;
		if (Variables.user_id != 0L) {
			Intent poiIntent = new Intent(context,
					DispatcherActivity.class);
			poiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

			// DispatcherActivity receives the POI action string, so that it can tell this entry
			// apart from other ways it is started.
			poiIntent.setAction("com.meltavex.mobile.android.ACTION_WIDGET_POI_big");
			poiPendingIntent = PendingIntent.getActivity(
					context, 0, poiIntent, 0);
		}

		views.setOnClickPendingIntent(R.id.widget_rapid_title, welcomePendingIntent);

		views.setOnClickPendingIntent(R.id.widget_post_button,
				postPendingIntent);

		views.setOnClickPendingIntent(R.id.widget_photo_button,
				photoPendingIntent);

		views.setOnClickPendingIntent(R.id.widget_poi_button,
				poiPendingIntent);

	}

	/**
	 * Fetches an image into bitmapCache without drawing it, using the same cache check and loading
	 * mark as the other loaders.
	 */
	private void preloadHeadImage(final Context context, final String url) {
		if (getCachedBitmap(url) == null) {
			INetResponse response = new INetResponse() {
				@Override
				public final void onResponse(INetRequest request,
						JsonValue value) {
					if ((value instanceof JsonObject)) {
						JsonObject obj = (JsonObject) value;
						if (Methods.isResponseOk(request, obj)) {
							byte[] imageBytes = obj.getBytes("img");
							if (imageBytes != null) {
								Bitmap bitmap = Methods
										.decodeBitmap(context, imageBytes);
								if (bitmap != null
										&& getCachedBitmap(url) == null) {
									cacheBitmap(url, bitmap);
								}
							}
						}
					}
				}
			};
			if (getLoadingUrl(url) == null) {
				markLoading(url);
				ServiceProvider.requestImage(url, response, 1);
			}
		}
	}

	/**
	 * Shows the image at url in viewId, from the cache when possible. Otherwise it fetches the
	 * image, caches it and calls onUpdate, so the next draw finds it in the cache.
	 */
	private void loadImageInto(final Context context, final String url,
			final AppWidgetManager manager, final int[] widgetIds,
			final RemoteViews views, final int viewId) {
		Bitmap cachedBitmap = getCachedBitmap(url);
		if (cachedBitmap != null) {
			views.setImageViewBitmap(viewId, cachedBitmap);
		} else {

			INetResponse response = new INetResponse() {
				@Override
				public final void onResponse(INetRequest request,
						JsonValue value) {
					if ((value instanceof JsonObject)) {
						JsonObject obj = (JsonObject) value;
						if (Methods.isResponseOk(request, obj)) {
							byte[] imageBytes = obj.getBytes("img");
							if (imageBytes != null) {
								Bitmap bitmap = Methods
										.decodeBitmap(context, imageBytes);
								if (bitmap != null) {
									if (getCachedBitmap(url) == null)
										cacheBitmap(url, bitmap);

									views.setImageViewBitmap(
											viewId, bitmap);
									RapidPubWidget_big.this.onUpdate(context, manager,
											widgetIds);
								}
							}
						}
					}
				}
			};
			if (getLoadingUrl(url) == null) {
				markLoading(url);
				ServiceProvider.requestImage(url, response, 1);
			}
		}
	}

	/**
	 * Hides the separator and stats views and the first item, which is the state showEmptyMessage
	 * starts from.
	 */
	private static void hideItemViews(RemoteViews views) {
		views.setViewVisibility(R.id.widget_setter1_big, View.INVISIBLE);
		views.setViewVisibility(R.id.widget_setter2_big, View.INVISIBLE);
		views.setViewVisibility(R.id.widget_setter3_big, View.INVISIBLE);

		views.setViewVisibility(R.id.widget_stats1_big, View.INVISIBLE);
		views.setViewVisibility(R.id.widget_stats2_big, View.INVISIBLE);
		views.setViewVisibility(R.id.widget_stats3_big, View.INVISIBLE);
		views.setViewVisibility(R.id.widget_item1_big, View.INVISIBLE);
	}

	/**
	 * Maps slot 0 to 3 to the view ids of that row. The head view id is passed twice because the
	 * head image is also its own click target. Any other slot number draws nothing.
	 */
	private void fillItemSlot(JsonObject feed,
			RemoteViews views, Context context,
			AppWidgetManager manager, int[] widgetIds,
			int slot) {
		switch (slot) {
		case 0:
			fillFeedItem(feed, views, context,
					manager, widgetIds,
					R.id.widget_title1_big, R.id.widget_prefix1_big, R.id.widget_name1_big, R.id.widget_head1_big,
					R.id.widget_head1_big, R.id.widget_click_big1, R.id.widget_time1_big,
					R.id.widget_iconimg1_big);
			break;
		case 1:
			fillFeedItem(feed, views, context,
					manager, widgetIds,
					R.id.widget_title2_big, R.id.widget_prefix2_big, R.id.widget_name2_big, R.id.widget_head2_big,
					R.id.widget_head2_big, R.id.widget_click_big2, R.id.widget_time2_big,
					R.id.widget_iconimg2_big);
			break;
		case 2:
			fillFeedItem(feed, views, context,
					manager, widgetIds,
					R.id.widget_title3_big, R.id.widget_prefix3_big, R.id.widget_name3_big, R.id.widget_head3_big,
					R.id.widget_head3_big, R.id.widget_click_big3, R.id.widget_time3_big,
					R.id.widget_iconimg3_big);
			break;
		case 3:
			fillFeedItem(feed, views, context,
					manager, widgetIds,
					R.id.widget_title4_big, R.id.widget_prefix4_big, R.id.widget_name4_big, R.id.widget_head4_big,
					R.id.widget_head4_big, R.id.widget_click_big4, R.id.widget_time4_big,
					R.id.widget_iconimg4_big);
			break;
		default:
			break;
		}

	}

	/**
	 * Reads one feed object and fills one row. It picks owner, album and photo ids from the
	 * attachment, share and status_forward parts, folds place details into the prefix and title,
	 * then sets the texts, visibility and head image and binds the clicks.
	 */
	private void fillFeedItem(JsonObject feed,
			final RemoteViews views, final Context context,
			final AppWidgetManager manager, final int[] widgetIds,
			int titleViewId, int prefixViewId, int nameViewId, final int headViewId,
			int headClickViewId, int itemClickViewId, int timeViewId, int iconViewId) {

		// A null feed leaves the row as the layout draws it.
		if (feed != null) {

			feed.getNum("id");
			int type = (int) feed.getNum("type");
			long source_id = feed.getNum("source_id");
			long user_id = feed.getNum("user_id");
			final String head_url = feed.getString("head_url");
			String user_name = feed.getString("user_name");
			String prefix = feed.getString("prefix");
			String title = feed.getString("title");
			feed.getString("url");
			String desc = feed.getString("description");
			long time = feed.getNum("time");

			feed.getNum("comment_count");

			// These defaults stay in place when the optional parts below are absent. The parts
			// override them in order, so status_forward's owner wins over share's, and share's
			// over the attachment's.
			long uid = 0L;
			String cover_url = null;
			long pid = 0L;

			// Only the first attachment is read: the loop runs once, for index 0. It gives the
			// cover URL, the photo id and the owner id.
			JsonArray photos = feed.getJsonArray("attachement_list");
			if ((photos != null) && (photos.size() > 0)) {
				JsonObject[] attachement_list = new JsonObject[photos.size()];

				photos.copyInto(attachement_list);
				for (int j = 0; j <= 0; j++) {
					cover_url = attachement_list[0].getString("url");
					attachement_list[0].getString("type");
					attachement_list[0].getString("src");
					pid = attachement_list[0].getNum("media_id");
					uid = attachement_list[0].getNum("owner_id");
				}

			}

			JsonArray comments = feed.getJsonArray("comment_list");
			if (comments != null) {
				comments.size();
			}

			JsonArray likes = feed.getJsonArray("likes");
			if (likes != null) {
				likes.size();
			}

			int video_support = 0;
			String video_url = null;
			String share_url = null;
			long share_source_id = 0L;
			String owner_name = null;
			// A non-empty share supplies the shared item's source id, which the photo cases send
			// as the album id, plus its owner, URL and video fields.
			JsonObject share = feed.getJsonObject("share");
			if ((share != null) && (share.size() > 0)) {

				share_source_id = share.getNum("source_id");
				uid = share.getNum("owner_id");
				owner_name = share.getString("owner_name");
				share_url = share.getString("url");
				video_url = share.getString("video_url");
				video_support = (int) share.getNum("video_support");

			}

			String status_content = "";
			JsonObject status_forward = feed.getJsonObject("status_forward");
			if ((status_forward != null) && (status_forward.size() > 0)) {

				status_content = status_forward.getString("status");
				uid = status_forward.getNum("owner_id");
				owner_name = status_forward.getString("owner_name");

			}

			String content = null;
			String address = null;
			String place_name = null;
			String place_pid = null;
			long latitude = 0L;
			long longitude = 0L;
			long lbs_id = 0L;
			// A non-empty place supplies the check-in data. For types other than 701, 709 and
			// 2013, the place name (or else the address) is added to the prefix and the place
			// comment is added to the title.
			JsonObject place = feed.getJsonObject("place");
			if ((place != null) && (place.size() > 0)) {

				lbs_id = place.getNum("id");
				place_pid = place.getString("pid");
				place_name = place.getString("pname");
				address = place.getString("address");
				content = place.getString("comment");
				place.getString("url");
				longitude = place.getNum("longitude");
				latitude = place.getNum("latitude");

				// An empty prefix is replaced by a resource string before the place is added, so
				// the row does not start with a bare place name.
				if ((prefix == null) || (prefix.equals(""))) {
					prefix = Variables.context.getResources().getString(
							R.string.profile_activity_format);
				}
				// photo feeds keep their prefix and title as they are
				if (type != 2013 && type != 709 && type != 701) {
					if ((place_name != null) && (!place_name.equals(""))) {
						// Joined with a single space: prefix "P" and place "N" give "P N".
						prefix = prefix + " " + place_name;
					} else if ((address != null) && (!address.equals(""))) {
						prefix = prefix + " " + address;
					}

					if (content != null) {
						// Joined with no separator: title "T" and comment "C" give "TC".
						title = title + content;
					}
				}

			}

			views.setTextViewText(titleViewId, title);

			views.setTextViewText(prefixViewId, prefix);

			views.setTextViewText(nameViewId, user_name);

			views.setTextViewText(timeViewId,
					DateFormat.formatTime(time));

			views.setImageViewResource(headViewId,
					R.drawable.portal_news_portrait_default);

			views.setViewVisibility(R.id.widget_setter1_big, View.VISIBLE);
			views.setViewVisibility(R.id.widget_setter2_big, View.VISIBLE);
			views.setViewVisibility(R.id.widget_setter3_big, View.VISIBLE);

			views.setViewVisibility(R.id.widget_stats1_big, View.VISIBLE);
			views.setViewVisibility(R.id.widget_stats2_big, View.VISIBLE);
			views.setViewVisibility(R.id.widget_stats3_big, View.VISIBLE);
			views.setViewVisibility(R.id.widget_item1_big, View.VISIBLE);
			// fewer than two pages: hide the rows that have no feed
			if ((feedCount / itemsPerPage) <= 1) {

				switch (feedCount) {
				case 1:
					views.setViewVisibility(R.id.widget_setter1_big,
							View.INVISIBLE);
					views.setViewVisibility(R.id.widget_setter2_big,
							View.INVISIBLE);
					views.setViewVisibility(R.id.widget_setter3_big,
							View.INVISIBLE);
					views.setViewVisibility(R.id.widget_stats1_big,
							View.INVISIBLE);
					views.setViewVisibility(R.id.widget_stats2_big,
							View.INVISIBLE);
					views.setViewVisibility(R.id.widget_stats3_big,
							View.INVISIBLE);
					break;
				case 2:
					views.setViewVisibility(R.id.widget_setter2_big,
							View.INVISIBLE);
					views.setViewVisibility(R.id.widget_setter3_big,
							View.INVISIBLE);
					views.setViewVisibility(R.id.widget_stats2_big,
							View.INVISIBLE);
					views.setViewVisibility(R.id.widget_stats3_big,
							View.INVISIBLE);
					break;
				case 3:
					views.setViewVisibility(R.id.widget_setter3_big,
							View.INVISIBLE);
					views.setViewVisibility(R.id.widget_stats3_big,
							View.INVISIBLE);
					break;
				default:
					break;
				}
			}

			// Same cache-then-fetch steps as loadImageInto: a miss shows the default portrait now
			// and redraws through onUpdate once the image is cached.
			Bitmap bitmap = getCachedBitmap(head_url);
			if (bitmap != null) {
				views.setImageViewBitmap(headViewId, bitmap);
			} else {
				INetResponse response = new INetResponse() {
					@Override
					public final void onResponse(INetRequest request,
							JsonValue value) {
						if ((value instanceof JsonObject)) {
							JsonObject obj = (JsonObject) value;
							if (Methods.isResponseOk(request, obj)) {
								byte[] imageBytes = obj
										.getBytes("img");
								if (imageBytes != null) {
									Bitmap loadedBitmap = Methods.decodeBitmap(
											context, imageBytes);
									if (loadedBitmap != null) {
										if (getCachedBitmap(head_url) == null) {
											cacheBitmap(head_url, loadedBitmap);
										}
										views.setImageViewBitmap(
												headViewId, loadedBitmap);

										RapidPubWidget_big.this.onUpdate(context, manager,
												widgetIds);
									}
								}
							}
						}
					}
				};
				if (getLoadingUrl(head_url) == null) {
					markLoading(head_url);
					ServiceProvider.requestImage(head_url, response, 1);
				}
			}

			if (Variables.user_id != 0L) {
				Intent profileIntent = new Intent(context,
						TerminalIAcitvity.class);
				profileIntent.putExtra("the_show_fragment", getClassName(ProfileContentFragment.class));
				// The widget starts activities from outside any task, so NEW_TASK is required, and
				// CLEAR_TASK replaces whatever the app's task held.
				profileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				Bundle profileArgs = new Bundle();

				profileArgs.putLong("uid", user_id);
				profileArgs.putString("name", user_name);
				// PendingIntents are matched by action, data, type, component and categories,
				// never by extras. With flags 0, getActivity returns an existing match unchanged,
				// so every head would open whichever profile was registered first. The millisecond
				// timestamp and the view id in the action make each build a separate PendingIntent.
				profileIntent.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT"
						+ System.currentTimeMillis() + "_" + headClickViewId);
				profileIntent.putExtra("the_fragment_args", profileArgs);

				views.setOnClickPendingIntent(headClickViewId,
						PendingIntent.getActivity(context, 0, profileIntent, 0));

				new Intent();
				Bundle photoBundle = new Bundle();
				Intent itemIntent;
				// Types 103 and 2004 open one photo with the owner taken from the attachment,
				// share or status_forward and the share's source id as the album. Types 701, 709
				// and 2013 use the feed's own user and source id instead.
				switch (type) {

				case 102: {
					itemIntent = new Intent(context,
							TerminalIAcitvity.class);
					itemIntent.putExtra("the_show_fragment", getClassName(ShareBlogContentFragment.class));
					itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					Bundle args = new Bundle();
					args.putLong("uid", user_id);
					args.putString("name", user_name);
					args.putLong("bid", source_id);
					args.putString("title", title);
					args.putString("content", desc);
					args.putString("time", DateFormat.formatTime(time));
					itemIntent.putExtra("the_fragment_args", args);
					views.setImageViewResource(iconViewId,
							R.drawable.widget_ns_blog);
					break;
				}

				case 103: {
					itemIntent = new Intent(context,
							PhotoNew.class);
					itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					itemIntent.putExtra("userName", user_name);
					itemIntent.putExtra("uid", uid);
					itemIntent.putExtra("aid", share_source_id);
					itemIntent.putExtra("owner_id", uid);
					itemIntent.putExtra("owner_name", owner_name);
					itemIntent.putExtra("pid", pid);
					itemIntent.putExtra("title", title);
					views.setImageViewResource(iconViewId,
							R.drawable.widget_ns_photo);
					break;
				}

				case 104:
				case 2009: {
					itemIntent = new Intent(context,
							PhotosNew.class);
					itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					photoBundle.putLong("uid", uid);
					photoBundle.putString("userName", owner_name);
					photoBundle.putLong("aid", share_source_id);
					photoBundle.putString("albumName", title);
					photoBundle.putInt("from", 0);
					itemIntent.putExtras(photoBundle);
					views.setImageViewResource(iconViewId,
							R.drawable.widget_ns_photo);
					break;
				}

				case 107: {
					itemIntent = new Intent(context,
							TerminalIAcitvity.class);
					itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					itemIntent.putExtra("the_show_fragment", getClassName(BaseWebViewFragment.class));
					Bundle args = new Bundle();
					args.putString("titleLeft",
							Variables.context.getResources().getString(
									R.string.profile_sdk_return));
					args.putString("titleMiddle", title);
					args.putString("url", share_url);
					itemIntent.putExtra("the_fragment_args", args);
					views.setImageViewResource(iconViewId,
							R.drawable.widget_ns_link);
					break;
				}

				// Video feeds take their cover from the first attachment and their player URL and
				// support value from the share part.
				case 110:
				case 2006: {
					itemIntent = new Intent(context,
							TerminalIAcitvity.class);
					itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					itemIntent.putExtra("the_show_fragment", getClassName(VideoShareCommentFragment.class));
					Bundle args = new Bundle();
					args.putString("share_url", share_url);
					args.putLong("source_id", source_id);
					args.putLong("owner_id", user_id);
					args.putInt("video_support", video_support);
					args.putString("title", title);
					args.putString("coverUrl", cover_url);
					args.putString("video_url", video_url);
					args.putString("user_name", user_name);
					itemIntent.putExtra("the_fragment_args", args);
					views.setImageViewResource(iconViewId,
							R.drawable.portal_widget_video);
					break;
				}

				case 501: {
					itemIntent = new Intent(context,
							TerminalIAcitvity.class);
					itemIntent.putExtra("the_show_fragment", getClassName(ProfileContentFragment.class));
					itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					Bundle args = new Bundle();
					args.putLong("uid", user_id);
					args.putString("name", user_name);
					itemIntent.putExtra("the_fragment_args", args);
					views.setImageViewResource(iconViewId,
							R.drawable.widget_ns_profile_change);
					break;
				}

				case 502:
				case 2008: {
					itemIntent = new Intent(context,
							TerminalIAcitvity.class);
					itemIntent.putExtra("the_show_fragment", getClassName(StatusCommentFragment.class));
					itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					Bundle args = new Bundle();
					args.putLong("uid", user_id);
					args.putLong("status_id", source_id);
					args.putString("user_name", user_name);
					args.putString("from_name", owner_name);
					args.putString("title", title);
					args.putString("content", status_content);
					args.putLong("lbs_id", lbs_id);
					args.putString("pid", place_pid);
					// Sends the place name when there is one and otherwise the address, as in
					// fillFeedItemFromValues.
					if (place_name != null && !place_name.equals("")) {
						args.putString("place_name", place_name);
					} else if (address != null && !address.equals("")) {
						args.putString("address", address);
					}
					args.putLong("longitude", longitude);
					args.putLong("latitude", latitude);
					args.putString("time", DateFormat.formatTime(time));
					itemIntent.putExtra("the_fragment_args", args);
					views.setImageViewResource(iconViewId,
							R.drawable.widget_ns_status);
					break;
				}

				case 601: {
					itemIntent = new Intent(context,
							TerminalIAcitvity.class);
					itemIntent.putExtra("the_show_fragment", getClassName(BlogContentFragment.class));
					itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					Bundle args = new Bundle();
					args.putLong("uid", user_id);
					args.putString("name", user_name);
					args.putLong("bid", source_id);
					args.putString("title", title);
					args.putString("content", desc);
					args.putString("time", DateFormat.formatTime(time));
					itemIntent.putExtra("the_fragment_args", args);
					views.setImageViewResource(iconViewId,
							R.drawable.widget_ns_blog);
					break;
				}

				case 701:
				case 709: {
					itemIntent = new Intent(context,
							PhotoNew.class);
					itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					photoBundle.putLong("uid", user_id);
					photoBundle.putString("userName", user_name);
					photoBundle.putLong("aid", source_id);
					photoBundle.putString("albumName", title);
					photoBundle.putLong("pid", pid);
					photoBundle.putInt("from", 0);
					itemIntent.putExtras(photoBundle);
					views.setImageViewResource(iconViewId,
							R.drawable.widget_ns_photo);
					break;
				}

				// sourceId is the place's id from the "place" object, and content is the place
				// comment. Type 1104 below sends the same fields to a different fragment.
				case 1101: {
					itemIntent = new Intent(context,
							TerminalIAcitvity.class);
					itemIntent.putExtra("the_show_fragment", getClassName(CheckInCommentFragment.class));
					itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					Bundle args = new Bundle();
					args.putLong("ownerId", user_id);
					args.putLong("sourceId", lbs_id);
					args.putString("content", content);
					args.putString("userName", user_name);
					args.putString("poiName", place_name);
					args.putString("pid", place_pid);
					args.putLong("time", time);
					itemIntent.putExtra("the_fragment_args", args);
					views.setImageViewResource(iconViewId,
							R.drawable.widget_ns_check_in);
					break;
				}

				case 1104: {
					itemIntent = new Intent(context,
							TerminalIAcitvity.class);
					itemIntent.putExtra("the_show_fragment", getClassName(EvaluationCommentFragment.class));
					itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					Bundle args = new Bundle();
					args.putLong("ownerId", user_id);
					args.putLong("sourceId", lbs_id);
					args.putString("content", content);
					args.putString("userName", user_name);
					args.putString("poiName", place_name);
					args.putString("pid", place_pid);
					args.putLong("time", time);
					itemIntent.putExtra("the_fragment_args", args);
					views.setImageViewResource(iconViewId,
							R.drawable.widget_ns_check_in);
					break;
				}

				case 2003: {
					itemIntent = new Intent(context,
							TerminalIAcitvity.class);
					itemIntent.putExtra("the_show_fragment", getClassName(ShareBlogContentFragment.class));
					itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					Bundle args = new Bundle();
					args.putLong("uid", user_id);
					args.putString("name", user_name);
					args.putLong("bid", source_id);
					args.putString("title", title);
					args.putString("content", desc);
					args.putString("time", DateFormat.formatTime(time));
					itemIntent.putExtra("the_fragment_args", args);
					views.setImageViewResource(iconViewId,
							R.drawable.widget_ns_blog);
					break;
				}

				case 2004: {
					itemIntent = new Intent(context,
							PhotoNew.class);
					itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					itemIntent.putExtra("userName", user_name);
					itemIntent.putExtra("uid", uid);
					itemIntent.putExtra("aid", share_source_id);
					itemIntent.putExtra("owner_id", uid);
					itemIntent.putExtra("owner_name", owner_name);
					itemIntent.putExtra("pid", pid);
					itemIntent.putExtra("title", title);
					views.setImageViewResource(iconViewId,
							R.drawable.widget_ns_photo);
					break;
				}

				case 2005: {
					itemIntent = new Intent(context,
							TerminalIAcitvity.class);
					itemIntent.putExtra("the_show_fragment", getClassName(BaseWebViewFragment.class));
					itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					Bundle args = new Bundle();
					args.putString("titleLeft",
							Variables.context.getResources().getString(
									R.string.profile_sdk_return));
					args.putString("titleMiddle", title);
					args.putString("url", share_url);
					itemIntent.putExtra("the_fragment_args", args);
					views.setImageViewResource(iconViewId,
							R.drawable.widget_ns_link);
					break;
				}

				case 2012: {
					itemIntent = new Intent(context,
							TerminalIAcitvity.class);
					itemIntent.putExtra("the_show_fragment", getClassName(BlogContentFragment.class));
					itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					Bundle args = new Bundle();
					args.putLong("uid", user_id);
					args.putString("name", user_name);
					args.putLong("bid", source_id);
					args.putString("title", title);
					args.putString("content", desc);
					args.putString("time", DateFormat.formatTime(time));
					itemIntent.putExtra("the_fragment_args", args);
					views.setImageViewResource(iconViewId,
							R.drawable.widget_ns_blog);
					break;
				}

				case 2013: {
					itemIntent = new Intent(context,
							PhotoNew.class);
					itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					photoBundle.putLong("uid", user_id);
					photoBundle.putString("userName", user_name);
					photoBundle.putLong("aid", source_id);
					photoBundle.putString("albumName", title);
					photoBundle.putLong("pid", pid);
					photoBundle.putInt("from", 0);
					itemIntent.putExtras(photoBundle);
					views.setImageViewResource(iconViewId,
							R.drawable.widget_ns_photo);
					break;
				}

				case 2015: {
					itemIntent = new Intent(context,
							TerminalIAcitvity.class);
					itemIntent.putExtra("the_show_fragment", getClassName(ProfileContentFragment.class));
					itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					Bundle args = new Bundle();
					args.putLong("uid", user_id);
					args.putString("name", user_name);
					itemIntent.putExtra("the_fragment_args", args);
					views.setImageViewResource(iconViewId,
							R.drawable.widget_ns_profile_change);
					break;
				}

				// An unsupported type gets no item click. The head click bound above still opens
				// the author's profile.
				default:
					return;
				}

				itemIntent.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT"
						+ System.currentTimeMillis() + "_" + itemClickViewId);

				views.setOnClickPendingIntent(itemClickViewId, PendingIntent.getActivity(context, 0, itemIntent, 0));
			}

		}

	}

	/**
	 * Turns the first row into a message line. The other rows are hidden, and the name and prefix
	 * are blanked so that no text from an earlier draw remains.
	 */
	private void showEmptyMessage(String message, RemoteViews views) {
		hideItemViews(views);

		views.setTextViewText(R.id.widget_title1_big, message);

		views.setTextViewText(R.id.widget_name1_big, "");

		views.setTextViewText(R.id.widget_prefix1_big, "");

	}

	private static Bitmap getCachedBitmap(String url) {
		return (Bitmap) bitmapCache.get(url);
	}

	/**
	 * The three broadcasts carry only an action string. onReceive matches each one to its page or
	 * refresh handling.
	 */
	private static void bindPageButtons(Context context,
			RemoteViews views) {

		Intent nextIntent = new Intent("com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE_big");
		PendingIntent nextPendingIntent = PendingIntent
				.getBroadcast(context, 0, nextIntent, 0);

		views.setOnClickPendingIntent(R.id.widget_next_page_big, nextPendingIntent);
		Intent preIntent = new Intent("com.meltavex.mobile.android.ACTION_WIDGET_PRE_PAGE_big");

		PendingIntent prePendingIntent = PendingIntent.getBroadcast(context,
				0, preIntent, 0);
		views.setOnClickPendingIntent(R.id.widget_pre_page_big,
				prePendingIntent);
		Intent fresh = new Intent("com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_big");
		PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(
				context, 0, fresh, 0);
		views.setOnClickPendingIntent(
				R.id.btn_refresh_big, refreshPendingIntent);

	}

	private static void showItemViews(RemoteViews views) {

		views.setViewVisibility(R.id.widget_setter1_big, View.VISIBLE);
		views.setViewVisibility(R.id.widget_setter2_big, View.VISIBLE);
		views.setViewVisibility(R.id.widget_setter3_big, View.VISIBLE);

		views.setViewVisibility(R.id.widget_stats1_big, View.VISIBLE);
		views.setViewVisibility(R.id.widget_stats2_big, View.VISIBLE);
		views.setViewVisibility(R.id.widget_stats3_big, View.VISIBLE);
		views.setViewVisibility(R.id.widget_item1_big, View.VISIBLE);

	}

	/**
	 * The cache is emptied once it holds more than 30 entries: with 31 entries, the next put
	 * clears it first and leaves a single entry.
	 */
	private static void cacheBitmap(String url, Bitmap bitmap) {
		if (bitmapCache.size() > 30)
			bitmapCache.clear();
		bitmapCache.put(url, bitmap);
	}

	/**
	 * Shows the same logged-out state that onUpdate builds inline: a "0 / 0" label, a login image,
	 * and taps on the first row that open Login.
	 */
	private void showLoginPrompt(Context context,
			RemoteViews views) {

		views.setTextViewText(R.id.widget_page_big, "0 / 0");
		views.setImageViewResource(R.id.widget_head1_big,
				R.drawable.widget_login_big);
		Intent intent = new Intent(context, Login.class);

		PendingIntent loginPendingIntent = PendingIntent.getActivity(
				context, 0, intent, 0);
		views.setOnClickPendingIntent(R.id.widget_click_big1,
				loginPendingIntent);
		views.setOnClickPendingIntent(R.id.widget_head1_big,
				loginPendingIntent);
		showEmptyMessage(Variables.context.getResources()
				.getString(R.string.widget_not_login), views);

	}

	/**
	 * Bounded the same way as bitmapCache, so after a clear, URLs still in flight can be requested
	 * a second time.
	 */
	private static void markLoading(String url) {

		if (loadingUrls.size() > 30)
			loadingUrls.clear();
		loadingUrls.put(url, url);
	}

	private static String getLoadingUrl(String url) {
		return (String) loadingUrls.get(url);
	}

	/**
	 * Arms the refresh alarm with the interval the config screen stored for this widget
	 * ("widget_timer__big" plus its id, else the shared value, 30 minutes by default); 0 turns it off.
	 */
	public static void startAlarm(Context context, int widgetId) {
		SharedPreferences prefs = context.getSharedPreferences("widget_config_big", Context.MODE_PRIVATE);
		// The per-widget key wins over the shared key. When neither is set, 1800000 ms (30
		// minutes) applies.
		int interval = prefs.getInt("widget_timer__big" + widgetId, prefs.getInt("widget_timer__big", 1800000));
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pending = PendingIntent.getBroadcast(context, 0,
				new Intent("com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_big"), 0);
		// Cancelling first removes any earlier schedule, whatever interval it had. Leaving
		// refreshAlarm null when the interval is 0 lets the refresh branch of onReceive arm the
		// alarm again from the shared "widget_timer__big" value on a later refresh broadcast.
		alarm.cancel(pending);
		refreshAlarm = null;
		if (interval > 0) {
			// An RTC alarm does not wake the device, and its first delivery is one full interval
			// from now.
			alarm.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval, interval, pending);
			refreshAlarm = alarm;
		}
	}

	/** Makes every placed widget of this kind fetch its list again and redraw. */
	public static void forceUpdateAll(Context context) {
		Intent intent = new Intent("com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_big");
		// The explicit component delivers the broadcast straight to this provider, where onReceive
		// handles it as a refresh.
		intent.setComponent(new ComponentName(context, RapidPubWidget_big.class));
		context.sendBroadcast(intent);
	}

	/**
	 * Runs when the last widget of this kind is removed. It stops both alarms, drops the stored
	 * configuration and empties all cached feed and image state, so a newly placed widget starts
	 * from scratch.
	 */
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);

		// The managers are fetched when missing because this process may not have armed the alarms
		// itself: an earlier process may have set them. Cancelling with an equal PendingIntent
		// removes them either way.
		if (pageAlarm == null)
			pageAlarm = (AlarmManager) context.getSystemService("alarm");
		if (refreshAlarm == null)
			refreshAlarm = (AlarmManager) context.getSystemService("alarm");
		if (pageAlarm != null) {
			Intent nextPageIntent = new Intent("com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE_big");

			PendingIntent nextPagePendingIntent = PendingIntent.getBroadcast(
					context, 0, nextPageIntent, 0);
			pageAlarm.cancel(nextPagePendingIntent);
			pageAlarm = null;
		}

		if (refreshAlarm != null) {
			Intent refreshIntent = new Intent("com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_big");
			PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(
					context, 0, refreshIntent, 0);
			refreshAlarm.cancel(refreshPendingIntent);
			refreshAlarm = null;
		}

		SharedPreferences spe = context.getSharedPreferences(
				"widget_config_big", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spe.edit();
		// Clears every key in the config file, including the per-widget timers that startAlarm
		// reads.
		editor.clear();
		editor.commit();

		bitmapCache.clear();

		loadingUrls.clear();
		feeds = null;
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// super.onReceive dispatches the standard widget broadcasts to onUpdate, onDeleted,
		// onEnabled and onDisabled. The custom actions below are handled only here.
		super.onReceive(context, intent);
		String str = null;
		if (intent != null) {
			str = intent.getAction();
		}

		AppWidgetManager mgr = AppWidgetManager.getInstance(context);
		// The page and refresh changes and the redraw they trigger run while holding the manager's
		// lock, so two broadcasts handled on different threads through the same manager do not
		// interleave.
		synchronized (mgr) {
			if (str != null) {

				if (str.equals("com.meltavex.mobile.android.ACTION_WIDGET_PRE_PAGE_big")) {
					// Going back from the first page wraps to the last whole page: with 20 items,
					// page 0 becomes 20 / 4 - 1 = 4. With fewer than 4 items, max keeps it at 0.
					if (pageIndex > 0) {
						--pageIndex;
					} else {
						pageIndex = Math.max(feedCount / itemsPerPage - 1, 0);
					}
					// Page flips use request code 623, which updateFeedPage passes along if this
					// redraw happens to fetch.
					requestCode = 623;

					onUpdate(context, mgr,
							mgr.getAppWidgetIds(widgetComponent));

				} else if (str.equals("com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE_big")) {

					// Going forward from the last page wraps to the first: with 20 items, page 4
					// is not below 4, so it becomes 0.
					if (pageIndex < feedCount / itemsPerPage - 1) {
						++pageIndex;
					} else {
						pageIndex = 0;
					}
					requestCode = 623;

					onUpdate(context, mgr,
							mgr.getAppWidgetIds(widgetComponent));

				} else if (str.equals("com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_big")) {

					// Arms the refresh alarm if this process has not armed it yet, using only the
					// shared interval. A stored 0 leaves it off.
					if (refreshAlarm == null) {

						SharedPreferences prefs = context
								.getSharedPreferences("widget_config_big", Context.MODE_PRIVATE);
						int i = prefs.getInt("widget_timer__big", 1800000);
						if (i > 0) {
							refreshAlarm = (AlarmManager) context
									.getSystemService("alarm");
							Intent refreshIntent = new Intent(
									"com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_big");
							PendingIntent refreshPendingIntent = PendingIntent
									.getBroadcast(context, 0, refreshIntent, 0);
							// Type 1 is AlarmManager.RTC, so this alarm does not wake the device
							// either.
							refreshAlarm.setRepeating(1, System
									.currentTimeMillis()
									+ i, i, refreshPendingIntent);
						}
					}
					// Marks the list for fetching, resets the requested count to 20 and tags the
					// request with 624. The onUpdate call below then reaches the fetch branch of
					// updateFeedPage.
					forceReload = true;
					feedCount = 20;
					requestCode = 624;

					onUpdate(context, mgr,
							mgr.getAppWidgetIds(widgetComponent));

				} else if (!str.equals("android.appwidget.action.APPWIDGET_DELETED")
						&& str.equals("android.appwidget.action.APPWIDGET_UPDATE")) {
					forceReload = true;
				}
			}
		}
	}

	@Override
	public void onUpdate(Context context,
			AppWidgetManager manager,
			int[] widgetIds) {
		// flip to the next page periodically
		if (pageAlarm == null) {
			// Page flips every 100000 ms (100 seconds), starting one period from now. Type 1 is
			// AlarmManager.RTC, so flips pause while the device sleeps.
			pageAlarm = (AlarmManager) context.getSystemService("alarm");
			Intent pageIntent = new Intent("com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE_big");
			PendingIntent pagePendingIntent = PendingIntent.getBroadcast(context, 0, pageIntent, 0);
			pageAlarm.setRepeating(1, System.currentTimeMillis() + 100000L, 100000L,
					pagePendingIntent);
		}
		int N = widgetIds.length;
		// Later code reads Variables.context to look up string resources, including inside
		// asynchronous callbacks.
		Variables.context = context;
		// Account info is loaded on first use, before the logged-in checks below.
		if (Variables.accountInfo == null) {
			Variables.loadAccountInfo(context);
		}
		int k = 0;

		// Each widget id gets its own fresh RemoteViews, but updateFeedPage receives the full id
		// array, so its asynchronous responses redraw every widget.
		for (int m = N; k < m; ++k) {

			int widgetId = widgetIds[k];
			RemoteViews views = new RemoteViews(context
					.getPackageName(), R.layout.widget_main_big);
			Intent welcomeIntent = new Intent(context,
					WelcomeScreen.class);
			welcomeIntent.setAction("android.intent.action.MAIN");
			welcomeIntent.addCategory("android.intent.category.LAUNCHER");
			welcomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			PendingIntent welcomePendingIntent = PendingIntent.getActivity(
					context, 0, welcomeIntent, 0);
			PendingIntent postPendingIntent = welcomePendingIntent;
			if (Variables.user_id != 0L) {
				Intent postIntent = new Intent(context,
						InputPublisherActivity.class);

				postIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				postIntent.setAction("pub_from_widget");
				postPendingIntent = PendingIntent
						.getActivity(context, 0, postIntent, 0);
			}

			PendingIntent photoPendingIntent = welcomePendingIntent;
			if (Variables.user_id != 0L) {
				Intent photoIntent = new Intent(context,
						RapidPubCamera.class);
				photoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				photoIntent.setAction("take_photos");
				photoPendingIntent = PendingIntent
						.getActivity(context, 0, photoIntent, 0);
			}

			PendingIntent poiPendingIntent = welcomePendingIntent;
			if (Variables.user_id != 0L) {
				Intent poiIntent = new Intent(context, DispatcherActivity.class);
				poiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

				poiIntent.setAction("com.meltavex.mobile.android.ACTION_WIDGET_POI_big");
				poiPendingIntent = PendingIntent.getActivity(context, 0, poiIntent, 0);
			}

			views.setOnClickPendingIntent(R.id.widget_rapid_title,
					welcomePendingIntent);

			views.setOnClickPendingIntent(
					R.id.widget_post_button, postPendingIntent);

			views.setOnClickPendingIntent(
					R.id.widget_photo_button, photoPendingIntent);

			views.setOnClickPendingIntent(
					R.id.widget_poi_button, poiPendingIntent);

			Intent nextIntent = new Intent("com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE_big");
			PendingIntent nextPendingIntent = PendingIntent.getBroadcast(context, 0, nextIntent, 0);
			views.setOnClickPendingIntent(R.id.widget_next_page_big, nextPendingIntent);
			Intent preIntent = new Intent("com.meltavex.mobile.android.ACTION_WIDGET_PRE_PAGE_big");

			PendingIntent prePendingIntent = PendingIntent.getBroadcast(context, 0, preIntent, 0);

			views.setOnClickPendingIntent(R.id.widget_pre_page_big, prePendingIntent);

			Intent refreshIntent = new Intent("com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_big");
			PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context, 0, refreshIntent, 0);

			views.setOnClickPendingIntent(R.id.btn_refresh_big, refreshPendingIntent);
			// The feed or login content depends on Methods.isLoggedIn, while the header buttons
			// above depend on Variables.user_id.
			if (Methods.isLoggedIn(context)) {

				updateFeedPage(context, manager, widgetIds, views);

			} else {

				views.setTextViewText(R.id.widget_page_big, "0 / 0");

				views.setImageViewResource(R.id.widget_head1_big, R.drawable.widget_login_big);

				Intent loginIntent = new Intent(context, Login.class);
				PendingIntent loginPendingIntent = PendingIntent.getActivity(context, 0, loginIntent, 0);

				views.setOnClickPendingIntent(R.id.widget_click_big1, loginPendingIntent);

				views.setOnClickPendingIntent(R.id.widget_head1_big, loginPendingIntent);

				showEmptyMessage(Variables.context.getResources().getString(R.string.widget_not_login), views);
			}
			// Publishes this widget's views right away. Images and feed lists that are still
			// loading arrive later, call onUpdate and publish again.
			manager.updateAppWidget(widgetId, views);

		}
	}

}
