package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;

/**
 * 座驾商城的一个座驾: 获得方式(accessType)、价格与天数、当前用户是否拥有/使用
 */
public class MountMallListBeanData implements Serializable {
    public int id;
    public int accessType;
    public String name;
    public String showGif;
    public String playUrl;
    public String description;
    public int speedPercent;
    public int tokenCount;
    public int originalTokenCount;
    public int dayCount;
    public String accessDesc;
    public boolean own;
    public boolean currentUse;
    public long timeDiff;
}
