package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;

/**
 * 语音房管理员一项
 */
public class RoomManagersBean implements Serializable {
    public long userId;
    public String nickname;
    public String headUrl;
    public int charmLevel;
    public long userStarMonthIncome;
}
