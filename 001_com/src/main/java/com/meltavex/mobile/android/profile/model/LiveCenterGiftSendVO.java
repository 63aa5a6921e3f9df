package com.meltavex.mobile.android.profile.model;

import java.io.Serializable;

/**
 * 直播中心送礼榜的一名用户
 */
public class LiveCenterGiftSendVO implements Serializable {
    public long userId;
    public String headUrl;
    public String headFrameUrl;
    public long count;
}
