/*
 * Serializable record of one live room, filled elsewhere and restored by LiveRoomFragment from the
 * "live_room_info_key" bundle entry. The fragment reads roomId for statistics and for filtering
 * recommended rooms, actionId and pushId for the player and traffic monitor, quality for the
 * player state, and writes durationText on every chronometer tick.
 */
package com.meltavex.mobile.android.live;

import java.io.Serializable;

/*
* 直播间信息
* */
public class LiveRoomInfo implements Serializable {
    /**
     * Values for state, which defaults to STATE_NONE.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_FIRST = 1;
    public static final int STATE_SECOND = 2;

    public String cover;
    public int roomStatus;
    public int anchorLevel;
    public String userName;
    public int roomType;
    public String hostName;
    public String nickName;
    public String userId;
    public String hostAvatar;
    public String roomName;
    public String coverUrl;
    public String category;
    public String shareUrl;
    public String playUrl;
    public String topic;
    public String tag;
    public long updateTime;
    public long createTime;
    public int audienceCount;
    public int giftCount;
    public String location;
    public String durationText;
    /**
     * -1 means no room id has been set; the fragment uses this value in statistics and to drop the
     * current room from recommendations.
     */
    public long roomId = -1L;
    public String actionId = "";
    public String appId = "YOUR_APP_ID";
    public String avatarUrl = "";
    /**
     * -1 when unset; passed to the traffic monitor together with actionId.
     */
    public long pushId = -1L;
    public long startTime = 0L;
    public long endTime = 0L;
    public String accessKey = "YOUR_ACCESS_KEY";
    public String secretKey = "YOUR_SECRET_KEY";
    public long playerId = 0L;
    /**
     * Passed to the player proxy's setState on room entry.
     */
    public int quality = 0;
    public boolean isFollowed = false;
    public long watchCount = 0L;
    public long starCount = 0L;
    public int state = 0;
    public String extraInfo = "";
    /** 推流地址 */
    public String pushUrl;
    /** 连麦用的流地址 */
    public String liveCallInfo;
    public String activityId;
    /** 推流服务的用户 id 与会话 id */
    public String letvUserId;
    public String ssId;
    /** 结束页: 累计观看人数、点赞数 */
    public long accumulatedTime;
    public long lastUpdateTime;
    /** 回放用的两个签名 key (uu / vu) */
    public String signKeyA;
    public String signKeyB;
    /** 房主 id */
    public long ownerId;
    /** 开播时带来的直播状态与禁言状态 */
    public int pageIndex;
    public int pageSize;
    /** 最近一次取回的房间信息里的 PK 部分; 没有时为 null */
    public LiveRoomPkInfo pkInfo;
}
