package com.meltavex.mobile.android.lbs.parser;

/**
 * The basic facts of a place as a page opens it: id, name, type and position (degrees times 1e6).
 */
public class PoiBaseInfo
{
    public String pid;
    public String name;
    public int type;
    public long latitude;
    public long longitude;
}
