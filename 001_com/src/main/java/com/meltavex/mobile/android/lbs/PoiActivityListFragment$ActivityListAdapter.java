/*
 * List adapter for the activity rows: each row is parsed from its JSON object into
 * PoiActivityData, filled with title, place, distance, start time, tag icon and image, and given a
 * click handler that opens the item's page. The rows live in the inherited dataList, which the
 * fragment changes through setItems, addData and clearData, each followed by a redraw.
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

class PoiActivityListFragment$ActivityListAdapter extends RBaseAdapter {
    final PoiActivityListFragment fragment;

    /**
     * The superclass receives null for its data arguments; rows arrive only through setItems and
     * addData.
     */
    public PoiActivityListFragment$ActivityListAdapter(PoiActivityListFragment poiActivityListFragment, ArrayList arrayList, View view, Activity activity, ListView listView) {
        super(null, null, null, activity, listView);
        this.fragment = poiActivityListFragment;
    }

    /**
     * Binds the views of convertView to the item at position with the same steps getView runs once
     * it has a holder; convertView must already carry a view holder as its tag.
     */
    private void bindItem(View convertView, int position) {
        PoiActivityListFragment$ActivityListAdapter$ViewHolder viewHolder = (PoiActivityListFragment$ActivityListAdapter$ViewHolder) convertView.getTag();
        // The old bitmap is cleared first so a recycled row shows no image from its previous item,
        // even when loadImage returns early for an empty url.
        viewHolder.image.setImageBitmap(null);
        final JsonObject jsonObject = (JsonObject) this.dataList.get(position);
        // The row takes its place text from poiName and everything else from eventInfoList and its
        // detail.
        PoiActivityData pad = PoiActivityData.parsePoiActivity(jsonObject);
        // eventCount becomes the click handler's type, which chooses the logged event.
        final int type = pad.eventCount;
        final String title = pad.eventInfoList.title;
        final String address = pad.poiName;
        final long lat = pad.eventInfoList.lat;
        final long lon = pad.eventInfoList.lon;
        final int startTime = pad.eventInfoList.detail.startTime;
        final String imagUrl = pad.eventInfoList.imageUrl;
        int tag = pad.eventInfoList.detail.tag;
        viewHolder.itemView.setVisibility(View.VISIBLE);
        this.fragment.loadImage(viewHolder.image, imagUrl);
        // Only a tag of exactly 1 shows the tag icon; any other value removes it from the layout
        // with GONE.
        if (1 == tag) {
            viewHolder.tagIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tagIcon.setVisibility(View.GONE);
        }
        setText(viewHolder.titleView, title);
        setText(viewHolder.addressView, address);
        setText(viewHolder.distanceView, LbsUtils.getDistance(lat, lon));
        setText(viewHolder.timeView, LbsUtils.formatTime(startTime));
        // A new listener is set on each bind so a recycled row opens the item it now shows.
        convertView.setOnClickListener(new PoiActivityListFragment$ActivityListAdapter$1(this, type, jsonObject, title));
    }

    /**
     * Replaces all rows with the given list and redraws; loadActivities calls it with
     * ongoingItems.
     */
    public final void setItems(ArrayList arrayList) {
        this.dataList.removeAllElements();
        this.dataList.addAll(arrayList);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiActivityListFragment$ActivityListAdapter$ViewHolder viewHolder;
        // Only a new row is inflated and its subviews looked up once; recycled rows keep the
        // holder in their tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.activity_list_item, null);
            viewHolder = new PoiActivityListFragment$ActivityListAdapter$ViewHolder(this);
            viewHolder.itemView = convertView.findViewById(R.id.activity_list_item_container);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.activity_list_item_title);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.activity_list_item_image);
            viewHolder.addressView = (TextView) convertView.findViewById(R.id.activity_list_item_address);
            viewHolder.distanceView = (TextView) convertView.findViewById(R.id.activity_list_item_distance);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.activity_list_item_time);
            viewHolder.tagIcon = (ImageView) convertView.findViewById(R.id.activity_list_item_tag);
            convertView.setTag(viewHolder);
        }

        // New and recycled rows alike read the holder back from the tag, then the binding matches
        // bindItem.
        viewHolder = (PoiActivityListFragment$ActivityListAdapter$ViewHolder) convertView.getTag();
        viewHolder.image.setImageBitmap(null);
        final JsonObject jsonObject = (JsonObject) this.dataList.get(position);
        PoiActivityData pad = PoiActivityData.parsePoiActivity(jsonObject);
        final int type = pad.eventCount;
        final String title = pad.eventInfoList.title;
        final String address = pad.poiName;
        final long lat = pad.eventInfoList.lat;
        final long lon = pad.eventInfoList.lon;
        final int startTime = pad.eventInfoList.detail.startTime;
        final String imagUrl = pad.eventInfoList.imageUrl;
        int tag = pad.eventInfoList.detail.tag;
        viewHolder.itemView.setVisibility(View.VISIBLE);
        // loadImage tags the image view with the url, which the image callback checks to drop
        // bitmaps meant for an earlier item.
        this.fragment.loadImage(viewHolder.image, imagUrl);
        if (1 == tag) {
            viewHolder.tagIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tagIcon.setVisibility(View.GONE);
        }
        setText(viewHolder.titleView, title);
        setText(viewHolder.addressView, address);
        // LbsUtils turns the event's coordinates into distance text and its start time into
        // display text.
        setText(viewHolder.distanceView, LbsUtils.getDistance(lat, lon));
        setText(viewHolder.timeView, LbsUtils.formatTime(startTime));
        convertView.setOnClickListener(new PoiActivityListFragment$ActivityListAdapter$1(this, type, jsonObject, title));
        return convertView;
    }

    /**
     * Empties the rows and redraws; used before a refreshed page and when the views are released.
     */
    public final void clearData() {
        this.dataList.removeAllElements();
        notifyDataSetChanged();
    }

    /**
     * Appends a page below the current rows; a null list adds nothing but still triggers a redraw.
     */
    public final void addData(ArrayList data) {
        if (data != null) {
            this.dataList.addAll(data);
        }
        notifyDataSetChanged();
    }
}
