/*
 * Holds one contributor row of the PK ranking, and parseList turns a JSON array into these rows.
 */
package com.meltavex.mobile.android.discover;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.List;

public class PkContributeRankInfo {

    /**
     * parseList assigns all eight fields, so these initial values remain only on instances created
     * directly.
     */
    public int userId = 1;
    public String headUrl = "";
    public String name = "";
    public int userLevel = 4;
    public int star = 5;
    public int sortIndex = 6;
    public int rankType = 7;
    public int season = 8;

    /**
     * Adds one row per array element to the caller's list without clearing it, and casts each
     * element to JsonObject.
     */
    public static void parseList(JsonArray array,List out){
        for(int i=0;i<array.size();i++){
            JsonObject obj = (JsonObject)array.get(i);
            PkContributeRankInfo v = new PkContributeRankInfo();
            v.userId = obj.getInt("userId");
            v.star = obj.getInt("star");
            v.sortIndex = obj.getInt("sortIndex");
            v.season = obj.getInt("season");
            v.rankType = obj.getInt("rankType");
            v.userLevel = obj.getInt("userLevel");
            v.headUrl = obj.getString("headUrl");
            v.name = obj.getString("name");
            out.add(v);
        }
    }
}
