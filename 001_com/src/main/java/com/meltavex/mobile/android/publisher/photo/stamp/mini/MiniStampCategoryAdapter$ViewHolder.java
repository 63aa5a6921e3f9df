/*
 * Caches the tab title view in each tab's tag for MiniStampCategoryAdapter.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.mini;

import android.widget.TextView;

public class MiniStampCategoryAdapter$ViewHolder {

    TextView titleView;

}
