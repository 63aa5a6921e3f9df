package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;

/**
 * 一条车队派对记录
 */
public class CarPartyRecordData implements Serializable {
    public String createTime;
    public String roomName;
    public int joinCount;
    public long star;
    public long duration;
    public int liveType;
    public long roomId;
}
