package com.meltavex.mobile.android.newsfeed;

import android.util.Log;

import com.meltavex.mobile.android.ui.base.MiniPublishFragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class NewsfeedEventWrapper implements NewsfeedType{
    private static final String TAG = "NewsfeedEventWrapper";

    /**
     * Single shared instance, created when the class loads; getInstance never returns null.
     */
    private static NewsfeedEventWrapper instance = new NewsfeedEventWrapper();

    /**
     * Feed type -> the NewsfeedEvent subclass that draws it. The classes are named, not imported,
     * so each one joins the build as it compiles; a type whose class is not in the build gets no
     * event, as does a type listed nowhere here.
     */
    private static final HashMap<Integer, String> EVENT_CLASSES = new HashMap<Integer, String>();

    static {
        String item = "com.meltavex.mobile.android.newsfeed.item.";
        String profile = "com.meltavex.mobile.android.profile.item.";
        String group = "com.meltavex.mobile.android.lbsgroup.groupfeed.";
        String insert = "com.meltavex.mobile.android.newsfeed.insert.item.";
        // 状态 (user, page, posted for another user)
        register(item + "NewsfeedUserStatusUpdate", 502, 2008, 2055, 2060, 4002);
        // 日志
        register(item + "NewsfeedUserBlogPublish", 601, 2012, 2061, 4001);
        // 单张照片
        register(item + "NewsfeedUserPhotoPublicOne", 701, 708, 504, 2002, 2038, 2063, 4004, 8024, 1621);
        // 头像更新
        register(item + "NewsfeedUserHeadPhotoUpdate", 501, 2015);
        // 多张照片
        register(item + "NewsfeedUserPhotoPublicMore", 709, 2013, 2018, 2062, 4003, 1622);
        // 分享
        register(item + "NewsfeedUserShareBlog", 102, 2003, 2032, 2056);
        register(item + "NewsfeedUserSharePhoto", 103, 2004, 2036, 2058, 8025);
        register(item + "NewsfeedUserShareAlbum", 104, 2009, 2035, 2057);
        register(item + "NewsfeedUserShareVideo", 110, 2006, 1011);
        register(item + "NewsfeedUserShareLink", 107, 2005, 4005);
        register(item + "NewsfeedUserShareNameCard", 150);
        register(item + "NewsfeedShareLiveVideo", 117);
        // 直播, 短视频, 位置, 应用
        register(item + "NewsfeedLiveVideo", 1113);
        register(item + "NewsfeedShortVideo", 1411);
        register(item + "NewsfeedLbsCheckin", 1101, 1104);
        register(item + "NewsfeedUserGame", 6002, 8201);
        register(item + "NewsfeedCheckinSpread", 8026);
        // 个人主页
        register(profile + "ProfileAlbum", 9000);
        register(profile + "ProfileBlog", 9001);
        register(profile + "ProfileStatus", 9002);
        register(profile + "ProfileShareAlbum", 9003);
        register(profile + "ProfileShareBlog", 9004);
        register(profile + "ProfileSharePhoto", 9005);
        register(profile + "ProfileShareVideo", 9006);
        register(profile + "ProfileShareLink", 9007);
        register(profile + "ProfileGossip", 9008);
        register(profile + "ProfileVisitor", 9009);
        register(profile + "ProfileShareNameCard", 157);
        // 群
        register(group + "GroupFeedStatus", 1620);
        register(group + "GroupFeedVote", 1624);
        // 插入和广告
        register(insert + "FlipperAds", 3901, 3902, 3904, 3906, 8030, 8031, 8120, 32100000, 34000000, 34200000);
        register(insert + "BrandAd", 3905, 3909, 34400000);
        register(insert + "BrandVideo", 34600000);
        register(insert + "NativeAd", 41100000);
        register(insert + "ChartInsert", 3912);
        register("com.meltavex.mobile.android.newsfeed.newsad.NewsFeedAdEvent", 55500000);
    }

    private static void register(String className, int... types) {
        for (int type : types) {
            EVENT_CLASSES.put(type, className);
        }
    }

    public static NewsfeedEventWrapper getInstance() {
        return instance;
    }

    /**
     * Same as getInstance().buildEvent(...). Returns null for an item whose type has no event.
     */
    public static NewsfeedEvent createEvent(NewsfeedItem newsfeedItem, MiniPublishFragment publishFragment) {
        return getInstance().buildEvent(newsfeedItem, publishFragment);
    }

    /**
     * Builds the event for the item's feed type, with publishFragment as its host (may be null).
     * Returns null for a null item, or a type with no event class in the build; callers skip it.
     */
    public NewsfeedEvent buildEvent(NewsfeedItem newsfeedItem, MiniPublishFragment publishFragment) {
        NewsfeedEvent event = null;
        if (newsfeedItem == null) {
            return event;
        }
        String className = EVENT_CLASSES.get(newsfeedItem.getType());
        if (className == null) {
            Log.w(TAG, "no event for feed type " + newsfeedItem.getType());
            return event;
        }
        try {
            Class<?> eventClass = Class.forName(className);
            Constructor<?> constructor = eventClass.getConstructor(NewsfeedItem.class, MiniPublishFragment.class);
            event = (NewsfeedEvent) constructor.newInstance(newsfeedItem, publishFragment);
        } catch (InvocationTargetException e) {
            // the event's own constructor failed: pass its error on
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, className + " is not in this build, feed type " + newsfeedItem.getType() + " gets no event");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className + " has no public (NewsfeedItem, MiniPublishFragment) constructor", e);
        }
        return event;
    }
}
