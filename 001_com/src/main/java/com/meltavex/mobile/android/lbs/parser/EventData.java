/*
 * Parses one event entry: its type, title, logo and minisite URLs, and a nested group-buy or
 * activity object handed to GroupData or ActivityData. Keys that are absent leave their fields at
 * default values.
 */
package com.meltavex.mobile.android.lbs.parser;

import com.meltavex.mobile.utils.json.JsonObject;

public class EventData
{
    public int eventType;
    public String title;
    public GroupData groupBuy;

    private ActivityData activity;
    public String logoUrl;
    public String minisiteUrl;

    public static EventData parseEvent(JsonObject event)
    {
        EventData data = new EventData();
        if (event.containsKey("eventType"))
        {
            data.eventType = (int) event.getNum("eventType");
        }
        if (event.containsKey("title"))
        {
            data.title = event.getString("title");
        }
        if (event.containsKey("groupBuy"))
        {
            data.groupBuy = GroupData.parseGroup(event.getJsonObject("groupBuy"));
        }
        if (event.containsKey("activity"))
        {
            data.activity = ActivityData.parseActivity(event.getJsonObject("activity"));
        }
        // The logo URL is read from the key spelled mobileLogourl, not logoUrl.
        if(event.containsKey("mobileLogourl")){
        	data.logoUrl = event.getString("mobileLogourl");
        }
        if(event.containsKey("minisiteUrl")){
        	data.minisiteUrl = event.getString("minisiteUrl");
        }
        return data;
    }
}
