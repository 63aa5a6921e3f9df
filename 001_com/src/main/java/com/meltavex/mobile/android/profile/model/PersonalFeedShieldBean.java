package com.meltavex.mobile.android.profile.model;

import java.io.Serializable;

/**
 * 动态被屏蔽的一个用户
 */
public class PersonalFeedShieldBean implements Serializable {
    public long user_id;
    public String nickname;
    public String head_url;
}
