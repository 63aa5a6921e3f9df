/*
 * Drives a small home-screen news widget: each update builds RemoteViews with shortcut buttons,
 * then either starts a feed fetch or shows one cached news item chosen by a static page index.
 * Paging and refresh are driven by broadcasts. Repeating alarms send NEXT_PAGE every 20 seconds
 * and FRFRESH at the configured interval, and onReceive moves pageIndex or sets refreshPending
 * before calling onUpdate for every placed widget. The item list, the bitmap cache, the set of
 * requested image URLs and the alarm handles are static, so every provider instance in the process
 * shares them, and onDisabled resets them.
 */
package com.meltavex.mobile.android.ui.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.places.C_PoiList;
import com.meltavex.mobile.android.places.CheckInComment;
import com.meltavex.mobile.android.places.EvaluationComment;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.ui.StatusComment;
import com.meltavex.mobile.android.ui.WelcomeScreen;
import com.meltavex.mobile.android.ui.blog.BlogContent;
import com.meltavex.mobile.android.ui.photo.PhotoNew;
import com.meltavex.mobile.android.ui.photo.PhotosNew;
import com.meltavex.mobile.android.ui.profile.ProfileActivity;
import com.meltavex.mobile.android.ui.share.ShareBlogContent;
import com.meltavex.mobile.android.ui.share.SharePhotoNew;
import com.meltavex.mobile.android.ui.video.VideoActivity;
import com.meltavex.mobile.android.utils.AppState;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.common.TimeFormatUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.HashMap;

/**
 * The provider instance itself holds only itemsPerPage and the placeholder item; all paging,
 * caching and alarm state lives in static fields, because paging and refresh broadcasts may be
 * handled by different provider instances.
 */
public class RapidPubWidget_small extends AppWidgetProvider {

    private final int newsNameViewId = R.id.rapid_widget_news_name_small;
    private final int newsTypeViewId = R.id.rapid_widget_news_type_small;
    private final int newsContentViewId = R.id.rapid_widget_news_content_small;
    private final int newsLayoutViewId = R.id.rapid_widget_layout_news_small;

    /**
     * When true, the next updateWidgetViews call fetches the feed instead of binding cached items;
     * the FRFRESH and APPWIDGET_UPDATE broadcasts set it, and the fetch branch clears it.
     */
    private static boolean refreshPending;

    /**
     * Number of items requested per fetch and the basis of the page count: with itemsPerPage 1,
     * pages run from 0 to pageSize / itemsPerPage - 1, that is 0..19.
     */
    static int pageSize = 20;

    /**
     * Current page, shared across instances; PRE_PAGE and NEXT_PAGE wrap it around within the page
     * count.
     */
    static int pageIndex = 0;

    /**
     * Cached feed items; null means nothing has been loaded, which forces a fetch on the next
     * update.
     */
    static JsonObject[] newsItems;

    /**
     * With the value 1 each page shows exactly one item, so pageIndex is also the index into
     * newsItems.
     */
    private int itemsPerPage = 1;

    /**
     * Non-null once the 20-second page alarm has been armed in this process; onUpdate arms it only
     * while this is null.
     */
    private static AlarmManager pageTimer;

    private static AlarmManager refreshTimer;

    /**
     * Maps an image URL to its downloaded Bitmap; cacheBitmap and getCachedBitmap are its only
     * accessors here.
     */
    static HashMap bitmapCache = new HashMap();

    /**
     * Marks URLs whose image download has already been started, so repeated updates do not request
     * the same image twice.
     */
    static HashMap requestedUrls = new HashMap();

