/*
 * A plain data holder for a star user: profile and counts, a relation state that starts as
 * NO_WATCH, and a two-slot array of StarHostLiveRoomInfo objects allocated up front.
 */
package com.meltavex.mobile.android.live.model;

import com.meltavex.mobile.android.relation.RelationStatus;

/**
 * 明星实体类
 */
public class LiveStarPerson {
    public String headUrl;
    public String nickName;
    public String playerName;
    public long playerId;
    /**被点赞数*/
    public long likedCount;
    public long fanCount;
    public long starCount;
    public int hasRequest;
    /**用户关系*/
    public int userRelation;
    /** 红主播标识 */
    public boolean isRedPerson;
    public RelationStatus relationStatus = RelationStatus.NO_WATCH;
    public int liveRoomInfoCount;
    public StarHostLiveRoomInfo[] mLiveRoomInfos = {new StarHostLiveRoomInfo(),new StarHostLiveRoomInfo()};
}
