/*
 * Backs the order history list with its own copy of monthly records and renders each record as a
 * row of date, useful time, success count and profit. setData replaces the copy and notifies the
 * list. getView inflates a row once, keeps its text views in a holder stored as the view's tag,
 * and refills them on each call.
 */
package com.meltavex.mobile.android.privatechat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

import java.util.ArrayList;

public class PrivateChatOrderHistoryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PrivateChatOrderHistoryModel> dataList = new ArrayList<>();

    public PrivateChatOrderHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        ArrayList<PrivateChatOrderHistoryModel> arrayList = this.dataList;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return this.dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id refers to a different record after setData
        // changes the list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PrivateChatOrderHistoryAdapter$ViewHolder privateChatOrderHistoryAdapter$ViewHolder;
        // A null convertView means there is no recycled row. The row is inflated and its views
        // cached in a new holder. Otherwise the holder comes back from the tag.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.private_chat_order_history_item, (ViewGroup) null);
            privateChatOrderHistoryAdapter$ViewHolder = new PrivateChatOrderHistoryAdapter$ViewHolder(this);
            view.setTag(privateChatOrderHistoryAdapter$ViewHolder);
            privateChatOrderHistoryAdapter$ViewHolder.dateView = (TextView) view.findViewById(R.id.date);
            privateChatOrderHistoryAdapter$ViewHolder.usefulTimeView = (TextView) view.findViewById(R.id.usful_time);
            privateChatOrderHistoryAdapter$ViewHolder.successNumView = (TextView) view.findViewById(R.id.success_num);
            privateChatOrderHistoryAdapter$ViewHolder.profitView = (TextView) view.findViewById(R.id.profit);
        } else {
            privateChatOrderHistoryAdapter$ViewHolder = (PrivateChatOrderHistoryAdapter$ViewHolder) view.getTag();
        }
        // The label joins the year and month fields with fixed Chinese suffixes.
        privateChatOrderHistoryAdapter$ViewHolder.dateView.setText(this.dataList.get(i).year + "年" + this.dataList.get(i).month + "月数据");
        // Concatenating with an empty string turns the long fields into text. TextView.setText has
        // no numeric overload apart from the resource-id one.
        privateChatOrderHistoryAdapter$ViewHolder.usefulTimeView.setText(this.dataList.get(i).usefulTime + "");
        privateChatOrderHistoryAdapter$ViewHolder.successNumView.setText(this.dataList.get(i).successNum + "");
        privateChatOrderHistoryAdapter$ViewHolder.profitView.setText(this.dataList.get(i).profit);
        return view;
    }

    /**
     * The caller's list is copied into dataList, so later changes to it show only after another
     * setData.
     */
    public final void setData(ArrayList<PrivateChatOrderHistoryModel> arrayList) {
        this.dataList.clear();
        // Null or empty input leaves the list empty. notifyDataSetChanged still runs, so the rows
        // disappear.
        if (arrayList != null && arrayList.size() > 0) {
            this.dataList.addAll(arrayList);
        }
        notifyDataSetChanged();
    }
}
