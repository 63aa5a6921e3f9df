package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;

/**
 * 主持人资料: 等级、魅力经验、本月星光与上麦时长(分钟)
 */
public class VoiceHostDataBean implements Serializable {
    public VoiceHostUserInfo userInfo;
    public int userLevel;
    public int charmLevel;
    public int experience;
    public int experienceD;
    public long userStarMonthIncome;
    public long hostSeatDuration;
    public long otherSeatDuration;
}
