package com.meltavex.mobile.android.newsfeed.item;

/**
 * 图片上的贴纸/标签话题 (chart topic): normal_id, name, type
 */
public class ChartTopicItem {
    public int normalId;
    public String name;
    public int type;
}
