package com.meltavex.mobile.android.profile.oct;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.profile.model.ProfileVisitor;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

/**
 * 访客数、访客气泡和“我的”页计数的本地记录，按当前用户分开保存在 "visitor_inc_sync" 文件里
 */
public class VisitorIncSyncUtil {

    private static final String PREF_NAME = "visitor_inc_sync";

    private static final String KEY_VISITOR_COUNT = "visitor_count";
    private static final String KEY_RECENT_VISITOR_COUNT = "recent_visitor_count";
    private static final String KEY_LAST_VISIT_TIME = "last_visit_time";
    private static final String KEY_HAS_BUBBLE = "has_bubble";
    private static final String KEY_VISITED = "visited";
    private static final String KEY_VISITOR_HEAD_URL = "visitor_head_url";
    private static final String KEY_NEED_CLEAR_RECENT = "need_clear_recent";
    private static final String KEY_VISITOR_STATE = "visitor_state";
    private static final String KEY_BADGE_COUNT = "badge_count";
    private static final String KEY_RESET_PENDING = "reset_pending";
    private static final String KEY_NEW_FANS = "new_fans";
    private static final String KEY_FANS_COUNT = "fans_count";
    private static final String KEY_FOCUS_COUNT = "focus_count";
    private static final String KEY_FOLLOWING_COUNT = "following_count";
    private static final String KEY_PUB_COUNT = "pub_count";
    private static final String KEY_SUB_COUNT = "sub_count";
    private static final String KEY_EARNING_CACHE = "earning_cache";

