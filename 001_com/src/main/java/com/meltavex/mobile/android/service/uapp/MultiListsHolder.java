package com.meltavex.mobile.android.service.uapp;

import java.util.List;

/**
 * 应用推荐的全部分组，count 为服务器给的应用总数。
 */
public class MultiListsHolder {
    public int count;
    public List<AppListHolder> lists;

    @Override
    public String toString() {
        return "MultiListsHolder{count=" + count + ", lists=" + lists + "}";
    }
}
