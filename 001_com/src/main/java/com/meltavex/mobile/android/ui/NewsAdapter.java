package com.meltavex.mobile.android.ui;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.utils.json.JsonObject;

import java.util.Vector;

/**
 * 桌面的新鲜事页签: 标题行作为列表头; 长按一条发 MSG_DELETE 给 handler(arg1 为页签号, obj 为那条新鲜事)
 */
public class NewsAdapter extends BaseAdapter {

    public static final int MSG_DELETE = 1;

    private final Desktop desktop;
    private final int index;
    private final Handler handler;
    private final Vector<Object> items = new Vector<Object>();

    public NewsAdapter(LinearLayout titleLayout, Desktop desktop, ListView listView, int index,
            Handler handler) {
        this.desktop = desktop;
        this.index = index;
        this.handler = handler;
        listView.addHeaderView(titleLayout);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item == null || NewsAdapter.this.handler == null) {
                    return false;
                }
                NewsAdapter.this.handler.obtainMessage(MSG_DELETE, NewsAdapter.this.index, 0, item)
                        .sendToTarget();
                return true;
            }
        });
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setItems(Vector<Object> feed) {
        items.clear();
        items.addAll(feed);
        notifyDataSetChanged();
    }

    public void addItem(Object item) {
        items.add(item);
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
        row.setText(DesktopFeedList.text((JsonObject) items.get(position)));
        return row;
    }
}
