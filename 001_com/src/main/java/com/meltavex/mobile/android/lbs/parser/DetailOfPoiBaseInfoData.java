/*
 * Parses the basic part of a place's detail from a JSON object: its name, logo URL, map URL and
 * detailed address.
 */
package com.meltavex.mobile.android.lbs.parser;

import com.meltavex.mobile.utils.json.JsonObject;

public class DetailOfPoiBaseInfoData
{
    public String name;
    public String logoUrl;
    public String detailAddress;
    private String pid;
    public String mapUrl;

    /**
     * Each key is checked on its own, so a partial object still yields a data object with only the
     * present fields set and the rest null.
     */
    public static DetailOfPoiBaseInfoData parseBaseInfo(JsonObject info)
    {
        DetailOfPoiBaseInfoData data = new DetailOfPoiBaseInfoData();
        if (info.containsKey("name"))
        {
            data.name = info.getString("name");
        }
        if (info.containsKey("pid"))
        {
            info.getString("pid");
        }
        if (info.containsKey("logoUrl"))
        {
            data.logoUrl = info.getString("logoUrl");
        }
        if (info.containsKey("mapUrl"))
        {
            data.mapUrl = info.getString("mapUrl");
        }
        if (info.containsKey("detailAddress"))
        {
            data.detailAddress = info.getString("detailAddress");
        }

        return data;
    }
}
