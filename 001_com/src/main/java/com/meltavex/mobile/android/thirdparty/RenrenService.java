/*
 * A bound Android service and a set of static helpers that connect the app's network client to its
 * local content providers and screens. onCreate loads the default account row into AppState and
 * ServiceClient and keeps the NotificationManager in a static field. The static methods then use
 * that state. The request handlers check one intent extra, then either write a failure into the
 * intent and return it through sendResult, or hand the request to a task that ServiceClient runs.
 * The two feed-storing methods flatten a feed JSON object into a ContentValues row and insert it
 * into the news feed provider; the first can also publish the row to the event stream.
 */
package com.meltavex.mobile.android.thirdparty;

import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.contentprovider.AccountProvider;
import com.meltavex.mobile.android.news.NewsNotificationStore;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.sonyericsson.EventStreamHelper;
import com.meltavex.mobile.android.sonyericsson.EventStreamProvider;
import com.meltavex.mobile.android.sonyericsson.EventStreamReceiver;
import com.meltavex.mobile.android.sonyericsson.LogoutActivity;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.utils.AppState;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.mobile.common.TimeFormatUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.android.thirdparty.PushManager;

public class RenrenService extends Service {
	  /**
	   * One binder instance, built with this service, is handed out by onBind to every client that
	   * binds.
	   */
	  private ServiceInterface binder = new ServiceBinder(this);
	  
	  /**
	   * Static so the static helpers can use it; it stays null until onCreate has run, and
	   * cancelAllNotifications depends on it being set.
	   */
	  static NotificationManager notificationManager;
	  
	  /**
	   * Wall-clock millis of the last usable user-data reply, set by applyUserData; 0 until the
	   * first one.
	   */
	  static long lastSyncTime = 0L;
	  /**
	   * The user's latest status text as copied by applyUserData; empty until a reply carries a
	   * status.
	   */
	  public static String statusText = "";
	  
	  public static long pendingNotificationId = -1L;
	  
