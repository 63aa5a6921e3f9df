package com.meltavex.mobile.android.newsfeed.model;

import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.utils.json.JsonObject;

public class NewsfeedRecLivingFriendInfo {

    public String name;

    public String nickName;

    public String headUrl;

    public RelationStatus relationStatus = RelationStatus.NO_WATCH;

    public String mainUrl;

    public long viewerTotalCount;

    public long liveRoomId;

    public long playerId;


    /**
     * Returns null for null input. main_url is read from userUrls with no null check, so a
     * response without userUrls throws.
     */
    public static NewsfeedRecLivingFriendInfo fromJson(JsonObject in) throws Exception {
        if (in == null) {
            return null;
        }
        NewsfeedRecLivingFriendInfo result = new NewsfeedRecLivingFriendInfo();
        result.liveRoomId = in.getNum("live_room_id");
        // player_id is kept as its full long value.
        result.playerId = in.getNum("player_id");
        result.headUrl = in.getString("head_url");
        result.name = in.getString("name");
        JsonObject userUrlsJson = in.getJsonObject("userUrls");
        result.mainUrl = userUrlsJson.getString("main_url");
        result.viewerTotalCount = in.getNum("viewer_total_count");
        result.nickName = in.getString("nickName");
        return result;
    }

    /**
     * The friends of a friends.getRecommendLivingFriends reply ("friend_list"); entries that do
     * not parse are skipped. A reply without the list gives an empty list.
     */
    public static java.util.ArrayList<NewsfeedRecLivingFriendInfo> parseList(JsonObject in) {
        java.util.ArrayList<NewsfeedRecLivingFriendInfo> list = new java.util.ArrayList<NewsfeedRecLivingFriendInfo>();
        com.meltavex.mobile.utils.json.JsonArray array = in == null ? null : in.getJsonArray("friend_list");
        for (int i = 0; array != null && i < array.size(); i++) {
            try {
                NewsfeedRecLivingFriendInfo info = fromJson((JsonObject) array.get(i));
                if (info != null) {
                    list.add(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
