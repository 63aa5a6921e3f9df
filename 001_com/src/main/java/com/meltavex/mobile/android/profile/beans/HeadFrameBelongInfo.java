package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;

/**
 * 当前用户与某个头像框的关系: 是否已拥有、是否正在佩戴
 */
public class HeadFrameBelongInfo implements Serializable {
    public boolean belong;
    public boolean currentUse;
    public long expireTime;
}
