/*
 * Drives a home-screen widget that shows a paged news feed, four items per page, with shortcut
 * buttons to publish, take photos, pick a place, page through the feed and refresh it. onUpdate
 * builds a RemoteViews for each widget id and wires every button to a PendingIntent. When user
 * data loads, it hands off to updateWidget, which either fetches the feed through ServiceClient
 * with a NewsListCallback or binds the pageIndex slice of the cached newsList into the four slots.
 * onReceive handles the previous, next and refresh broadcasts by moving pageIndex or setting
 * needReload, then re-runs onUpdate for every id of widgetComponent. The feed, page index, reload
 * flag, alarms and both URL-keyed caches are static, so all placed widgets share them and show the
 * same page.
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

/**
 * Android creates a fresh receiver instance for each broadcast, so state that must last between
 * calls lives in static fields, while instance fields only hold view ids and per-call defaults.
 */
public class RapidPubWidget_big extends AppWidgetProvider {
	/**
	 * 当前加载的新鲜事列表
	 */
	static JsonObject[] newsList;
	/**
	 * Number of feed items asked for and the basis of the page count; with pageItemCount 4, a
	 * value of 20 gives 5 pages. A refresh broadcast sets it back to 20.
	 */
	static int pageSize = 20;
	/**
	 * 当前处于widget的第几页，从0开始编号
	 */
	static int pageIndex = 0;
	/**
	 * Maps a head image URL to its Bitmap; filled through cacheBitmap and emptied when it grows
	 * past 30 entries or when the last widget is removed.
	 */
	static HashMap bitmapCache = new HashMap();
	/**
	 * Marks URLs whose download was already started, each key mapped to itself, so repeated
	 * updates do not request the same image twice.
	 */
	static HashMap urlCache = new HashMap();
	/**
	 * When true, the next updateWidget call fetches the feed instead of binding; set by refresh
	 * and APPWIDGET_UPDATE broadcasts and cleared just before the fetch.
	 */
	private static boolean needReload;
	/**
	 * Non-null once onUpdate has armed the automatic next-page alarm; null means the alarm will be
	 * armed again on the next onUpdate.
	 */
	private static AlarmManager nextPageAlarm;
	/**
	 * Non-null while the periodic refresh alarm is taken to be armed; startAlarm and the refresh
	 * branch of onReceive check and set it.
	 */
	private static AlarmManager refreshAlarm;
	/**
	 * Slot view ids: the unsuffixed id belongs to slot 0 and suffixes 1 to 3 to slots 1 to 3,
	 * matching the index that bindNewsSlot switches on.
	 */
	private final int newsNameId = R.id.rapid_widget_news_name;
	private final int newsNameId1 = R.id.rapid_widget_news_name1;
	private final int newsNameId2 = R.id.rapid_widget_news_name2;
	private final int newsNameId3 = R.id.rapid_widget_news_name3;
	private final int newsTypeId = R.id.rapid_widget_news_type;
	private final int newsTypeId1 = R.id.rapid_widget_news_type1;
	private final int newsTypeId2 = R.id.rapid_widget_news_type2;
	private final int newsTypeId3 = R.id.rapid_widget_news_type3;
	private final int newsContentId = R.id.rapid_widget_news_content;
	private final int newsContentId1 = R.id.rapid_widget_news_content1;
	private final int newsContentId2 = R.id.rapid_widget_news_content2;
	private final int newsContentId3 = R.id.rapid_widget_news_content3;
	private final int headPhotoId = R.id.rapid_widget_head_photo;
	private final int headPhotoId1 = R.id.rapid_widget_head_photo1;
	private final int headPhotoId2 = R.id.rapid_widget_head_photo2;
	private final int headPhotoId3 = R.id.rapid_widget_head_photo3;
	private final int newsTimeId = R.id.rapid_widget_news_time;
	private final int newsTimeId1 = R.id.rapid_widget_news_time1;
	private final int newsTimeId2 = R.id.rapid_widget_news_time2;
	private final int newsTimeId3 = R.id.rapid_widget_news_time3;
	private final int newsTimeTypeId = R.id.rapid_widget_news_timetype;
	private final int newsTimeTypeId1 = R.id.rapid_widget_news_timetype1;
	private final int newsTimeTypeId2 = R.id.rapid_widget_news_timetype2;
	private final int newsTimeTypeId3 = R.id.rapid_widget_news_timetype3;
	private final int newsLayoutId = R.id.rapid_widget_layout_news;
	private final int newsLayoutId1 = R.id.rapid_widget_layout_news1;
	private final int newsLayoutId2 = R.id.rapid_widget_layout_news2;
	private final int newsLayoutId3 = R.id.rapid_widget_layout_news3;

	/**
	 * Only slots 1 to 3 have an outer row layout around text and head photo, so the blank-row
	 * logic can hide those rows while slot 0 stays.
	 */
	private final int newsHeadLayoutId1 = R.id.rapid_widget_layout_newsandhead1;
	private final int newsHeadLayoutId2 = R.id.rapid_widget_layout_newsandhead2;
	private final int newsHeadLayoutId3 = R.id.rapid_widget_layout_newsandhead3;

