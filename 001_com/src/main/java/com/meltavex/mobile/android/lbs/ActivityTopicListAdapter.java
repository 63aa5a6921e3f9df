/*
 * Fills the rows of the activity list that PoiTopicListFragment uses for list type 3. Each entry
 * in the inherited items collection is a JsonObject. getView reuses or inflates a row and caches
 * its subviews in an ActivityTopicViewHolder stored as the view tag. It then parses the entry with
 * PoiActivityData and writes the title, place name, formatted location and mark text. Avatars go
 * through the fragment's loadAvatar, which fetches asynchronously and checks the view tag.
 * replaceData, clearData and addData change items and then call notifyDataSetChanged so the
 * ListView redraws.
 */
package com.meltavex.mobile.android.lbs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbs.parser.PoiActivityData;
import com.meltavex.mobile.android.ui.RBaseAdapter;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

class ActivityTopicListAdapter extends RBaseAdapter {
    /**
     * Kept only to reach loadAvatar while binding rows.
     */
    private PoiTopicListFragment fragment;

    /**
     * Only activity and listView are handed on to RBaseAdapter; entries arrive later through
     * replaceData or addData.
     */
    public ActivityTopicListAdapter(PoiTopicListFragment fragment, ArrayList arraylist, View view, Activity activity, ListView listView) {
        super(null, null, null, activity, listView);
        this.fragment = fragment;
    }

    /**
     * Swaps the whole content for data, which must be non-null because addAll throws
     * NullPointerException on null. The fragment passes its dataList here, and only the element
     * references are added, so later changes to that list show up only after another call.
     */
    public void replaceData(ArrayList data) {
        items.removeAllElements();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Binds the entry at position into a row whose tag already holds an ActivityTopicViewHolder,
     * using the same steps getView takes once it has a holder.
     */
    private void bindView(View itemView, int position) {
        ActivityTopicViewHolder viewHolder = (ActivityTopicViewHolder) itemView.getTag();
        // Cleared first so a recycled row does not keep the previous entry's avatar while the new
        // one loads, or when head_url is empty and loadAvatar does nothing.
        viewHolder.imageView.setImageBitmap(null);
        JsonObject jsonObject = (JsonObject) items.get(position);
        PoiActivityData poiActivity = PoiActivityData.parse(jsonObject);
        int eventCount = poiActivity.eventCount;
        String title = poiActivity.detail.title;
        String subtitle = poiActivity.poiName;
        long latitude = poiActivity.detail.latitude;
        long longitude = poiActivity.detail.longitude;
        int mark = poiActivity.detail.poi.mark;
        String head_url = poiActivity.detail.headUrl;
        int type = poiActivity.detail.poi.type;
        if (position == getCount() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        fragment.loadAvatar(viewHolder.imageView, head_url);
        if (1 == type) {
            viewHolder.tagImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tagImage.setVisibility(View.GONE);
        }
        this.setText(viewHolder.titleView, title);
        this.setText(viewHolder.subtitleView, subtitle);
        this.setText(viewHolder.distanceView, LbsUtils.formatLocation(latitude, longitude));
        this.setText(viewHolder.countView, LbsUtils.formatMark(mark));
        itemView.setOnClickListener(new ActivityItemClickListener(this));
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parentView) {
        ActivityTopicViewHolder viewHolder;
        if (itemView == null) {
            // Inflated only when the list offers no row for reuse; the subview lookups below then
            // run once per row instead of on every bind.
            itemView = this.inflater.inflate(2130903288, null);
            viewHolder = new ActivityTopicViewHolder();
            viewHolder.divider = itemView.findViewById(R.id.lbs_poi_devider_line);
            viewHolder.titleView = (TextView) itemView.findViewById(2131428721);
            viewHolder.imageView = (ImageView) itemView.findViewById(2131428720);
            viewHolder.subtitleView = (TextView) itemView.findViewById(2131428723);
            viewHolder.distanceView = (TextView) itemView.findViewById(R.id.lbs_activity_distance);
            viewHolder.countView = (TextView) itemView.findViewById(R.id.lbs_activity_count);
            viewHolder.tagImage = (ImageView)itemView.findViewById(2131428722);
            itemView.setTag(viewHolder);
        }
        // Read back from the tag on both paths, so fresh and recycled rows are handled the same
        // way.
        viewHolder = (ActivityTopicViewHolder) itemView.getTag();
        viewHolder.imageView.setImageBitmap(null);
        JsonObject jsonObject = (JsonObject) items.get(position);
        // The entry is parsed again on every bind; no parsed form is kept.
        PoiActivityData poiActivity = PoiActivityData.parse(jsonObject);
        int eventCount = poiActivity.eventCount;
        String title = poiActivity.detail.title;
        String subtitle = poiActivity.poiName;
        long latitude = poiActivity.detail.latitude;
        long longitude = poiActivity.detail.longitude;
        int mark = poiActivity.detail.poi.mark;
        String head_url = poiActivity.detail.headUrl;
        int type = poiActivity.detail.poi.type;
        // Only the last row hides its divider: with 5 entries, position 4 gets GONE and positions
        // 0 to 3 get VISIBLE. Both branches are needed because a recycled row can arrive in either
        // state.
        if (position == getCount() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        // loadAvatar retags the image view with head_url, so a slower request for this row's
        // previous entry is ignored when it completes.
        fragment.loadAvatar(viewHolder.imageView, head_url);
        // The tag icon shows only for type 1; any other value hides it, which also resets a
        // recycled row.
        if (1 == type) {
            viewHolder.tagImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tagImage.setVisibility(View.GONE);
        }
        this.setText(viewHolder.titleView, title);
        this.setText(viewHolder.subtitleView, subtitle);
        // latitude and longitude are passed to LbsUtils.formatLocation as the raw long values read
        // from the entry.
        this.setText(viewHolder.distanceView, LbsUtils.formatLocation(latitude, longitude));
        this.setText(viewHolder.countView, LbsUtils.formatMark(mark));
        // A new listener is attached on each bind.
        itemView.setOnClickListener(new ActivityItemClickListener(this));
        return itemView;
    }

    /**
     * AddItemsRunnable calls this before adding a load-more reply, so the new page replaces the
     * old rows.
     */
    public final void clearData() {
        items.removeAllElements();
        notifyDataSetChanged();
    }

    /**
     * Null data leaves items unchanged but still triggers a redraw.
     */
    public final void addData(ArrayList data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }
}
