package com.meltavex.mobile.android.service.uapp;

import java.util.List;

/**
 * 应用推荐中的一组应用。
 */
public class AppListHolder {
    public String listName;
    public int listType;
    public String title;
    public int type;
    public List<AppHolder> apps;

    @Override
    public String toString() {
        return "AppListHolder{listName=" + listName + ", listType=" + listType + ", apps=" + apps + "}";
    }
}
