package com.meltavex.mobile.android.lbs.parser;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The "detail" part of an activity entry: start time (seconds) and the tag (1 = marked).
 */
public class EventInfoListData$Detail
{
    public int startTime;
    public int tag;

    public static EventInfoListData$Detail parseDetail(JsonObject data)
    {
        EventInfoListData$Detail detail = new EventInfoListData$Detail();
        if (data == null) {
            return detail;
        }
        if (data.containsKey("startTime")) {
            detail.startTime = (int) data.getNum("startTime");
        }
        if (data.containsKey("tag")) {
            detail.tag = (int) data.getNum("tag");
        }
        return detail;
    }
}
