package com.meltavex.mobile.android.lbs.parser;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The "groupBuy" part of an event: current and original price (as the server writes them) and
 * how many were sold. Absent keys leave null and 0.
 */
public class GroupData
{
    public String currentPrice;
    public String originalPrice;
    public int salesCount;

    public static GroupData parseGroup(JsonObject group)
    {
        GroupData data = new GroupData();
        if (group == null) {
            return data;
        }
        if (group.containsKey("currentPrice")) {
            data.currentPrice = group.getString("currentPrice");
        }
        if (group.containsKey("originalPrice")) {
            data.originalPrice = group.getString("originalPrice");
        }
        if (group.containsKey("salesCount")) {
            data.salesCount = (int) group.getNum("salesCount");
        }
        return data;
    }
}
