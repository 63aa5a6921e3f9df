/*
 * Routes navigation requests arriving through the JumpActivityProvider interface to this app's
 * screens, registered with ARouter under "/jump/jumpactivity" so other modules can look it up by
 * path. Each method turns its arguments into an intent, a bundle, a companion start call or an
 * EventBus event, and keeps no state between calls.
 */
package com.meltavex.mobile.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvadex.renren.android.lib.base.events.SwitchTabEvent;
import com.obvadex.renren.android.lib.base.managers.UserManager;
import com.obvadex.renren.android.lib.base.providers.JumpActivityProvider;
import com.meltavex.mobile.android.feed.activitys.NewFeedDetailsActivity;
import com.meltavex.mobile.android.feed.activitys.ReportActivity;
import com.meltavex.mobile.android.lib.chat.activity.ChatActivity;
import com.meltavex.mobile.android.login.activitys.ThirdLoginActivity;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.videolive.activitys.VideoLiveActivity;
import com.meltavex.mobile.android.voicelive.activitys.BaseVoiceLiveRoomActivity;
import com.meltavex.mobile.android.webview.CommonWebViewActivity;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/jump/jumpactivity")
public class JumpActivityProviderImp implements JumpActivityProvider {
    /**
     * Needs no setup; the provider keeps no state.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * Passes chatId and userName to the chat screen as the "ChatId" and "UserName" extras.
     */
    @Override
    public void jumpChatActivity(Context context, String chatId, String userName, String groupId) {
        Intent mIntent = new Intent(context, ChatActivity.class);
        mIntent.putExtra("ChatId", chatId);
        mIntent.putExtra("UserName", userName);
        context.startActivity(mIntent);
    }

    @Override
    public void jumpFeedDetailActivity(Activity activity, long userId, long feedId) {
        NewFeedDetailsActivity.Companion.start(activity, feedId, userId);
    }

    /**
     * liveType 1 opens the video live room; any other value opens the voice room with liveType
     * passed through. Exceptions thrown while starting are caught and printed, so a failed jump
     * leaves the caller on its screen.
     */
    @Override
    public void jumpLiveRoomActivity(Activity activity, long roomId, int liveType) {
        try {
            if (liveType == 1) {
                VideoLiveActivity.Companion.startLiveRoom(activity, roomId);
            } else {
                BaseVoiceLiveRoomActivity.Companion.start(liveType, activity, roomId,-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void jumpHotLiveRoomActivity(FragmentActivity activity) {
        // The hot live list is the main screen's live tab (index 1); the main screen switches to
        // it on this event.
        EventBus.getDefault().post(new SwitchTabEvent(1));
    }

    @Override
    public void jumpPersonInfoActivity(Context context, String userId) {
        // A null or empty userId opens nothing; otherwise it goes into the bundle under "uid".
        if (!TextUtils.isEmpty(userId)) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", String.valueOf(userId));
            PersonalIndexActivity.Companion.start(context, bundle);
        }
    }

    @Override
    public void jumpReportActivity(Context context, long roomId, int targetId, long reportType) {
        ReportActivity.start(context, roomId, targetId, reportType);
    }

    @Override
    public void jumpThirdLoginActivity(Context context, int followerUid, String openId, String openKey, String openAuth, String avatar) {
        // A null avatar is replaced by an empty string before it is passed on.
        if (TextUtils.isEmpty(avatar)) {
            avatar = "";
        }
        ThirdLoginActivity.Companion.start(context, followerUid, openId, openKey, openAuth, avatar);
    }

    @Override
    public void jumpVodLiveRoomActivity(Activity activity, long courseId) {
        try {
            VideoLiveActivity.Companion.startVodRoom(activity, courseId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void jumpVoiceLiveRoomActivity(Context context, Long roomId) {
        // Always opens the voice room with type 2, the same start call used for non-video types in
        // jumpLiveRoomActivity.
        BaseVoiceLiveRoomActivity.Companion.start(2, context, roomId,-1);
    }

    @Override
    public void jumpWebViewActivity(FragmentActivity activity, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // Any URL containing the VIP-type page address is swapped for the newer VIP page, built
        // with the current user's uid and viewtype=0 and passed in the "Url" extra; every other
        // non-empty URL opens as is.
        if (imageUrl.contains("http://pay.service.example/vip/getVipType")) {
            Bundle bundle = new Bundle();
            bundle.putString("Url", "http://pay.service.example/vip/getVipTypeNew?userId=" + UserManager.INSTANCE.getUserInfo().uid + "&viewtype=0");
            Intent intent = new Intent(activity, CommonWebViewActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            CommonWebViewActivity.Companion.start(activity, imageUrl);
        }
    }
}
