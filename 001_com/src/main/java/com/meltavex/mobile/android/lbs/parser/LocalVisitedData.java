/*
 * Parses one visited-place entry from a JSON object; parse only delegates to parseLocalVisited,
 * and name, userId, tinyurl and addTime are each read only when containsKey finds the key.
 */
package com.meltavex.mobile.android.lbs.parser;

import com.meltavex.mobile.utils.json.JsonObject;

public class LocalVisitedData
{
    private String name;
    private String tinyUrl;
    private long addTime;
    private int visitCount;

    /** Same as parseLocalVisited. */
    public static LocalVisitedData parse(JsonObject jsonObj)
    {
        return parseLocalVisited(jsonObj);
    }

    /**
     * Returns a new instance on every call, so even an empty JSON object yields an object rather
     * than null.
     */
    public static LocalVisitedData parseLocalVisited(JsonObject jsonObj)
    {
        LocalVisitedData data = new LocalVisitedData();
        if(jsonObj.containsKey("name"))
        {
            jsonObj.getString("name");
        }
        if(jsonObj.containsKey("userId"))
        {
            jsonObj.getNum("userId");
        }
        if(jsonObj.containsKey("tinyurl"))
        {
            jsonObj.getString("tinyurl");
        }
        if(jsonObj.containsKey("addTime"))
        {
            jsonObj.getNum("addTime");
        }
        
        return data;
    }
}
