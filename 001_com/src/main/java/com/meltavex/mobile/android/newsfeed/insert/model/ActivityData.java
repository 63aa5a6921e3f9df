package com.meltavex.mobile.android.newsfeed.insert.model;

/**
 * 插入新鲜事中推荐的活动 (activityList)
 */
public class ActivityData {
    public String id;                   // id
    public String title;                // 标题
    public String description;          // 描述
    public String imgSrc;               // 图片
    public String clickUrl;             // 点击地址
    public String androidClickUrl;      // 点击地址
    public String date;                 // 日期
    public String snsDepict;            // 社交描述
    public String address;              // 地址
    public String addressUrl;           // 地址链接
    public String androidAddressUrl;    // 地址链接
    public long activityType;           // 活动类型
    public String activityId;
    public String detailUrl;
    public String headline;
    public String iconUrl;
    public String imageUrl;
    public String tag;
    public long time;
}
