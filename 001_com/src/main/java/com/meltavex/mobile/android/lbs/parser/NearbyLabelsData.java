/*
 * Parses one nearby label from a JSON object into its description, title and numeric labelId.
 */
package com.meltavex.mobile.android.lbs.parser;

import com.meltavex.mobile.utils.json.JsonObject;

public class NearbyLabelsData
{
    public String description;
    private int count;    
    public String title;
    public int labelId;
    private String logoUrl;

    /**
     * Every key is optional and read only when containsKey finds it. A missing title or
     * description stays null and a missing labelId stays 0; the id is cast to int.
     */
    public static NearbyLabelsData parseNearbyLabels(JsonObject jsonObj)
    {
        NearbyLabelsData data = new NearbyLabelsData();
        if(jsonObj.containsKey("description"))
        {
            data.description = jsonObj.getString("description");
        }
        if(jsonObj.containsKey("count"))
        {
            jsonObj.getNum("count");
        }
        if(jsonObj.containsKey("title"))
        {
            data.title = jsonObj.getString("title");
        }
        if(jsonObj.containsKey("logoUrl"))
        {
            jsonObj.getString("logoUrl");
        }
        if(jsonObj.containsKey("labelId"))
        {
            data.labelId = (int)jsonObj.getNum("labelId");
        }
        
        return data;
    }
}