    private static SharedPreferences prefs() {
        return RenrenApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static String key(String name) {
        return Variables.user_id + "_" + name;
    }

    private static int getInt(String name) {
        return prefs().getInt(key(name), 0);
    }

    private static void putInt(String name, int value) {
        prefs().edit().putInt(key(name), value).apply();
    }

    private static boolean getBool(String name) {
        return prefs().getBoolean(key(name), false);
    }

    private static void putBool(String name, boolean value) {
        prefs().edit().putBoolean(key(name), value).apply();
    }

    /**
     * 访客接口返回的 visitor_list，按返回顺序（最新在前）
     */
    public static ArrayList<ProfileVisitor> parseVisitors(JsonObject json) {
        ArrayList<ProfileVisitor> visitors = new ArrayList<ProfileVisitor>();
        if (json == null) {
            return visitors;
        }
        JsonArray array = json.getJsonArray("visitor_list");
        if (array == null) {
            return visitors;
        }
        for (int i = 0; i < array.size(); i++) {
            Object item = array.get(i);
            if (!(item instanceof JsonObject)) {
                continue;
            }
            JsonObject object = (JsonObject) item;
            ProfileVisitor visitor = new ProfileVisitor();
            visitor.uid = object.getNum("user_id");
            visitor.name = object.getString("user_name");
            visitor.headUrl = object.getString("head_url");
            visitor.gender = (int) object.getNum("gender");
            visitor.isFriend = object.getNum("is_friend") == 1;
            visitor.sharedFriendsCount = (int) object.getNum("share_friends_count");
            visitor.time = object.getNum("time");
            visitors.add(visitor);
        }
        return visitors;
    }

    // 访客总数
    public static int getVisitorCount() {
        return getInt(KEY_VISITOR_COUNT);
    }

    public static void setVisitorCount(int count) {
        putInt(KEY_VISITOR_COUNT, count);
    }

    /**
     * 上次同步后记下的访客总数
     */
    public static int getSyncedVisitorCount() {
        return getVisitorCount();
    }

    // 新增访客数
    public static int getRecentVisitorCount() {
        return getInt(KEY_RECENT_VISITOR_COUNT);
    }

    public static void setRecentVisitorCount(int count) {
        putInt(KEY_RECENT_VISITOR_COUNT, count);
    }

    public static int getRecentlyVisitorNum() {
        return getRecentVisitorCount();
    }

    public static void setRecentlyVisitorNum(int count) {
        setRecentVisitorCount(count);
    }

    public static long getLastVisitTime() {
        return prefs().getLong(key(KEY_LAST_VISIT_TIME), 0L);
    }

    public static void setLastVisitTime(long time) {
        prefs().edit().putLong(key(KEY_LAST_VISIT_TIME), time).apply();
    }

    // 访客气泡
    public static boolean hasBubble() {
        return getBool(KEY_HAS_BUBBLE);
    }

    public static void setHasBubble(boolean hasBubble) {
        putBool(KEY_HAS_BUBBLE, hasBubble);
    }

    public static boolean isShowVisitorBubble() {
        return hasBubble();
    }

    public static void setShowVisitorBubble(boolean show) {
        setHasBubble(show);
    }

    /**
     * 用户已点开访客（点过气泡）
     */
    public static boolean isVisited() {
        return getBool(KEY_VISITED);
    }

    public static void setVisited(boolean visited) {
        putBool(KEY_VISITED, visited);
    }

    public static boolean isBubbleClicked() {
        return isVisited();
    }

    public static boolean isSynced() {
        return isVisited();
    }

    public static String getVisitorHeadUrl() {
        return prefs().getString(key(KEY_VISITOR_HEAD_URL), "");
    }

    public static void setVisitorHeadUrl(String headUrl) {
        prefs().edit().putString(key(KEY_VISITOR_HEAD_URL), headUrl).apply();
    }

    public static void setHeadUrl(String headUrl) {
        setVisitorHeadUrl(headUrl);
    }

    public static boolean needClearRecentCount() {
        return getBool(KEY_NEED_CLEAR_RECENT);
    }

    public static void setNeedClearRecentCount(boolean needClear) {
        putBool(KEY_NEED_CLEAR_RECENT, needClear);
    }

    public static boolean shouldClearVisitorNum() {
        return needClearRecentCount();
    }

    // 访客角标
    public static boolean isBadgeEnabled() {
        return getBool(KEY_VISITOR_STATE);
    }

    public static void setVisitorState(boolean state) {
        putBool(KEY_VISITOR_STATE, state);
    }

    public static int getBadgeCount() {
        return getInt(KEY_BADGE_COUNT);
    }

    public static void setBadgeCount(int count) {
        putInt(KEY_BADGE_COUNT, count);
    }

    public static boolean isResetPending() {
        return getBool(KEY_RESET_PENDING);
    }

    public static void setResetPending(boolean pending) {
        putBool(KEY_RESET_PENDING, pending);
    }

    /**
     * 新粉丝标记
     */
    public static void setHasNewFans(boolean hasNewFans) {
        putBool(KEY_NEW_FANS, hasNewFans);
    }

    public static boolean hasNewCount() {
        return getBool(KEY_NEW_FANS) || getRecentVisitorCount() > 0;
    }

    // 我的页计数
    public static int getFansCount() {
        return getInt(KEY_FANS_COUNT);
    }

    public static void setFansCount(int count) {
        putInt(KEY_FANS_COUNT, count);
    }

    public static int getFocusCount() {
        return getInt(KEY_FOCUS_COUNT);
    }

    public static void setFocusCount(int count) {
        putInt(KEY_FOCUS_COUNT, count);
    }

    public static int getFollowingCount() {
        return getInt(KEY_FOLLOWING_COUNT);
    }

    public static void setFollowingCount(int count) {
        putInt(KEY_FOLLOWING_COUNT, count);
    }

    /**
     * 用户点“关注”累计的次数，推荐好友卡片据此决定显示几个
     */
    public static int getIncCount() {
        return getFollowingCount();
    }

    public static void setPubCount(int count) {
        putInt(KEY_PUB_COUNT, count);
    }

    public static void setSubCount(int count) {
        putInt(KEY_SUB_COUNT, count);
    }

    public static String getEarningCache() {
        return prefs().getString(key(KEY_EARNING_CACHE), "");
    }

    public static void saveEarningCache(String cache) {
        prefs().edit().putString(key(KEY_EARNING_CACHE), cache).apply();
    }
}
