/*
 * Holds the subviews of one inflated activity row; getView stores it as the row's tag so recycled
 * rows reuse it without looking the views up again.
 */
package com.meltavex.mobile.android.lbs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PoiActivityListFragment$ActivityListAdapter$ViewHolder {
    View itemView;
    TextView titleView;
    ImageView image;
    TextView addressView;
    TextView distanceView;
    TextView timeView;
    ImageView tagIcon;
    private PoiActivityListFragment$ActivityListAdapter adapter;

    PoiActivityListFragment$ActivityListAdapter$ViewHolder(PoiActivityListFragment$ActivityListAdapter activityListAdapter) {
    }
}
