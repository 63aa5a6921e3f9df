package com.meltavex.mobile.android.live.recorder.liveconnect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 可邀请连线的好友主播列表; 点击一行向该主播发起连线。
 */
public class AnchorFriendAdapter extends BaseAdapter {

    public interface RequestConnectI {
        public void onRequestConnect(LiveConnectItem item);
    }

    private BaseActivity activity;
    private LayoutInflater inflater;
    private RequestConnectI requestListener;
    private List<LiveConnectItem> items = new ArrayList<LiveConnectItem>();

    public AnchorFriendAdapter(BaseActivity activity, RequestConnectI requestListener) {
        this.activity = activity;
        this.requestListener = requestListener;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updateItems(List<LiveConnectItem> anchors) {
        items.clear();
        if (anchors != null) {
            items.addAll(anchors);
        }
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
        ConnectHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.live_recorder_connect_item, null);
            holder = new ConnectHolder(activity, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ConnectHolder) convertView.getTag();
        }
        final LiveConnectItem item = items.get(position);
        holder.bind(item);
        holder.connectButton.setText("邀请连线");
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestListener != null) {
                    requestListener.onRequestConnect(item);
                }
            }
        });
        return convertView;
    }
}
