/*
 * Handles news push broadcasts: onReceive parses the JSON in the intent's "data" extra, checks
 * that a session key exists, and pulls ids, type, title and owner name out of the payload. It then
 * records the news item with LocalNewsHelper and opens a screen chosen by the numeric news type.
 * The "from" extra picks the payload shape: with 0, "id" is a JSON array and the other numbers are
 * read as numbers; with any other value, each field arrives as a string. openNews runs the same
 * steps on an already parsed object and "from" value, but skips the message-view setting and the
 * initial log. State is shared only through statics of other classes: ServiceProvider.sessionKey,
 * Variables.user_name and LocalNewsHelper.pushNewsItem.
 */
package com.meltavex.mobile.android.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.mobile.android.blog.BlogCommentFragment;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.comment.ShareLiveVideoCommentFragment;
import com.meltavex.mobile.android.desktop.DesktopActivityManager;
import com.meltavex.mobile.android.friends.NewFriendsFragment;
import com.meltavex.mobile.android.photo.AlbumCommentFragment;
import com.meltavex.mobile.android.photo.PhotoCommentFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.shareContent.ShareAlbumCommentFragment;
import com.meltavex.mobile.android.shareContent.ShareBlogCommentFragment;
import com.meltavex.mobile.android.shareContent.ShareLinkCommentFragment;
import com.meltavex.mobile.android.shareContent.ShareNameCardCommentFragment;
import com.meltavex.mobile.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.StatusCommentFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.VideoShareCommentFragment;
import com.meltavex.mobile.android.video.play.ShortVideoPlayTerminalFragment;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonNum;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

/**
 * Registered as a broadcast receiver, so each push is handled on a fresh onReceive call; the class
 * keeps no instance fields and all its work is in static helpers and onReceive.
 */
public class NewsPushReceiver extends BroadcastReceiver {
    /**
     * Log tag passed to Methods.logInfo for the id-list and message-view log lines.
     */
    private static final String TAG = "NewsPushReceiverLog";

