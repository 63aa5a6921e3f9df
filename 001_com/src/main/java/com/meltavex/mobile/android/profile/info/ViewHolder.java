/*
 * Child views of one row, found once by SectionInterestAdapter.getView and kept as the row's tag.
 */
package com.meltavex.mobile.android.profile.info;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
    TextView titleView;
    TextView valueView;
    LinearLayout divider;
    ImageView icon;
}
