/*
 * Row of a friends ranking with display defaults. parseFrom fills the name, avatar url and score
 * from a JSON object and leaves rank at its default.
 */
package com.meltavex.mobile.android.game.gamecenter.model;

import com.meltavex.mobile.utils.json.JsonObject;

public class GameFriendsRankData {
    private int userId;
    public String rank = "1"; // 排名
    public String userName = ""; // 用户昵称
    public String headUrl = ""; // 用户头像
    public String mark = "0分"; // 分数

    private static GameFriendsRankData parseFrom(JsonObject jObj) {
        GameFriendsRankData info = new GameFriendsRankData();
        info.userName = jObj.getString("user_name");
        info.headUrl = jObj.getString("head_url");
        jObj.getNum("user_id");
        info.mark = jObj.getString("mark");
        return info;
    }
}
