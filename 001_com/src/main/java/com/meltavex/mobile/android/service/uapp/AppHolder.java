package com.meltavex.mobile.android.service.uapp;

import android.graphics.Bitmap;

/**
 * 应用推荐列表中的一个应用：服务器给的信息和同步来的图标。
 */
public class AppHolder {
    public String name;
    public String packageName;
    public String iconUrl;
    public String downloadUrl;
    public String startUrl;
    public String url;
    public int type;
    public int listType;
    public boolean included;
    /** 显示用的状态：status 为 1 且 marked/flagged 时加角标，subIconType 选角标样式。 */
    public int status;
    public boolean marked;
    public boolean flagged;
    public int subIconType;
    public Bitmap icon;

    @Override
    public String toString() {
        return "AppHolder{name=" + name + ", packageName=" + packageName + ", type=" + type + ", listType="
                + listType + ", included=" + included + "}";
    }
}
