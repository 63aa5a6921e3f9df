package com.meltavex.mobile.android.lbs.parser;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * One entry of "poiEventInfoList": the activity's title, place (degrees times 1e6), picture and
 * detail. Absent keys leave null strings and 0 numbers; detail is never null.
 */
public class EventInfoListData
{
    public String title;
    public long lat;
    public long lon;
    public String imageUrl;
    public EventInfoListData$Detail detail = new EventInfoListData$Detail();

    public static EventInfoListData parseEventInfoList(JsonObject data)
    {
        EventInfoListData info = new EventInfoListData();
        if (data == null) {
            return info;
        }
        if (data.containsKey("title")) {
            info.title = data.getString("title");
        }
        if (data.containsKey("lat")) {
            info.lat = data.getNum("lat");
        }
        if (data.containsKey("lon")) {
            info.lon = data.getNum("lon");
        }
        if (data.containsKey("imageUrl")) {
            info.imageUrl = data.getString("imageUrl");
        }
        if (data.containsKey("detail")) {
            info.detail = EventInfoListData$Detail.parseDetail(data.getJsonObject("detail"));
        }
        return info;
    }
}
