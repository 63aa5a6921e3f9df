package com.meltavex.mobile.android.queue;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发送队列：列出还在发送或发送失败的内容（照片、状态、短视频等），队列变化时刷新
 */
public class NewQueueActivity extends BaseActivity implements QueueDataHelper.SendingStatusChangedCallback {

    private ListView listView;
    private View emptyLayout;
    private QueueAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v5_7_queue_activity);
        listView = (ListView) findViewById(R.id.uploadphotolist);
        emptyLayout = findViewById(R.id.queue_empty_layout);
        adapter = new QueueAdapter();
        listView.setAdapter(adapter);
        QueueDataHelper.getInstance().setStatusCallback(this);
        QueueDataHelper.getInstance().refreshData();
    }

    @Override
    protected void onDestroy() {
        QueueDataHelper.getInstance().setStatusCallback(null);
        super.onDestroy();
    }

    @Override
    public void onStatusChanged(Map<Long, QueueItem> items, ArrayList<Long> ids) {
        final List<QueueItem> list = new ArrayList<QueueItem>();
        if (ids != null) {
            for (Long id : new ArrayList<Long>(ids)) {
                QueueItem item = items.get(id);
                if (item != null) {
                    list.add(item);
                }
            }
        }
        if (list.isEmpty() && items != null) {
            list.addAll(items.values());
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.setItems(list);
                emptyLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                listView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    private class QueueAdapter extends BaseAdapter {
        private List<QueueItem> items = new ArrayList<QueueItem>();

        void setItems(List<QueueItem> newItems) {
            items = newItems;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public QueueItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vc_0_0_1_queue_item,
                        parent, false);
            }
            QueueItem item = getItem(position);
            ((TextView) convertView.findViewById(R.id.new_queue_message)).setText(item.getText());
            ((TextView) convertView.findViewById(R.id.status_time)).setText(item.getDate());
            AutoAttachRecyclingImageView photo = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.photo);
            if (!TextUtils.isEmpty(item.getPicPath())) {
                photo.setVisibility(View.VISIBLE);
                photo.loadImage(item.getPicPath());
            } else {
                photo.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
