package com.meltavex.mobile.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 桌面第四个页签: 分页列表, 标题行作列表头, "加载更多"作列表尾
 */
public class PagedAdapter extends BaseAdapter {

    private final Desktop desktop;
    private final LoadMoreViewItem loadMoreView;
    private final List<JsonObject> items = new ArrayList<JsonObject>();

    public PagedAdapter(LinearLayout titleLayout, LoadMoreViewItem loadMoreView, Desktop desktop,
            ListView listView) {
        this.desktop = desktop;
        this.loadMoreView = loadMoreView;
        listView.addHeaderView(titleLayout);
        listView.addFooterView(loadMoreView);
    }

    /** append 为 false 时先清空(第一页) */
    public void addPage(List<JsonObject> page, boolean append, boolean hasMore) {
        if (!append) {
            items.clear();
        }
        items.addAll(page);
        loadMoreView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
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
