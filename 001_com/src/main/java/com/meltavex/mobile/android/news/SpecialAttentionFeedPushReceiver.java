package com.meltavex.mobile.android.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.mobile.android.blog.BlogCommentFragment;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.desktop.DesktopActivityManager;
import com.meltavex.mobile.android.photo.AlbumCommentFragment;
import com.meltavex.mobile.android.photo.PhotoCommentFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.shareContent.ShareAlbumCommentFragment;
import com.meltavex.mobile.android.shareContent.ShareBlogCommentFragment;
import com.meltavex.mobile.android.shareContent.ShareLinkCommentFragment;
import com.meltavex.mobile.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.mobile.android.ui.StatusCommentFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.video.VideoShareCommentFragment;
import com.meltavex.mobile.android.video.play.ShortVideoPlayTerminalFragment;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 特别关注的新鲜事推送: "data" 里是推送的 JSON(键见 SpecialAttentionFeedPushConstant)，
 * 点开后打开该条内容的评论页；没有登录时去登录页。
 */
public class SpecialAttentionFeedPushReceiver extends BroadcastReceiver {
    private static final String TAG = "SpecialAttentionPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("data"))) {
            return;
        }
        JsonValue value = JsonParser.parse(intent.getStringExtra("data"));
        if (!(value instanceof JsonObject)) {
            return;
        }
        JsonObject json = (JsonObject) value;
        Methods.logInfo(TAG, "onReceive " + json.toJsonString());
        if (TextUtils.isEmpty(ServiceProvider.sessionKey)) {
            DesktopActivityManager.getInstance().launchLogin(context);
            return;
        }
        int type = (int) readLong(json, SpecialAttentionFeedPushConstant.TYPE);
        long sourceId = readLong(json, SpecialAttentionFeedPushConstant.SOURCE_ID);
        long ownerId = readLong(json, SpecialAttentionFeedPushConstant.USER_ID);
        String ownerName = json.getString(SpecialAttentionFeedPushConstant.USER_NAME);
        String title = json.getString(SpecialAttentionFeedPushConstant.TITLE);
        openFeed(context, type, sourceId, ownerId, ownerName, title);
    }

    /**
     * 数字字段可能以数字或字符串下发；缺失或不是数字时为 0
     */
    private static long readLong(JsonObject json, String key) {
        if (!json.containsKey(key)) {
            return 0;
        }
        String text = json.getJsonValue(key).toString();
        if (text.length() > 1 && text.startsWith("\"") && text.endsWith("\"")) {
            text = text.substring(1, text.length() - 1);
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void openFeed(Context context, int type, long sourceId, long ownerId,
                                 String ownerName, String title) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", ownerId);
        bundle.putLong("source_id", sourceId);
        bundle.putString("user_name", ownerName);
        Class fragment;
        switch (type) {
            case SpecialAttentionFeedPushConstant.TYPE_STATUS:
            case SpecialAttentionFeedPushConstant.TYPE_VOICE_STATUS:
                bundle.putString("title", title);
                bundle.putInt("with_status", 1);
                bundle.putInt("fromType", BaseCommentFragment.FROM_TYPE_NEWS);
                fragment = StatusCommentFragment.class;
                break;
            case SpecialAttentionFeedPushConstant.TYPE_BLOG:
                bundle.putString("title", title);
                bundle.putInt("fromType", BaseCommentFragment.FROM_TYPE_NEWS);
                fragment = BlogCommentFragment.class;
                break;
            case SpecialAttentionFeedPushConstant.TYPE_SINGLE_PHOTO:
                fragment = PhotoCommentFragment.class;
                break;
            case SpecialAttentionFeedPushConstant.TYPE_MULTI_PHOTO:
                bundle.putString("album_name", title);
                bundle.putBoolean("from_message", true);
                fragment = AlbumCommentFragment.class;
                break;
            case SpecialAttentionFeedPushConstant.TYPE_SHARE_BLOG:
            case SpecialAttentionFeedPushConstant.TYPE_SHARE_PAGE_BLOG:
                bundle.putString("title", title);
                bundle.putInt("fromType", BaseCommentFragment.FROM_TYPE_NEWS);
                bundle.putInt("type", 0);
                fragment = ShareBlogCommentFragment.class;
                break;
            case SpecialAttentionFeedPushConstant.TYPE_SHARE_PHOTO:
            case SpecialAttentionFeedPushConstant.TYPE_SHARE_PAGE_PHOTO:
                bundle.putLong("owner_id", 0L);
                bundle.putLong("photo_id", 0L);
                bundle.putInt("type", 0);
                fragment = SharePhotoCommentFragment.class;
                break;
            case SpecialAttentionFeedPushConstant.TYPE_SHARE_ALBUM:
            case SpecialAttentionFeedPushConstant.TYPE_SHARE_PAGE_ALBUM:
                bundle.putString("album_name", title);
                bundle.putLong("owner_id", 0L);
                bundle.putLong("album_id", 0L);
                bundle.putInt("type", 0);
                fragment = ShareAlbumCommentFragment.class;
                break;
            case SpecialAttentionFeedPushConstant.TYPE_SHARE_LINK:
            case SpecialAttentionFeedPushConstant.TYPE_SHARE_PAGE_LINK:
                bundle.putString("title", title);
                bundle.putInt("type", 0);
                fragment = ShareLinkCommentFragment.class;
                break;
            case SpecialAttentionFeedPushConstant.TYPE_SHARE_VEDIO:
            case SpecialAttentionFeedPushConstant.TYPE_SHARE_PAGE_VEDIO:
                bundle.putBoolean("from_message", true);
                fragment = VideoShareCommentFragment.class;
                break;
            case SpecialAttentionFeedPushConstant.TYPE_SHORT_VIDEO:
                bundle = new Bundle();
                bundle.putInt("value_used_for", 0);
                bundle.putLong("value_video_id", sourceId);
                bundle.putLong("value_user_id", ownerId);
                fragment = ShortVideoPlayTerminalFragment.class;
                break;
            default:
                // 其他类型(如签到)没有单独的页面，回到首页
                DesktopActivityManager.getInstance().openHome(context);
                return;
        }
        DesktopActivityManager.getInstance().startFragment(context, null, fragment, bundle, null);
    }
}
