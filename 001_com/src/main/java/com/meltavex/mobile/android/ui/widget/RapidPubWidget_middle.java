/*
 * Runs a home-screen widget that pages through a news feed three items at a time, with buttons to
 * publish, take photos, pick a place, page back and forward, and refresh. onUpdate builds fresh
 * RemoteViews for each widget id, attaches the button intents and, when user data loads, calls
 * updatePage. updatePage either asks ServiceClient for the feed through a NewsListCallback or
 * binds the page from the static list. Binding goes through bindSlot to bindNewsItem, which fills
 * one row and its click target. The list, page number, item count, image caches and alarms are
 * static, so every instance and every broadcast shares them; onReceive changes the page or forces
 * a reload, then redraws through onUpdate.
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
import android.view.View;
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

public class RapidPubWidget_middle extends AppWidgetProvider {
    /**
     * Names this provider so onReceive can look up the ids of every placed instance before
     * redrawing.
     */
    static final ComponentName widgetComponent = new ComponentName("com.meltavex.mobile.android",
            "com.meltavex.mobile.android.ui.widget.RapidPubWidget_middle");
    /**
     * The three id sets fill the slots of a page: ids without a digit serve slot 0, ids ending in
     * 1 serve slot 1, and ids ending in 2 serve slot 2, as mapped in bindSlot.
     */
    private final int newsNameId = R.id.rapid_widget_news_name_middle;
    private final int newsName1Id = R.id.rapid_widget_news_name1_middle;
    private final int newsName2Id = R.id.rapid_widget_news_name2_middle;
    private final int newsTypeId = R.id.rapid_widget_news_type_middle;
    private final int newsType1Id = R.id.rapid_widget_news_type1_middle;
    private final int newsType2Id = R.id.rapid_widget_news_type2_middle;
    private final int newsContentId = R.id.rapid_widget_news_content_middle;
    private final int newsContent1Id = R.id.rapid_widget_news_content1_middle;
    private final int newsContent2Id = R.id.rapid_widget_news_content2_middle;
    private final int headPhotoId = R.id.rapid_widget_head_photo_middle;
    private final int headPhoto1Id = R.id.rapid_widget_head_photo1_middle;
    private final int headPhoto2Id = R.id.rapid_widget_head_photo2_middle;
    private final int newsTimeId = R.id.rapid_widget_news_time_middle;
    private final int newsTime1Id = R.id.rapid_widget_news_time1_middle;
    private final int newsTime2Id = R.id.rapid_widget_news_time2_middle;
    private final int newsTimeTypeId = R.id.rapid_widget_news_timetype_middle;
    private final int newsTimeType1Id = R.id.rapid_widget_news_timetype1_middle;
    private final int newsTimeType2Id = R.id.rapid_widget_news_timetype2_middle;
    private final int layoutNewsId = R.id.rapid_widget_layout_news_middle;
    private final int layoutNews1Id = R.id.rapid_widget_layout_news1_middle;
    private final int layoutNews2Id = R.id.rapid_widget_layout_news2_middle;
    /**
     * The two lower rows and the two divider rules are the parts bindNewsItem and showMessage hide
     * when there are too few items to fill them.
     */
    private final int layoutNewsAndHead1Id = R.id.rapid_widget_layout_newsandhead1_middle;
    private final int layoutNewsAndHead2Id = R.id.rapid_widget_layout_newsandhead2_middle;
    private final int cutoffRuleId = R.id.rapid_widget_cutoffrule_middle;
    private final int cutoffRule1Id = R.id.rapid_widget_cutoffrule1_middle;
    /**
     * Shared across instances; onUpdate arms the one-minute page alarm only while this is null,
     * and onDisabled sets it back to null after cancelling.
     */
    private static AlarmManager nextPageAlarm;
    /**
     * Null tells the refresh branch of onReceive that no refresh alarm is armed, so it arms one
     * there.
     */
    private static AlarmManager refreshAlarm;
    /**
     * The item count requested from the feed, and the base of the page count: with the default 20
     * and three per page, 20 / 3 gives 6 pages.
     */
    static int totalCount = 20;
    /**
     * Zero-based page index; the first item of the page is currentPage * itemsPerPage.
     */
    static int currentPage = 0;
    /**
     * When set, the next updatePage fetches the feed instead of binding the list it already holds,
     * and clears the flag.
     */
    private static boolean forceReload = false;
    /**
     * Null means no list is held yet, which makes updatePage fetch; onDisabled resets it to null.
     */
    static JsonObject[] newsItems = null;
    /**
     * Raw map from image URL to loaded Bitmap, cleared as a whole once it grows past 30 entries.
     */
    static HashMap bitmapCache = new HashMap();
    /**
     * Records each URL whose load has started, with the URL as both key and value, so one image is
     * requested once until the map is cleared.
     */
    static HashMap urlCache = new HashMap();
    /**
     * Must match the three slots bindSlot knows; slot numbers above 2 are ignored.
     */
    private int itemsPerPage = 3;
    /**
     * Bound to slots that fall past the end of the list.
     */
    private JsonObject placeholderItem = new JsonObject();


    /**
     * Synchronized on the instance, so two redraws through the same provider object can't
     * interleave their reads of the shared list and page.
     */
    private synchronized void updatePage(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds,
            RemoteViews views) {
        // Integer division drops the remainder, e.g. page 0 of 20 items shows "1/6"; fewer than
        // three items give 0, so the label falls back to "/1".
        if (totalCount / itemsPerPage != 0)
            views.setTextViewText(R.id.rapid_widget_news_nowpageT_middle, (currentPage + 1) + "/"
                    + (totalCount / itemsPerPage));
        else
            views.setTextViewText(R.id.rapid_widget_news_nowpageT_middle, (currentPage + 1) + "/1");
        // An empty list binds nothing, so the rows keep what the layout shows.
        if (!forceReload && (newsItems != null)) {
            if (newsItems.length != 0) {
                // Example: page 2 reads items 6, 7 and 8.
                int currentIndex = currentPage * itemsPerPage;
                for (int j = 0; j < itemsPerPage; j++, currentIndex++) {
                    if (currentIndex < newsItems.length) {
                        bindSlot(newsItems[currentIndex], views, context, appWidgetManager, appWidgetIds, j);
                        // preload the head photo of the item shown on the next page
                        if (currentIndex + 3 < newsItems.length) {
                            // Looks three items ahead, the same slot on the next page, so its head
                            // photo is often in bitmapCache before the user pages there.
                            final String head_url = newsItems[currentIndex + 3].getString("head_url");
                            if (getCachedBitmap(head_url) == null) {
                                final HeadUrlCallback callback = new HeadUrlCallback(this, context, head_url);
                                // The URL is recorded before loadImage is called, so a redraw that
                                // runs before the image arrives doesn't start a second load.
                                if (getCachedUrl(head_url) == null) {
                                    cacheUrl(head_url);
                                    ServiceClient.loadImage(head_url, callback, 1);
                                }
                            }
                        }
                    } else {
                        // Slots past the end of the list, e.g. the last two slots on page 6 of 16
                        // items, get the empty placeholder instead of a news item.
                        bindSlot(placeholderItem, views, context, appWidgetManager, appWidgetIds, j);
                    }
                }
            }
        } else {
            // Cleared before the request so the redraws that follow bind the held list instead of
            // fetching again.
            forceReload = false;
            NewsListCallback callback = new NewsListCallback(this, context, appWidgetManager, appWidgetIds, views);
            // Passes the views and widget ids along so the callback can redraw the same widgets;
            // totalCount sets how many items are asked for.
            ServiceClient.requestNewsFeed("", 1, RapidPubWidget_middle.totalCount, 0L, callback);
        }
    }
    
    // 执行每一屏的绑定
    private void bindSlot(JsonObject node, RemoteViews views, Context context, AppWidgetManager appWidgetManager,
            int[] appWidgetIds, int slot) {
        // The head photo id goes in twice: once as the image to fill and once as the view that
        // takes the profile click.
        switch (slot) {
        case 0:
            bindNewsItem(node, views, context, appWidgetManager, appWidgetIds, newsContentId, newsTypeId, newsNameId,
                    headPhotoId, headPhotoId, layoutNewsId, newsTimeId, newsTimeTypeId);
            break;
        case 1:
            bindNewsItem(node, views, context, appWidgetManager, appWidgetIds, newsContent1Id, newsType1Id, newsName1Id,
                    headPhoto1Id, headPhoto1Id, layoutNews1Id, newsTime1Id, newsTimeType1Id);
            break;
        case 2:
            bindNewsItem(node, views, context, appWidgetManager, appWidgetIds, newsContent2Id, newsType2Id, newsName2Id,
                    headPhoto2Id, headPhoto2Id, layoutNews2Id, newsTime2Id, newsTimeType2Id);
            break;
        default:
            return;
        }
    }
    
    // 执行具体的绑定
    private void bindNewsItem(JsonObject node, RemoteViews views, Context context, AppWidgetManager appWidgetManager,
            int[] appWidgetIds, int newsContentId, int newsTypeId, int newsNameId, int headPhotoId,
            int headPhotoBroadId, int newsBroadId, int newsTimeId, int newsTimeTypeId) {
        // A null node leaves the slot untouched.
        if (null == node)
            return;
        String title = "", url = null, video_url = null;
        JsonArray commentlist = null, likeslist = null, attList = null;
        JsonObject statusforward = null, place = null, share = null;
        long source_id = node.getLong("source_id");
        long user_id = node.getLong("user_id");
        long time = node.getLong("time");
        String head_url = node.getString("head_url");
        String name = node.getString("user_name");
        int type = (int) node.getLong("type");
        int praises = 0;
        int commentCount = 0;
        String src = null, type_att = null;
        long picID = 0, photoowner_id = 0;
        int videoSupport = 0;
        String owner_name = null, shareURL = null;
        long shareSource_id = 0;
        String statusfowardContent = "";
        long place_id = 0, latitude = 0, longitude = 0;
        String CheckIn_name = null, address = null, loc_comment = null, pid = null;
        // 前缀，如发表日志+"引言文字"，分享+链接+"链接地址"，等等
        String prefix = node.getString("prefix");
        title = node.getString("title");
        String content = node.getString("description");
        commentCount = (int) node.getLong("comment_count");
        attList = node.getJsonArray("attachement_list");
        // Only the first attachment is read; the loop body runs once, for index 0.
        if ((attList != null) && (attList.size() > 0)) {
            JsonObject[] attArray = new JsonObject[attList.size()];
            attList.copyInto(attArray);
            for (int i = 0; i <= 0; i++) {
                url = attArray[0].getString("url");
                type_att = attArray[0].getString("type");
                src = attArray[0].getString("src");
                picID = attArray[0].getLong("media_id");
                photoowner_id = attArray[0].getLong("owner_id");
            }
        }
        commentlist = node.getJsonArray("comment_list");
        likeslist = node.getJsonArray("likes");
        if (likeslist != null) {
            praises = likeslist.size();
        }
        // The owner id can be set three times: first from the attachment, then from share, then
        // from status_forward, and the last non-empty object wins.
        share = node.getJsonObject("share");
        if ((share != null) && (share.size() > 0)) {
            shareSource_id = share.getLong("source_id");
            photoowner_id = share.getLong("owner_id");
            owner_name = share.getString("owner_name");
            shareURL = share.getString("url");
            video_url = share.getString("video_url");
            videoSupport = (int) share.getLong("video_support");
        }
        statusforward = node.getJsonObject("status_forward");
        if ((statusforward != null) && (statusforward.size() > 0)) {
            statusfowardContent = statusforward.getString("status");
            photoowner_id = statusforward.getLong("owner_id");
            owner_name = statusforward.getString("owner_name");
        }
        place = node.getJsonObject("place");
        if ((place != null) && (place.size() > 0)) {
            // The place fields feed the row text below and, for check-in, review and status types,
            // the extras of the click intent.
            place_id = place.getLong("");
            pid = place.getString("pid");
            CheckIn_name = place.getString("pname");
            address = place.getString("address");
            loc_comment = place.getString("comment");
            longitude = place.getLong("longitude");
            latitude = place.getLong("latitude");
            // Makes prefix non-null so the place name can be appended to it.
            if (prefix == null || prefix.equals("")) {
                prefix = "";
            }
            // Types 701, 709 and 2013 open PhotoNew and get no place text; other types get the
            // place name, or the address when the name is empty. Example: prefix "at" with pname
            // "Cafe" becomes "at Cafe", and the place comment is appended to the title.
            if (type != 2013 && type != 709 && type != 701) {
                if (null != CheckIn_name && !CheckIn_name.equals("")) {
                    prefix += " " + CheckIn_name;
                } else if (!(null == address || address.equals(""))) {
                    prefix += " " + address;
                }
                if (loc_comment != null) {
                    title += loc_comment;
                }
            }
        }
        views.setTextViewText(newsContentId, title);
        views.setTextViewText(newsTypeId, prefix);
        views.setTextViewText(newsNameId, name);
        views.setTextViewText(newsTimeId, TimeFormatUtils.formatTime(time));
        // Every row and rule is made visible again first, because the count check below and
        // showMessage can hide them.
        views.setViewVisibility(layoutNewsAndHead1Id, View.VISIBLE);
        views.setViewVisibility(layoutNewsAndHead2Id, View.VISIBLE);
        views.setViewVisibility(cutoffRuleId, View.VISIBLE);
        views.setViewVisibility(cutoffRule1Id, View.VISIBLE);
        views.setViewVisibility(R.id.rapid_widget_layout_news_time_middle, View.VISIBLE);
        // Rows are hidden only when there is at most one page. totalCount 1 hides both lower rows
        // and both rules; 2 hides the third row and second rule; 3 to 5 hide nothing. This runs
        // again for each slot bound.
        if (totalCount / itemsPerPage > 1)
            ;
        else {
            switch (totalCount) {
            case 1:
                views.setViewVisibility(layoutNewsAndHead1Id, View.INVISIBLE);
                views.setViewVisibility(layoutNewsAndHead2Id, View.INVISIBLE);
                views.setViewVisibility(cutoffRuleId, View.INVISIBLE);
                views.setViewVisibility(cutoffRule1Id, View.INVISIBLE);
                break;
            case 2:
                views.setViewVisibility(layoutNewsAndHead2Id, View.INVISIBLE);
                views.setViewVisibility(cutoffRule1Id, View.INVISIBLE);
                break;
            default:
                break;
            }
        }
        // When the bitmap isn't cached, a HeadImageCallback gets these views and the photo id so
        // it can fill them later, and the load starts only if the URL was never requested.
        if (getCachedBitmap(head_url) != null) {
            views.setImageViewBitmap(headPhotoId, getCachedBitmap(head_url));
        } else {
            final HeadImageCallback headimagecall = new HeadImageCallback(this, context, head_url, views, headPhotoId,
                    appWidgetManager, appWidgetIds);
            if (getCachedUrl(head_url) == null) {
                cacheUrl(head_url);
                ServiceClient.loadImage(head_url, headimagecall, 1);
            }
        }
        // Click targets are attached only while a user id is held, so a logged-out widget's rows
        // don't open profiles or content.
        if (AppState.userId != 0) {
            Intent headPhotonew = new Intent(context, ProfileActivity.class);
            headPhotonew.putExtra("uid", user_id);
            headPhotonew.putExtra("name", name);
            headPhotonew.putExtra("type", Methods.isPage(user_id) ? 1 : 2);
            // PendingIntents match on action and component but not extras, so the current time and
            // the view id go into the action. Without this, request code 0 with flags 0 would hand
            // back an earlier PendingIntent and its old extras.
            headPhotonew.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT"
                    + System.currentTimeMillis() + "_" + headPhotoBroadId);
            PendingIntent PI_headPhotoNew = PendingIntent.getActivity(context, 0, headPhotonew, 0);
            views.setOnClickPendingIntent(headPhotoBroadId, PI_headPhotoNew);
        }
        Intent news = new Intent();
        Bundle bundle = new Bundle();
        if (AppState.userId != 0) {
            // The type code picks both the screen the row opens and the small type icon; pairs
            // such as 103 and 2004 share a target.
            switch (type) {
            case 103:
                news = new Intent(context, SharePhotoNew.class);
                news.putExtra("user_name", name);
                news.putExtra("user_id", user_id);
                news.putExtra("source_id", source_id);
                news.putExtra("owner_id", photoowner_id);
                news.putExtra("owner_name", owner_name);
                news.putExtra("photo_id", picID);
                news.putExtra("title", title);
                views.setImageViewResource(newsTimeTypeId, R.drawable.newsfeed_photo_icon);
                break;
            case 104:
            case 2009:
                news = new Intent(context, PhotosNew.class);
                // Album type: the owner id and name come from share or status_forward, whichever
                // was read last.
                bundle.putLong("uid", photoowner_id);
                bundle.putString("userName", owner_name);
                bundle.putLong("", shareSource_id);
                bundle.putString("albumName", title);
                bundle.putInt("from", 0);
                news.putExtras(bundle);
                views.setImageViewResource(newsTimeTypeId, R.drawable.newsfeed_photo_icon);
                break;
            case 102:
                news = new Intent(context, ShareBlogContent.class);
                news.putExtra("uid", user_id);
                news.putExtra("name", name);
                news.putExtra("", source_id);
                news.putExtra("title", title);
                news.putExtra("content", content);
                news.putExtra("time", TimeFormatUtils.formatTime(time));
                views.setImageViewResource(newsTimeTypeId, R.drawable.newsfeed_blog_icon_new);
                break;
            case 501:
                news = new Intent(context, ProfileActivity.class);
                news.putExtra("uid", user_id);
                news.putExtra("name", name);
                news.putExtra("type", 2);
                views.setImageViewResource(newsTimeTypeId, R.drawable.newsfeed_changeheadphoto_icon);
                break;
            case 701:
            case 709:
            case 2013:
                news = new Intent(context, PhotoNew.class);
                bundle.putLong("uid", user_id);
                bundle.putString("userName", name);
                bundle.putLong("", source_id);
                bundle.putString("albumName", title);
                // The photo id here comes from the first attachment's media_id.
                bundle.putLong("pid", picID);
                bundle.putInt("from", 0);
                news.putExtras(bundle);
                views.setImageViewResource(newsTimeTypeId, R.drawable.newsfeed_photo_icon);
                break;
            case 601:
            case 2012:
                news = new Intent(context, BlogContent.class);
                news.putExtra("uid", user_id);
                news.putExtra("name", name);
                news.putExtra("", source_id);
                news.putExtra("title", title);
                news.putExtra("content", content);
                news.putExtra("time", TimeFormatUtils.formatTime(time));
                views.setImageViewResource(newsTimeTypeId, R.drawable.newsfeed_blog_icon);
                break;
            case 1101:
                news = new Intent(context, CheckInComment.class);
                news.putExtra("ownerId", user_id);
                news.putExtra("sourceId", place_id);
                news.putExtra("content", loc_comment);
                news.putExtra("userName", name);
                news.putExtra("", CheckIn_name);
                news.putExtra("pid", pid);
                // Check-in and review screens get the raw time value, while the other screens get
                // the formatted text.
                news.putExtra("time", time);
                views.setImageViewResource(newsTimeTypeId, R.drawable.newsfeed_lbs_icon);
                break;
            case 1104:
                news = new Intent(context, EvaluationComment.class);
                news.putExtra("ownerId", user_id);
                news.putExtra("sourceId", place_id);
                news.putExtra("content", loc_comment);
                news.putExtra("userName", name);
                news.putExtra("", CheckIn_name);
                news.putExtra("pid", pid);
                news.putExtra("time", time);
                views.setImageViewResource(newsTimeTypeId, R.drawable.newsfeed_lbs_icon);
                break;
            case 2015:
                news = new Intent(context, ProfileActivity.class);
                news.putExtra("uid", user_id);
                news.putExtra("name", name);
                news.putExtra("type", 1);
                views.setImageViewResource(newsTimeTypeId, R.drawable.newsfeed_changeheadphoto_icon);
                break;
            case 2008:
            case 502:
                news = new Intent(context, StatusComment.class);
                news.putExtra("uid", user_id);
                news.putExtra("status_id", source_id);
                news.putExtra("user_name", name);
                news.putExtra("from_name", owner_name);
                news.putExtra("title", title);
                // The forwarded status text goes in as content; the place name is preferred, and
                // the address is used only when the name is empty.
                news.putExtra("content", statusfowardContent);
                news.putExtra("", place_id);
                news.putExtra("pid", pid);
                if (CheckIn_name != null && !CheckIn_name.equals("")) {
                    news.putExtra("place_name", CheckIn_name);
                } else if (!(null == address || address.equals(""))) {
                    news.putExtra("address", address);
                }
                news.putExtra("longitude", longitude);
                news.putExtra("latitude", latitude);
                news.putExtra("time", TimeFormatUtils.formatTime(time));
                views.setImageViewResource(newsTimeTypeId, R.drawable.newsfeed_status_icon);
                break;
            case 2003:
                news = new Intent(context, ShareBlogContent.class);
                news.putExtra("uid", user_id);
                news.putExtra("name", name);
                news.putExtra("", source_id);
                news.putExtra("title", title);
                news.putExtra("content", content);
                news.putExtra("time", TimeFormatUtils.formatTime(time));
                views.setImageViewResource(newsTimeTypeId, R.drawable.newsfeed_blog_icon);
                break;
            case 2006:
            case 110:
                news = new Intent(context, VideoActivity.class);
                news.putExtra("share_url", shareURL);
                news.putExtra("source_id", source_id);
                news.putExtra("owner_id", user_id);
                news.putExtra("video_support", videoSupport);
                news.putExtra("title", title);
                // The cover image is the first attachment's URL, and the video URL and support
                // flag come from the share object.
                news.putExtra("coverUrl", url);
                news.putExtra("video_url", video_url);
                news.putExtra("user_name", name);
                views.setImageViewResource(newsTimeTypeId, R.drawable.newsfeed_video_icon);
                break;
            case 2004:
                news = new Intent(context, SharePhotoNew.class);
                news.putExtra("user_name", name);
                news.putExtra("user_id", user_id);
                news.putExtra("source_id", source_id);
                news.putExtra("owner_id", photoowner_id);
                news.putExtra("owner_name", owner_name);
                news.putExtra("photo_id", picID);
                news.putExtra("title", title);
                views.setImageViewResource(newsTimeTypeId, R.drawable.newsfeed_photo_icon);
                break;
            case 2005:
            case 107:
                // The link target is the share object's url.
                Uri uri = Uri.parse(shareURL);
                news = new Intent(Intent.ACTION_VIEW, uri);
                views.setImageViewResource(newsTimeTypeId, R.drawable.newsfeed_link_icon);
                break;
            default:
                // An unlisted type returns before any click intent is set, so that row gets
                // neither a type icon nor a click target.
                return;
            }
            // Same unique-action rule as for the head photo, keyed by the row's layout id so each
            // row keeps its own extras.
            news.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT" + System.currentTimeMillis() + "_"
                    + newsBroadId);
            PendingIntent PI_News = PendingIntent.getActivity(context, 0, news, 0);
            views.setOnClickPendingIntent(newsBroadId, PI_News);
        }
    }

    static void cacheBitmap(String url, Bitmap bitmap) {
        // 太大就清空
        if (bitmapCache.size() > 30) {
            bitmapCache.clear();
        }
        bitmapCache.put(url, bitmap);
    }

    static Bitmap getCachedBitmap(String url) {
        return (Bitmap) bitmapCache.get(url);
    }

    /**
     * Shows one text message in the first row with no name, type or time. It hides the other rows,
     * both rules and the time row.
     */
    static void showMessage(String msg, RemoteViews views) {
        views.setViewVisibility(R.id.rapid_widget_layout_newsandhead1_middle, View.INVISIBLE);
        views.setViewVisibility(R.id.rapid_widget_layout_newsandhead2_middle, View.INVISIBLE);
        views.setViewVisibility(R.id.rapid_widget_cutoffrule_middle, View.INVISIBLE);
        views.setViewVisibility(R.id.rapid_widget_cutoffrule1_middle, View.INVISIBLE);
        views.setViewVisibility(R.id.rapid_widget_layout_news_time_middle, View.INVISIBLE);
        views.setTextViewText(R.id.rapid_widget_news_content_middle, msg);
        views.setTextViewText(R.id.rapid_widget_news_name_middle, "");
        views.setTextViewText(R.id.rapid_widget_news_type_middle, "");
    }

    private static void cacheUrl(String url) {
        // 太大就清空
        if (urlCache.size() > 30) {
            urlCache.clear();
        }
        urlCache.put(url, url);
    }

    private static String getCachedUrl(String url) {
        // Non-null only for a URL recorded by cacheUrl; the map works as a set.
        return (String) urlCache.get(url);

    }

    /**
     * Arms the refresh alarm with the interval the config screen stored for this widget
     * ("widget_timer__middle" plus its id, else the shared value, 30 minutes by default); 0 turns it off.
     */
    public static void startAlarm(Context context, int widgetId) {
        SharedPreferences prefs = context.getSharedPreferences("widget_config_middle", Context.MODE_PRIVATE);
        // The per-widget key is the shared key with the id appended, e.g. widget 7 reads
        // "widget_timer__middle7"; the value is in milliseconds, and 1800000 is 30 minutes.
        int interval = prefs.getInt("widget_timer__middle" + widgetId, prefs.getInt("widget_timer__middle", 1800000));
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The PendingIntent is built like the ones in onReceive and onDisabled, with the same
        // action and request code 0, so cancel finds the alarm armed by either.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0,
                new Intent("com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_middle"), 0);
        // Cancelling first means re-arming replaces the old schedule instead of adding a second
        // one.
        alarm.cancel(pending);
        refreshAlarm = null;
        if (interval > 0) {
            // RTC fires on wall-clock time and doesn't wake a sleeping device; the first refresh
            // comes one interval from now.
            alarm.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval, interval, pending);
            refreshAlarm = alarm;
        }
    }

    /** Makes every placed widget of this kind fetch its list again and redraw. */
    public static void forceUpdateAll(Context context) {
        Intent intent = new Intent("com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_middle");
        // The explicit component delivers the broadcast only to this provider, whose refresh
        // branch resets the count and forces a fetch.
        intent.setComponent(new ComponentName(context, RapidPubWidget_middle.class));
        context.sendBroadcast(intent);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // a restarted process has lost the static alarms; fetch them again to cancel the alarms
        if (nextPageAlarm == null) {
            // getSystemService is used here only to get an AlarmManager for cancelling; both
            // fields are set to null again below.
            nextPageAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        if (refreshAlarm == null) {
            refreshAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        if (nextPageAlarm != null) {
            // Cancelling needs an equal PendingIntent, so the action and request code match those
            // used when the alarm was armed.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(
                    "com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE_middle"), 0);
            nextPageAlarm.cancel(pendingIntent);
            nextPageAlarm = null;
        }
        if (refreshAlarm != null) {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(
                    "com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_middle"), 0);
            refreshAlarm.cancel(pendingIntent);
            refreshAlarm = null;
        }
        SharedPreferences sp = context.getSharedPreferences("widget_config_middle", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        // 如果选择删除，把存有的配置也删除
        ed.clear();
        ed.commit();
        // With the list and caches emptied, the next redraw fetches the feed and reloads every
        // image.
        bitmapCache.clear();
        urlCache.clear();
        newsItems = null;
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches the standard widget broadcasts to onUpdate, onDisabled and the
        // others before the custom actions below are checked.
        super.onReceive(context, intent);
        String action = (intent == null) ? null : intent.getAction();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Page changes and the redraw they start run while holding the manager's monitor, so two
        // button presses are handled one after the other.
        synchronized (manager) {
            if (action != null) {
                if (action.equals("com.meltavex.mobile.android.ACTION_WIDGET_PRE_PAGE_middle")) {
                    // Going back from the first page wraps to the last: with 20 items, 20 / 3 - 1
                    // gives page 5; with three or fewer items the page stays 0.
                    if (currentPage > 0) {
                        currentPage--;
                    } else {
                        if (totalCount > itemsPerPage) {
                            currentPage = totalCount / itemsPerPage - 1;
                        } else {
                            currentPage = 0;
                        }
                    }
                    onUpdate(context, manager, manager.getAppWidgetIds(widgetComponent));
                } else if (action.equals("com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE_middle")) {
                    // Going forward from the last page wraps to 0: with 20 items, page 5 is not
                    // below 5, so it goes to 0. With fewer than three items the bound is -1, so
                    // the page stays 0.
                    if (currentPage < totalCount / itemsPerPage - 1) {
                        currentPage++;
                    } else {
                        currentPage = 0;
                    }
                    onUpdate(context, manager, manager.getAppWidgetIds(widgetComponent));
                } else if (action.equals("com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_middle")) {
                    // Arms the refresh alarm from the shared interval only, never the per-widget
                    // one, and only when none is recorded as armed.
                    if (refreshAlarm == null) {
                        SharedPreferences sp = context.getSharedPreferences("widget_config_middle", Context.MODE_PRIVATE);
                        int timer = sp.getInt("widget_timer__middle", 1800000);
                        if (timer > 0) {
                            refreshAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(
                                    "com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_middle"), 0);
                            refreshAlarm.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + timer, timer,
                                    pendingIntent);
                        }
                    }
                    forceReload = true;
                    // The requested count goes back to 20, so the page count is recomputed from
                    // the default until the feed reply is handled.
                    totalCount = 20;
                    onUpdate(context, manager, manager.getAppWidgetIds(widgetComponent));
                } else if (!action.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                        && action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
                    // super.onReceive has already run onUpdate for this broadcast, so the flag
                    // forces a fetch on the next update rather than this one.
                    forceReload = true;
                }
            }
        }
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The page alarm is armed once per process, while the field is null, and sends a next-page
        // broadcast every 60 * 1000 = 60000 ms.
        if (nextPageAlarm == null) {
            nextPageAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(
                    "com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE_middle"), 0);
            nextPageAlarm.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 60 * 1000, 60 * 1000,
                    pendingIntent);
        }
        final int N = appWidgetIds.length;
        AppState.appContext = context;
        // The session is loaded from storage only when no key is held in memory.
        if (TextUtils.isEmpty(AppState.sessionKey)) {
            AppState.loadSession(context);
        }
        // Perform this loop procedure for each widget instance
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.rapid_widget_layout_middle);
            // The logo always opens the launcher screen; while logged out, the three action
            // buttons reuse this same intent.
            Intent onClickIntent = new Intent(context, WelcomeScreen.class);
            onClickIntent.setAction(Intent.ACTION_MAIN);
            onClickIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            onClickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, onClickIntent, 0);
            PendingIntent pi = null;
            PendingIntent pi_Camera = null;
            PendingIntent pi_Location = null;
            // userId doesn't change inside the loop, so either all three buttons open their
            // publish, camera and place screens, or none does.
            if (AppState.userId != 0) {
                onClickIntent = new Intent(context, RapidPubActivity.class);
                onClickIntent.setAction("pub_from_widget");
                pi = PendingIntent.getActivity(context, 0, onClickIntent, 0);
            } else {
                pi = PendingIntent.getActivity(context, 0, onClickIntent, 0);
            }
            if (AppState.userId != 0) {
                onClickIntent = new Intent(context, RapidPubCamera.class);
                onClickIntent.setAction("take_photos");
                pi_Camera = PendingIntent.getActivity(context, 0, onClickIntent, 0);
            } else {
                pi_Camera = PendingIntent.getActivity(context, 0, onClickIntent, 0);
            }
            if (AppState.userId != 0) {
                onClickIntent = new Intent(context, C_PoiList.class);
                onClickIntent.setAction("take_place");
                pi_Location = PendingIntent.getActivity(context, 0, onClickIntent, 0);
            } else {
                pi_Location = PendingIntent.getActivity(context, 0, onClickIntent, 0);
            }
            views.setOnClickPendingIntent(R.id.rapid_widget_logo_middle, pendingIntent);
            views.setOnClickPendingIntent(R.id.rapid_widget_publish_status_middle, pi);
            views.setOnClickPendingIntent(R.id.rapid_widget_take_photos_middle, pi_Camera);
            views.setOnClickPendingIntent(R.id.rapid_widget_location_middle, pi_Location);
            // These broadcasts carry the same actions as the alarms and are handled in onReceive.
            views.setOnClickPendingIntent(R.id.rapid_widget_news_next_middle, PendingIntent.getBroadcast(context, 0,
                    new Intent("com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE_middle"), 0));
            views.setOnClickPendingIntent(R.id.rapid_widget_news_pre_middle, PendingIntent.getBroadcast(context, 0,
                    new Intent("com.meltavex.mobile.android.ACTION_WIDGET_PRE_PAGE_middle"), 0));
            views.setOnClickPendingIntent(R.id.rapid_widget_refresh_middle, PendingIntent.getBroadcast(context, 0,
                    new Intent("com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_middle"), 0));
            // Without user data the widget shows a login prompt: page "0 / 0", the default head,
            // and a first row that opens Login.
            if (Methods.loadUserData(context)) {
                // All widget ids are passed, not only this one, so a fetch started here can redraw
                // every instance.
                updatePage(context, appWidgetManager, appWidgetIds, views);
            } else {
                views.setTextViewText(R.id.rapid_widget_news_nowpageT_middle, "0 / 0");
                views.setImageViewResource(R.id.rapid_widget_head_photo_middle, R.drawable.widget_default_head);
                views.setOnClickPendingIntent(layoutNewsId,
                        PendingIntent.getActivity(context, 0, new Intent(context, Login.class), 0));
                showMessage("您还没有登录，请点击登录", views);
            }
            // Pushes this instance's views; images that finish loading later reach the widget
            // through the callbacks holding these views.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }


}
