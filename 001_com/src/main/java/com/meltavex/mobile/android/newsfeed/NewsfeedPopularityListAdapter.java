/*
 * Shows a flat list of pop-star models two per row: row n draws items 2n and 2n + 1. getView
 * inflates a row once and keeps its holder in the view's tag for reuse. setData and clearData
 * replace or empty the list and notify the list view. When the item count is odd, the last row
 * hides its right half.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.newsfeed.model.PopularityPopStarModel;
import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class NewsfeedPopularityListAdapter extends BaseAdapter {

    private BaseActivity activity;
    /**
     * Flat list of models that the row layout reads two at a time.
     */
    private List<PopularityPopStarModel> items = new ArrayList<PopularityPopStarModel>();
    private LayoutInflater inflater;

    public NewsfeedPopularityListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    private void addData(List<PopularityPopStarModel> models) {
        items.addAll(models);
        notifyDataSetChanged();
    }

    public final void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    // Each row shows two pop stars.
    @Override
    public int getCount() {
        // For example, 5 items give ceil(2.5) = 3 rows, and the last row holds only item 4.
        return (int) Math.ceil(getSize() / 2.0);
    }

    private int getSize() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Takes a flat index into items, not a row position; getView converts a row with position
        // * 2.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds left only when it is present, and either binds and shows the right half or hides it
     * when there is no right item.
     */
    private static void bindLine(NewsfeedPopularityListAdapter$PopularityListLineViewHolder vh, PopularityPopStarModel left,
            PopularityPopStarModel right) {
        if (vh == null) {
            return;
        }
        if (left != null) {
            vh.leftCtrl.bindPopStar(left);
        }
        if (right != null) {
            vh.rightCtrl.bindPopStar(right);
            vh.rightContainer.setVisibility(View.VISIBLE);
        } else {
            vh.rightContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopularityPopStarModel left;
        PopularityPopStarModel right;
        NewsfeedPopularityListAdapter$PopularityListLineViewHolder viewHolder;
        View view;
        // Row n reads items 2n and 2n + 1, and right stays null when 2n + 1 is past the end, as in
        // row 2 of 5 items.
        final int prePosition = position * 2;
        left = (PopularityPopStarModel) getItem(prePosition);
        if (prePosition + 1 >= getSize()) {
            right = null;
        } else {
            right = (PopularityPopStarModel) getItem(prePosition + 1);
        }

        // A new row view is inflated with a fresh holder stored in its tag; a recycled view reuses
        // the holder from its tag.
        if (convertView == null) {
            viewHolder = new NewsfeedPopularityListAdapter$PopularityListLineViewHolder(this);
            view = inflater.inflate(2131428141, parent, false);
            viewHolder.leftCtrl = new NewsfeedListPopStarViewCtrl();
            viewHolder.rightCtrl = new NewsfeedListPopStarViewCtrl();
            ViewGroup leftContainer = (ViewGroup) view.findViewById(2131300711);
            ViewGroup rightContainer = (ViewGroup) view.findViewById(2131300713);
            viewHolder.leftCtrl.initView(leftContainer);
            viewHolder.rightCtrl.initView(rightContainer);
            view.findViewById(2131300712);
            viewHolder.rightContainer = (ViewGroup) view.findViewById(2131300714);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (NewsfeedPopularityListAdapter$PopularityListLineViewHolder) view.getTag();
        }

        if (viewHolder != null) {
            if (left != null) {
                viewHolder.leftCtrl.bindPopStar(left);
            }
            if (right != null) {
                viewHolder.rightCtrl.bindPopStar(right);
                viewHolder.rightContainer.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the right half's space in the layout, so a lone
                // left item keeps its half-width position.
                viewHolder.rightContainer.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

    /**
     * Copies the caller's list into items, so later changes to that list show up only after
     * another setData.
     */
    public final void setData(List<PopularityPopStarModel> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }
}
