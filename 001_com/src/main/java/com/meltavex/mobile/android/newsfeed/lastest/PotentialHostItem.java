/*
 * Serializable newsfeed entry for one host: room and user ids, viewer count, head and cover URLs,
 * nickname, title and a live flag.
 */
package com.meltavex.mobile.android.newsfeed.lastest;

import java.io.Serializable;

public class PotentialHostItem extends BaseLastestItem implements Serializable{
    public long liveRoomId;
    public long userId;
    public int viewerCount;
    public String headUrl;
    public String nickname;
    public String videoTitle;
    public String coverUrl;
    public boolean isVideoLive;
}
