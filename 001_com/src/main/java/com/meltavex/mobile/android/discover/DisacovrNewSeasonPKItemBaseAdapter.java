package com.meltavex.mobile.android.discover;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * PK 赛季排行列表适配器的基类：排行页面把前三名之外的条目交给它显示。
 */
public abstract class DisacovrNewSeasonPKItemBaseAdapter extends BaseAdapter {

    /** 子类保存条目 */
    public abstract void setItems(List items);

    /** 页面给出新的排行数据后刷新列表 */
    public void setData(List items) {
        setItems(items);
        notifyDataSetChanged();
    }
}
