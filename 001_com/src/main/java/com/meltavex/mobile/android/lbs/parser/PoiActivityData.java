/*
 * Parses a place's activity summary: its name, poiMark, eventCount and the first entry of
 * poiEventInfoList through EventInfoListData. parse runs that parser and then fills detail, the
 * display form, from the first event and the place's counts. parsePoiActivity alone leaves detail
 * as the field initializer made it.
 */
package com.meltavex.mobile.android.lbs.parser;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

public class PoiActivityData
{
    private String pid;
    private int poiMark;

    public int eventCount;
    public String poiName;
    public EventInfoListData eventInfoList;
    public PoiActivityData$Detail detail = new PoiActivityData$Detail();

    /** parsePoiActivity, with detail taken from the first activity and the place. */
    public static PoiActivityData parse(JsonObject data)
    {
        PoiActivityData activityInfo = parsePoiActivity(data);
        // Without an event list, the title, position and head picture in detail keep their initial
        // values.
        if (activityInfo.eventInfoList != null)
        {
            activityInfo.detail.title = activityInfo.eventInfoList.title;
            activityInfo.detail.latitude = activityInfo.eventInfoList.lat;
            activityInfo.detail.longitude = activityInfo.eventInfoList.lon;
            activityInfo.detail.headUrl = activityInfo.eventInfoList.imageUrl;
        }
        // These copies run whether or not an event was found; for example eventCount 3 and poiMark
        // 2 set mark to 3 and type to 2.
        activityInfo.detail.poi.mark = activityInfo.eventCount;
        activityInfo.detail.poi.type = activityInfo.poiMark;
        return activityInfo;
    }

    public static PoiActivityData parsePoiActivity(JsonObject data)
    {
        PoiActivityData activityInfo = new PoiActivityData();
        if (data.containsKey("pid"))
        {
            data.getString("pid");
        }
        if (data.containsKey("poiName"))
        {
            activityInfo.poiName = data.getString("poiName");
        }
        if (data.containsKey("poiMark"))
        {
            activityInfo.poiMark = (int) data.getNum("poiMark");
        }
        if (data.containsKey("eventCount"))
        {
            activityInfo.eventCount = (int) data.getNum("eventCount");
        }
        if (data.containsKey("poiEventInfoList"))
        {
            JsonArray jsonArray = data.getJsonArray("poiEventInfoList");
            // Only the first array element is parsed; an empty array makes objs[0] throw
            // ArrayIndexOutOfBoundsException.
            JsonObject[] objs = new JsonObject[jsonArray.size()];
            jsonArray.copyInto(objs);
            activityInfo.eventInfoList = EventInfoListData.parseEventInfoList(objs[0]);
        }
        return activityInfo;
    }
}
