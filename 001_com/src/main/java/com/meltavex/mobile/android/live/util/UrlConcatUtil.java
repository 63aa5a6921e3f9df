package com.meltavex.mobile.android.live.util;

import android.content.Context;

import com.meltavex.mobile.android.live.guardknight.BuyGuardWebViewFragment;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.videolive.activitys.VideoLiveActivity;

/**
 * 拼接直播相关 H5 页面的地址并打开。
 */
public class UrlConcatUtil {

    /** 守护页 */
    public static String GUARD_PAGE_URL = "http://live.example/guard/home";
    /** 骑士/排行榜页 */
    public static String RANK_PAGE_URL = "http://live.example/rank/home";

    /**
     * 打开守护页。
     * @param viewerId 当前用户
     * @param playerId 被守护的主播
     * @param from     入口, 给 H5 统计用
     */
    public static void openGuardPage(Context context, long viewerId, long playerId, int from) {
        String url = GUARD_PAGE_URL + "?userId=" + viewerId + "&playerId=" + playerId + "&from=" + from;
        BuyGuardWebViewFragment.openWebPage(context, "守护", url, true, 1);
    }

    /** 当前登录用户打开主播的守护页 */
    public static void openGuardPage(Context context, long playerId, int from) {
        openGuardPage(context, Variables.user_id, playerId, from);
    }

    /** 打开排行榜页 */
    public static void jumpToRankWebPage(Context context, long userId, long roomId, int from) {
        String url = RANK_PAGE_URL + "?userId=" + userId + "&roomId=" + roomId + "&from=" + from;
        BuyGuardWebViewFragment.openWebPage(context, "排行榜", url, true, 1);
    }

    /** 以观众身份进入主播 userId 的直播间 roomId; from 是入口 */
    public static void openLiveRoom(Context context, long userId, long roomId, int from) {
        VideoLiveActivity.Companion.launchAsGuest(context, roomId);
    }
}
