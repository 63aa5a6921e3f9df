package com.meltavex.mobile.android.newsfeed.model;

/**
 * 新鲜事里的直播信息
 */
public class NewsfeedLiveVideoItem {
    public long liveRoomId;
    public long playerId;
    public int liveState;
    /** -1 when the server sent no videoState */
    public int videoState = -1;
    public int transcodeStatus;
    public long duration;
    public long starCount;
    public int likeTotalCount;
    public int totalLikeCount;
    public int viewerCount;
    public int tagId;
    public int tagState;
    public String tagName;
    public int channelType;
}
