/*
 * Supplies a list or grid widget with one row per FilterData and marks at most one row as
 * selected. getView inflates a row only when no recycled view is passed in, and it stores a
 * ViewHolder in that row's tag. bindView then reads the tag to set the row's name, icon and
 * colours. setSelectedPosition stores the index and calls notifyDataSetChanged, which makes the
 * widget call getView again, so every visible row re-checks whether it is selected.
 */
package com.meltavex.mobile.android.live.recorder.beautyFilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

import java.util.ArrayList;

public class LiveRecorderFilterAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<FilterData> filters;
    /**
     * Index of the highlighted row. The value -1 matches no position, so no row starts out
     * selected.
     */
    private int selectedPosition = -1;

    public LiveRecorderFilterAdapter(Context context, ArrayList<FilterData> filters) {
        mContext = context;
        this.filters = filters;
    }

    private void bindView(View view, FilterData filterData, int position) {
        LiveRecorderFilterAdapter$ViewHolder viewHolder = (LiveRecorderFilterAdapter$ViewHolder) view.getTag();
        viewHolder.nameText.setText(filterData.filterName);
        viewHolder.mImage.setImageResource(filterData.iconResId);
        viewHolder.selectedIndicator.setBackgroundResource(filterData.colorResId);
        viewHolder.frameView.setBackgroundResource(filterData.secondaryColorResId);

        // A recycled row keeps the state of its previous position, so both branches set the
        // selection and the indicator's visibility explicitly. INVISIBLE keeps the indicator's
        // space in the layout, which GONE would not.
        if(position == selectedPosition) {
            view.setSelected(true);
            viewHolder.selectedIndicator.setVisibility(View.VISIBLE);
        } else {
            view.setSelected(false);
            viewHolder.selectedIndicator.setVisibility(View.INVISIBLE);
        }
    }

    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    private int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * A null list returns null here, but getCount then reports 0, so the widget never asks for a
     * row.
     */
    private FilterData getFilter(int i) {
        return filters == null ? null : filters.get(i);
    }

    @Override
    public int getCount() {
        return filters == null ? 0 : filters.size();
    }

    @Override
    public Object getItem(int i) {
        return getFilter(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View itemView;
        if (view == null) {
            LiveRecorderFilterAdapter$ViewHolder viewHolder = new LiveRecorderFilterAdapter$ViewHolder();
            itemView = LayoutInflater.from(mContext).inflate(R.layout
                    .live_recorder_filter_item, null);
            viewHolder.mImage = (ImageView) itemView.findViewById(R.id.image);
            viewHolder.selectedIndicator = itemView.findViewById(R.id.selected_indicator);
            itemView.findViewById(R.id.badge_image);
            viewHolder.nameText = (TextView) itemView.findViewById(R.id.name_text);
            viewHolder.frameView = itemView.findViewById(R.id.frame_view);
            // bindView casts this tag, so any view handed back to getView must have been built by
            // this branch.
            itemView.setTag(viewHolder);
        } else {
            itemView = view;
        }
        bindView(itemView, getFilter(position), position);
        return itemView;
    }
}
