/*
 * Shows camera filter names in a list that has 10 empty padding rows before the filters and 10
 * after, so the real filters sit at positions 10 to 10 + size − 1. The selection is stored as an
 * absolute list position, not a filter index. getView draws the selected row in larger white text
 * and every other filter row in smaller translucent text. setFilters replaces the contents, and
 * selectFilterType converts a filter type into a selected position.
 */
package com.meltavex.mobile.android.publisher.camera;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.photo.CameraFilter;

import java.util.ArrayList;
import java.util.List;

public class CameraFilterListAdapter extends BaseAdapter {
    /**
     * Number of padding rows before the first filter; every filter index is shifted by this amount
     * to get its list position.
     */
    private static final int headerCount = 10;
    private Context mContext;
    private List<CameraFilter> filters = new ArrayList<CameraFilter>();
    /**
     * Absolute list position, padding included. With 10 leading rows, the starting value 18 points
     * at filter index 8 when that many filters exist.
     */
    private int selectedPosition = 18;

    public CameraFilterListAdapter(Context context) {
        mContext = context;
    }

    public final void setFilters(List<CameraFilter> filters) {
        // A null list keeps the current filters, but observers are still notified.
        if (filters != null) {
            this.filters.clear();
            this.filters.addAll(filters);
        }
        notifyDataSetChanged();
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final void selectFilterType(FilterType type) {
        if (!filters.isEmpty()) {
            for (CameraFilter f : filters) {
                if (f.filterType == type) {
                    // Position is the filter index plus the padding, so the third filter (index 2)
                    // becomes position 12. Each match overwrites the selection because the loop
                    // does not stop. With no match the selection stays as it was.
                    selectedPosition = headerCount + filters.indexOf(f);
                    notifyDataSetChanged();
                }
            }
        }
    }

    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * With 5 filters this returns 10 + 5 + 10 = 25 rows.
     */
    @Override
    public int getCount() {
        // empty padding items before and after the filters
        return headerCount + filters.size() + 10;
    }

    @Override
    public Object getItem(int position) {
        return getFilterAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.publisher_camera_filter_list_item_layout, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.publisher_camera_filter_list_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Padding positions return null and get empty text, so a recycled row that showed a name
        // is blanked.
        CameraFilter filter = getFilterAt(position);
        if (filter != null) {
            holder.nameView.setText(filter.name);
            // Compared against the absolute position, the same scale selectedPosition uses.
            if (this.selectedPosition == position) {
                holder.nameView.setTextSize(12);
                holder.nameView.setTextColor(Color.WHITE);//0xFFFFFFFF
            } else {
                holder.nameView.setTextSize(10);
                holder.nameView.setTextColor(0x9AFFFFFF);
            }
        } else {
            holder.nameView.setText("");
        }
        return convertView;
    }

    public final CameraFilter getFilterAt(int position) {
        if (isFilterPosition(position)) {
            return filters.get(position - headerCount);
        }
        return null;
    }

    public final boolean isFilterPosition(int position) {
        // True only for the filter range. With 5 filters that is 10 to 14; 9 and 15 are padding.
        return (position >= headerCount && position < filters.size() + headerCount);
    }

    private static class ViewHolder {
        TextView nameView;
    }
}