	  /** Stores a feed item and, when the event stream is enabled, publishes it there as well. */
	  static ContentValues storeAndPublishFeed(Context ctx, JsonObject feed)
	  {
	    // Each field is read straight from the feed object; the nested attachment, share, place
	    // and forward objects below are optional and leave their defaults (0 or null) when absent
	    // or empty.
	    String originTitle = feed.getString("origin_title");
	    long commentCount = feed.getLong("comment_count");
	    long emptyKeyValue = feed.getLong("");
	    String userName = feed.getString("user_name");
	    String title = feed.getString("title");
	    long time = feed.getLong("time");
	    long sourceId = feed.getLong("source_id");
	    String prefix = feed.getString("prefix");
	    long userId = feed.getLong("user_id");
	    long type = feed.getLong("type");
	    long originType = feed.getLong("origin_type");
	    String description = feed.getString("description");
	    // The head_url column holds the user id as a decimal string, so user 42 is stored as "42".
	    // The same value is used as the event image and as the friend's image.
	    String headUrl = "" + userId;
	    long attachmentOwnerId = 0L;
	    long attachmentMediaId = 0L;
	    String attachmentType = null;
	    String attachmentUrl = null;
	    String attachmentSrc = null;
	    // Only the first attachment is copied, however many the list holds.
	    JsonArray attachments = feed.getJsonArray("attachement_list");
	    if ((attachments != null) && (attachments.size() > 0)) {
	      JsonObject[] items = new JsonObject[attachments.size()];
	      attachments.copyInto(items);
	      for (int i = 0; i <= 0; i++) {
	        attachmentUrl = items[0].getString("url");
	        attachmentType = items[0].getString("type");
	        attachmentMediaId = items[0].getLong("media_id");
	        attachmentOwnerId = items[0].getLong("owner_id");
	        attachmentSrc = items[0].getString("src");
	      }
	    }
	    String shareOwnerName = null;
	    long shareOwnerId = 0L;
	    long shareSourceId = 0L;
	    String shareUrl = null;
	    String videoUrl = null;
	    int videoSupport = 0;
	    // Video fields are read only when a non-empty share object is present; videoSupport is the
	    // long value narrowed to int.
	    JsonObject share = feed.getJsonObject("share");
	    if ((share != null) && (share.size() > 0) && (share != null) && (share.size() > 0)) {
	      shareSourceId = share.getLong("source_id");
	      shareOwnerId = share.getLong("owner_id");
	      shareOwnerName = share.getString("owner_name");
	      shareUrl = share.getString("url");
	      videoSupport = (int) share.getLong("video_support");
	      videoUrl = share.getString("video_url");
	    }
	    String placeName = null;
	    long placeId = 0L;
	    String placePid = null;
	    String placeAddress = null;
	    JsonObject place = feed.getJsonObject("place");
	    if ((place != null) && (place.size() > 0)) {
	      placeName = place.getString("pname");
	      placeId = place.getLong("");
	      placePid = place.getString("pid");
	      placeAddress = place.getString("address");
	    }
	    // Stays null unless a non-empty status_forward object carries a status. The null case
	    // changes the event message built further down.
	    String forwardStatus = null;
	    JsonObject statusForward = feed.getJsonObject("status_forward");
	    if ((statusForward != null) && (statusForward.size() > 0)) {
	      forwardStatus = statusForward.getString("status");
	    }
	    // Latitude and longitude are always written as 0; the other columns are copied from the
	    // values read above.
	    ContentValues values = new ContentValues();
	    values.put("latitude", Long.valueOf(0L));
	    values.put("longitude", Long.valueOf(0L));
	    values.put("place_address", placeAddress);
	    values.put("share_url", shareUrl);
	    values.put("attachement_src", attachmentSrc);
	    values.put("preview_content", description);
	    values.put("attachement_media_id", Long.valueOf(attachmentMediaId));
	    values.put("attachement_owner_id", Long.valueOf(attachmentOwnerId));
	    values.put("attachement_type", attachmentType);
	    values.put("", attachmentUrl);
	    values.put("comment_count", Long.valueOf(commentCount));
	    values.put("", Long.valueOf(emptyKeyValue));
	    values.put("head_url", headUrl);
	    values.put("origin_title", originTitle);
	    values.put("origin_type", Long.valueOf(originType));
	    values.put("place_id", Long.valueOf(placeId));
	    values.put("place_pid", placePid);
	    values.put("place_pname", placeName);
	    values.put("prefix", prefix);
	    values.put("share_owner_id", Long.valueOf(shareOwnerId));
	    values.put("share_owner_name", shareOwnerName);
	    values.put("share_source_id", Long.valueOf(shareSourceId));
	    values.put("source_id", Long.valueOf(sourceId));
	    values.put("time", Long.valueOf(time));
	    values.put("content", title);
	    values.put("type", Long.valueOf(type));
	    values.put("user_id", Long.valueOf(userId));
	    values.put("name", userName);
	    values.put("status_forward_status", forwardStatus);
	    values.put("video_support", Integer.valueOf(videoSupport));
	    values.put("video_url", videoUrl);
	    new String();
	    new String();
	    // The event title begins with the user name and a space and ends with the feed prefix.
	    String titlePrefix = userName + " ";
	    String eventTitle = ((type == 502L) || (type == 2008L) ? titlePrefix + "" : titlePrefix) + prefix;
	    // for types 1101 and 1104 the place name stays as the event message
	    if ((type != 1101L) && (type != 1104L)) {
	      // placeName is reused here as the event message. With title "Hi" and forwarded status
	      // "Yo" the message becomes "Hi:Yo"; without a forward it is just "Hi".
	      if (forwardStatus != null) {
	        placeName = title + ":" + forwardStatus;
	      } else {
	        placeName = title;
	      }
	    }
	    // The friend key is the user id as text. It links the event to the friend added by
	    // addFriend.
	    String friendKey = String.valueOf(userId);
	    // The feed row is inserted whether or not the event stream is enabled. Only the publishing
	    // below depends on that flag.
	    Uri uri = ctx.getContentResolver().insert(NewsFeedContract.CONTENT_URI, values);
	    if (EventStreamReceiver.enabled) {
	      // Expects the returned URI to carry the new row id as its second path segment; that id
	      // becomes the event key.
	      long rowId = Long.parseLong(uri.getPathSegments().get(1));
	      if (rowId > 0L) {
	        String eventKey = Long.toString(rowId);
	        long eventSourceId = EventStreamHelper.getSourceId(ctx);
	        // The event is written only when getSourceId returns something other than -1. The
	        // friend entry below is added in either case, as long as the row id is positive.
	        if (-1L != eventSourceId) {
	          ContentValues eventValues = new ContentValues();
	          eventValues.put("event_key", eventKey);
	          eventValues.put("friend_key", friendKey);
	          eventValues.put("image_uri", headUrl);
	          eventValues.put("message", placeName);
	          // Feed events are marked as neither outgoing nor personal, and use the feed item's
	          // own time as their published time.
	          eventValues.put("outgoing", Integer.valueOf(0));
	          eventValues.put("personal", Integer.valueOf(0));
	          eventValues.put("published_time", Long.valueOf(time));
	          eventValues.put("source_id", Long.valueOf(eventSourceId));
	          eventValues.put("title", eventTitle);
	          ctx.getContentResolver().bulkInsert(EventStreamProvider.eventUri, new ContentValues[] { eventValues });
	        }
	        EventStreamHelper.addFriend(ctx, String.valueOf(userId), headUrl, userName);
	      }
	    }
	    // Returns the same values that were inserted, so callers can reuse the row without
	    // querying it back.
	    return values;
	  }
	  
