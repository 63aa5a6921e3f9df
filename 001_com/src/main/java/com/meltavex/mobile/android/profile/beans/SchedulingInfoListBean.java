package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;

/**
 * 排班表中的一天: scheduling 为 true 时当天有排班, 可看房间、时段与收到的星光
 */
public class SchedulingInfoListBean implements Serializable {
    public boolean scheduling;
    public String date;
    public String roomName;
    public String startTime;
    public String endTime;
    public long starCount;
}
