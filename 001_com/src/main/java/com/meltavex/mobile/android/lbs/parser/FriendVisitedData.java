package com.meltavex.mobile.android.lbs.parser;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * A friend who has been to the place: id, name and head picture. Absent keys leave 0 and null.
 */
public class FriendVisitedData
{
    public long userId;
    public String name;
    public String headUrl;

    public static FriendVisitedData parseFriendVisited(JsonObject jsonObj)
    {
        FriendVisitedData data = new FriendVisitedData();
        if (jsonObj.containsKey("userId")) {
            data.userId = jsonObj.getNum("userId");
        }
        if (jsonObj.containsKey("name")) {
            data.name = jsonObj.getString("name");
        }
        if (jsonObj.containsKey("tinyurl")) {
            data.headUrl = jsonObj.getString("tinyurl");
        }
        return data;
    }
}
