package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;

/**
 * 主持人的基本资料
 */
public class VoiceHostUserInfo implements Serializable {
    public long userId;
    public String nickname;
    public String headUrl;
    public int gender;
}