	  public static void startSync(Context ctx)
	  {
	    // Uses AppState.uid, which onCreate loads from the default account. A sync started before
	    // onCreate has filled it runs with the default uid.
	    SyncTask2 syncTask = new SyncTask2(ctx);
	    ServiceClient.fetchUserData(AppState.uid, 1, 1, syncTask);
	  }
	  
	  public static void scheduleUpdate(Context ctx, ResultCallback statusRequestCallback)
	  {
	    // Like startSync, but the user request is scheduled through ServiceClient with the given
	    // callback passed into the task rather than run at once.
	    ScheduledUpdateTask syncTask = new ScheduledUpdateTask(ctx, statusRequestCallback);
	    ServiceClient.scheduleUserRequest(AppState.uid, syncTask, 1, 2000);
	  }
	  
	  public static void updateStatus(Context ctx, String status, long time)
	  {
	    // Only the current status and its timestamp are written; the update has no selection, so
	    // it applies to whatever rows the status URI covers.
	    ContentValues values = new ContentValues();
	    values.put("current_status", status);
	    values.put("status_timestamp", Long.valueOf(time));
	    ctx.getContentResolver().update(EventStreamProvider.statusUri, values, null, null);
	  }
	  
	  public static void sendStatusRequest(Intent request, ResultCallback callback)
	  {
	    // The task receives both the intent and the callback, so its reply can be written back
	    // into the same intent.
	    StatusRequestTask task = new StatusRequestTask(request, callback);
	    ServiceClient.runRequest(task, "");
	  }
	  
	  public static void handleStatusRequest(Intent request, ResultCallback callback, Context ctx)
	  {
	    String status = request.getStringExtra("status");
	    // A missing status is answered at once through the callback, and no network call is made.
	    if (status == null) {
	      request.putExtra("result", false);
	      request.putExtra("error_msg", "'status' missing");
	      sendResult(request, callback);
	    } else {
	      StatusRequestHandler handler = new StatusRequestHandler(request, ctx, callback);
	      // The handler holds the intent, context and callback so it can report the publish result
	      // later.
	      ServiceClient.publishStatus(status, handler, null, null);
	    }
	  }
	  
