/*
 * Plain data holder for one live activity: its id, start and end times, three image URLs and a
 * jump URL.
 */
package com.meltavex.mobile.android.live.model;

public class LiveActivityInfo {
    public int id;
    public long startTime;
    public long endTime;
    public String imgUrl;
    public String upImgUrl;
    public String downImgUrl;
    public String jumpUrl;

}
