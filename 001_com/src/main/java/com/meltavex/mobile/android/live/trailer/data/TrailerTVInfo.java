/*
 * Plain data holder for a trailer live room, with public fields for its two room ids, topic,
 * status, host name and avatar URL, start and end times, and three counters.
 */
package com.meltavex.mobile.android.live.trailer.data;

/**
 * 片花直播间数据
 */
public class TrailerTVInfo {

    public String roomId;
    /** 直播间 id(live_room_id) */
    public long liveRoomId;
    // 话题
    public String title;
    // 直播状态
    public int status;

    public String userHeadUrl;

    public String userName;

    public int startTime;

    public int endTime;

    // 在线人数
    public int watchCount;

    // 评论人数
    public int commentCount;

    // 喜欢人数
    public int likeCount;

}
