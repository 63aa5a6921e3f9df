/*
 * Holds one recommended account to follow: who it is, why it is recommended, friend count and
 * recommend time, plus blog fields; all start null or zero.
 */
package com.meltavex.mobile.android.newsfeed.insert.model;

/**
 * 推荐关注
 */
public class RecAccount {
    public long userId;

    public String headUrl; // 头像链接
    public String name; // 名字

    public String description; // 描述
    public String reason; // 推荐理由

    public long friendCount; // 好友数量

    public long recommendTime; // 推荐时间
    public String userName;
    public String imgThumb;
    public String title;
    public long serviceType;
    public long blogId;
}
