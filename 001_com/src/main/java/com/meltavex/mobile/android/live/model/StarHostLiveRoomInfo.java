package com.meltavex.mobile.android.live.model;

/**
 * 明星的直播间简要信息
 */
public class StarHostLiveRoomInfo {
    /** 直播间简介 */
    public String title;
    /** 直播封面 */
    public String coverImgUrl;
    /** 直播间的id */
    public long liveRoomId = -1;
    /** 粉丝数 */
    public long followCount;
    /** 点赞数 */
    public long likeCount = 0 ;
    /** 开始时间 */
    public long startTime;
    /** 观看人数 */
    public long watchCount = 0;

}
