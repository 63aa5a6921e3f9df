/*
 * Lays out live items two per list row. setData copies the flat list, buildRows groups it into
 * pairs, and getCount and getItem work on those pairs. getView reuses a row holder carrying two
 * LiveAggregateHotViewCtrl controllers, each bound to one half of the row and to that item's index
 * in the flat list. A last row with a single item hides its right-hand container, and the final
 * row gets extra bottom padding.
 */
package com.meltavex.mobile.android.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class LiveAggregateFollowItemAdapter extends BaseAdapter {

    /**
     * Source code set through setAdapterFrom, default 10000.
     */
    private int adapterFrom = 10000;
    /**
     * Flat copy of the items in input order; rows is built from it.
     */
    private List<Object> items = new ArrayList();
    private LayoutInflater inflater = null;
    private BaseActivity baseActivity;
    /**
     * Pairs of items, each row holding one or two entries in flat-list order.
     */
    private List<List<LiveDataItem>> rows = new ArrayList();

    public LiveAggregateFollowItemAdapter(Context context) {
        this.baseActivity = (BaseActivity) context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Groups items in steps of two: with 5 items the rows are [0,1], [2,3] and [4], so only the
     * last row can have a single entry.
     */
    private void buildRows(){
        if (rows != null) {
            rows.clear();
        }

        int size = items.size();

        if (items == null) {
            return;
        }

        for (int index = 0; index < size; index += 2) {
            List<LiveDataItem> list = new ArrayList();
            list.add((LiveDataItem) items.get(index));
            if ((index + 1) < size) {
                list.add((LiveDataItem) items.get(index + 1));
            }
            rows.add(list);
        }
    }

    public void setAdapterFrom(int fromType) {
        this.adapterFrom = fromType;
    }

    /**
     * Null or empty input clears both lists and notifies right away.
     */
    public void setData(final List<LiveDataItem> items) {
        if (items == null || items.size() <= 0) {
            this.items.clear();
            buildRows();
            notifyDataSetChanged();
            return;
        }

        this.items.clear();
        // The list is invalidated while empty, before the new items are added and the rows
        // rebuilt. A changed notice is then sent once the rows match the items.
        notifyDataSetInvalidated();
        this.items.addAll(items);
        buildRows();
        notifyDataSetChanged();

    }

    public int getCount() {
        if (rows != null) {
            return rows.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        return rows.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LiveAggregateFollowItemAdapter.LiveListLineViewHolder holder;
        if (convertView == null) {
            holder = new LiveAggregateFollowItemAdapter.LiveListLineViewHolder();
            convertView = inflater.inflate(R.layout.live_aggregate_page_tab_new_item, parent, false);
            holder.lineView1 = new LiveAggregateHotViewCtrl(1);
            holder.lineView2 = new LiveAggregateHotViewCtrl(1);
            ViewGroup viewGroup1 = (ViewGroup) convertView.findViewById(R.id.live_list_line_view_1);
            ViewGroup viewGroup2 = (ViewGroup) convertView.findViewById(R.id.live_list_line_view_2);
            holder.lineView1.bindViewRoot(viewGroup1);
            holder.lineView2.bindViewRoot(viewGroup2);
            holder.container1 = (ViewGroup) convertView.findViewById(R.id.live_list_line_view_1_container);
            holder.container2 = (ViewGroup) convertView.findViewById(R.id.live_list_line_view_2_container);
            convertView.setTag(holder);
        } else {
            holder = (LiveAggregateFollowItemAdapter.LiveListLineViewHolder) convertView.getTag();
        }

        if (holder == null) {
            return null;
        }

        // Both controllers get the full flat list, not just their row, on every bind.
        holder.lineView1.addItems(items);
        holder.lineView2.addItems(items);

        // The left item is bound with its flat index from getDataIndex.
        LiveDataItem item1 = rows.get(position).get(0);
        if (item1 != null) {
            holder.lineView1.bind(item1, getDataIndex(position, 0));
        }

        // The right side is bound only when the row has a second entry. Otherwise its container
        // becomes INVISIBLE, which keeps its space in the row.
        if (rows.get(position).size() > 1) {
            LiveDataItem item2 = rows.get(position).get(1);
            holder.lineView2.bind(item2, getDataIndex(position, 1));
            holder.container2.setVisibility(View.VISIBLE);
        } else {
            holder.container2.setVisibility(View.INVISIBLE);
        }

        // Only the last row gets 10dp of bottom padding; padding is not reset here for other rows.
        if (position == (rows.size() - 1)) {
            convertView.setPadding(0, 0, 0,
                    Methods.dpToPx(10));
        }
        return convertView;
    }

    /**
     * Maps a row and column back to the flat index, so row 3 column 1 gives 7; any column other
     * than 0 or 1 gives -1.
     */
    private int getDataIndex(int row, int column) {
        if (column == 0 || column == 1) {
            return row * 2 + column;
        } else {
            return -1;
        }
    }

    /**
     * Row view cache stored as the view tag, holding both controllers and their containers.
     */
    public class LiveListLineViewHolder {
        public LiveAggregateHotViewCtrl lineView1;
        public LiveAggregateHotViewCtrl lineView2;
        public ViewGroup container1;
        public ViewGroup container2;

        public LiveListLineViewHolder() {
        }
    }
}
