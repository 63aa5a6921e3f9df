/*
 * Holds one user's cached feed list as JSON, keyed per user and list type; for example uid 42 with
 * list type 3 gives "42-3".
 */
package com.meltavex.mobile.android.feed.beans;

import com.obvadex.renren.android.lib.base.managers.UserManager;

/**
 * 缓存用的对象
 */
public class FeedCacheBean {

    public long userId;
    // 流的类型，用于获取缓存
    public int listType;
    public String feedListJson;

    public static String getKey(int listType) {
        return UserManager.INSTANCE.getUserInfo().uid + "-" + listType;
    }
}
