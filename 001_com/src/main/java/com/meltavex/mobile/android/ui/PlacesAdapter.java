package com.meltavex.mobile.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 桌面第三个页签的列表, 标题行作为列表头
 */
public class PlacesAdapter extends BaseAdapter {

    private final Desktop desktop;
    private final List<JsonObject> items = new ArrayList<JsonObject>();

    public PlacesAdapter(LinearLayout titleLayout, Desktop desktop, ListView listView) {
        this.desktop = desktop;
        listView.addHeaderView(titleLayout);
    }

    public void setItems(List<JsonObject> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(desktop);
        row.setPadding(20, 20, 20, 20);
        row.setText(DesktopFeedList.text(items.get(position)));
        return row;
    }
}
