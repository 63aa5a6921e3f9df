/*
 * Holds one anchor row of the PK ranking, and parseList turns a JSON array into these rows.
 */
package com.meltavex.mobile.android.discover;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.List;

public class PkAnchorRankInfo {

    /**
     * parseList assigns every field, so these initial values remain only on instances created
     * directly.
     */
    public int userId = 1;
    public String headUrl = "";
    public String name = "";
    public int charm = 4;
    public int score = 5;
    public int sortIndex = 6;
    public boolean isLive = false;
    public boolean isFallow = false;
    public int season = 9;
    public int rankType = 10;

    /**
     * Appends to the caller's list without clearing it, one row per element. Each element is cast
     * to JsonObject, and the list is raw, so any type can be passed as out.
     */
    public static void parseList(JsonArray array,List out){
        for(int i=0;i<array.size();i++){
            JsonObject obj = (JsonObject)array.get(i);
            PkAnchorRankInfo v = new PkAnchorRankInfo();
            v.userId = obj.getInt("userId");
            v.score = obj.getInt("score");
            v.sortIndex = obj.getInt("sortIndex");
            v.season = obj.getInt("season");
            v.charm = obj.getInt("charm");
            v.rankType = obj.getInt("rankType");
            v.headUrl =obj.getString("headUrl");
            v.name =obj.getString("name");
            v.isLive = obj.getBool("isLive");
            v.isFallow = obj.getBool("isFallow");
            out.add(v);
        }
    }
}
