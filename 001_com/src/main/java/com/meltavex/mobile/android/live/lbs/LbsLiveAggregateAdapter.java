/*
 * Adapts a flat list of live rooms to list rows that each show two rooms side by side. setData
 * copies the list, rebuilds rows and notifies the list view. getView binds each row's left and
 * right cells through LiveAggregateHotViewCtrl and hides the right cell when the row has only one
 * room.
 */
package com.meltavex.mobile.android.live.lbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.LiveAggregateHotViewCtrl;
import com.meltavex.mobile.android.live.LiveDataItem;
import com.meltavex.mobile.android.live.LiveRoomListDataSaver;

import java.util.ArrayList;
import java.util.List;

public class LbsLiveAggregateAdapter extends BaseAdapter {
    private List<Object> dataList = new ArrayList<>();
    /**
     * Pairs of consecutive dataList entries; the list view's item count is the number of rows, not
     * rooms.
     */
    private List<List<Object>> rows = new ArrayList<>();
    private LayoutInflater inflater = null;

    /**
     * Five rooms give rows [0,1], [2,3], [4]: the last row holds a single room when the count is
     * odd.
     */
    private void buildRows() {
        if (rows != null) {
            rows.clear();
        }

        int length = dataList.size();
        if (dataList != null) {
            for (int i = 0; i < length; i += 2) {
                List<Object> row = new ArrayList<>();
                row.add(dataList.get(i));
                if (i + 1 < length) {
                    row.add(dataList.get(i + 1));
                }
                rows.add(row);
            }
        }
    }

    public void setData(List<Object> list) {
        // A null or empty list is ignored, so the previous rows stay shown.
        if (list != null && list.size() > 0) {
            dataList.clear();
            notifyDataSetInvalidated();
            dataList.addAll(list);
            buildRows();
            notifyDataSetChanged();
            // The same list is also handed to LiveRoomListDataSaver.
            LiveRoomListDataSaver.INSTANCE.clearAndAddAll(list);
        }
    }

    public LbsLiveAggregateAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (rows != null) {
            return rows.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row, a list of one or two rooms, not a single room.
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveListLineViewHolder viewHolder = null;
        // Cell controllers and containers are built once per new row view and kept in its tag;
        // recycled views only rebind data.
        if (convertView == null) {
            viewHolder = new LiveListLineViewHolder();
            convertView = inflater.inflate(R.layout.live_aggregate_page_tab_new_item, parent, false);
            viewHolder.leftHotView = new LiveAggregateHotViewCtrl(3);
            viewHolder.rightHotView = new LiveAggregateHotViewCtrl(3);
            ViewGroup leftLayout = (ViewGroup) convertView.findViewById(R.id.live_list_line_view_1);
            ViewGroup rightLayout = (ViewGroup) convertView.findViewById(R.id.live_list_line_view_2);
            viewHolder.leftHotView.bindViewRoot(leftLayout);
            viewHolder.rightHotView.bindViewRoot(rightLayout);
            viewHolder.leftContainer = (ViewGroup) convertView.findViewById(R.id.live_list_line_view_1_container);
            viewHolder.rightContainer = (ViewGroup) convertView.findViewById(R.id.live_list_line_view_2_container);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LiveListLineViewHolder) convertView.getTag();
        }

        if (viewHolder == null) {
            return null;
        }

        // 左边的那个直播间
        LiveDataItem dataLeft = (LiveDataItem) rows.get(position).get(0);
        if (dataLeft != null) {
            // Each cell gets its position from getDataIndex together with the full room list.
            viewHolder.leftHotView.bind(dataLeft, getDataIndex(position, 0));
            viewHolder.leftHotView.addItems(dataList);
        }

        // 右边的那个直播间
        if (rows.get(position).size() > 1) {
            LiveDataItem dataRight = (LiveDataItem) rows.get(position).get(1);
            viewHolder.rightHotView.bind(dataRight, getDataIndex(position, 1));
            viewHolder.rightContainer.setVisibility(View.VISIBLE);
            viewHolder.rightHotView.addItems(dataList);
        } else {
            // INVISIBLE, not GONE, so the empty right cell still takes its space in the layout.
            viewHolder.rightContainer.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public class LiveListLineViewHolder {
        public LiveAggregateHotViewCtrl leftHotView;
        public ViewGroup leftContainer;
        public LiveAggregateHotViewCtrl rightHotView;
        public ViewGroup rightContainer;
    }

    /**
     * 计算其引用了数据列表中的数据
     *
     * @param rowIndex 行数
     * @param columnIndex 列数, only 0, 1 is valid
     */
    private int getDataIndex(int rowIndex, int columnIndex) {
        // Columns other than 0 or 1 return -1.
        if (columnIndex != 0 && columnIndex != 1) {
            return -1;
        }
        // One-based position in dataList: row 2, column 1 gives 2 * 2 + 1 + 1 = 6, for the room at
        // zero-based index 5.
        return rowIndex * 2 + columnIndex + 1;
    }
}
