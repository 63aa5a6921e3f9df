package com.meltavex.mobile.android.places;

/**
 * A place of the POI list. latitude and longitude are in millionths of a degree; visible is
 * cleared by the search filter.
 */
public class PoiItem {

    public String pid;
    public String name;
    public String address;
    public String activityName;
    public long latitude;
    public long longitude;
    public boolean visible = true;
}
