/*
 * Plain data holder for one like-reward activity parsed by LikeParser; the managers treat
 * startTime and endTime as a window compared against System.currentTimeMillis.
 */
package com.meltavex.mobile.android.like.type;

//赞我有礼类
public class ActivityLikePkg {
    public int id;
    public String name;
    public String imageUrl;
    public String iconUrl;
    public long startTime;
    public long endTime;
    public String link;
    public String description;
    public int priority;
    public boolean enabled;
    public int num;
    public int type;
    public int status;
    public long updateTime;
    /** 触发奖励的概率(0~1) */
    public float probability;
}
