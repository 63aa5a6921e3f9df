package com.meltavex.mobile.android.discover;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 排行榜列表适配器的基类：排行页面把前三名之外的条目交给它显示。
 */
public abstract class DiscoverRankBaseAdapter extends BaseAdapter {

    /** 替换列表条目，null 清空列表 */
    public abstract void setItems(List<DiscoverOnlineStarInfo> items);
}
