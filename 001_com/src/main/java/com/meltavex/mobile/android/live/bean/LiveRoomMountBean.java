package com.meltavex.mobile.android.live.bean;

import java.io.Serializable;

/**
 * 座驾信息(直播间座驾列表、座驾详情)。mountType 为 1 是座驾; hasCar 表示用户已有此座驾。
 */
public class LiveRoomMountBean implements Serializable {

    public long mountId;
    public String mountName;
    public String mountShowUrl;
    public String mountShowGif;
    public String mountLittleGif;
    public String mountDesc;
    public String buttonText;
    public String mountActivityText;
    public int mountSpeedPercent;
    public boolean hasCar;
    public int mountType;
    public int mountTokenCount;
    public String userName;
    public String headUrl;
}