    /**
     * Takes a parsed payload and the same "from" flag onReceive reads from the intent, then
     * records the news and navigates by type. It returns early, doing nothing else, when there is
     * no session.
     */
    private static void openNews(Context context, JsonObject jsonObject, int from) {
        // Without a session key the user is sent to login and nothing is recorded in
        // LocalNewsHelper, so the push is dropped rather than queued.
        if (TextUtils.isEmpty(ServiceProvider.sessionKey)) {
            DesktopActivityManager.getInstance().launchLogin(context);
            return;
        }
        // Defaults used when a field is missing or empty in the string-shaped payload; a type of 0
        // matches no case below, so the switch does nothing for it.
        int newsType = 0;
        long newsId = 0;
        long sourceId = 0;
        long ownerId = 0;
        String ownerName = "";
        long photoId = 0;
        String title = "";
        // Array-shaped payload: only the first id is used, e.g. "id":[123,456] gives newsId 123.
        // The number is turned into text and re-parsed, so Long.parseLong throws
        // NumberFormatException if that text is not a plain integer.
        if (from == 0) {
            JsonArray jsArray = jsonObject.getJsonArray("id");
            Methods.logInfo(TAG, "newsIdList : " + jsArray.toJsonString());
            newsId = Long.parseLong(((JsonNum) jsArray.get(0)).toString());
            ownerId = jsonObject.getNum("owner_id");
            sourceId = jsonObject.getNum("source_id");
            // The (int) cast keeps the low 32 bits of the long, so a type above Integer.MAX_VALUE
            // would wrap to a different code rather than fail.
            newsType = (int) jsonObject.getNum("type");
        } else {
            String idString = jsonObject.getString("id");
            if (TextUtils.isEmpty(idString)) {
                newsId = 0;
            } else {
                newsId = Long.parseLong(jsonObject.getString("id"));
            }

            String ownerIdString = jsonObject.getString("owner_id");
            if (TextUtils.isEmpty(ownerIdString)) {
                ownerId = 0;
            } else {
                ownerId = Long.parseLong(jsonObject.getString("owner_id"));
            }

            String sourceIdString = jsonObject.getString("source_id");
            if (TextUtils.isEmpty(sourceIdString)) {
                sourceId = 0;
            } else {
                sourceId = Long.parseLong(jsonObject.getString("source_id"));
            }


            String typeString = jsonObject.getString("type");
            if (TextUtils.isEmpty(typeString)) {
                newsType = 0;
            } else {
                // Integer.parseInt rejects values outside the int range with
                // NumberFormatException, unlike the cast used on the array path.
                newsType = Integer.parseInt(jsonObject.getString("type"));
            }
        }
        // Title and owner name are read on both paths; they only feed the bundles below, and
        // different destinations put the title under "title" or "album_name".
        title = jsonObject.getString("title");
        ownerName = jsonObject.getString("owner_name");
        jsonObject.getNum("floor");
        // photo_id is parsed only when the key is present, and is used only by type 543, which
        // sends it as "source_id"; otherwise photoId stays 0.
        if (jsonObject.containsKey("photo_id")) {
            photoId = Long.parseLong(jsonObject.getString("photo_id"));
        }
        if (jsonObject.containsKey("share_id")) {
            jsonObject.getNum("share_id");
        }
        if (jsonObject.containsKey("source_owner_id")) {
            jsonObject.getNum("source_owner_id");
        }
        if (jsonObject.containsKey("share_time")) {
            jsonObject.getNum("share_time");
        }
        if (jsonObject.containsKey("share_name")) {
            jsonObject.getString("share_name");
        }
        if (jsonObject.containsKey("share_img")) {
            jsonObject.getString("share_img");
        }
        if (jsonObject.containsKey("source_type")) {
            jsonObject.getString("source_type");
        }
        if (jsonObject.containsKey("album_id")) {
            jsonObject.getNum("album_id");
        }
        if (jsonObject.containsKey("group_id")) {
            jsonObject.getNum("group_id");
        }
        // The news is recorded before any screen opens, so the helper already knows the item when
        // the destination starts. Array payloads go through handlePushNews with id, type and
        // source id. String payloads only replace the static pushNewsItem, overwriting any earlier
        // one.
        if (from == 0) {
            LocalNewsHelper.getInstance();
            LocalNewsHelper.handlePushNews(context, newsId, newsType, sourceId);
        } else {
            NewsItem entity = new NewsItem();
            entity.id = newsId;
            entity.type = newsType;
            entity.sourceId = sourceId;
            LocalNewsHelper.getInstance();
            LocalNewsHelper.pushNewsItem = entity;
        }
        // Maps the type code to a destination; several codes share a destination. Any code not
        // listed, including 0, reaches default and only the recording above happens.
        switch (newsType) {
            case 16:
            case 142:
            case 173:
            case 175:
            case 196:
            case 300006:
            // Status comments, opened with with_status set to 1 and the news origin flag,
            // alongside owner, source id and title.
            case 400701: {
                Bundle bundle = new Bundle();
                bundle.putString("user_name", ownerName);
                bundle.putLong("uid", ownerId);
                bundle.putLong("source_id", sourceId);
                bundle.putString("title", title);
                bundle.putInt("with_status", 1);
                bundle.putInt("fromType", BaseCommentFragment.FROM_TYPE_NEWS);
                DesktopActivityManager.getInstance().startFragment(context, null, StatusCommentFragment.class, bundle, null);
                break;
            }
            // Only type 17 falls back to the signed-in user's name when owner_name is empty; the
            // other blog codes pass whatever name arrived, empty or not.
            case 17:
                if (TextUtils.isEmpty(ownerName)) {
                    ownerName = Variables.user_name;
                }
                // falls through to the blog comments
            case 27:
            case 172:
            case 1054:
            case 1055:
            // Blog comments get title and the news origin flag, but unlike the status group no
            // with_status value.
            case 300003: {
                Bundle bundle = new Bundle();
                bundle.putString("user_name", ownerName);
                bundle.putLong("uid", ownerId);
                bundle.putLong("source_id", sourceId);
                bundle.putString("title", title);
                bundle.putInt("fromType", BaseCommentFragment.FROM_TYPE_NEWS);
                DesktopActivityManager.getInstance().startFragment(context, null, BlogCommentFragment.class, bundle, null);
                break;
            }
            case 18:
            case 28:
            case 170:
            case 197:
            case 1058:
            case 1059:
            // Photo comments receive only owner name, uid and source id; the title read earlier is
            // not passed here.
            case 300002: {
                Bundle bundle = new Bundle();
                bundle.putString("user_name", ownerName);
                bundle.putLong("uid", ownerId);
                bundle.putLong("source_id", sourceId);
                DesktopActivityManager.getInstance().startFragment(context, null, PhotoCommentFragment.class, bundle, null);
                break;
            }
            case 19:
            case 171:
            case 1056:
            case 1057:
            // Album comments take the payload title as "album_name" and mark the screen as opened
            // from a message.
            case 300001: {
                Bundle bundle = new Bundle();
                bundle.putString("user_name", ownerName);
                bundle.putLong("uid", ownerId);
                bundle.putLong("source_id", sourceId);
                bundle.putString("album_name", title);
                bundle.putBoolean("from_message", true);
                DesktopActivityManager.getInstance().startFragment(context, null, AlbumCommentFragment.class, bundle, null);
                break;
            }
            case 100001:
            case 100006:
            case 100011:
            case 100016:
            case 100501:
            case 400001:
            // Shared-blog comments: the shared item is named by source id and owner, with "type"
            // fixed at 0.
            case 400020: {
                Bundle bundle = new Bundle();
                bundle.putLong("uid", ownerId);
                bundle.putLong("source_id", sourceId);
                bundle.putString("title", title);
                bundle.putString("user_name", ownerName);
                bundle.putInt("fromType", BaseCommentFragment.FROM_TYPE_NEWS);
                bundle.putInt("type", 0);
                DesktopActivityManager.getInstance().startFragment(context, null, ShareBlogCommentFragment.class, bundle, null);
                break;
            }
            case 100002:
            case 100007:
            case 100012:
            case 100017:
            case 100503:
            case 400008:
            // Shared-album comments always send owner_id and album_id as 0, not the payload's
            // album_id, so the fragment receives only uid and source id as real ids.
            case 400136: {
                Bundle bundle = new Bundle();
                bundle.putLong("uid", ownerId);
                bundle.putLong("source_id", sourceId);
                bundle.putString("album_name", title);
                bundle.putString("user_name", ownerName);
                bundle.putLong("owner_id", 0L);
                bundle.putLong("album_id", 0L);
                bundle.putInt("type", 0);
                DesktopActivityManager.getInstance().startFragment(context, null, ShareAlbumCommentFragment.class, bundle, null);
                break;
            }
            case 100003:
            case 100008:
            case 100013:
            case 100018:
            case 100502:
            case 400002:
            case 400022:
            // Shared-photo comments send photo_id as 0 even when the payload carried photo_id;
            // only type 543 uses the parsed photoId.
            case 400151: {
                Bundle bundle = new Bundle();
                bundle.putLong("uid", ownerId);
                bundle.putLong("source_id", sourceId);
                bundle.putString("user_name", ownerName);
                bundle.putLong("owner_id", 0L);
                bundle.putLong("photo_id", 0L);
                bundle.putInt("type", 0);
                DesktopActivityManager.getInstance().startFragment(context, null, SharePhotoCommentFragment.class, bundle, null);
                break;
            }
            case 100004:
            case 100009:
            case 100014:
            case 100019:
            case 100505:
            case 400006:
            // Shared-link comments: title, owner and source id, with "type" fixed at 0.
            case 400021: {
                Bundle bundle = new Bundle();
                bundle.putLong("uid", ownerId);
                bundle.putLong("source_id", sourceId);
                bundle.putString("title", title);
                bundle.putString("user_name", ownerName);
                bundle.putInt("type", 0);
                DesktopActivityManager.getInstance().startFragment(context, null, ShareLinkCommentFragment.class, bundle, null);
                break;
            }
            case 100005:
            case 100010:
            case 100015:
            case 100020:
            case 100504:
            case 300004:
            case 400010:
            // Video share comments, also reached by 300004; opened with from_message set and no
            // title.
            case 400023: {
                Bundle bundle = new Bundle();
                bundle.putLong("source_id", sourceId);
                bundle.putLong("uid", ownerId);
                bundle.putString("user_name", ownerName);
                bundle.putBoolean("from_message", true);
                DesktopActivityManager.getInstance().startFragment(context, null, VideoShareCommentFragment.class, bundle, null);
                break;
            }
            // The name card screen is the only one given camelCase keys ("sourceId", "ownerId",
            // "ownerName"), so these keys must match what that fragment reads, not the snake_case
            // keys used elsewhere.
            case 100032: {
                Bundle bundle = new Bundle();
                bundle.putLong("sourceId", sourceId);
                bundle.putLong("ownerId", ownerId);
                bundle.putString("ownerName", ownerName);
                DesktopActivityManager.getInstance().startFragment(context, null, ShareNameCardCommentFragment.class, bundle, null);
                break;
            }
            case 1107:
            // Live video comments are opened through the fragment's own static show method instead
            // of startFragment; the last argument is always 0 here.
            case 100033: {
                ShareLiveVideoCommentFragment.show(context, ownerId, ownerName, sourceId, 0);
                break;
            }
            // Type 543 opens photo comments on photoId, not sourceId; if the payload had no
            // photo_id, source_id is 0.
            case 543: {
                Bundle bundle = new Bundle();
                bundle.putString("user_name", ownerName);
                bundle.putLong("uid", ownerId);
                bundle.putLong("source_id", photoId);
                DesktopActivityManager.getInstance().startFragment(context, null, PhotoCommentFragment.class, bundle, null);
                break;
            }
            case 256:
            case 581:
            // Opens the new friends screen with tab index 1 selected; no ids from the payload are
            // passed.
            case 1089: {
                Bundle bundle = new Bundle();
                bundle.putInt("the_selected_tab", 1);
                DesktopActivityManager.getInstance().startFragment(context, null, NewFriendsFragment.class, bundle, null);
                break;
            }
            case 1050:
            case 1052:
            case 1116:
            // Short video playback: the news source id is the video id and the owner id is the
            // user id, with value_used_for fixed at 0.
            case 300066: {
                Bundle bundle = new Bundle();
                bundle.putInt("value_used_for", 0);
                bundle.putLong("value_video_id", sourceId);
                bundle.putLong("value_user_id", ownerId);
                DesktopActivityManager.getInstance().startFragment(context, null, ShortVideoPlayTerminalFragment.class, bundle, null);
                break;
            }
            case 1092:
            case 1094:
            // Started through an Intent from the receiver's context, which is not an activity, so
            // FLAG_ACTIVITY_NEW_TASK is required. CLEAR_TOP reuses an existing instance in that
            // task and clears what is above it. A usage record then logs type and id as text, e.g.
            // type 1094 and id 55 give "1094" and "55".
            case 1096: {
                Intent newsIntent = new Intent(context, NotifyNewsFragment.class);
                newsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newsIntent.putExtra("from_push", true);
                context.startActivity(newsIntent);
                OpLog.create("Fa")
                        .setType("" + newsType)
                        .setId("" + newsId)
                        .commit();
                break;
            }
            case 661:
            case 663: {
                // These two codes just bring up the home screen.
                DesktopActivityManager.getInstance().openHome(context);
                break;
            }
            case 58:
            case 59:
            case 95:
            case 167:
            case 168:
            case 169:
            case 1099:
            case 1100:
            case 1102:
            case 1103:
            case 1108:
            case 1109:
            case 1110:
            // These codes only return to the desktop; no content screen is opened for them.
            case 1111: {
                DesktopActivityManager.getInstance().backToDesktop(true);
                break;
            }
            case 100027:
            case 100028:
            case 100100:
            case 100101:
            case 100506:
            case 100507:
            case 400155:
            // Known codes this build cannot show get a short toast saying the version does not
            // support the message, instead of being silently ignored like unknown codes.
            case 400156:
                Methods.showToast("此版本不支持此消息", false);
                break;
            default:
                break;
        }
    }

