/*
 * Lays out live items two per row. getCount takes half the item count, rounded up. For row p,
 * getView takes items 2p and 2p+1, reuses the row's holder and controllers from its tag, and binds
 * them through bindLine. It hides the right card when there is no second item. setItems, addItems
 * and clearItems change the list, and each one calls notifyDataSetChanged.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.live.LiveDataItem;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class NewsfeedLiveAggregateListAdapter extends BaseAdapter {
    private List<LiveDataItem> items = new ArrayList<LiveDataItem>();
    private int itemSize = 0;

    private LayoutInflater inflater;

    /**
     * Appends after the existing items. A null list makes ArrayList.addAll throw
     * NullPointerException.
     */
    private void addItems(List<LiveDataItem> liveDataItems) {
        items.addAll(liveDataItems);
        notifyDataSetChanged();
    }

    private void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Does nothing for a null holder. A null first item leaves the left card showing its earlier
     * content. The divider shows only when there is a second item; otherwise it is INVISIBLE and
     * keeps its space.
     */
    private static void bindLine(NewsfeedLiveAggregateListAdapter$LiveAggregateListLineViewHolder ctrl, LiveDataItem one, LiveDataItem two) {
        if (ctrl != null) {
            if (one != null) {
                ctrl.leftCtrl.bindData(one);
            }
            if (two != null) {
                ctrl.rightCtrl.bindData(two);
                ctrl.divider.setVisibility(View.VISIBLE);
            } else {
                ctrl.divider.setVisibility(View.INVISIBLE);
            }
        }
    }

    private NewsfeedLiveAggregateListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // Takes the screen width minus three 10dp gaps and splits it between two cards. At 1080
        // px, with 10dp as 30 px, (1080 - 90) / 2 = 495.
        itemSize = (Variables.screenWidthForPortrait - 3 * Methods.dpToPx(10)) / 2;
        loadOptions = new LoadOptions();
        loadOptions.setSize(itemSize, itemSize);
    }
    private BaseActivity activity;
    private LoadOptions loadOptions;

    private int getSize() {
        return items.size();
    }

    private void setItems(List<LiveDataItem> liveDataItems) {
        items.clear();
        items.addAll(liveDataItems);
        notifyDataSetChanged();
    }

    // Each row shows two items side by side
    @Override
    public int getCount() {
        // 5 items give ceil(2.5) = 3 rows, and no items give 0 rows.
        return (int) Math.ceil(items.size() / 2.0);
    }

    @Override
    public Object getItem(int position) {
        // Takes an index into items, not a row position; getView passes 2p and 2p+1.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveDataItem one = (LiveDataItem) getItem(position * 2);
        LiveDataItem two = null;
        // With 5 items, row 2 asks for index 5, which is past the end, so two stays null.
        if (position * 2 + 1 >= items.size()) {
        } else {
            two = (LiveDataItem) getItem(position * 2 + 1);
        }

        NewsfeedLiveAggregateListAdapter$LiveAggregateListLineViewHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new NewsfeedLiveAggregateListAdapter$LiveAggregateListLineViewHolder(this);
            // Passing parent with attachToRoot false applies the parent's layout params without
            // adding the row to the parent.
            convertView = inflater.inflate(R.layout.newsfeed_live_aggregate_list_line, parent, false);

            viewHolder.leftCtrl = new NewsfeedLiveAggregateItemViewCtrl();
            viewHolder.rightCtrl = new NewsfeedLiveAggregateItemViewCtrl();

            ViewGroup leftRoot = (ViewGroup) convertView.findViewById(R.id.live_aggregate_list_item_left_root);
            ViewGroup rightRoot = (ViewGroup) convertView.findViewById(R.id.live_aggregate_list_item_right_root);
            viewHolder.leftCtrl.attachTo(leftRoot);
            viewHolder.rightCtrl.attachTo(rightRoot);
            convertView.findViewById(2131560117);
            viewHolder.divider = (ViewGroup) convertView.findViewById(R.id.live_aggregate_list_line_divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NewsfeedLiveAggregateListAdapter$LiveAggregateListLineViewHolder) convertView.getTag();
        }

        bindLine(viewHolder, one, two);
        // INVISIBLE keeps the right card's space in the row, so a lone left card keeps its place.
        convertView.findViewById(R.id.live_aggregate_list_item_right_root).setVisibility(two != null ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