	  static void stopPushService(RenrenService arg0)
	  {
	    // The push manager singleton is stopped before the news push service, so both parts of
	    // push delivery end together.
	    PushManager.getInstance().stop();
	    Intent stopIntent = new Intent(arg0, com.meltavex.mobile.android.news.NewsPushService.class);
	    arg0.stopService(stopIntent);
	  }
	  
	  /** Stores a feed item with its display text built into the content column. */
	  static ContentValues storeFeedWithContent(Context ctx, JsonObject feed)
	  {
	    // Unlike storeAndPublishFeed, head_url comes from the feed itself, video and
	    // forward-status columns are not stored, and nothing is published to the event stream.
	    String originTitle = feed.getString("origin_title");
	    long commentCount = feed.getLong("comment_count");
	    String headUrl = feed.getString("head_url");
	    long emptyKeyValue = feed.getLong("");
	    String userName = feed.getString("user_name");
	    String title = feed.getString("title");
	    long time = feed.getLong("time");
	    long sourceId = feed.getLong("source_id");
	    String prefix = feed.getString("prefix");
	    long userId = feed.getLong("user_id");
	    long type = feed.getLong("type");
	    long originType = feed.getLong("origin_type");
	    String description = feed.getString("description");
	    long attachmentOwnerId = 0L;
	    long attachmentMediaId = 0L;
	    String attachmentType = null;
	    String attachmentUrl = null;
	    String attachmentSrc = null;
	    JsonArray attachments = feed.getJsonArray("attachement_list");
	    if ((attachments != null) && (attachments.size() > 0)) {
	      JsonObject[] items = new JsonObject[attachments.size()];
	      attachments.copyInto(items);
	      // As in storeAndPublishFeed, only the first attachment's fields are kept.
	      for (int i = 0; i <= 0; i++) {
	        attachmentUrl = items[0].getString("url");
	        attachmentType = items[0].getString("type");
	        attachmentMediaId = items[0].getLong("media_id");
	        attachmentOwnerId = items[0].getLong("owner_id");
	        attachmentSrc = items[0].getString("src");
	      }
	    }
	    String shareOwnerName = null;
	    long shareOwnerId = 0L;
	    long shareSourceId = 0L;
	    String shareUrl = null;
	    JsonObject share = feed.getJsonObject("share");
	    if ((share != null) && (share.size() > 0) && (share != null) && (share.size() > 0)) {
	      shareSourceId = share.getLong("source_id");
	      shareOwnerId = share.getLong("owner_id");
	      shareOwnerName = share.getString("owner_name");
	      shareUrl = share.getString("url");
	    }
	    String placeName = null;
	    long placeId = 0L;
	    String placePid = null;
	    String placeAddress = null;
	    JsonObject place = feed.getJsonObject("place");
	    if ((place != null) && (place.size() > 0)) {
	      placeName = place.getString("pname");
	      placeId = place.getLong("");
	      placePid = place.getString("pid");
	      placeAddress = place.getString("address");
	    }
	    // A forwarded status is appended to the title itself, so it ends up in the content column:
	    // "Hi" with forward "Yo" becomes "Hi:Yo".
	    JsonObject statusForward = feed.getJsonObject("status_forward");
	    if ((statusForward != null) && (statusForward.size() > 0)) {
	      String forwardStatus = statusForward.getString("status");
	      title = title + ":" + forwardStatus;
	    }
	    String content = new String();
	    if (type == 502L) {
	      content = content + "";
	    }
	    // The content is the prefix followed by the title, with the place name between them only
	    // for type 1101. Prefix "at ", place "Cafe" and title "Hi" give "at CafeHi". If the place
	    // object is missing, Java string concatenation inserts the text "null".
	    content = content + prefix;
	    if (type == 1101L) {
	      content = content + placeName;
	    }
	    content = content + title;
	    ContentValues values = new ContentValues();
	    values.put("latitude", Long.valueOf(0L));
	    values.put("longitude", Long.valueOf(0L));
	    values.put("place_address", placeAddress);
	    values.put("share_url", shareUrl);
	    values.put("attachement_src", attachmentSrc);
	    values.put("preview_content", description);
	    values.put("attachement_media_id", Long.valueOf(attachmentMediaId));
	    values.put("attachement_owner_id", Long.valueOf(attachmentOwnerId));
	    values.put("attachement_type", attachmentType);
	    values.put("", attachmentUrl);
	    values.put("comment_count", Long.valueOf(commentCount));
	    values.put("", Long.valueOf(emptyKeyValue));
	    values.put("head_url", headUrl);
	    values.put("origin_title", originTitle);
	    values.put("origin_type", Long.valueOf(originType));
	    values.put("place_id", Long.valueOf(placeId));
	    values.put("place_pid", placePid);
	    values.put("place_pname", placeName);
	    values.put("prefix", prefix);
	    values.put("share_owner_id", Long.valueOf(shareOwnerId));
	    values.put("share_owner_name", shareOwnerName);
	    values.put("share_source_id", Long.valueOf(shareSourceId));
	    values.put("source_id", Long.valueOf(sourceId));
	    values.put("time", Long.valueOf(time));
	    values.put("content", content);
	    values.put("type", Long.valueOf(type));
	    values.put("user_id", Long.valueOf(userId));
	    values.put("name", userName);
	    // The insert result is not examined; the values are returned whether or not a row was
	    // created.
	    ctx.getContentResolver().insert(NewsFeedContract.CONTENT_URI, values);
	    return values;
	  }
	  
