/*
 * Backs a list in which each row shows two live items side by side. setData copies the given
 * items, pairs them into rows of at most two and notifies the list, so positions and counts here
 * refer to rows, not items. getView inflates a row with two ProfileLiveAggregateViewCtrl halves,
 * caches them in a holder stored as the view's tag, and fills them from the row. An odd item count
 * leaves the last row's right half invisible.
 */
package com.meltavex.mobile.android.live;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播聚合列表的适配器，每行显示两个直播
 */

public class LiveAggregateItemAdapter extends BaseAdapter {

    public static final int TYPE_NORMAL = 10000;
    public static final int TYPE_TITLE = 10001;
    public static final int TYPE_FOOTER = 10002;

    private int adapterFrom = TYPE_NORMAL;

    private Activity activity;//Activity的上下文
    private BaseActivity baseActivity;

    private LiveDataItem selectedItem;

    private List<LiveDataItem> items = new ArrayList<LiveDataItem>(); //列表
    /**
     * Derived from items by buildRows; each inner list holds one or two items in their original
     * order.
     */
    private List<List<LiveDataItem>> rows = new ArrayList<List<LiveDataItem>>();

    private LayoutInflater inflater = null;

    private boolean showDivider = true;

    public boolean showLoading = false;

    public boolean emptyFlag = false;


    public LiveAggregateItemAdapter(Context context) {
        this.activity = (Activity) context;
        this.baseActivity = (BaseActivity) context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Pairs consecutive items. For example, 5 items give rows [0,1], [2,3] and [4], with the final
     * row holding a single item.
     */
    private void buildRows() {
        if (this.rows != null) {
            this.rows.clear();
        }
        if (this.items != null) {
            for (int i = 0, total = this.items.size(); i < total; i+=2) {
                List<LiveDataItem> row = new ArrayList<>();
                row.add(this.items.get(i));
                if (i + 1 < total) {
                    row.add(this.items.get(i + 1));
                }
                rows.add(row);
            }
        }
    }

    public void setAdapterFrom(int adapterFrom) {
        this.adapterFrom = adapterFrom;
    }


    //给适配器填数据
    public void setData(List<LiveDataItem> dataList) {
        // Clears and invalidates before rebuilding, then reports the change. When
        // ListUtils.isEmpty reports the input empty, nothing is added and the list ends with no
        // rows.
        items.clear();
        this.notifyDataSetInvalidated();   //更新
        if (!ListUtils.isEmpty(dataList)) {
            items.addAll(dataList);
        }
        buildRows();
        this.notifyDataSetChanged();
    }

    public void setShowDivider(boolean b) {
        showDivider = b;
    }


    @Override
    public int getCount() {
        if (this.rows != null) {
            return this.rows.size();
        } else if (emptyFlag) {
            return 0;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole row (a list of one or two items), not a single LiveDataItem.
        return this.rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        LiveListLineViewHolder holder = null;

        // Both controllers read showLoading only when a row view is created, so changing the flag
        // later does not affect rows that are being reused.
        if (convertView == null) {
            holder = new LiveListLineViewHolder();
            view = inflater.inflate(R.layout.profile_live_aggregate_item, parent, false);
            holder.leftView = new ProfileLiveAggregateViewCtrl(showLoading);
            holder.rightView = new ProfileLiveAggregateViewCtrl(showLoading);

            ViewGroup leftViewRoot = (ViewGroup) view.findViewById(R.id.live_list_line_view_1);
            ViewGroup rightViewRoot = (ViewGroup) view.findViewById(R.id.live_list_line_view_2);
            holder.leftView.bindViewRoot(leftViewRoot);
            holder.rightView.bindViewRoot(rightViewRoot);
            holder.leftContainer = (ViewGroup) view.findViewById(R.id.live_list_line_view_1_container);
            holder.rightContainer = (ViewGroup) view.findViewById(R.id.live_list_line_view_2_container);
            view.setTag(holder);
        } else {
            holder = (LiveListLineViewHolder) convertView.getTag();
        }
        if (holder == null) {
            return null;
        }

        // The left item of a row is only bound when it is non-null.
        LiveDataItem leftData = this.rows.get(position).get(0);
        if (leftData != null) {
            holder.leftView.setData(leftData);
        }
        if (this.rows.get(position).size() > 1) {
            LiveDataItem rightData = this.rows.get(position).get(1);
            holder.rightView.setData(rightData);
            holder.rightContainer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space in the row layout.
            holder.rightContainer.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * Created once per inflated row view and stored as its tag, so reused views skip the view
     * lookups.
     */
    public class LiveListLineViewHolder {
        public ProfileLiveAggregateViewCtrl leftView;
        public ViewGroup leftContainer;

        public ProfileLiveAggregateViewCtrl rightView;
        public ViewGroup rightContainer;
    }
}
