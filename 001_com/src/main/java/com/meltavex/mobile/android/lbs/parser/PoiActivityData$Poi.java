package com.meltavex.mobile.android.lbs.parser;

/**
 * The place of an activity row: mark is the number of activities there, type its poiMark flag
 * (1 = marked).
 */
public class PoiActivityData$Poi
{
    public int mark;
    public int type;
}
