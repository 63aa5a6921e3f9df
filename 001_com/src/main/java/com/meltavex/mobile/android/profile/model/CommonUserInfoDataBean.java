package com.meltavex.mobile.android.profile.model;

import java.io.Serializable;

/**
 * 个人中心的用户资料
 */
public class CommonUserInfoDataBean implements Serializable {
    public long userId;
    public String nickname;
    public String headUrl;
    public String frame;
    public int gender;
    public int grade;
    public int charmLevel;
    public int verifyType;
    public String verifyNote;
    public CommonUserIconInfo weekStarInfo;
    public CommonUserIconInfo salesmanInfo;
    public CommonUserIconInfo verifyInfo;
    public long feedCount;
    public long fansCount;
    public long followCount;
    public long visitCount;
}
