/*
 * Feeds tag rows to an AdapterView from the adapter's own copy of a tag list. setTags replaces
 * that copy and triggers a redraw. getView inflates a new row or reuses one along with its holder.
 * It highlights the row at selectedIndex with the divider and blue text, sets side margins by
 * position and shows the tag name. A change to selectedIndex only affects rows drawn after the
 * change.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.model.LiveAggregateTag;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class NewsFeedLiveTagAdapter extends BaseAdapter {
    /**
     * Starts at 0, so the first tag is highlighted until a caller sets another position.
     */
    public int selectedIndex;

    private Context context;
    private List<LiveAggregateTag> tags = new ArrayList<LiveAggregateTag>();
    private int size = 0;
    private int itemWidth;
    private ViewGroup.MarginLayoutParams itemMargins;

    private RelativeLayout.LayoutParams unusedParams;
    private boolean flagUnused;
    private boolean otherUnusedFlag;
    public NewsFeedLiveTagAdapter(Context context) {
        this.context = context;
        // getDimension returns pixels as a float, and the cast drops the fraction.
        itemWidth = (int)context.getResources().getDimension(R.dimen.newsfeed_live_aggregate_tag_width);
    }

    /**
     * Spreads the tags evenly when they all fit at the current width. For example, 4 tags at 150
     * px on a 1080 px screen need 600 px, so each becomes 270 px. With no tags, size is 0 and the
     * division throws ArithmeticException.
     */
    private void updateItemWidth() {
        size = tags.size();
        if (size * itemWidth <= Variables.screenWidthForPortrait) {
            itemWidth = Variables.screenWidthForPortrait / size;
            new RelativeLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public final void setTags(List<LiveAggregateTag> tags) {
        // A null or empty list is ignored and the previous tags stay, so this method cannot clear
        // the adapter.
        if (tags != null && tags.size() > 0) {
            this.tags.clear();
            this.tags.addAll(tags);
            notifyDataSetChanged();
        }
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
        LiveAggregateTag item = (LiveAggregateTag) getItem(position);
        NewsFeedLiveTagAdapter$TagHolder holder = null;
        if (null == convertView) {
            holder = new NewsFeedLiveTagAdapter$TagHolder(this, (byte) 0);
            convertView = LayoutInflater.from(context).inflate(R.layout.newsfeed_live_aggregate_tag_item, null);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.live_tag_item_container);
            holder.titleView = (TextView) convertView.findViewById(R.id.live_aggregate_tab_title);
            holder.divider = convertView.findViewById(R.id.live_aggregate_tab_divider);
            convertView.setTag(holder);
        } else {
            holder = (NewsFeedLiveTagAdapter$TagHolder) convertView.getTag();
        }

        // Both branches set visibility and colour because a recycled row keeps the look of its
        // previous position.
        if (position == selectedIndex) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.deep_blue));
        } else {
            holder.divider.setVisibility(View.GONE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.deep_gray));
        }

        // The cast needs the container's layout params to support margins; otherwise it throws
        // ClassCastException.
        itemMargins = (ViewGroup.MarginLayoutParams) holder.container.getLayoutParams();
        // The first row gets 15dp on the left and 10dp on the right, the last row gets the
        // reverse, and the others get 10dp on both sides. With a single tag, position 0 is matched
        // first, so that row gets 15dp and 10dp.
        if (position == 0) {
            itemMargins.setMargins(DisplayUtil.dpToPx(15), 0, DisplayUtil.dpToPx(10), 0);
        } else if (position == getCount() - 1) {
            itemMargins.setMargins(DisplayUtil.dpToPx(10), 0, DisplayUtil.dpToPx(15), 0);
        } else {
            itemMargins.setMargins(DisplayUtil.dpToPx(10), 0, DisplayUtil.dpToPx(10), 0);
        }
        holder.container.setLayoutParams(itemMargins);

        holder.titleView.setText(item.tagName);
        return convertView;
    }
}
