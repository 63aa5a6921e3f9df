package com.meltavex.mobile.android.profile.model;

import java.io.Serializable;

/**
 * 直播中心: 本月星光、直播时长(秒)与天数
 */
public class LiveCenterTimeInfoDataBean implements Serializable {
    public long star;
    public long time;
    public int day;
}
