package com.meltavex.mobile.android.lbs.parser;

/**
 * One row of a filter popup (distance or category): the id sent back on a choice and the label shown.
 */
public class ListMapData
{
    public String id;
    public String name;
}
