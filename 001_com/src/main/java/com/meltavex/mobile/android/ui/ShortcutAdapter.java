package com.meltavex.mobile.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 桌面快捷方式格子: 每格是事先建好的快捷方式, tag 为它的名字
 */
public class ShortcutAdapter extends BaseAdapter {

    private final LinearLayout[] shortcuts;

    public ShortcutAdapter(LinearLayout[] shortcuts) {
        this.shortcuts = shortcuts;
    }

    @Override
    public int getCount() {
        return shortcuts.length;
    }

    @Override
    public Object getItem(int position) {
        return shortcuts[position].getTag();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return shortcuts[position];
    }
}
