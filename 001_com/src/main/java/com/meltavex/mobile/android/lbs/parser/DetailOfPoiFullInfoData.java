/*
 * Top-level parser for a place's detail. It reads poiDisplayType into displayType and hands the
 * poiBaseInfo, poiExtInfo and poiLocalInfo sub-objects to the three section parsers. A section
 * whose key is absent leaves its field null, and a missing display type stays 0, so callers must
 * check each part before use.
 */
package com.meltavex.mobile.android.lbs.parser;

import com.meltavex.mobile.utils.json.JsonObject;

public class DetailOfPoiFullInfoData
{
    public DetailOfPoiBaseInfoData baseInfo;

    public DetailOfPoiExtInfoData extInfo;

    public int displayType;

    public DetailOfPoiLocalInfoData localInfo;

    public static DetailOfPoiFullInfoData parseFullInfo(JsonObject info)
    {
        DetailOfPoiFullInfoData data = new DetailOfPoiFullInfoData();
        if (info.containsKey("poiDisplayType"))
        {
            data.displayType = (int) info.getNum("poiDisplayType");
        }

        if (info.containsKey("poiBaseInfo"))
        {
            data.baseInfo = DetailOfPoiBaseInfoData.parseBaseInfo(info
                    .getJsonObject("poiBaseInfo"));
        }

        if (info.containsKey("poiExtInfo"))
        {
            data.extInfo = DetailOfPoiExtInfoData.parseExtInfo(info
                    .getJsonObject("poiExtInfo"));
        }
        if (info.containsKey("poiLocalInfo"))
        {
            data.localInfo = DetailOfPoiLocalInfoData.parseLocalInfo(info
                    .getJsonObject("poiLocalInfo"));
        }

        return data;
    }
}
