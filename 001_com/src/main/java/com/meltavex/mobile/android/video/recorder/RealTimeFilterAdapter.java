/*
 * List adapter over a copy of FilterModel entries with one selected index. getView binds each
 * row's title, color bar and thumbnail. The selected row gets a half-transparent overlay in the
 * filter's color plus a check mark. selectPrevious and selectNext move the index with wrap-around
 * and refresh the list.
 */
package com.meltavex.mobile.android.video.recorder;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

import java.util.ArrayList;

public class RealTimeFilterAdapter extends BaseAdapter {
    private static final String TAG = RealTimeFilterAdapter.class.getSimpleName();
    /**
     * Owned list. setFilters replaces its contents, so later changes to the caller's list are not
     * reflected.
     */
    private ArrayList<FilterModel> filterList = new ArrayList<>();
    /**
     * Not reset by setFilters and not range-checked by setSelectedPosition. An out-of-range value
     * simply highlights no row.
     */
    private int selectedIndex = 0;
    private Activity mActivity;
    private String selectedName;
    private String lastName;

    public RealTimeFilterAdapter(Activity activity) {
        this.mActivity = activity;
    }


    /**
     * Passing null makes addAll throw after the list has already been cleared.
     */
    public final void setFilters(ArrayList<FilterModel> filters) {
        filterList.clear();
        filterList.addAll(filters);
        this.notifyDataSetChanged();
    }

    /**
     * Wraps below zero. Example: size 5, index 0 becomes -1, then -1 + 5 = 4, then 4 % 5 = 4. With
     * an empty list the modulo by zero throws ArithmeticException.
     */
    public final int selectPrevious() {
        selectedIndex--;
        if (selectedIndex < 0) {
            selectedIndex += filterList.size();
        }
        selectedIndex %= filterList.size();
        this.notifyDataSetChanged();
        return selectedIndex;
    }

    /**
     * Example: size 5, index 4 becomes 5, and 5 % 5 = 0. An empty list throws ArithmeticException.
     */
    public final int selectNext() {
        selectedIndex++;
        selectedIndex %= filterList.size();
        this.notifyDataSetChanged();
        return selectedIndex;
    }

    @Override
    public int getCount() {
        return filterList.size();
    }

    @Override
    public Object getItem(int position) {
        return filterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates and caches a ViewHolder only when no recycled view is given; otherwise it reuses
     * the holder stored as the view's tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        ViewHolder holder;
        if (v == null) {
            v = View.inflate(mActivity, R.layout.layout_filterlist_item, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) v.findViewById(R.id.filter_title);
            holder.colorBar = v.findViewById(R.id.filter_color_bar);
            holder.thumbnail = (ImageView) v.findViewById(R.id.filter_thumb);
            holder.highlightView = v.findViewById(R.id.filter_mask_view);
            holder.checkMark = (ImageView) v.findViewById(R.id.filer_check);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        holder.titleView.setText(filterList.get(position).description);
        holder.colorBar.setBackgroundColor(filterList.get(position).color);
        holder.thumbnail.setImageDrawable(ContextCompat.getDrawable(mActivity, filterList.get(position).resId));

        // Both branches always set highlight and check mark, so a recycled view never keeps a
        // previous row's selection look.
        if (position == selectedIndex) {
            holder.highlightView.setBackgroundColor(getColor(filterList.get(position).color));
            holder.checkMark.setVisibility(View.VISIBLE);
        } else {
            // Fully transparent, clearing any highlight left from a reused view.
            holder.highlightView.setBackgroundColor(Color.parseColor("#00ffffff"));
            holder.checkMark.setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * Refreshes the list so only the new index shows the highlight and check mark.
     */
    public final void setSelectedPosition(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.notifyDataSetChanged();
    }

    /**
     * Keeps the RGB channels and forces alpha to 127, about half opacity. Example: 0xFF2CD5FF
     * becomes 0x7F2CD5FF.
     */
    private static int getColor(int colorIn) {
        return Color.argb(127, Color.red(colorIn),
                Color.green(colorIn),
                Color.blue(colorIn));
    }

    /**
     * Performs the same binding getView does once it has a holder.
     */
    private void bindHolder(int position, ViewHolder h) {
        h.titleView.setText(filterList.get(position).description);
        h.colorBar.setBackgroundColor(filterList.get(position).color);
        h.thumbnail.setImageDrawable(ContextCompat.getDrawable(mActivity, filterList.get(position).resId));

        if (position == selectedIndex) {
            h.highlightView.setBackgroundColor(getColor(filterList.get(position).color));
            h.checkMark.setVisibility(View.VISIBLE);
        } else {
            h.highlightView.setBackgroundColor(Color.parseColor("#00ffffff"));
            h.checkMark.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        ImageView thumbnail;
        TextView titleView;
        View colorBar;
        View highlightView;
        ImageView checkMark;
    }
}