    /**
     * Either starts a fetch, when a refresh is pending or no list is cached, or binds itemsPerPage
     * items starting at pageIndex * itemsPerPage into views.
     */
    private synchronized void updateWidgetViews(Context context, AppWidgetManager appWidgetManager,
            int[] appWidgetIds, RemoteViews views) {
        if (refreshPending || newsItems == null) {
            // The flag is cleared before the fetch, so when onUpdate loops over several widgets
            // only the first pass fetches, unless newsItems is still null.
            refreshPending = false;
            FeedLoadCallback callback = new FeedLoadCallback(this, context, appWidgetManager,
                    appWidgetIds, views);
            // The callback gets the provider, context, widget ids and views for use with the
            // response.
            ServiceClient.getFeeds("", 1, pageSize, 0L, callback);
        } else {
            // An empty list binds nothing, so the views keep only the buttons set up in onUpdate.
            if (newsItems.length == 0)
                return;
            // Example: pageIndex 3 with itemsPerPage 1 starts at item 3; pageIndex 19 with only 15
            // items lands past the end.
            int index = pageIndex * itemsPerPage;

            for (int i = 0; i < itemsPerPage; i++, index++) {
                if (index < newsItems.length) {
                    bindNewsItem(newsItems[index], views, context, appWidgetManager, appWidgetIds);
                    // prefetch the head photos of the next two items
                    if (index + 1 < newsItems.length)
                        prefetchHeadPhoto(context, newsItems[index + 1].getString("head_url"));
                    if (index + 2 < newsItems.length)
                        prefetchHeadPhoto(context, newsItems[index + 2].getString("head_url"));
                } else {
                    // Pages past the end of a short list show the empty placeholder item instead
                    // of failing on the array index.
                    bindNewsItem(placeholderItem, views, context, appWidgetManager, appWidgetIds);
                }
            }
        }
    }

    /**
     * An empty JsonObject bound for page slots that have no item in newsItems.
     */
    private JsonObject placeholderItem = new JsonObject();

    /**
     * Starts a background download for an avatar not yet cached, so it is ready when its page
     * comes up; the requested-URL check stops duplicate requests.
     */
    private void prefetchHeadPhoto(Context context, String headUrl) {
        if (getCachedBitmap(headUrl) == null) {
            HeadImageCallback2 callback = new HeadImageCallback2(this, context, headUrl);
            // The URL is marked before the request is sent, so a second update arriving before the
            // image does not send another.
            if (getRequestedUrl(headUrl) == null) {
                markUrlRequested(headUrl);
                ServiceClient.getImage(headUrl, callback, 1);
            }
        }
    }

