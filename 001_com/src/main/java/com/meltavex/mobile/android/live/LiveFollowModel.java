/*
 * Serializable holder for one followed user's live room, so lists of it can pass through a Bundle;
 * fromJson returns null for null input and narrows playerId to int.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.utils.json.JsonObject;

import java.io.Serializable;

public class LiveFollowModel implements Serializable {
    public long roomId;
    public int playerId;
    public String name;
    public String headUrl;

    public static LiveFollowModel fromJson(JsonObject jsonObject) {
        if(jsonObject == null) return null;
        LiveFollowModel model = new LiveFollowModel();
        model.roomId = jsonObject.getNum("liveRoomId");
        model.playerId = (int) jsonObject.getNum("playerId");
        model.name = jsonObject.getString("name");
        model.headUrl = jsonObject.getString("headUrl");
        return model;
    }
}
