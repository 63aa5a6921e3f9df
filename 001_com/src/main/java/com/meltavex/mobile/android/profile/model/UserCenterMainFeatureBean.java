package com.meltavex.mobile.android.profile.model;

import java.io.Serializable;

/**
 * 个人中心的一个功能入口: type 决定打开方式
 */
public class UserCenterMainFeatureBean implements Serializable {
    public int id;
    public String name;
    public String icon;
    public int badge;
    public int type;
    public String link;
    public long roomId;
    public int liveType;
}
