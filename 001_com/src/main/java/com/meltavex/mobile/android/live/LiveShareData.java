/*
 * Mutable holder of public fields for a live share, with no methods; each long starts at 0 and
 * each String at null until a caller sets it.
 */
package com.meltavex.mobile.android.live;

public class LiveShareData {
    public String userName;
    public String title;
    public String imageUrl;
    public String description;
    public long roomId;
    public String linkUrl;
    public long playerId;
    public long startTime;
    public String roomName;
    public String roomCover;
    /** 分享的来源(被分享的直播) id 和分享者 id */
    public long shareSourceId;
    public long fromId;
}
