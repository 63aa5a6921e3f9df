/*
 * Holds the subviews of one activity row, looked up once in getView and kept as the row's tag for
 * reuse.
 */
package com.meltavex.mobile.android.lbs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ActivityTopicViewHolder {
        ImageView imageView;
        ImageView tagImage;
        View divider;
        TextView titleView;
        TextView subtitleView;
        TextView distanceView;
        TextView countView;

        ActivityTopicViewHolder() {
        }
}
