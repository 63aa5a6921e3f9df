/*
 * List adapter for a feed of location posts, each a JsonObject in dataList. getView reuses or
 * inflates a row and caches its child views in a ViewHolder kept as the view's tag. It then reads
 * the item's fields and picks a type icon and a row click handler from data_type: 3 is a check-in,
 * 1 a status and 2 a photo. It fills the POI name as a clickable link, the time, the distance, the
 * user name and the avatar. When the item has no positive distance, the distance is worked out
 * from the POI's coordinates and the viewer's coordinates, which are set through setCoordinates.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.RBaseAdapter;
import com.meltavex.mobile.android.ui.base.RBaseAdapter$CoolImageClickListener;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

class NewLocationAdapter extends RBaseAdapter {
    /**
     * Viewer position in microdegrees. Both fields start at the unset value 255000000 and stay
     * there until setCoordinates is called. hasLocation checks them before any distance is
     * computed.
     */
    private long latitude = 255000000;
    private long longitude = 255000000;

    public NewLocationAdapter(ArrayList arrayList, View view, Activity activity, ListView listView) {
        super(null, view, null, activity, listView);
    }

    /**
     * Wraps the POI details into the name-click handler. latitudePoi is passed before longitudePoi
     * because NewLocationAdapter$4's constructor takes latitude first.
     */
    private View.OnClickListener createPoiClickListener(View view, String pid, long lbsId, String poiName, long latitudePoi, long longitudePoi) {
        return new NewLocationAdapter$4(this, pid, lbsId, latitudePoi, longitudePoi, poiName, view);
    }

    /**
     * Does the same binding as getView on a view that already has its holder. The view must carry
     * a ViewHolder tag set by getView; without one, holder is null and the first holder access
     * throws.
     */
    private void bindView(View view, int i) {
        NewLocationAdapter$ViewHolder holder = (NewLocationAdapter$ViewHolder) view.getTag();
        JsonObject jsonObjectItem = (JsonObject) dataList.get(i);
        String user_name = jsonObjectItem.getString("user_name");
        String address = jsonObjectItem.getString("address");
        long latitudePoi = jsonObjectItem.getNum("latitude_poi");
        long longitudePoi = jsonObjectItem.getNum("longitude_poi");
        jsonObjectItem.getNum("latitude_gps");
        jsonObjectItem.getNum("longitude_gps");
        long user_id = jsonObjectItem.getNum("user_id");
        long addTime = jsonObjectItem.getNum("add_time");
        long distance = jsonObjectItem.getNum("distance");
        String pid = jsonObjectItem.getString("pid");
        long lbsId = jsonObjectItem.getNum("lbs_id");
        // poi_name may contain HTML, so Html.fromHtml turns it into plain text; for example "A
        // &amp; B" becomes "A & B". The plain string is what the row shows and what the click
        // handlers receive, and its length bounds the clickable span.
        String postponedSpannable = Html.fromHtml(jsonObjectItem.getString("poi_name")).toString();
        jsonObjectItem.getString("poi_name");
        int dataType = (int) jsonObjectItem.getNum("data_type");
        long sourceId = jsonObjectItem.getNum("source_id");
        String status_text = jsonObjectItem.getString("status_text");
        String head_url = jsonObjectItem.getString("head_url");
        View.OnClickListener listener = null;
        // Rows are recycled, so the gap has to be set both ways each time. With 5 items only row 4
        // hides it, and a reused former last row gets the gap back.
        if (i == getCount() - 1) {
            holder.bottomGap.setVisibility(View.GONE);
        } else {
            holder.bottomGap.setVisibility(View.VISIBLE);
        }
        // For a data_type other than 3, 1 or 2, the icon and the row's click listener are left as
        // they were on the recycled view.
        if (dataType == 3) {
            holder.typeImage.setImageResource(R.drawable.checkin_small);
            listener = new NewLocationAdapter$1(this, addTime, user_name, status_text, postponedSpannable, pid, user_id, sourceId);
        } else if (dataType == 1) {
            holder.typeImage.setImageResource(R.drawable.status_small);
            listener = new NewLocationAdapter$2(this, addTime, user_name, status_text, postponedSpannable, address, pid, user_id, sourceId, lbsId, longitudePoi, latitudePoi);
        } else if (dataType == 2) {
            holder.typeImage.setImageResource(R.drawable.photo_small);
            listener = new NewLocationAdapter$3(this, user_name, user_id, sourceId, lbsId, pid, postponedSpannable, address, longitudePoi, latitudePoi);
        }
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        // A server distance of 0 or below is recomputed only when the viewer's coordinates are
        // set. calculateDistance still returns -1 if any coordinate is unset or zero, and the row
        // then shows no distance.
        if (distance <= 0 && (hasLocation())) {
            if (this.latitude == 0) {
                long j = this.longitude;
            }
            distance = PlacesUtils.calculateDistance(longitudePoi, latitudePoi, this.longitude, this.latitude);
        }
        // Makes the whole POI name, from 0 to its length, a colored link. Clicking it opens the
        // POI screen through the handler from createPoiClickListener.
        PlacesUtils.setClickableText(holder.poiNameText, 0, postponedSpannable.length(), this.activity.getResources().getColor(R.color.house_source), postponedSpannable, createPoiClickListener(holder.poiNameText, pid, lbsId, postponedSpannable, latitudePoi, longitudePoi));
        setText(holder.timeText, DateFormat.formatTime(addTime));
        // formatDistance is called only for 0 and above. A negative value, such as -1 from
        // calculateDistance, leaves the distance text empty.
        if (distance >= 0) {
            setText(holder.distanceText, PlacesUtils.formatDistance(distance));
        } else {
            setText(holder.distanceText, "");
        }
        holder.headImage.setOnClickListener(new RBaseAdapter$CoolImageClickListener(this, user_id, user_name));
        setText(holder.userNameText, user_name);
        loadImage(holder.headImage, head_url, 0);
    }

    /**
     * Returns true once neither coordinate is the unset value. A zero coordinate passes this
     * check, but calculateDistance still rejects it.
     */
    private boolean hasLocation() {
        return (this.latitude == 255000000 || this.longitude == 255000000) ? false : true;
    }

    /**
     * Argument order is longitude, then latitude, matching calculateDistance. The result is -1
     * when either point is unset or zero.
     */
    private long distanceTo(long longitudeTo, long latitudeTo) {
        return PlacesUtils.calculateDistance(longitudeTo, latitudeTo, this.longitude, this.latitude);
    }

    /**
     * Latitude comes first here, unlike calculateDistance. Only rows bound after the call use the
     * new position; this method does not redraw the list.
     */
    public final void setCoordinates(long latitude, long longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        NewLocationAdapter$ViewHolder holder;
        // A new row is inflated, and its child views are looked up once and kept in the holder on
        // the view's tag. A recycled row gets its holder back from the tag, which avoids repeated
        // findViewById calls.
        if (view == null) {
            view = this.inflater.inflate(R.layout.newfriends_newslistview_item, (ViewGroup) null);
            holder = new NewLocationAdapter$ViewHolder(this, (byte) 0);
            holder.bottomGap = view.findViewById(R.id.newslist_bottom_gap);
            holder.headImage = (ImageView) view.findViewById(R.id.head);
            holder.typeImage = (ImageView) view.findViewById(R.id.mblog_type);
            holder.poiNameText = (TextView) view.findViewById(R.id.mblog_publicator);
            holder.timeText = (TextView) view.findViewById(R.id.mblog_publish_time);
            holder.userNameText = (TextView) view.findViewById(R.id.user_name);
            holder.distanceText = (TextView) view.findViewById(R.id.mblog_distance);
            view.setTag(holder);
        } else {
            holder = (NewLocationAdapter$ViewHolder) view.getTag();
        }
        // The binding below matches bindView line for line. A change to one should be made to the
        // other as well.
        JsonObject item = (JsonObject) dataList.get(i);
        String user_name = item.getString("user_name");
        String address = item.getString("address");
        long latitudePoi = item.getNum("latitude_poi");
        long longitudePoi = item.getNum("longitude_poi");
        item.getNum("latitude_gps");
        item.getNum("longitude_gps");
        long user_id = item.getNum("user_id");
        long addTime = item.getNum("add_time");
        long distance = item.getNum("distance");
        String pid = item.getString("pid");
        long lbsId = item.getNum("lbs_id");
        String postponedSpannable = Html.fromHtml(item.getString("poi_name")).toString();
        item.getString("poi_name");
        int dataType = (int) item.getNum("data_type");
        long sourceId = item.getNum("source_id");
        String status_text = item.getString("status_text");
        String head_url = item.getString("head_url");
        View.OnClickListener listener = null;
        if (i == getCount() - 1) {
            holder.bottomGap.setVisibility(View.GONE);
        } else {
            holder.bottomGap.setVisibility(View.VISIBLE);
        }
        if (dataType == 3) {
            holder.typeImage.setImageResource(R.drawable.checkin_small);
            listener = new NewLocationAdapter$1(this, addTime, user_name, status_text, postponedSpannable, pid, user_id, sourceId);
        } else if (dataType == 1) {
            holder.typeImage.setImageResource(R.drawable.status_small);
            listener = new NewLocationAdapter$2(this, addTime, user_name, status_text, postponedSpannable, address, pid, user_id, sourceId, lbsId, longitudePoi, latitudePoi);
        } else if (dataType == 2) {
            holder.typeImage.setImageResource(R.drawable.photo_small);
            listener = new NewLocationAdapter$3(this, user_name, user_id, sourceId, lbsId, pid, postponedSpannable, address, longitudePoi, latitudePoi);
        }
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        if (distance <= 0 && (hasLocation())) {
            if (this.latitude == 0) {
                long j = this.longitude;
            }
            distance = PlacesUtils.calculateDistance(longitudePoi, latitudePoi, this.longitude, this.latitude);
        }
        PlacesUtils.setClickableText(holder.poiNameText, 0, postponedSpannable.length(), this.activity.getResources().getColor(R.color.house_source), postponedSpannable, createPoiClickListener(holder.poiNameText, pid, lbsId, postponedSpannable, latitudePoi, longitudePoi));
        setText(holder.timeText, DateFormat.formatTime(addTime));
        if (distance >= 0) {
            setText(holder.distanceText, PlacesUtils.formatDistance(distance));
        } else {
            setText(holder.distanceText, "");
        }
        holder.headImage.setOnClickListener(new RBaseAdapter$CoolImageClickListener(this, user_id, user_name));
        setText(holder.userNameText, user_name);
        loadImage(holder.headImage, head_url, 0);
        // The same view object is returned whether it was inflated or recycled. That is what lets
        // the list reuse it later.
        return view;
    }
}
