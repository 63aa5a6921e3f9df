/*
 * Holds one recommended user's profile fields and two live-stream snapshots. parseLiveInfo builds
 * a LiveInfo from a JSON object by copying each key only when it is present, so any missing key
 * leaves the Java default (null or 0).
 */
package com.meltavex.mobile.android.loginB.register.data;

import com.meltavex.mobile.utils.json.JsonObject;

import java.util.List;

public class StarItem {

    public long uid;
    public String headUrl;
    public String name;
    public int onlineStatus;
    public int friendCount;
    public String reason;
    public String description;
    public boolean isLive;
    public String category;
    public List<String> tags;
    public LiveInfo liveInfo;
    public LiveInfo recentLiveInfo;


    /**
     * Reads title, live_room_id, player_id, name, viewer_total_count, the nested like.total_count
     * and cover_img_url. playerName, hostId and headUrl are never set here. player_id is cast to
     * int, so a value outside int range is truncated.
     */
    public static LiveInfo parseLiveInfo(JsonObject jsonObjects) {
        LiveInfo liveInfo = new LiveInfo();
        if (jsonObjects.containsKey("title")) {
            liveInfo.title = jsonObjects.getString("title");
        }
        if (jsonObjects.containsKey("live_room_id")) {
            liveInfo.roomId = jsonObjects.getNum("live_room_id");
        }
        if (jsonObjects.containsKey("player_id")) {
            liveInfo.playerId = (int) jsonObjects.getNum("player_id");
        }
        if (jsonObjects.containsKey("name")) {
            liveInfo.name = jsonObjects.getString("name");
        }
        if (jsonObjects.containsKey("viewer_total_count")) {
            liveInfo.viewerCount = jsonObjects.getNum("viewer_total_count");
        }
        if (jsonObjects.containsKey("like")) {
            // likeCount is read only when the like object exists; a like object without
            // total_count leaves likeCount at 0.
            JsonObject likeObjects = jsonObjects.getJsonObject("like");
            if (likeObjects.containsKey("total_count")) {
                liveInfo.likeCount = likeObjects.getNum("total_count");
            }
        }
        if (jsonObjects.containsKey("cover_img_url")) {
            liveInfo.coverImageUrl = jsonObjects.getString("cover_img_url");
        }
        return liveInfo;
    }

    public static class LiveInfo {
        public String title;
        public long roomId;
        public int playerId;
        public String coverImageUrl;
        public String playerName;
        /** 主播 (host) 的 id、头像和名字 */
        public long hostId;
        public String headUrl;
        public String name;
        public long viewerCount;
        public long likeCount;
    }

}
