package com.meltavex.mobile.android.topic;

/**
 * 话题的信息：id、"#名字#"、话题标签(查询动态用)、头图、封面和分享描述。
 */
public class TopicInfo {
    public long mId;
    public String mName;
    public String topicTag;
    public String mHeadUrl;
    public String mCoverUrl;
    public String mDescription;
}
