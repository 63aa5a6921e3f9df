package com.meltavex.mobile.android.lbs.parser;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The "activity" part of an event: its time span (seconds) and address. Absent keys leave 0 and
 * null.
 */
public class ActivityData
{
    public int startTime;
    public int endTime;
    public String address;

    public static ActivityData parseActivity(JsonObject activity)
    {
        ActivityData data = new ActivityData();
        if (activity == null) {
            return data;
        }
        if (activity.containsKey("startTime")) {
            data.startTime = (int) activity.getNum("startTime");
        }
        if (activity.containsKey("endTime")) {
            data.endTime = (int) activity.getNum("endTime");
        }
        if (activity.containsKey("address")) {
            data.address = activity.getString("address");
        }
        return data;
    }
}