    /**
     * Reads one feed item, writes its title, prefix and user name into the views, sets the avatar,
     * and for a logged-in user attaches click intents that open the poster's profile and a screen
     * chosen by the item's type code.
     */
    private void bindNewsItem(JsonObject newsItem, RemoteViews views, Context context,
            AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (newsItem == null)
            return;
        long time = newsItem.getLong("");
        int type = (int) newsItem.getLong("type");
        long sourceId = newsItem.getLong("source_id");
        long userId = newsItem.getLong("user_id");
        String head_url = newsItem.getString("head_url");
        String userName = newsItem.getString("user_name");
        String prefix = newsItem.getString("prefix");
        String title = newsItem.getString("title");
        newsItem.getString("url");
        String description = newsItem.getString("description");
        time = newsItem.getLong("time");
        int comment_count = (int) newsItem.getLong("comment_count");

        long media_id;

        String attach_url = null;
        String src = null;
        long pid = 0;
        long ownerId = 0;
        JsonArray attachList = newsItem.getJsonArray("attachement_list");
        // Only the first attachment is read; its media id becomes the photo id and its owner id
        // the default owner.
        if ((attachList != null) && (attachList.size() > 0)) {
            JsonObject[] attachments = new JsonObject[attachList.size()];
            attachList.copyInto(attachments);
            for (int i = 0; i < 1; i++) {
                attach_url = attachments[i].getString("url");
                String Type = attachments[i].getString("type");
                src = attachments[i].getString("src");
                media_id = attachments[i].getLong("media_id");
                pid = media_id;
                ownerId = attachments[i].getLong("owner_id");
            }
        }

        JsonArray commentList = newsItem.getJsonArray("comment_list");
        if (commentList != null) {
            commentList.size();
        }

        JsonArray likes = newsItem.getJsonArray("likes");
        if (likes != null) {
            likes.size();
        }

        long share_source_id = 0;
        String share_owner_name = null;
        String share_url = null;
        String share_video_url = null;
        int share_video_support = 0;
        // ownerId is overwritten in order: first the attachment, then the share block, then the
        // forwarded status, so the last block present wins.
        JsonObject share = newsItem.getJsonObject("share");
        if ((share != null) && (share.size() > 0)) {
            share_source_id = share.getLong("source_id");
            ownerId = share.getLong("owner_id");
            share_owner_name = share.getString("owner_name");
            share_url = share.getString("url");
            share_video_url = share.getString("video_url");
            share_video_support = (int) share.getLong("video_support");
        }

        String status_forward = "";
        JsonObject forward = newsItem.getJsonObject("status_forward");
        if ((forward != null) && (forward.size() > 0)) {
            ownerId = forward.getLong("owner_id");
            share_owner_name = forward.getString("owner_name");
            status_forward = forward.getString("status");
        }

        long place_souce_id = 0;
        String place_pid = null;
        String place_pname = null;
        String place_address = null;
        String place_comment = null;
        String place_url = null;
        long place_longitude = 0;
        long place_latitude = 0;
        // Place data feeds both the displayed text and the extras of the check-in, evaluation and
        // status screens below.
        JsonObject place = newsItem.getJsonObject("place");
        if ((place != null) && (place.size() > 0)) {
            place_souce_id = place.getLong("");
            place_pid = place.getString("pid");
            place_pname = place.getString("pname");
            place_address = place.getString("address");
            place_comment = place.getString("comment");
            place_url = place.getString("url");
            place_longitude = place.getLong("longitude");
            place_latitude = place.getLong("latitude");
            // Normalising a null prefix to "" keeps the appends below from producing the text
            // "null".
            if (prefix == null || prefix.equals(""))
                prefix = "";
            // For all types except 2013, 709 and 701, the place name, or the address when the name
            // is empty, is appended after a space. Example: prefix "at" with pname "Cafe" becomes
            // "at Cafe". The place comment is appended to the title.
            if (type != 2013 && type != 709 && type != 701) {
                if (place_pname != null && !place_pname.equals("")) {
                    prefix += " " + place_pname;
                } else if (place_address != null && !place_address.equals("")) {
                    prefix += " " + place_address;
                }
                if (place_comment != null) {
                    title += place_comment;
                }
            }
        }
        views.setTextViewText(R.id.rapid_widget_news_content_small, title);
        views.setTextViewText(R.id.rapid_widget_news_type_small, prefix);
        views.setTextViewText(R.id.rapid_widget_news_name_small, userName);

        // A cached avatar is shown at once. Otherwise a single request is started, and its
        // callback receives the views and widget ids.
        if (getCachedBitmap(head_url) != null) {
            views.setImageViewBitmap(R.id.rapid_widget_head_photo_small, getCachedBitmap(head_url));
        } else {
            HeadPhotoCallback callback = new HeadPhotoCallback(this, context, head_url, views,
                    appWidgetManager, appWidgetIds);
            if (getRequestedUrl(head_url) == null) {
                markUrlRequested(head_url);
                ServiceClient.getImage(head_url, callback, 1);
            }
        }

        // Click targets are only attached for a logged-in user; onUpdate has already pointed the
        // mask at the welcome screen when userId is 0.
        if (AppState.userId != 0) {
            Intent profile = new Intent(context, ProfileActivity.class);
            profile.putExtra("uid", userId);
            profile.putExtra("name", userName);
            // Profile type is 1 when Methods.isPage reports the id as a page, otherwise 2.
            profile.putExtra("type", Methods.isPage(userId) ? 1 : 2);
            // A unique action per call keeps Android from matching an earlier PendingIntent: with
            // request code 0 and flags 0 it would reuse the old one, because extras are ignored
            // when intents are compared.
            profile.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT" + System.currentTimeMillis());
            views.setOnClickPendingIntent(R.id.rapid_widget_mask_small, PendingIntent
                    .getActivity(context, 0, profile, 0));

            Intent content = new Intent();
            Bundle extras = new Bundle();
            // Routes each type code to its detail screen; several codes share a target, and the
            // album and photo screens take their data through a Bundle instead of single extras.
            switch (type) {
            case 102:
                content = new Intent(context, ShareBlogContent.class);
                content.putExtra("uid", userId);
                content.putExtra("name", userName);
                content.putExtra("", sourceId);
                content.putExtra("title", title);
                content.putExtra("content", description);
                content.putExtra("time", TimeFormatUtils.formatTime(time));
                break;
            case 103:
                content = new Intent(context, SharePhotoNew.class);
                content.putExtra("user_name", userName);
                content.putExtra("user_id", userId);
                content.putExtra("source_id", sourceId);
                content.putExtra("owner_id", ownerId);
                content.putExtra("owner_name", share_owner_name);
                content.putExtra("photo_id", pid);
                content.putExtra("title", title);
                break;
            case 104:
            case 2009:
                content = new Intent(context, PhotosNew.class);
                extras.putLong("uid", ownerId);
                extras.putString("userName", share_owner_name);
                extras.putLong("", share_source_id);
                extras.putString("albumName", title);
                extras.putInt("from", 0);
                content.putExtras(extras);
                break;
            case 107:
                // Link shares open share_url in whatever app handles ACTION_VIEW for that URI.
                Uri uri = Uri.parse(share_url);
                content = new Intent(Intent.ACTION_VIEW, uri);
                break;
            case 110:
            case 2006:
                content = new Intent(context, VideoActivity.class);
                content.putExtra("share_url", share_url);
                content.putExtra("source_id", sourceId);
                content.putExtra("owner_id", userId);
                content.putExtra("video_support", share_video_support);
                content.putExtra("title", title);
                content.putExtra("coverUrl", attach_url);
                content.putExtra("video_url", share_video_url);
                content.putExtra("user_name", userName);
                break;
            case 501:
                content = new Intent(context, ProfileActivity.class);
                content.putExtra("uid", userId);
                content.putExtra("name", userName);
                content.putExtra("type", 2);
                break;
            case 502:
            case 2008:
                content = new Intent(context, StatusComment.class);
                content.putExtra("uid", userId);
                content.putExtra("status_id", sourceId);
                content.putExtra("user_name", userName);
                content.putExtra("from_name", share_owner_name);
                content.putExtra("title", title);
                content.putExtra("content", status_forward);
                content.putExtra("", place_souce_id);
                content.putExtra("pid", place_pid);
                if ((place_pname != null) && !place_pname.equals("")) {
                    content.putExtra("place_name", place_pname);
                } else if (place_address != null && !place_address.equals("")) {
                    content.putExtra("address", place_address);
                }
                content.putExtra("longitude", place_longitude);
                content.putExtra("latitude", place_latitude);
                content.putExtra("time", TimeFormatUtils.formatTime(time));
                break;
            case 601:
                content = new Intent(context, BlogContent.class);
                content.putExtra("uid", userId);
                content.putExtra("name", userName);
                content.putExtra("", sourceId);
                content.putExtra("title", title);
                content.putExtra("content", description);
                content.putExtra("time", TimeFormatUtils.formatTime(time));
                break;
            case 701:
            case 709:
                content = new Intent(context, PhotoNew.class);
                extras.putLong("uid", userId);
                extras.putString("userName", userName);
                extras.putLong("", sourceId);
                extras.putString("albumName", title);
                extras.putLong("pid", pid);
                extras.putInt("from", 0);
                content.putExtras(extras);
                break;
            case 1101:
                content = new Intent(context, CheckInComment.class);
                content.putExtra("ownerId", userId);
                content.putExtra("sourceId", place_souce_id);
                content.putExtra("content", title);
                content.putExtra("userName", userName);
                content.putExtra("", place_pname);
                content.putExtra("pid", place_pid);
                content.putExtra("time", time);
                break;
            case 1104:
                content = new Intent(context, EvaluationComment.class);
                content.putExtra("ownerId", userId);
                content.putExtra("sourceId", place_souce_id);
                content.putExtra("content", title);
                content.putExtra("userName", userName);
                content.putExtra("", place_pname);
                content.putExtra("pid", place_pid);
                content.putExtra("time", time);
                break;
            case 2003:
                content = new Intent(context, ShareBlogContent.class);
                content.putExtra("uid", userId);
                content.putExtra("name", userName);
                content.putExtra("", sourceId);
                content.putExtra("title", title);
                content.putExtra("content", description);
                content.putExtra("time", TimeFormatUtils.formatTime(time));
                break;
            case 2004:
                content = new Intent(context, SharePhotoNew.class);
                content.putExtra("user_name", userName);
                content.putExtra("user_id", userId);
                content.putExtra("source_id", sourceId);
                content.putExtra("owner_id", ownerId);
                content.putExtra("owner_name", share_owner_name);
                content.putExtra("photo_id", pid);
                content.putExtra("title", title);
                break;
            case 2005:
                content = new Intent(Intent.ACTION_VIEW, Uri.parse(share_url));
                break;
            case 2012:
                content = new Intent(context, BlogContent.class);
                content.putExtra("uid", userId);
                content.putExtra("name", userName);
                content.putExtra("", sourceId);
                content.putExtra("title", title);
                content.putExtra("content", description);
                content.putExtra("time", TimeFormatUtils.formatTime(time));
                break;
            case 2013:
                content = new Intent(context, PhotoNew.class);
                extras.putLong("uid", userId);
                extras.putString("userName", userName);
                extras.putLong("", sourceId);
                extras.putString("albumName", title);
                extras.putLong("pid", pid);
                extras.putInt("from", 0);
                content.putExtras(extras);
                break;
            case 2015:
                content = new Intent(context, ProfileActivity.class);
                content.putExtra("uid", userId);
                content.putExtra("name", userName);
                content.putExtra("type", 1);
                break;
            // An unknown type returns before the news area gets a click intent, so on the fresh
            // views from onUpdate it stays unclickable.
            default:
                return;
            }
            content.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT" + System.currentTimeMillis());
            views.setOnClickPendingIntent(R.id.rapid_widget_layout_news_small, PendingIntent
                    .getActivity(context, 0, content, 0));
        }
    }

