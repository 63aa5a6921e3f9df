package com.meltavex.mobile.android.reward.rewardHistory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * Rows of the reward history list. type is the list shown: 2 rewards, 3 withdrawals, 0/1/4 the
 * income and consume lists. A tap opens the record's detail page.
 */
public class RewardHistoryAdapter extends BaseAdapter {
    private Context context;
    private BaseActivity activity;
    private ArrayList<RewardHistoryData> dataList = new ArrayList<RewardHistoryData>();
    private int type;

    public RewardHistoryAdapter(Context context, BaseActivity activity, ArrayList<RewardHistoryData> list, int type) {
        this.context = context;
        this.activity = activity;
        setData(list, type);
    }

    public void setData(ArrayList<RewardHistoryData> list, int type) {
        this.dataList = list != null ? list : new ArrayList<RewardHistoryData>();
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView title;
        TextView date;
        TextView count;
        TextView status;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.reward_history_item, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.reward_history_item_title);
            holder.date = (TextView) convertView.findViewById(R.id.reward_history_item_date);
            holder.count = (TextView) convertView.findViewById(R.id.reward_history_item_count);
            holder.status = (TextView) convertView.findViewById(R.id.reward_history_item_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RewardHistoryData data = dataList.get(position);
        String title;
        String count;
        String status;
        if (type == 2) {
            title = !TextUtils.isEmpty(data.actionText) ? data.actionText : data.description;
            count = data.amount;
            status = data.rewardStatusText;
        } else if (type == 3) {
            title = !TextUtils.isEmpty(data.description) ? data.description : "提现";
            count = data.withdrawCount;
            status = data.statusText;
        } else {
            title = !TextUtils.isEmpty(data.typeText) ? data.typeText : data.description;
            count = data.count;
            status = data.statusText;
        }
        holder.title.setText(title == null ? "" : title);
        holder.date.setText(data.dateText == null ? "" : data.dateText);
        holder.count.setText(count == null ? "" : count);
        holder.status.setText(status == null ? "" : status);
        final int rowType = type;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("type", rowType);
                bundle.putSerializable("data", data);
                activity.pushFragment(RewardTixianDetailFragment.class, bundle, null);
            }
        });
        return convertView;
    }
}