	/**
	 * Separators are hidden together with rows: cutoffRuleId with row 1, cutoffRuleId1 with row 2
	 * and cutoffRuleId2 with row 3.
	 */
	private final int cutoffRuleId = R.id.rapid_widget_cutoffrule;// 截断线
	private final int cutoffRuleId1 = R.id.rapid_widget_cutoffrule1;
	private final int cutoffRuleId2 = R.id.rapid_widget_cutoffrule2;
	/**
	 * Fixed component used by onReceive to look up the ids of every placed widget of this
	 * provider.
	 */
	static final ComponentName widgetComponent = new ComponentName(
			"com.meltavex.mobile.android",
			"com.meltavex.mobile.android.ui.widget.RapidPubWidget_big");
	/**
	 * 每个页面的消息条数，默认值为4
	 */
	private int pageItemCount = 4;
	/**
	 * Bound into slots past the end of newsList, so such a slot is rebound from an object with no
	 * fields instead of keeping earlier content.
	 */
	private JsonObject emptyNews;
	/**
	 * Runs for each new provider instance, so emptyNews is recreated on every broadcast.
	 */
	public RapidPubWidget_big() {
		emptyNews = new JsonObject();
	}

	/**
	 * 更新数据页
	 */
	private synchronized void updateWidget(Context context,AppWidgetManager appWidgetManager, int[] appWidgetIds,RemoteViews views) {
		// 计算总页数
		int i = pageSize / pageItemCount;
		// Example: pageSize 20 with 4 items per page gives 5 pages; pageSize 3 gives 0, which is
		// raised to 1 so the counter reads "1/1".
		int pageCount = (i == 0) ? 1 : i;
		// pageIndex counts from 0, so one is added for the visible counter.
		views.setTextViewText(R.id.rapid_widget_news_nowpageT, (pageIndex + 1)
				+ "/" + pageCount);
		// Binding only happens with a loaded list and no pending reload; otherwise the else branch
		// fetches a new list.
		if (!RapidPubWidget_big.needReload && RapidPubWidget_big.newsList != null) {
			// With an empty list, no slot is bound; onUpdate still pushes these views with only
			// the page counter set.
			if(newsList.length == 0){
				return;
			}
			// 当前需要显示新鲜事的起始id
			int firstItemId = pageIndex * pageItemCount;
			for (int index = 0; index < pageItemCount; index++, firstItemId++) {
				if (firstItemId < RapidPubWidget_big.newsList.length) {
					bindNewsSlot(RapidPubWidget_big.newsList[firstItemId], views, context,
							appWidgetManager, appWidgetIds, index);
					// 预先加载下一页对应位置的头像
					int nextId = firstItemId + 4;
					if (nextId < RapidPubWidget_big.newsList.length) {
						String headUrl = RapidPubWidget_big.newsList[nextId]
								.getString("head_url");
						Bitmap bmap = getCachedBitmap(headUrl);
						// A prefetch is only started when the image is neither cached nor already
						// requested.
						if (bmap == null) {
							HeadUrlCallback callback = new HeadUrlCallback(this, context, headUrl);
							if (getCachedUrl(headUrl) == null) {
								// The URL is recorded before the download starts, so a second
								// update arriving before the reply does not request it again.
								cacheUrl(headUrl);
								ServiceClient.downloadImage(headUrl,callback, 1);
							}
						}
					}
				} else {
					// Slots beyond the last loaded item are bound from emptyNews.
					bindNewsSlot(emptyNews, views, context, appWidgetManager,
							appWidgetIds, index);
				}
			}
		} else {
			// Cleared before the request, so later calls bind the loaded list instead of fetching
			// again.
			needReload = false;
			// The callback keeps this provider, the context, manager, ids and views, so the reply
			// can be drawn into the same RemoteViews.
			NewsListCallback callback = new NewsListCallback(this,context,appWidgetManager,
					appWidgetIds,views);
			ServiceClient.getNewsFeed("",1, pageSize, 0L,callback);
		}
	}

	/**
	 * @param obj
	 *            新鲜事数据包装类
	 * @param context
	 *            上下文
	 * @param appWidgetManager
	 *            widget管理器
	 * @param appWidgetId
	 *            widget的id
	 */
	private void bindNewsSlot(JsonObject obj,
			RemoteViews views,
			Context context,
			AppWidgetManager appWidgetManager,
			int[] appWidgetId,
			int index_view
	) {
		// Picks the id set for slot 0 to 3; any other index draws nothing. The head photo id is
		// passed twice, once as the image target and once as the click target.
		switch (index_view) {
		case 0:
			bindNewsView(obj, views, context, appWidgetManager,
					appWidgetId, newsContentId, newsTypeId, newsNameId,
					headPhotoId, headPhotoId, newsLayoutId, newsTimeId,
					newsTimeTypeId);
			break;
		case 1:
			bindNewsView(obj, views, context, appWidgetManager,
					appWidgetId, newsContentId1, newsTypeId1, newsNameId1,
					headPhotoId1, headPhotoId1, newsLayoutId1,
					newsTimeId1, newsTimeTypeId1);
			break;
		case 2:
			bindNewsView(obj, views, context, appWidgetManager,
					appWidgetId, newsContentId2, newsTypeId2, newsNameId2,
					headPhotoId2, headPhotoId2, newsLayoutId2,
					newsTimeId2, newsTimeTypeId2);

			break;
		case 3:
			bindNewsView(obj, views, context, appWidgetManager,
					appWidgetId, newsContentId3, newsTypeId3, newsNameId3,
					headPhotoId3, headPhotoId3, newsLayoutId3,
					newsTimeId3, newsTimeTypeId3);

			break;
		default:
			break;
		}
	}