    /**
     * Stores a bitmap under its URL. Once the map holds more than 30 entries it is emptied first.
     * Example: at 31 entries the next call clears the map and leaves one.
     */
    static void cacheBitmap(String url, Bitmap bitmap) {
        if (bitmapCache.size() > 30)
            bitmapCache.clear();
        bitmapCache.put(url, bitmap);
    }

    static Bitmap getCachedBitmap(String url) {
        return (Bitmap) bitmapCache.get(url);
    }

    /**
     * Puts a status or error text in the content line and blanks the name and type lines, so no
     * text from an earlier item stays visible.
     */
    static void showMessage(String message, RemoteViews views) {
        views.setTextViewText(R.id.rapid_widget_news_content_small, message);
        views.setTextViewText(R.id.rapid_widget_news_name_small, "");
        views.setTextViewText(R.id.rapid_widget_news_type_small, "");
    }

    /**
     * Sends the widget back to the first page and returns the new index, 0.
     */
    static int resetPageIndex() {
        pageIndex = 0;
        return 0;
    }

    /**
     * Used in onReceive to look up every placed instance of this widget for paging and refresh
     * redraws.
     */
    static final ComponentName widgetComponent = new ComponentName("com.meltavex.mobile.android",
            "com.meltavex.mobile.android.ui.widget.RapidPubWidget_small");

