package com.meltavex.mobile.android.lbs.parser;

/**
 * What an activity row shows: the first activity's title, place (degrees times 1e6) and picture,
 * and the place's marks.
 */
public class PoiActivityData$Detail
{
    public String title;
    public long latitude;
    public long longitude;
    public String headUrl;
    public PoiActivityData$Poi poi = new PoiActivityData$Poi();
}
