/*
 * Feeds a horizontal list of stamp category tabs. Each tab shows one category name, and the tab at
 * the selected position gets the selected color. Every tab has the same width, worked out once in
 * the constructor from the portrait screen width and the number of categories. Calling
 * setSelectedPosition redraws the tabs so the highlight moves.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.mini;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.AbsHListView;
import com.meltavex.mobile.android.publisher.photo.StampCategoryInfo;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;

import java.util.List;

public class MiniStampCategoryAdapter extends BaseAdapter {

    private List<StampCategoryInfo> categories;
    /**
     * Fixed width for every tab, set once in the constructor and applied only when a tab view is
     * first inflated.
     */
    public int columnWidth;
    /**
     * Defaults to 0, so the first category is highlighted until setSelectedPosition says
     * otherwise.
     */
    private int mSelectedPosition;
    private Context mContext;

    public MiniStampCategoryAdapter(Context context, List<StampCategoryInfo> categories) {
        this.mContext = context;
        this.categories = categories;
        // Splits the screen width, less 40 dp of margin, evenly among the categories, with 56 dp
        // as the minimum. If dpToPx(40) is 120 and dpToPx(56) is 168, a 1080 px screen with 4
        // categories gives (1080-120)/4 = 240 px, while 8 categories give 120 px, which is raised
        // to 168. An empty list makes the division throw ArithmeticException, so at least one
        // category is required.
        columnWidth = Variables.screenWidthForPortrait - DisplayUtil.dpToPx(40);
        columnWidth = columnWidth / this.categories.size();
        columnWidth = Math.max(columnWidth, DisplayUtil.dpToPx(56));
    }

    private StampCategoryInfo getCategory(int position) {
        return categories.get(position);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Uses the holder pattern. A new view is inflated, given the fixed column width at full height
     * and tagged with its holder, while a recycled view keeps its size and holder. After that,
     * each call rebinds the name and the color for the current position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MiniStampCategoryAdapter$ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_mini_stamp_category, null);
            holder = new MiniStampCategoryAdapter$ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_tab_title);
            AbsHListView.LayoutParams layoutParams = new AbsHListView.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            convertView.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (MiniStampCategoryAdapter$ViewHolder) convertView.getTag();
        }
        StampCategoryInfo category = getCategory(position);
        holder.titleView.setText(category.categoryName);
        int colorId = position == mSelectedPosition ? R.color.mini_stamp_category_selected : R.color.mini_stamp_category_unselected;
        holder.titleView.setTextColor(mContext.getResources().getColor(colorId));
        return convertView;
    }

    /**
     * Returns early on the same position to avoid a needless redraw. Otherwise
     * notifyDataSetChanged makes getView recolor every visible tab.
     */
    public final void setSelectedPosition(int mSelectedPosition) {
        if (this.mSelectedPosition == mSelectedPosition) {
            return;
        }
        this.mSelectedPosition = mSelectedPosition;
        notifyDataSetChanged();
    }
}