    /**
     * Records that a download for url has started. It uses the same clear-after-30 rule as the
     * bitmap cache, so after a clear an uncached URL can be requested again.
     */
    private static void markUrlRequested(String url) {
        if (requestedUrls.size() > 30)
            requestedUrls.clear();
        requestedUrls.put(url, url);
    }

    /**
     * Returns non-null only if url was marked and the map has not been cleared since.
     */
    private static String getRequestedUrl(String url) {
        return (String) requestedUrls.get(url);
    }

    /**
     * Arms the refresh alarm with the interval the config screen stored for this widget
     * ("widget_timer_" plus its id, else the shared value, 30 minutes by default); 0 turns it off.
     */
    public static void startAlarm(Context context, int widgetId) {
        SharedPreferences prefs = context.getSharedPreferences("widget_config", Context.MODE_PRIVATE);
        int interval = prefs.getInt("widget_timer_" + widgetId, prefs.getInt("widget_timer_", 1800000));
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pending = PendingIntent.getBroadcast(context, 0,
                new Intent("com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH"), 0);
        // Cancelling first lets an interval of 0 turn the alarm off. Example: 600000 fires 10
        // minutes from now and then every 10 minutes.
        alarm.cancel(pending);
        // refreshTimer stays null when no alarm is armed; onReceive's refresh branch re-arms from
        // the shared key whenever it finds it null.
        refreshTimer = null;
        if (interval > 0) {
            alarm.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval, interval, pending);
            refreshTimer = alarm;
        }
    }

    /** Makes every placed widget of this kind fetch its list again and redraw. */
    public static void forceUpdateAll(Context context) {
        Intent intent = new Intent("com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH");
        // The explicit component limits delivery to this provider, whose onReceive handles the
        // action as a refresh.
        intent.setComponent(new ComponentName(context, RapidPubWidget_small.class));
        context.sendBroadcast(intent);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // a restarted process has lost the static timers; fetch them again to cancel the alarms
        if (pageTimer == null) {
            pageTimer = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        if (refreshTimer == null) {
            refreshTimer = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        // The cancel intents must match the ones that armed the alarms (same action, request code
        // 0, no component) or the alarms would keep firing.
        if (pageTimer != null) {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(
                    "com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE"), 0);
            pageTimer.cancel(pendingIntent);
            pageTimer = null;
        }
        if (refreshTimer != null) {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(
                    "com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH"), 0);
            refreshTimer.cancel(pendingIntent);
            refreshTimer = null;
        }
        // Clears the whole widget_config file, including every per-widget timer key, so newly
        // placed widgets start from the default interval.
        SharedPreferences preferences = context.getSharedPreferences("widget_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();

        // Emptying the caches and dropping newsItems makes the next enabled widget fetch a new
        // list and download its avatars again.
        bitmapCache.clear();
        requestedUrls.clear();
        newsItems = null;
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent == null ? null : intent.getAction(); // 随时需要应对空指针异常
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // The paging and refresh state changes below happen while holding the manager's monitor.
        synchronized (appWidgetManager) {
            if (action != null) {
                // Going back from page 0 wraps to the last page. Example: pageSize 20,
                // itemsPerPage 1 gives page 19; if pageSize were not above itemsPerPage it would
                // stay at 0.
                if (action.equals("com.meltavex.mobile.android.ACTION_WIDGET_PRE_PAGE")) {
                    if (pageIndex > 0) {
                        pageIndex--;
                    } else {
                        if (pageSize > itemsPerPage) {
                            pageIndex = pageSize / itemsPerPage - 1;
                        } else {
                            pageIndex = 0;
                        }
                    }
                    onUpdate(context, appWidgetManager, appWidgetManager
                            .getAppWidgetIds(widgetComponent));

                } else if (action.equals("com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE")) {
                    // Forward paging wraps from the last page, 19 by default, back to 0; the
                    // 20-second alarm uses this same action.
                    if (pageIndex < (pageSize / itemsPerPage) - 1) {
                        pageIndex++;
                    } else {
                        pageIndex = 0;
                    }
                    onUpdate(context, appWidgetManager, appWidgetManager
                            .getAppWidgetIds(widgetComponent));
                } else if (action.equals("com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH")) {
                    // After a process restart the static handle is null, so the alarm is re-armed
                    // from the shared timer key; the per-widget keys read by startAlarm are not
                    // consulted here.
                    if (refreshTimer == null) {
                        int interval = context.getSharedPreferences("widget_config",
                                Context.MODE_PRIVATE).getInt("widget_timer_", 1800000);
                        if (interval > 0) {
                            refreshTimer = (AlarmManager) context
                                    .getSystemService(Context.ALARM_SERVICE);

                            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                                    new Intent("com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH"), 0);

                            refreshTimer.setRepeating(AlarmManager.RTC, System
                                    .currentTimeMillis()
                                    + interval, interval, pendingIntent);
                        }
                    }

                    // Resetting pageSize to 20 restores the full page count before the refetch
                    // that onUpdate triggers.
                    refreshPending = true;
                    pageSize = 20;
                    onUpdate(context, appWidgetManager, appWidgetManager
                            .getAppWidgetIds(widgetComponent));
                } else if (action.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED)) {
                } else if (action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
                    // super.onReceive has already run onUpdate for this broadcast, so this flag
                    // makes the next update, for example the next page alarm, fetch the feed.
                    refreshPending = true;
                }
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The page alarm is armed once per process: the first NEXT_PAGE fires 20 seconds from now,
        // then every 20 seconds.
        if (pageTimer == null) {
            pageTimer = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(
                    "com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE"), 0);

            pageTimer.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 20000,
                    20000, pendingIntent);
        }

        final int N = appWidgetIds.length;
        AppState.appContext = context;
        // A missing session key means app state has not been loaded in this process, so it is
        // initialised before login checks read AppState.userId.
        if (TextUtils.isEmpty(AppState.sessionKey)) {
            AppState.init(context);
        }
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];
            RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.rapid_widget_layout_small);

            Intent home = new Intent(context, WelcomeScreen.class);
            home.setAction(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_LAUNCHER);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent homePI = PendingIntent.getActivity(context, 0, home, 0);
            // Logged out, the mask and the publish, photo and location buttons all open the
            // welcome screen instead of their features.
            if (AppState.userId == 0) {
                views.setOnClickPendingIntent(R.id.rapid_widget_mask_small, homePI);
            }
            // 发状态
            PendingIntent pubPI = null;
            if (AppState.userId != 0) {
                Intent newStatus = new Intent(context, RapidPubActivity.class);
                newStatus.setAction("pub_from_widget");
                pubPI = PendingIntent.getActivity(context, 0, newStatus, 0);
            } else {
                pubPI = PendingIntent.getActivity(context, 0, home, 0);
            }

            PendingIntent photoPI = null;
            if (AppState.userId != 0) {
                Intent newPhoto = new Intent(context, RapidPubCamera.class);
                newPhoto.setAction("take_photos");
                photoPI = PendingIntent.getActivity(context, 0, newPhoto, 0);
            } else {
                photoPI = PendingIntent.getActivity(context, 0, home, 0);
            }

            PendingIntent locaPI = null;
            // Starts as the welcome intent and is replaced by the place list only for a logged-in
            // user, so one getActivity call covers both cases.
            Intent basicLoca = home;
            if (AppState.userId != 0) {
                basicLoca = new Intent(context, C_PoiList.class);
                basicLoca.setAction("take_place");
            }
            locaPI = PendingIntent.getActivity(context, 0, basicLoca, 0);

            views.setOnClickPendingIntent(R.id.rapid_widget_logo_small, homePI);
            views.setOnClickPendingIntent(R.id.rapid_widget_publish_status_small, pubPI);
            views.setOnClickPendingIntent(R.id.rapid_widget_take_photos_small, photoPI);
            views.setOnClickPendingIntent(R.id.rapid_widget_location_small, locaPI);

            // Broadcasts rather than activities, so the arrows reach onReceive, which moves
            // pageIndex and redraws every widget.
            PendingIntent nextPage = PendingIntent.getBroadcast(context, 0, new Intent(
                    "com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE"), 0);
            PendingIntent prePage = PendingIntent.getBroadcast(context, 0, new Intent(
                    "com.meltavex.mobile.android.ACTION_WIDGET_PRE_PAGE"), 0);

            views.setOnClickPendingIntent(R.id.rapid_widget_news_next_small, nextPage);
            views.setOnClickPendingIntent(R.id.rapid_widget_news_pre_small, prePage);
            // Without loaded user data the widget shows the default avatar and a login prompt, and
            // tapping the news area opens the login screen.
            if (Methods.loadUserData(context)) {
                updateWidgetViews(context, appWidgetManager, appWidgetIds, views);
            } else {
                views.setImageViewResource(R.id.rapid_widget_head_photo_small,
                        R.drawable.widget_default_head);
                Intent authorize = new Intent(context, Login.class);
                views.setOnClickPendingIntent(R.id.rapid_widget_layout_news_small, PendingIntent
                        .getActivity(context, 0, authorize, 0));
                showMessage("您还没有登录，请点击登录", views);
            }

            // Pushes the views for this id; in the fetch branch they carry only the buttons, since
            // the feed arrives asynchronously.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