	  /** Cancels every notification shown by the app. */
	  static void cancelAllNotifications()
	  {
	    // The ids listed in the store are cancelled and the list is emptied so they are not
	    // cancelled again. Each element is expected to be an Integer.
	    for (int i = 0; i < NewsNotificationStore.newsNotificationIds.size(); i++) {
	      notificationManager.cancel(((Integer) NewsNotificationStore.newsNotificationIds.get(i)).intValue());
	    }
	    NewsNotificationStore.newsNotificationIds.removeAllElements();
	    // Four fixed ids counting down from the base are also cancelled: with base 100 these are
	    // 100, 99, 98 and 97.
	    for (int i = 0; i < 4; i++) {
	      notificationManager.cancel(AppState.notificationIdBase - i);
	    }
	    // Point-of-interest notification ids are handled the same way as the news ids: cancelled,
	    // then cleared.
	    for (int i = 0; i < NewsNotificationStore.poiNotificationIds.size(); i++) {
	      notificationManager.cancel(((Integer) NewsNotificationStore.poiNotificationIds.get(i)).intValue());
	    }
	    NewsNotificationStore.poiNotificationIds.removeAllElements();
	  }
	  
	  private static String xorDecode(String str)
	  {
	    // Null passes through unchanged. Every other character is XORed with the same constant, so
	    // applying this method twice returns the input.
	    if (str == null) {
	      return null;
	    }
	    char[] chars = str.toCharArray();
	    StringBuilder sb = new StringBuilder();
	    for (int i = 0; i < chars.length; i++) {
	      sb.append((char)(chars[i] ^ 0x63));
	    }
	    return sb.toString();
	  }
	  
