/*
 * Caches the POI header row's title, distance and expand-icon views, which getGroupView stores as
 * the row's tag.
 */
package com.meltavex.mobile.android.lbsgroup.neargroup;

import android.widget.ImageView;
import android.widget.TextView;

class LbsGroupNearPoiAdapter$GroupViewHolder {
    TextView titleText;
    TextView distanceText;
    ImageView expandIcon;
    LbsGroupNearPoiAdapter$GroupViewHolder(LbsGroupNearPoiAdapter lbs){
    }
}
