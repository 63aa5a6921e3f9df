/*
 * Banner model built from one JSON object of the banner list. fromJson returns null for a null
 * object; otherwise it copies the string fields and narrows the numeric fields to int by cast.
 */
package com.meltavex.mobile.android.photo.stamportaggather;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 
 * models for banner.
 * 
 */
public class PhotoStampLibraryFragment$StampLibraryBannerData
{

    String name;
    String imageUrl;
    private String content;
    private String title;
    private int width;
    private int height;
    String link;
    int chartId;

    public static PhotoStampLibraryFragment$StampLibraryBannerData fromJson(JsonObject object)
    {
        // A null object yields null, and the response handler still adds that null to the banner
        // list.
        if (object == null)
            return null;

        PhotoStampLibraryFragment$StampLibraryBannerData data = new PhotoStampLibraryFragment$StampLibraryBannerData();
        data.name = object.getString("name");
        data.imageUrl = object.getString("imgurl");
        data.content = object.getString("content");
        data.title = object.getString("title");
        // Numeric fields are read with getNum and cast to int, so any fractional part is dropped.
        data.width = (int) object.getNum("width");
        data.height = (int) object.getNum("height");
        data.link = object.getString("link");
        data.chartId = (int) object.getNum("chartId");

        return data;
    }
}
