package com.meltavex.mobile.android.profile.model;

import java.io.Serializable;

/**
 * 黑名单中的一个用户
 */
public class PersonalBlackListBlackerDataBean implements Serializable {
    public long userId;
    public String nickname;
    public String headUrl;
}
