package com.obvadex.renren.android.lib.base.providers;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * 基础库打开应用界面的入口，由应用实现(JumpActivityProviderImp，路由"/jump/jumpactivity")。
 */
public interface JumpActivityProvider {

    void init(Context context);

    void jumpChatActivity(Context context, String chatId, String userName, String groupId);

    void jumpFeedDetailActivity(Activity activity, long userId, long feedId);

    void jumpLiveRoomActivity(Activity activity, long roomId, int liveType);

    /** 打开热门直播列表 */
    void jumpHotLiveRoomActivity(FragmentActivity activity);

    void jumpPersonInfoActivity(Context context, String userId);

    void jumpReportActivity(Context context, long roomId, int targetId, long reportType);

    void jumpThirdLoginActivity(Context context, int followerUid, String openId, String openKey, String openAuth,
            String avatar);

    void jumpVodLiveRoomActivity(Activity activity, long courseId);

    void jumpVoiceLiveRoomActivity(Context context, Long roomId);

    void jumpWebViewActivity(FragmentActivity activity, String imageUrl);
}
