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
            data.getNum("poiMark");
        }
        if (data.containsKey("eventCount"))
        {
            activityInfo.eventCount = (int) data.getNum("eventCount");
        }
        // Only the first entry of "poiEventInfoList" is parsed. The remaining entries are ignored.
        if (data.containsKey("poiEventInfoList"))
        {
            JsonArray jsonArray = data.getJsonArray("poiEventInfoList");
            JsonObject[] objs = new JsonObject[jsonArray.size()];
            jsonArray.copyInto(objs);
            activityInfo.eventInfoList = EventInfoListData.parseEventInfoList(objs[0]);
        }
        return activityInfo;
    }
}
