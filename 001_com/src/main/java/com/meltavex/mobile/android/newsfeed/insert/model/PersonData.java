/*
 * Public-field holder for a person profile: id, name, avatar and cover URLs, school, city, tags,
 * score, fan count and timestamps. Nothing is initialized here, so unset strings and the tags
 * array stay null and numbers stay zero until a caller fills them, and readers must check before
 * use.
 */
package com.meltavex.mobile.android.newsfeed.insert.model;

public class PersonData {
    public long userId;                 // 用户id
    public String name;                 // 用户名
    public String headUrl;              // 头像url
    public String coverUrl;             // 封面url
    public String intro;                // 介绍     
    public String school;               // 学校
    public String city;                 // 城市
    public String[] tags;               // 标签
    public double score;                // 评分
    public long fansCount;              // 粉丝数
    public long groupId;                // 群组id
    public long timestamp;              // 时间戳
    public long visitTime;              // 访问时间
    public String userName;
    public String tinyUrl;
    public long gender;
    public long status;
    public double distance;
    public long mutualFriendsCount;
    public String grade;
    public String hometown;
}
