package com.meltavex.mobile.android.lbs.parser;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * One photo taken at a place (an entry of "lbsFeedInfoList"): its id and picture. Absent keys
 * leave 0 and null.
 */
public class LocalPhotoData
{
    public long photoId;
    public String imageUrl;

    public static LocalPhotoData parse(JsonObject jsonObj)
    {
        LocalPhotoData data = new LocalPhotoData();
        if (jsonObj.containsKey("source_id"))
        {
            data.photoId = jsonObj.getNum("source_id");
        }
        if (jsonObj.containsKey("feed_image_url"))
        {
            data.imageUrl = jsonObj.getString("feed_image_url");
        }
        return data;
    }
}
