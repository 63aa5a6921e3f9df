/*
 * Supplies a row of tag labels in which the tag at selectedPosition gets a visible indicator and a
 * different text colour. On the first non-empty setTags, it decides once whether the tags can
 * share the portrait screen width evenly. If the default widths fit, each label is stretched to an
 * equal share; otherwise labels keep their layout width. selectedPosition is public and is read on
 * every bind.
 */
package com.meltavex.mobile.android.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class RedStarTagAdapter extends BaseAdapter {

    private List<String> tags = new ArrayList<String>();

    private Context context;

    /**
     * Starts as the dimension resource width and is overwritten with the equal share when the tags
     * fit.
     */
    public int itemWidth;

    public int selectedPosition;

    private boolean fixedWidth = false;

    private RelativeLayout.LayoutParams itemLayoutParams;

    public int tagCount = 0;

    /**
     * Guards measureItems so the width decision is made only for the first tag list; later lists
     * reuse it even if their count differs.
     */
    private boolean initialized = false;


    public RedStarTagAdapter(Context context) {
        this.context = context;
        itemWidth = (int) context.getResources().getDimension(R.dimen.discover_hot_star_header_item_width);//标签宽度
    }

    //固定大小标签对应的item宽度计算
    private void measureItems() {
        // Example: with a 100 px default width, 4 tags and a 1080 px screen, 400 fits, so each
        // label becomes 1080 / 4 = 270 px wide; with 12 tags, 1200 does not fit and labels keep
        // their own width.
        tagCount = tags.size();
        int tempWidth = itemWidth * tagCount;
        if (tempWidth <= Variables.screenWidthForPortrait) {
            fixedWidth = true;
            itemWidth = Variables.screenWidthForPortrait / tagCount;
            itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            fixedWidth = false;
        }
        initialized = true;
    }

    public void setTags(List<String> data) {
        // Null or empty input is ignored and the old tags stay, which also keeps measureItems from
        // dividing by a zero count.
        if (data == null || data.size() <= 0) {
            return;
        }
        tags.clear();
        tags.addAll(data);
        if (!initialized) {
            measureItems();
        }
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String tag = (String) getItem(position);
        TagHolder holder = null;
        if (convertView == null) {
            holder = new TagHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.discover_hot_stars_header_item, null);
            holder.tagName = (TextView) convertView.findViewById(R.id.tagName);
            holder.indicator = convertView.findViewById(R.id.indicator);

            convertView.setTag(holder);
        } else {
            holder = (TagHolder) convertView.getTag();
        }
        // When widths are fixed, one LayoutParams instance is shared by every label.
        if (fixedWidth) {
            holder.tagName.setLayoutParams(itemLayoutParams);
        }
        // Both branches set visibility and colour so a recycled view does not keep another
        // position's highlight.
        if (position == selectedPosition) {
            holder.indicator.setVisibility(View.VISIBLE);
            holder.tagName.setTextColor(context.getResources().getColor(R.color.discover_red_star_header_item_blue));
        } else {
            holder.indicator.setVisibility(View.GONE);
            holder.tagName.setTextColor(context.getResources().getColor(R.color.discover_red_star_header_item_black));
        }
        holder.tagName.setText(tag);
        return convertView;
    }

    private class TagHolder {
        private TextView tagName;
        private View indicator;
    }
}