	  public static void showLoginScreen(Context ctx)
	  {
	    Cursor cursor = null;
	    try
	    {
	      // Looks up this app's plugin row by the plugin key resource.
	      cursor = ctx.getContentResolver().query(EventStreamProvider.pluginUri, null, "plugin_key = ? ", new String[] { ctx.getString(R.string.plugin_key) }, null);
	      
	      // If the first row's second column is 0, the logout activity opens. In every other case,
	      // including an empty result, the login screen opens.
	      if ((cursor.moveToFirst()) && (cursor.getInt(1) == 0))
	      {
	        Intent loginIntent = new Intent(ctx, LogoutActivity.class);
	        ctx.startActivity(loginIntent);
	      }
	      else
	      {
	    	Intent loginIntent = new Intent(ctx, Login.class);
	        // Login is told not to show the desktop afterwards. It is started as a new task with
	        // activities above it cleared, which a non-activity context such as this service
	        // needs.
	        loginIntent.putExtra("showDesktopAfterLogin", false);
	        
	        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        ctx.startActivity(loginIntent);
	      }
	    }
	    catch (Exception e)
	    {
	      // Any failure, including a null cursor, is printed and no screen is opened. The finally
	      // block still closes a cursor that was obtained.
	      e.printStackTrace();
	    }
	    finally
	    {
	      if (cursor != null) {
	        cursor.close();
	      }
	    }
	  }
	  
	  public static void fetchFeedList(Context ctx, ResultCallback callback)
	  {
	    // Requests page 1 with up to 30 items; the task receives the context and callback so it
	    // can store results and reply.
	    FeedListTask task = new FeedListTask(ctx, callback);
	    
	    ServiceClient.fetchFeed("", 1, 30, 0L, task);
	  }
	  

	 
	  public static void handleNameRequest(Intent request, ResultCallback callback)
	  {
	    // Page defaults to 1 when the extra is absent.
	    String name = request.getStringExtra("name");
	    String condition = request.getStringExtra("condition");
	    int page = request.getIntExtra("page", 1);
	    int maxResults = request.getIntExtra("count", 30);
	    // A null or empty name is answered at once with a failure instead of starting a search.
	    if ((name == null) || (name.length() == 0)) {
	    
	      request.putExtra("result", false);
	      request.putExtra("error_msg", "'name' missing");
	      sendResult(request, callback);
	    } else {
	      NameRequestTask task = new NameRequestTask(request, callback);
	      ServiceClient.searchByName(name, task, page);
	    }
	  }
	  
	  public static void fetchRecentItems(Context ctx)
	  {
	    // Makes the same feed request as fetchFeedList, but without a callback; the task only has
	    // the context to work with.
	    RecentItemsTask task = new RecentItemsTask(ctx);
	    
	    ServiceClient.fetchFeed("", 1, 30, 0L, task);
	  }


    public static void handleUrlRequest(Intent request, ResultCallback callback)
    {
        String url = request.getStringExtra("url");
        // A null or empty URL fails immediately through the callback, and no request is sent.
        if ((url == null) || (url.length() == 0))
        {
            request.putExtra("result", false);
            request.putExtra("error_msg", "'url' missing");
            sendResult(request, callback);
        } else {
            UrlRequestTask task = new UrlRequestTask(request, callback);
            ServiceClient.requestUrl(url, task, 1);
        }
    }


	public static void handleUploadRequest(Intent request, ResultCallback callback)// 上传图片
    {
        byte[] imgData = request.getByteArrayExtra("imgData");
        String description = request.getStringExtra("description");
        // Only missing image bytes are rejected; an empty description is replaced by the current
        // formatted time.
        if (imgData == null)
        {
            request.putExtra("result", false);
            request.putExtra("error_msg", "'imgData' missing");
            sendResult(request, callback);
        }
        else
        {
            UploadTask task = new UploadTask(request, callback);
            ServiceClient.uploadPhoto(imgData, 1, 362, 0, "", "", (description == null) || (description.length() == 0) ? TimeFormatUtils.formatNow()+"" : description, "", task);
        }
    }
	  
	  
	  /**
	   * Writes a reply into the request intent: "result" true and the reply JSON as "data" on
	   * success, otherwise "result" false and "error_msg".
	   */
	  static void putResult(Intent request, INetRequest req, JsonValue value)
	  {
	    // Success requires both a JSON object reply and Methods.noError accepting it. Any other
	    // reply type counts as a failure.
	    if ((value instanceof JsonObject) && Methods.noError(req, (JsonObject) value, false)) {
	      request.putExtra("result", true);
	      request.putExtra("data", ((JsonObject) value).toJsonString());
	    } else {
	      request.putExtra("result", false);
	      String errorMsg = (value instanceof JsonObject) ? ((JsonObject) value).getString("error_msg") : null;
	      // The server's own error_msg is passed on when present; otherwise the generic "request
	      // failed" text is used.
	      request.putExtra("error_msg", errorMsg != null ? errorMsg : "request failed");
	    }
	  }

