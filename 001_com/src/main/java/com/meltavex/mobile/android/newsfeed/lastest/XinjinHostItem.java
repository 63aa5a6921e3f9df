/*
 * Serializable newsfeed entry for a host, holding join time, user id, nickname, head URL and a
 * live flag.
 */
package com.meltavex.mobile.android.newsfeed.lastest;

import java.io.Serializable;

public class XinjinHostItem extends BaseLastestItem implements Serializable {
    public long joinTime ;
    private long userId;
    public String nickname;
    public String headUrl;
    private boolean isVideoLive;
}