	/**
	 * 新鲜事bind
	 * 
	 * @param jsobj
	 *            新鲜事内容
	 * @param views
	 * @param context
	 * @param appWidgetManager
	 * @param appWidgetId
	 * @param contentView
	 *            item显示的id
	 */
	private void bindNewsView(JsonObject jsobj,
			RemoteViews views,
			Context context,
			AppWidgetManager appWidgetManager,
			int[] appWidgetId,
			int contentView, // 内容
			int typeView,
			int nameView, // 用户名称
			int headPhotoView,// 头像View
			int headPhotoView1,// 头像View
			int linkView, // 链接View
			int timeView, // 时间view
			int timetypeView
	) {
		// A null item leaves the slot's views untouched.
		if (jsobj != null) {
			// 以下为news_feed属性
			jsobj.getNum("");
			// The type decides below whether the place is appended, which screen a click opens and
			// which icon is shown.
			int Type = (int) jsobj.getNum("type");
			long Source_id1 = jsobj.getNum("source_id");
			long User_id = jsobj.getNum("user_id");
			String Head_url = jsobj.getString("head_url");
			String User_name = jsobj.getString("user_name");
			String Prefix = jsobj.getString("prefix");
			String Title = jsobj.getString("title");
			String Url = jsobj.getString("url");
			String Content = jsobj.getString("description");
			long Time = jsobj.getNum("time");
			long Comment_count = jsobj.getNum("comment_count");
			// 以下是attachement_list属性
			JsonArray attachement_list = jsobj.getJsonArray("attachement_list");

			// Defaults that stay in effect when the item has no attachments.
			String attachementlistUrl = null;// 图片链接
			String attachementlistType = " ";// 图片类型
			String attachementlistSrc = " ";// 原图链接
			long attachementlistMediaID = 0;// 图片ID
			long ownerID = 0;// 原主人ID
			if (attachement_list != null && attachement_list.size() > 0) {
				JsonObject[] attachement = new JsonObject[attachement_list
						.size()];
				attachement_list.copyInto(attachement);
				// Runs once, so only the first attachment is read and further entries are ignored.
				for (int i = 0; i <= 0; i++) {
					attachementlistUrl = attachement[0].getString("url");
					attachementlistType = attachement[0].getString("type");
					attachementlistSrc = attachement[0].getString("src");
					attachementlistMediaID = attachement[0]
							.getNum("media_id");
					ownerID = attachement[0]
							.getNum("owner_id");
				}
			}

			// 以下是comment_List属性
			int Comment_ListCount = 0;
			JsonArray comment_List = jsobj.getJsonArray("comment_list");
			if (comment_List != null) {
				Comment_ListCount = comment_List.size();
			}
			// 以下是like属性
			int Likes_Count = 0;
			JsonArray likes = jsobj.getJsonArray("likes");
			if (likes != null) {
				Likes_Count = likes.size();
			}

			// 以下是share属性
			JsonObject Share = jsobj.getJsonObject("share");

			// ownerID is overwritten in order by the attachment, then share, then status_forward,
			// so the last present object wins; ownerName likewise comes from status_forward over
			// share.
			long shareSourceID = 0;// 新鲜事ID
			String ownerName = null;
			String shareURL = null;
			String shareVideoURL = null;
			int shareVideoSupport = 0;
			if (Share != null && Share.size() > 0) {
				shareSourceID = Share.getNum("source_id");
				ownerID = Share.getNum("owner_id");
				ownerName = Share.getString("owner_name");
				shareURL = Share.getString("url");
				shareVideoURL = Share.getString("video_url");
				shareVideoSupport = (int) Share.getNum("video_support");
			}

			// 以下是status_forward属性;
			JsonObject Status_forward = jsobj.getJsonObject("status_forward");
			String Status = "";
			// Status carries the forwarded text passed on for the status types 502 and 2008.
			if (Status_forward != null && Status_forward.size() > 0) {
				Status = Status_forward.getString("status");
				ownerID = Status_forward.getNum("owner_id");
				ownerName = Status_forward.getString("owner_name");
			}

			// 以下是place属性
			JsonObject place = jsobj.getJsonObject("place");
			// Place values stay 0 or null when the item has no place object.
			long Latitude = 0;
			long Longitude = 0;
			long commentID = 0;
			String pid = null;
			String place_name = null;
			String address = null;
			String comment = null;
			if (place != null && place.size() > 0) {
				commentID = place.getNum("");
				pid = place.getString("pid");
				place_name = place.getString("pname");
				address = place.getString("address");
				comment = place.getString("comment");
				String comment_pic = place.getString("url");
				Longitude = place.getNum("longitude");
				Latitude = place.getNum("latitude");
				// A null prefix becomes empty so the place text can be appended to it.
				if (Prefix == null || Prefix.equals(""))
					Prefix = "";

				// Photo types 2013, 709 and 701 keep their prefix and title; others get the place
				// name, else the address, appended to the prefix, e.g. prefix "at" and place
				// "Cafe" become "at Cafe", and the comment appended to the title.
				if (Type != 2013 && Type != 709 && Type != 701) {
					if (place_name != null && !place_name.equals("")) {
						Prefix += " " + place_name;
					} else if (address != null && !address.equals("")) {
						Prefix += " " + address;
					}
					if (comment != null) {
						Title += comment;
					}
				}
			}
			// Looked up before the texts are set; on a miss, a download is queued further down.
			Bitmap it = getCachedBitmap(Head_url);
			// 显示标题、类型、用户名和时间
			views.setTextViewText(contentView, Title);
			views.setTextViewText(typeView, Prefix);
			views.setTextViewText(nameView,  User_name);
			String Time1 = TimeFormatUtils.format(Time);
			views.setTextViewText(timeView, Time1);

			// Each bind first makes all rows, separators and the time row visible again, undoing
			// what showMessage or an earlier blank-row pass hid.
			views.setViewVisibility(newsHeadLayoutId1,View.VISIBLE);
			views.setViewVisibility(newsHeadLayoutId2,View.VISIBLE);
			views.setViewVisibility(newsHeadLayoutId3,View.VISIBLE);
			views.setViewVisibility(cutoffRuleId,View.VISIBLE);
			views.setViewVisibility(cutoffRuleId1,View.VISIBLE);
			views.setViewVisibility(cutoffRuleId2,View.VISIBLE);
			views.setViewVisibility(R.id.rapid_widget_layout_news_time,View.VISIBLE);

			// 以下条件是判断如果是空白页的话，就把横线给隐藏起来
			if ((pageSize / pageItemCount) <= 1) {
				switch (pageSize) {
				case 1:
					views.setViewVisibility(newsHeadLayoutId1,View.INVISIBLE );
					views.setViewVisibility(newsHeadLayoutId2,View.INVISIBLE );
					views.setViewVisibility(newsHeadLayoutId3,View.INVISIBLE );
					views.setViewVisibility(cutoffRuleId,View.INVISIBLE);
					views.setViewVisibility(cutoffRuleId1,View.INVISIBLE);
					views.setViewVisibility(cutoffRuleId2,View.INVISIBLE);
					break;
				case 2:
					views.setViewVisibility(newsHeadLayoutId2,View.INVISIBLE );
					views.setViewVisibility(newsHeadLayoutId3,View.INVISIBLE );
					views.setViewVisibility(cutoffRuleId1,View.INVISIBLE);
					views.setViewVisibility(cutoffRuleId2,View.INVISIBLE);
					break;
				case 3:
					views.setViewVisibility(newsHeadLayoutId3,View.INVISIBLE );
					views.setViewVisibility(cutoffRuleId2,View.INVISIBLE);
					break;
				case 4:
					break;
				default:
					break;
				}
			}
			// A cached image is shown at once; otherwise HeadImageCallback receives the views and
			// the target id, and the download starts only if this URL was not already requested.
			if (it != null) {
				views.setImageViewBitmap(headPhotoView, it);
			} else {
				HeadImageCallback callback = new HeadImageCallback(this,context, Head_url,
						views, headPhotoView, appWidgetManager, appWidgetId);
				if (getCachedUrl(Head_url) == null) {
					cacheUrl(Head_url);
					ServiceClient.downloadImage(Head_url,callback, 1);
				}
			}

			Intent resultIntent;
			// Click targets are only attached for a signed-in user (non-zero userId); otherwise
			// the slot gets no click intents.
			if (AppState.userId != 0) {
				Intent intent = new Intent(context, ProfileActivity.class);
				intent.putExtra("uid", User_id);
				intent.putExtra("name", User_name);
				// The profile screen gets type 1 for ids Methods.isPage accepts and 2 otherwise.
				if(Methods.isPage(User_id)){
					intent.putExtra("type", 1);
				}else{
					intent.putExtra("type", 2);
				}
				// PendingIntents that differ only in extras are treated as the same one, so the
				// action is made unique with the current time and view id to keep each slot's
				// extras.
				intent.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT"
						+ System.currentTimeMillis() + "_" + headPhotoView1);
				PendingIntent pendingtent0 = PendingIntent.getActivity(context,
						0, intent, 0);
				views.setOnClickPendingIntent(headPhotoView1, pendingtent0);

				// Each handled type below replaces this intent; the bundle is only used by the
				// photo and album cases.
				resultIntent = new Intent();
				Bundle bundle = new Bundle();
				switch (Type) {
				case 501:// 改头像
					resultIntent = new Intent(context, ProfileActivity.class);
					resultIntent.putExtra("uid", User_id);
					resultIntent.putExtra("name", User_name);
					resultIntent.putExtra("type", 2);
					views.setImageViewResource(timetypeView,
							R.drawable.newsfeed_changeheadphoto_icon);
					break;
				// Same as 501 except for type 1, the value used for pages above.
				case 2015:// 改头像
					resultIntent = new Intent(context, ProfileActivity.class);
					resultIntent.putExtra("uid", User_id);
					resultIntent.putExtra("name", User_name);
					resultIntent.putExtra("type", 1);
					views.setImageViewResource(timetypeView,
							R.drawable.newsfeed_changeheadphoto_icon);
					break;
				case 502:// 状态转发
				case 2008:// 状态转发
					resultIntent = new Intent(context, StatusComment.class);
					resultIntent.putExtra("uid", User_id);
					resultIntent.putExtra("status_id", Source_id1);
					resultIntent.putExtra("user_name", User_name);
					resultIntent.putExtra("from_name", ownerName);
					resultIntent.putExtra("title", Title);
					resultIntent.putExtra("content", Status);
					resultIntent.putExtra("", commentID);
					resultIntent.putExtra("pid", pid);
					// Only one of place_name or address is passed, the place name taking
					// precedence.
					if (place_name != null && !place_name.equals("")) {
						resultIntent.putExtra("place_name", place_name);
					} else if (address != null && !address.equals("")) {
						resultIntent.putExtra("address", address);
					}
					resultIntent.putExtra("longitude", Longitude);
					resultIntent.putExtra("latitude", Latitude);
					resultIntent.putExtra("time", TimeFormatUtils.format(Time));
					views.setImageViewResource(timetypeView,
							R.drawable.newsfeed_status_icon);
					break;
				case 2012:// 日志转发
					resultIntent = new Intent(context, BlogContent.class);
					resultIntent.putExtra("uid", User_id);
					resultIntent.putExtra("name", User_name);
					resultIntent.putExtra("",Source_id1);
					resultIntent.putExtra("title", Title);
					resultIntent.putExtra("content", Content);
					resultIntent.putExtra("time", TimeFormatUtils.format(Time));
					views.setImageViewResource(timetypeView,
							R.drawable.newsfeed_blog_icon);
					break;
				// Photo types, also the ones kept out of the place suffix above; the attachment's
				// media id goes in as pid.
				case 2013:// 图片添加
				case 701:
				case 709:
					resultIntent = new Intent(context, com.meltavex.mobile.android.ui.photo.PhotoNew.class);
					bundle.putLong("uid", User_id);
					bundle.putString("userName", User_name);
					bundle.putLong("", Source_id1);
					bundle.putString("albumName", Title);
					bundle.putLong("pid", attachementlistMediaID);
					bundle.putInt("from", 0);
					resultIntent.putExtras(bundle);
					views.setImageViewResource(timetypeView,
							R.drawable.newsfeed_photo_icon);
					break;
				case 102:// 日志分享
					resultIntent = new Intent(context, ShareBlogContent.class);
					resultIntent.putExtra("uid", User_id);
					resultIntent.putExtra("name", User_name);
					resultIntent.putExtra("",Source_id1);
					resultIntent.putExtra("title", Title);
					resultIntent.putExtra("content", Content);
					resultIntent.putExtra("time", TimeFormatUtils.format(Time));
					views.setImageViewResource(timetypeView,
							R.drawable.newsfeed_blog_icon_new);
					break;
				case 2003:// 日志分享
					resultIntent = new Intent(context, ShareBlogContent.class);
					resultIntent.putExtra("uid", User_id);
					resultIntent.putExtra("name", User_name);
					resultIntent.putExtra("",Source_id1);
					resultIntent.putExtra("title", Title);
					resultIntent.putExtra("content", Content);
					resultIntent.putExtra("time", TimeFormatUtils.format(Time));
					views.setImageViewResource(timetypeView,
							R.drawable.newsfeed_blog_icon);
					break;
				// Album shares open with the owner taken from share or status_forward, not the
				// poster.
				case 104:// 相册分享
				case 2009:
					resultIntent = new Intent(context, PhotosNew.class);
					bundle.putLong("uid", ownerID);
					bundle.putString("userName", ownerName);
					bundle.putLong("",shareSourceID);
					bundle.putString("albumName", Title);
					bundle.putInt("from", 0);
					resultIntent.putExtras(bundle);
					views.setImageViewResource(timetypeView,
							R.drawable.newsfeed_photo_icon);
					break;
				case 103:// 图片分享
					resultIntent = new Intent(context, SharePhotoNew.class);
					resultIntent.putExtra("user_name", User_name);
					resultIntent.putExtra("user_id", User_id);
					resultIntent.putExtra("source_id", Source_id1);
					resultIntent.putExtra("owner_id", ownerID);
					resultIntent.putExtra("owner_name", ownerName);
					resultIntent.putExtra("photo_id", attachementlistMediaID);
					resultIntent.putExtra("title", Title);
					views.setImageViewResource(timetypeView,
							R.drawable.newsfeed_photo_icon);
					break;
				case 2004:// 图片分享
					resultIntent = new Intent(context, SharePhotoNew.class);
					resultIntent.putExtra("user_name", User_name);
					resultIntent.putExtra("user_id", User_id);
					resultIntent.putExtra("source_id", Source_id1);
					resultIntent.putExtra("owner_id", ownerID);
					resultIntent.putExtra("owner_name", ownerName);
					resultIntent.putExtra("photo_id", attachementlistMediaID);
					resultIntent.putExtra("title", Title);
					views.setImageViewResource(timetypeView,
							R.drawable.newsfeed_photo_icon);
					break;
				case 601:// 日志添加
					resultIntent = new Intent(context, BlogContent.class);
					resultIntent.putExtra("uid", User_id);
					resultIntent.putExtra("name", User_name);
					resultIntent.putExtra("",Source_id1);
					resultIntent.putExtra("title", Title);
					resultIntent.putExtra("content", Content);
					resultIntent.putExtra("time", TimeFormatUtils.format(Time));
					views.setImageViewResource(timetypeView,
							R.drawable.newsfeed_blog_icon);
					break;
				case 1101:// 地点签到
					resultIntent = new Intent(context, CheckInComment.class);
					resultIntent.putExtra("ownerId", User_id);
					resultIntent.putExtra("sourceId", commentID);
					resultIntent.putExtra("content", comment);
					resultIntent.putExtra("userName", User_name);
					resultIntent.putExtra("", place_name);
					resultIntent.putExtra("pid", pid);
					resultIntent.putExtra("time", Time);
					views.setImageViewResource(timetypeView,
							R.drawable.newsfeed_lbs_icon);
					break;
				case 1104:// 地点点评
					resultIntent = new Intent(context, EvaluationComment.class);
					resultIntent.putExtra("ownerId", User_id);
					resultIntent.putExtra("sourceId", commentID);
					resultIntent.putExtra("content", comment);
					resultIntent.putExtra("userName", User_name);
					resultIntent.putExtra("", place_name);
					resultIntent.putExtra("pid", pid);
					resultIntent.putExtra("time", Time);
					views.setImageViewResource(timetypeView,
							R.drawable.newsfeed_lbs_icon);
					break;
				case 110:
				case 2006:// 原生视频和分享视频
					resultIntent = new Intent(context, VideoActivity.class);
					resultIntent.putExtra("share_url", shareURL);
					resultIntent.putExtra("source_id", Source_id1);
					resultIntent.putExtra("owner_id", User_id);
					resultIntent.putExtra("video_support", shareVideoSupport);
					resultIntent.putExtra("title", Title);
					resultIntent.putExtra("coverUrl", attachementlistUrl);
					resultIntent.putExtra("video_url", shareVideoURL);
					resultIntent.putExtra("user_name", User_name);
					views.setImageViewResource(timetypeView,
							R.drawable.newsfeed_video_icon);
					break;
				// Link shares open shareURL in whatever app handles ACTION_VIEW for it.
				case 2005:// 链接分享
					Uri uri = Uri.parse(shareURL);
					resultIntent = new Intent(Intent.ACTION_VIEW, uri);
					views.setImageViewResource(timetypeView,
							R.drawable.newsfeed_link_icon);
					break;
				case 107:
					uri = Uri.parse(shareURL);
					resultIntent = new Intent(Intent.ACTION_VIEW, uri);
					views.setImageViewResource(timetypeView,
							R.drawable.newsfeed_link_icon);
					break;
				// Returning here leaves the slot without a link click target and without a type
				// icon, while the head photo click set above stays.
				default:// 其他类型的新鲜事不设置点击事件
					return;
				}
				// Same unique-action rule as the head photo intent, keyed by linkView.
				resultIntent.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT"
						+ System.currentTimeMillis() + "_" + linkView);
				PendingIntent pendingtent = PendingIntent.getActivity(context,
						0, resultIntent, 0);
				views.setOnClickPendingIntent(linkView, pendingtent);
			}
		}
	}

	/**
	 * 缓存头像，超过30个时清空
	 */
	static void cacheBitmap(String imgUrl, Bitmap bitmap) {
		if (bitmapCache.size() > 30) {
			bitmapCache.clear();
		}
		bitmapCache.put(imgUrl, bitmap);
	}

	/**
	 * Returns null for a URL never cached or dropped by a clear.
	 */
	static Bitmap getCachedBitmap(String imgUrl) {
		return (Bitmap) bitmapCache.get(imgUrl);
	}

	/**
	 * Hides rows 1 to 3, the separators and the time row, then puts the text into slot 0 and
	 * blanks its name and type; the next bindNewsView makes them visible again.
	 */
	static void showMessage(String text, RemoteViews relativeLayout) {
		relativeLayout.setViewVisibility(R.id.rapid_widget_layout_newsandhead1,View.INVISIBLE );
		relativeLayout.setViewVisibility(R.id.rapid_widget_layout_newsandhead2,View.INVISIBLE );
		relativeLayout.setViewVisibility(R.id.rapid_widget_layout_newsandhead3,View.INVISIBLE );
		relativeLayout.setViewVisibility(R.id.rapid_widget_cutoffrule,View.INVISIBLE);
		relativeLayout.setViewVisibility(R.id.rapid_widget_cutoffrule1,View.INVISIBLE);
		relativeLayout.setViewVisibility(R.id.rapid_widget_cutoffrule2,View.INVISIBLE);
		relativeLayout.setViewVisibility(R.id.rapid_widget_layout_news_time,View.INVISIBLE);

		relativeLayout.setTextViewText(R.id.rapid_widget_news_content, text);
		relativeLayout.setTextViewText(R.id.rapid_widget_news_name,  "" );
		relativeLayout.setTextViewText(R.id.rapid_widget_news_type,  "" );
	}

	/**
	 * 回到第一页
	 */
	static int resetPageIndex() {
		pageIndex = 0;
		return 0;
	}

	/**
	 * Same 31-entry bound as the bitmap cache; after a clear, the URLs may be requested again.
	 */
	private static void cacheUrl(String imgUrl) {
		if (urlCache.size() > 30) {
			urlCache.clear();
		}
		urlCache.put(imgUrl, imgUrl);
	}

	private static String getCachedUrl(String imguUrl) {
		return (String) urlCache.get(imguUrl);
	}

	/**
	 * Arms the refresh alarm with the interval the config screen stored for this widget
	 * ("widget_timer__big" plus its id, else the shared value, 30 minutes by default); 0 turns it off.
	 */
	public static void startAlarm(Context context, int widgetId) {
		// Values are milliseconds; e.g. a stored 600000 fires first ten minutes from now and every
		// ten minutes after.
		SharedPreferences prefs = context.getSharedPreferences("widget_config_big", Context.MODE_PRIVATE);
		int interval = prefs.getInt("widget_timer__big" + widgetId, prefs.getInt("widget_timer__big", 1800000));
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pending = PendingIntent.getBroadcast(context, 0,
				new Intent("com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_big"), 0);
		// Cancelling first makes a call replace any earlier schedule; the PendingIntent matches
		// the one onReceive arms, same action and request code 0, so that one is cancelled too.
		alarm.cancel(pending);
		refreshAlarm = null;
		if (interval > 0) {
			alarm.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval, interval, pending);
			refreshAlarm = alarm;
		}
	}

	/** Makes every placed widget of this kind fetch its list again and redraw. */
	public static void forceUpdateAll(Context context) {
		// The explicit component sends the broadcast to this provider, where onReceive treats it
		// as a refresh.
		Intent intent = new Intent("com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_big");
		intent.setComponent(new ComponentName(context, RapidPubWidget_big.class));
		context.sendBroadcast(intent);
	}

	/**
	 * 不再有widget使用该组件后删除
	 */
	@Override
	public void onDisabled(Context context) {
		// Both alarms are cancelled by rebuilding PendingIntents equal to the ones that armed
		// them, same action and request code 0.
		super.onDisabled(context);
		// a restarted process has lost the static alarms; fetch them again to cancel the alarms
		if (RapidPubWidget_big.nextPageAlarm == null)
			nextPageAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (RapidPubWidget_big.refreshAlarm == null)
			refreshAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (RapidPubWidget_big.nextPageAlarm != null) {
			Intent intent = new Intent(
					"com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE_big");
			final PendingIntent pending = PendingIntent.getBroadcast(context,
					0, intent, 0);
			nextPageAlarm.cancel(pending);
			nextPageAlarm = null;
		}
		if(RapidPubWidget_big.refreshAlarm != null){
			Intent intent = new Intent(
					"com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_big");
			final PendingIntent pending = PendingIntent.getBroadcast(context,
					0, intent, 0);
			refreshAlarm.cancel(pending);
			refreshAlarm = null;
		}
		SharedPreferences sp = context.getSharedPreferences("widget_config_big",
				Context.MODE_PRIVATE);
		// Removes every key in the file, the shared timer and all per-widget timers.
		sp.edit().clear().commit();
		bitmapCache.clear();
		urlCache.clear();

		newsList = null;
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);

	}

	/**
	 * 接收各种广播：<br>
	 * 1.下一页按钮点击后的广播<br>
	 * 2.上一页按钮点击后的广播<br>
	 * 3.刷新按钮点击后的广播<br>
	 * 
	 * @see android.appwidget.AppWidgetProvider#onReceive(android.content.Context,
	 *      android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// The base class dispatches the standard widget actions first, e.g. APPWIDGET_UPDATE runs
		// onUpdate before the code below sees it.
		super.onReceive(context, intent);
		String action = null;
		if (intent == null) {
			action = null;
		} else {
			action = intent.getAction();
		}
		final AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// Broadcast handling is serialized by locking the manager object.
		synchronized (manager) {
			if (action != null) {
				if (action.equals("com.meltavex.mobile.android.ACTION_WIDGET_PRE_PAGE_big")) {
					// 当点击上一页时的处理
					if (pageIndex > 0) {
						pageIndex -= 1;
					} else {
						if (pageSize > pageItemCount) {
							pageIndex = (pageSize / pageItemCount) - 1;
						} else {
							pageIndex = 0;
						}
					}
					int[] appWidgetIds = manager
							.getAppWidgetIds(RapidPubWidget_big.widgetComponent);
					onUpdate(context, manager, appWidgetIds);
					return;
				}
				if (action.equals("com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE_big")) {
					// 当点击下一页时的广播
					if (pageIndex < (pageSize / pageItemCount) - 1) {
						pageIndex += 1;
					} else {
						pageIndex = 0;
					}
					int[] appWidgetIds = manager
							.getAppWidgetIds(RapidPubWidget_big.widgetComponent);
					onUpdate(context, manager, appWidgetIds);
					return;
				}
				if (action.equals("com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_big")) {
					// 当点击刷新时的刷新
					if (refreshAlarm == null) {
						SharedPreferences sp = context.getSharedPreferences("widget_config_big",
								Context.MODE_PRIVATE);
						int set_time = sp
								.getInt("widget_timer__big", 1000 * 60 * 30);
						if (set_time > 0) {
							RapidPubWidget_big.refreshAlarm = (AlarmManager) context
									.getSystemService(Context.ALARM_SERVICE);
							Intent intentr = new Intent(
									"com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_big");
							final PendingIntent pending = PendingIntent
									.getBroadcast(context, 0, intentr, 0);
							refreshAlarm.setRepeating(AlarmManager.RTC,
									System.currentTimeMillis() + set_time,
									set_time, pending);
						}

					}
					// Forces a fetch on the onUpdate just below; pageIndex is kept.
					RapidPubWidget_big.needReload = true;
					pageSize = 20;
					int[] appWidgetIds = manager
							.getAppWidgetIds(RapidPubWidget_big.widgetComponent);
					onUpdate(context, manager, appWidgetIds);
					return;
				} else if (action.equals("android.appwidget.action.APPWIDGET_DELETED")) {

				} else if (action.equals("android.appwidget.action.APPWIDGET_UPDATE")) {

					// onUpdate already ran inside super.onReceive, so this flag only takes effect
					// on the next update.
					needReload = true;
				}
			}
		}
	}

	/**
	 * widget更新至少被调用一次
	 * 
	 * @param context
	 * @param appWidgetManager
	 * @param appWidgetIds
	 */
	@Override
	public void onUpdate(Context context,
			AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Armed once while the static field is null; the next-page broadcast then fires every
		// 100000 ms (100 seconds), first one 100 seconds from now.
		if (nextPageAlarm == null) {
			nextPageAlarm = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(
					"com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE_big");
			final PendingIntent pending = PendingIntent.getBroadcast(context,
					0, intent, 0);
			nextPageAlarm.setRepeating(AlarmManager.RTC, System
					.currentTimeMillis()
					+ 100000L, 100000L, pending);
		}
		int size = appWidgetIds.length;
		// AppState is set up before anything below reads userId or session data; a missing session
		// key triggers a full init.
		AppState.appContext = context;
		if (TextUtils.isEmpty(AppState.sessionKey)) {
			AppState.init(context);
		}
		for (int i = 0; i < size; ++i) {
			int appWidgetId = appWidgetIds[i];
			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.rapid_widget_layout_big);
			// Launcher intent for the welcome screen; the logo always uses it, and the three
			// shortcuts use it when no user is signed in.
			Intent intent = new Intent(context, WelcomeScreen.class);
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					intent, 0);

			PendingIntent publishPendingIntent = null;
			// All of these PendingIntents use request code 0 and stay distinct because their
			// target class or action differs.
			if (AppState.userId != 0) {
				Intent publishIntent = new Intent(context, RapidPubActivity.class);
				publishIntent.setAction("pub_from_widget");
				publishPendingIntent = PendingIntent.getActivity(context, 0,
						publishIntent, 0);
			} else {
				publishPendingIntent = PendingIntent.getActivity(context, 0, intent,
						0);
			}
			PendingIntent photoPendingIntent = null;
			if (AppState.userId != 0) {
				Intent cameraIntent = new Intent(context, RapidPubCamera.class);
				cameraIntent.setAction("take_photos");
				photoPendingIntent = PendingIntent.getActivity(context, 0,
						cameraIntent, 0);
			} else {
				photoPendingIntent = PendingIntent.getActivity(context, 0, intent,
						0);
			}
			PendingIntent locationPendingIntent = null;
			if (AppState.userId != 0) {
				Intent placeIntent = new Intent(context, C_PoiList.class);
				placeIntent.setAction("take_place");
				locationPendingIntent = PendingIntent.getActivity(context, 0,
						placeIntent, 0);
			} else {
				locationPendingIntent = PendingIntent.getActivity(context, 0,
						intent, 0);
			}

			views.setOnClickPendingIntent(R.id.rapid_widget_logo,
					pendingIntent);
			views.setOnClickPendingIntent(R.id.rapid_widget_publish_status,
					publishPendingIntent);
			views.setOnClickPendingIntent(R.id.rapid_widget_take_photos,
					photoPendingIntent);
			views.setOnClickPendingIntent(R.id.rapid_widget_location,
					locationPendingIntent);
			// Next, previous and refresh send the broadcasts that onReceive handles.
			Intent nextPageIntent = new Intent(
					"com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE_big");
			PendingIntent nextPagePendingIntent = PendingIntent.getBroadcast(
					context, 0, nextPageIntent, 0);
			views.setOnClickPendingIntent(R.id.rapid_widget_news_next,
					nextPagePendingIntent);
			Intent prePageIntent = new Intent(
					"com.meltavex.mobile.android.ACTION_WIDGET_PRE_PAGE_big");
			PendingIntent prePagePendingIntent = PendingIntent.getBroadcast(
					context, 0, prePageIntent, 0);
			views
					.setOnClickPendingIntent(R.id.rapid_widget_news_pre,
							prePagePendingIntent);

			Intent refreshIntent = new Intent(
					"com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_big");
			PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(
					context, 0, refreshIntent, 0);
			views.setOnClickPendingIntent(R.id.rapid_widget_refresh,
					refreshPendingIntent);

			// Receives the full id array on every pass of the loop, not just the current id.
			if (Methods.loadUserData(context)) {
				updateWidget(context,appWidgetManager, appWidgetIds,views);
			} else {
				// Signed-out state: counter "0 / 0", default head image, and slot 0 opens Login.
				views.setTextViewText(R.id.rapid_widget_news_nowpageT, "0 / 0");
				views.setImageViewResource(R.id.rapid_widget_head_photo,
						R.drawable.widget_default_head);
				Intent loginIntent = new Intent(context, Login.class);
				PendingIntent loginPendingIntent = PendingIntent.getActivity(
						context, 0, loginIntent, 0);
				views.setOnClickPendingIntent(R.id.rapid_widget_layout_news,
						loginPendingIntent);

				showMessage("您还没有登录，请点击登录", views);
			}

			// Pushes the views for this id now; a fetch started in updateWidget draws later
			// through its callback.
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}

	}

}