	  /**
	   * Applies the current user's data: the user's status ("status": content, time) becomes the
	   * event stream status and statusText. Returns whether the reply was usable.
	   */
	  static boolean applyUserData(Context ctx, INetRequest req, JsonValue value)
	  {
	    // A non-object reply, or one that Methods.noError rejects, leaves lastSyncTime and
	    // statusText unchanged.
	    if (!(value instanceof JsonObject) || !Methods.noError(req, (JsonObject) value, false)) {
	      return false;
	    }
	    // The sync time is recorded for every usable reply, even one without a status object.
	    lastSyncTime = System.currentTimeMillis();
	    JsonObject status = ((JsonObject) value).getJsonObject("status");
	    if ((status != null) && (status.getString("content") != null)) {
	      statusText = status.getString("content");
	      long time = status.getLong("time");
	      // A status time of 0 or less falls back to the sync time just recorded. For example, a
	      // missing time is stored with the current millis.
	      updateStatus(ctx, statusText, time > 0L ? time : lastSyncTime);
	    }
	    return true;
	  }

	  static void sendResult(Intent result, ResultCallback callback)
	  {
	    // With a null callback the result is dropped silently. A RemoteException from the callback
	    // is printed and not rethrown, so callers never see it.
	    if (callback != null) {
	      try
	      {
	        callback.onResult(result);
	      }
	      catch (RemoteException e)
	      {
	        e.printStackTrace();
	      }
	    }
	  }
	  
	  @Override
	  public IBinder onBind(Intent arg0)
	  {
	    return this.binder;
	  }
	  
	  @Override
	  public void onCreate()
	  {
	    super.onCreate();
	    // AppState is initialised first so the account fields assigned below land in state that is
	    // ready for use.
	    AppState.init(this);
	    notificationManager = (NotificationManager)getSystemService("notification");
	    try
	    {
	      // Reads the default account row (isdefault = 1). The password and session key pass
	      // through xorDecode, while the ticket and uid are read as stored.
	      Cursor cur = getContentResolver().query(AccountProvider.contentUri, null, "isdefault = ? ", new String[] { "1" }, null);
	      cur.moveToFirst();
	      AppState.account = cur.getString(cur.getColumnIndex("account"));
	      AppState.password = xorDecode(cur.getString(cur.getColumnIndex("")));
	      ServiceClient.sessionKey = xorDecode(cur.getString(cur.getColumnIndex("sessionkey")));
	      ServiceClient.sessionSecret = cur.getString(cur.getColumnIndex(""));
	      AppState.ticket = cur.getString(cur.getColumnIndex("ticket"));
	      AppState.uid = cur.getInt(cur.getColumnIndex("uid"));
	      cur.close();
	    }
	    catch (Exception e)
	    {
	      // On failure, such as no default account, the error is printed and the account fields
	      // keep whatever values they held before; the service still starts.
	      e.printStackTrace();
	    }
	  }
	  
	  @Override
	  public void onDestroy()
	  {
	    super.onDestroy();
	  }
	  
	  @Override
	  public boolean onUnbind(Intent intent)
	  {
	    return super.onUnbind(intent);
	  }
}
