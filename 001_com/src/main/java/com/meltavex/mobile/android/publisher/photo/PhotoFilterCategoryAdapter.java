/*
 * Feeds a horizontal HListView with one centered TextView per filter category, giving the category
 * that holds the selected filter a different color from the rest. Each category covers the
 * PhotoFilter ordinals from its own position up to the next category's position, and the last
 * category has no upper end. setSelectedFilter stores the filter, refreshes the rows and scrolls
 * the list, but the list is only known after getView has run once.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.friends.at.view.AbsHListView;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.List;

/**
 * Adapter for filter categories.
 */
public class PhotoFilterCategoryAdapter extends BaseAdapter {

    private Context mContext = null;
    private List<FilterCategory> categories;
    private PhotoFilter selectedFilter = null;
    /**
     * Taken from the parent of the first getView call and null until then, so a setSelectedFilter
     * call before that refreshes colors without scrolling.
     */
    private HListView listView;
    
    private static final String TAG = "FilterCategoryAdapter";

    public PhotoFilterCategoryAdapter(Context context, boolean needInsertNone) {
        mContext = context;
        categories = FilterCategory.getFilterCategoryList(needInsertNone);
    }
    
    /**
     * Returns the first index i whose range from the position of i up to the position of i+1 holds
     * the selected filter's ordinal, or -1 when no filter is selected. With positions 0, 5 and 9,
     * ordinal 6 gives 1.
     */
    private int findSelectedCategoryIndex() {
        if (null == selectedFilter) return -1;
        for (int i = 0; i < categories.size(); i++) {
            if ((selectedFilter.ordinal() >= getCategory(i).position) && 
                    (selectedFilter.ordinal() < getCategory(i + 1).position)) {
                return i;
            }
            // For the last index, getCategory(i + 1) clamps back to i, which leaves the first
            // range empty, so the open-ended test picks it up. The equal-positions test matches a
            // category that shares its position with the next one.
            if ((selectedFilter.ordinal() == getCategory(i).position) && (selectedFilter.ordinal() == getCategory(i + 1).position)
                    || (i == getCount() - 1 && selectedFilter.ordinal() >= getCategory(i).position)) {
                return i;
            }
        }
        return -1;
    }

    public final void setSelectedFilter(PhotoFilter filter) {
        selectedFilter = filter;
        notifyDataSetChanged();
        
        if (null != listView && findSelectedCategoryIndex() >= 0) {
            // Scrolls so the category starts (screen width - 44dp)/2 - 50dp from the left. At
            // 1080px wide and 3px per dp that is 474 - 150 = 324px.
            listView.setSelectionFromLeft(findSelectedCategoryIndex(), (Variables.screenWidthForPortrait - Methods.dpToPx(44)) / 2 - Methods.dpToPx(50));
        } else {
            // Also reached when no filter is selected or none matches, and returns the list to its
            // start.
            if (listView != null) listView.setSelection(0);
        }
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int index) {
        return getCategory(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == listView) listView = (HListView)parent;
        View rowLayout = convertView;
        TextView textView = null;
        if (convertView == null) {
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setIncludeFontPadding(false);
            textView.setTextSize(12f);
            textView.setPadding(Methods.dpToPx(10), 0, Methods.dpToPx(10), 0);
            textView.setLayoutParams(new AbsHListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rowLayout = textView;
        } else {
            textView = (TextView) rowLayout;
        }

        FilterCategory category = getCategory(position);
        textView.setText(category.name);

        new StringBuilder("getView() called with position = [").append(position).append("]");

        int color;
        if (selectedFilter != null) {
            new StringBuilder("mSelectedFilter = ").append(selectedFilter.name);
            // Same range test as findSelectedCategoryIndex, run per row so only the containing
            // category gets the other color.
            if ((selectedFilter.ordinal() >= category.position && selectedFilter.ordinal() < getCategory(position + 1).position)
                    || (selectedFilter.ordinal() == category.position && selectedFilter.ordinal() == getCategory(position + 1).position)
                    || (position == getCount() - 1 && selectedFilter.ordinal() >= category.position)) {
                color = mContext.getResources().getColor(2131100165);
            } else {
                color = mContext.getResources().getColor(2131100164);
            }
        } else color = mContext.getResources().getColor(2131100164);
        textView.setTextColor(color);

        return rowLayout;
    }

    /**
     * Indexes FilterCategory.values() directly and clamps any index at or past getCount() to the
     * last row, which the index + 1 lookups above depend on.
     */
    public final FilterCategory getCategory(int index) {
        if(index >= getCount()){
            return FilterCategory.values()[getCount() - 1];
        }else{
            return FilterCategory.values()[index];
        }
    }

}