    /**
     * True for every type except 1062 to 1066, 1072 and 1080. The expression reduces that way
     * because && binds tighter than ||, and 1072 and 1080 already pass the != 1067..1071 and !=
     * 1073 tests. Trace: 1062 gives false, 1067 gives true, 1073 gives true, and 1080 gives false.
     */
    private static boolean isNotListedType(int type) {
        return !(type == 1062 || type == 1063 || type == 1064 || type == 1065 || type == 1066
                || type != 1067 && type != 1068 && type != 1069 && type != 1070 && type != 1071
                && (type == 1072 || type != 1073 && type == 1080));
    }

    /**
     * Entry point for the push broadcast. It follows the same steps as openNews, but first parses
     * the "data" extra, reads "from" with a default of 0, and hides the message view.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The cast assumes the "data" extra is a JSON object; a top-level array or plain value
        // would throw ClassCastException here.
        JsonObject jsonObject = (JsonObject) JsonParser.parse(intent.getStringExtra("data"));
        new StringBuilder("onReceive newsItem = ").append(jsonObject.toJsonString());
        int from = intent.getIntExtra("from", 0);
        // The message view is turned off before the session check, so it happens even when the
        // push then redirects to login.
        SettingManager.getInstance().setShowMessageView(false);
        Methods.logInfo(TAG, ">> setShowMessageView(false)");
        // Same login gate as openNews: without a session key, the push ends at the login screen
        // and no news item is stored.
        if (TextUtils.isEmpty(ServiceProvider.sessionKey)) {
            DesktopActivityManager.getInstance().launchLogin(context);
            return;
        }
        int newsType = 0;
        long newsId = 0;
        long sourceId = 0;
        long ownerId = 0;
        String ownerName = "";
        long photoId = 0;
        String title = "";
        // "from" is 0 when the intent has no such extra, so array-shaped payloads are the default.
        if (from == 0) {
            JsonArray jsArray = jsonObject.getJsonArray("id");
            Methods.logInfo(TAG, "newsIdList : " + jsArray.toJsonString());
            newsId = Long.parseLong(((JsonNum) jsArray.get(0)).toString());
            ownerId = jsonObject.getNum("owner_id");
            sourceId = jsonObject.getNum("source_id");
            newsType = (int) jsonObject.getNum("type");
        } else {
            // Every numeric field is optional here and falls back to 0. Note that an id of 0 is
            // still stored in pushNewsItem below.
            String idString = jsonObject.getString("id");
            if (TextUtils.isEmpty(idString)) {
                newsId = 0;
            } else {
                newsId = Long.parseLong(jsonObject.getString("id"));
            }

            String ownerIdString = jsonObject.getString("owner_id");
            if (TextUtils.isEmpty(ownerIdString)) {
                ownerId = 0;
            } else {
                ownerId = Long.parseLong(jsonObject.getString("owner_id"));
            }

            String sourceIdString = jsonObject.getString("source_id");
            if (TextUtils.isEmpty(sourceIdString)) {
                sourceId = 0;
            } else {
                sourceId = Long.parseLong(jsonObject.getString("source_id"));
            }


            String typeString = jsonObject.getString("type");
            if (TextUtils.isEmpty(typeString)) {
                newsType = 0;
            } else {
                newsType = Integer.parseInt(jsonObject.getString("type"));
            }
        }
        // Both strings are read from the payload regardless of shape and later placed in bundles,
        // sometimes under different keys.
        title = jsonObject.getString("title");
        ownerName = jsonObject.getString("owner_name");
        jsonObject.getNum("floor");
        // Only type 543 uses photoId; every other destination ignores it.
        if (jsonObject.containsKey("photo_id")) {
            photoId = Long.parseLong(jsonObject.getString("photo_id"));
        }
        if (jsonObject.containsKey("share_id")) {
            jsonObject.getNum("share_id");
        }
        if (jsonObject.containsKey("source_owner_id")) {
            jsonObject.getNum("source_owner_id");
        }
        if (jsonObject.containsKey("share_time")) {
            jsonObject.getNum("share_time");
        }
        if (jsonObject.containsKey("share_name")) {
            jsonObject.getString("share_name");
        }
        if (jsonObject.containsKey("share_img")) {
            jsonObject.getString("share_img");
        }
        if (jsonObject.containsKey("source_type")) {
            jsonObject.getString("source_type");
        }
        if (jsonObject.containsKey("album_id")) {
            jsonObject.getNum("album_id");
        }
        if (jsonObject.containsKey("group_id")) {
            jsonObject.getNum("group_id");
        }
        // Recording order matters the same way as in openNews: the helper is updated first, then
        // navigation starts.
        if (from == 0) {
            LocalNewsHelper.getInstance();
            LocalNewsHelper.handlePushNews(context, newsId, newsType, sourceId);
        } else {
            NewsItem entity = new NewsItem();
            entity.id = newsId;
            entity.type = newsType;
            entity.sourceId = sourceId;
            LocalNewsHelper.getInstance();
            LocalNewsHelper.pushNewsItem = entity;
        }
        // Same code-to-screen table as openNews; a new code must be added to both switches to
        // behave the same from either entry.
        switch (newsType) {
            case 16:
            case 142:
            case 173:
            case 175:
            case 196:
            case 300006:
            case 400701: {
                Bundle bundle = new Bundle();
                bundle.putString("user_name", ownerName);
                bundle.putLong("uid", ownerId);
                bundle.putLong("source_id", sourceId);
                bundle.putString("title", title);
                bundle.putInt("with_status", 1);
                bundle.putInt("fromType", BaseCommentFragment.FROM_TYPE_NEWS);
                DesktopActivityManager.getInstance().startFragment(context, null, StatusCommentFragment.class, bundle, null);
                break;
            }
            // The user-name fallback applies to 17 only; 27, 172 and the others keep an empty
            // owner name.
            case 17:
                if (TextUtils.isEmpty(ownerName)) {
                    ownerName = Variables.user_name;
                }
                // falls through to the blog comments
            case 27:
            case 172:
            case 1054:
            case 1055:
            case 300003: {
                Bundle bundle = new Bundle();
                bundle.putString("user_name", ownerName);
                bundle.putLong("uid", ownerId);
                bundle.putLong("source_id", sourceId);
                bundle.putString("title", title);
                bundle.putInt("fromType", BaseCommentFragment.FROM_TYPE_NEWS);
                DesktopActivityManager.getInstance().startFragment(context, null, BlogCommentFragment.class, bundle, null);
                break;
            }
            case 18:
            case 28:
            case 170:
            case 197:
            case 1058:
            case 1059:
            // Photo comments get no title; source id identifies the photo here, unlike type 543.
            case 300002: {
                Bundle bundle = new Bundle();
                bundle.putString("user_name", ownerName);
                bundle.putLong("uid", ownerId);
                bundle.putLong("source_id", sourceId);
                DesktopActivityManager.getInstance().startFragment(context, null, PhotoCommentFragment.class, bundle, null);
                break;
            }
            case 19:
            case 171:
            case 1056:
            case 1057:
            // The album group passes title as "album_name", matching the key the shared-album
            // group uses.
            case 300001: {
                Bundle bundle = new Bundle();
                bundle.putString("user_name", ownerName);
                bundle.putLong("uid", ownerId);
                bundle.putLong("source_id", sourceId);
                bundle.putString("album_name", title);
                bundle.putBoolean("from_message", true);
                DesktopActivityManager.getInstance().startFragment(context, null, AlbumCommentFragment.class, bundle, null);
                break;
            }
            case 100001:
            case 100006:
            case 100011:
            case 100016:
            case 100501:
            case 400001:
            case 400020: {
                Bundle bundle = new Bundle();
                bundle.putLong("uid", ownerId);
                bundle.putLong("source_id", sourceId);
                bundle.putString("title", title);
                bundle.putString("user_name", ownerName);
                bundle.putInt("fromType", BaseCommentFragment.FROM_TYPE_NEWS);
                bundle.putInt("type", 0);
                DesktopActivityManager.getInstance().startFragment(context, null, ShareBlogCommentFragment.class, bundle, null);
                break;
            }
            case 100002:
            case 100007:
            case 100012:
            case 100017:
            case 100503:
            case 400008:
            // owner_id and album_id are fixed at 0 regardless of payload content.
            case 400136: {
                Bundle bundle = new Bundle();
                bundle.putLong("uid", ownerId);
                bundle.putLong("source_id", sourceId);
                bundle.putString("album_name", title);
                bundle.putString("user_name", ownerName);
                bundle.putLong("owner_id", 0L);
                bundle.putLong("album_id", 0L);
                bundle.putInt("type", 0);
                DesktopActivityManager.getInstance().startFragment(context, null, ShareAlbumCommentFragment.class, bundle, null);
                break;
            }
            case 100003:
            case 100008:
            case 100013:
            case 100018:
            case 100502:
            case 400002:
            case 400022:
            // photo_id is fixed at 0 here; the parsed photoId is not used for shared photos.
            case 400151: {
                Bundle bundle = new Bundle();
                bundle.putLong("uid", ownerId);
                bundle.putLong("source_id", sourceId);
                bundle.putString("user_name", ownerName);
                bundle.putLong("owner_id", 0L);
                bundle.putLong("photo_id", 0L);
                bundle.putInt("type", 0);
                DesktopActivityManager.getInstance().startFragment(context, null, SharePhotoCommentFragment.class, bundle, null);
                break;
            }
            case 100004:
            case 100009:
            case 100014:
            case 100019:
            case 100505:
            case 400006:
            case 400021: {
                Bundle bundle = new Bundle();
                bundle.putLong("uid", ownerId);
                bundle.putLong("source_id", sourceId);
                bundle.putString("title", title);
                bundle.putString("user_name", ownerName);
                bundle.putInt("type", 0);
                DesktopActivityManager.getInstance().startFragment(context, null, ShareLinkCommentFragment.class, bundle, null);
                break;
            }
            case 100005:
            case 100010:
            case 100015:
            case 100020:
            case 100504:
            case 300004:
            case 400010:
            // 300004 shares this video comment screen with the 1000xx and 4000xx share codes.
            case 400023: {
                Bundle bundle = new Bundle();
                bundle.putLong("source_id", sourceId);
                bundle.putLong("uid", ownerId);
                bundle.putString("user_name", ownerName);
                bundle.putBoolean("from_message", true);
                DesktopActivityManager.getInstance().startFragment(context, null, VideoShareCommentFragment.class, bundle, null);
                break;
            }
            // Keys are camelCase for this screen only; renaming them to match the others would
            // stop it finding its ids.
            case 100032: {
                Bundle bundle = new Bundle();
                bundle.putLong("sourceId", sourceId);
                bundle.putLong("ownerId", ownerId);
                bundle.putString("ownerName", ownerName);
                DesktopActivityManager.getInstance().startFragment(context, null, ShareNameCardCommentFragment.class, bundle, null);
                break;
            }
            case 1107:
            case 100033: {
                ShareLiveVideoCommentFragment.show(context, ownerId, ownerName, sourceId, 0);
                break;
            }
            // source_id carries photoId, so a 543 push without photo_id opens comments for id 0.
            case 543: {
                Bundle bundle = new Bundle();
                bundle.putString("user_name", ownerName);
                bundle.putLong("uid", ownerId);
                bundle.putLong("source_id", photoId);
                DesktopActivityManager.getInstance().startFragment(context, null, PhotoCommentFragment.class, bundle, null);
                break;
            }
            case 256:
            case 581:
            case 1089: {
                Bundle bundle = new Bundle();
                bundle.putInt("the_selected_tab", 1);
                DesktopActivityManager.getInstance().startFragment(context, null, NewFriendsFragment.class, bundle, null);
                break;
            }
            case 1050:
            case 1052:
            case 1116:
            // The video to play is the news source id, owned by ownerId.
            case 300066: {
                Bundle bundle = new Bundle();
                bundle.putInt("value_used_for", 0);
                bundle.putLong("value_video_id", sourceId);
                bundle.putLong("value_user_id", ownerId);
                DesktopActivityManager.getInstance().startFragment(context, null, ShortVideoPlayTerminalFragment.class, bundle, null);
                break;
            }
            case 1092:
            case 1094:
            // NEW_TASK is needed because the receiver's context has no activity task; the log
            // record uses type and id turned into strings.
            case 1096: {
                Intent newsIntent = new Intent(context, NotifyNewsFragment.class);
                newsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newsIntent.putExtra("from_push", true);
                context.startActivity(newsIntent);
                OpLog.create("Fa")
                        .setType("" + newsType)
                        .setId("" + newsId)
                        .commit();
                break;
            }
            case 661:
            case 663: {
                DesktopActivityManager.getInstance().openHome(context);
                break;
            }
            case 58:
            case 59:
            case 95:
            case 167:
            case 168:
            case 169:
            case 1099:
            case 1100:
            case 1102:
            case 1103:
            case 1108:
            case 1109:
            case 1110:
            // Pushes of these codes only take the app back to its desktop screen.
            case 1111: {
                DesktopActivityManager.getInstance().backToDesktop(true);
                break;
            }
            case 100027:
            case 100028:
            case 100100:
            case 100101:
            case 100506:
            case 100507:
            case 400155:
            case 400156:
                // Unsupported codes show a toast; codes missing from the table fall to default
                // with no feedback.
                Methods.showToast("此版本不支持此消息", false);
                break;
            default:
                break;
        }
    }
}
