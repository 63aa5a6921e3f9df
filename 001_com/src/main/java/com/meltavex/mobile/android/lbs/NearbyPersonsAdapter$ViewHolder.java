package com.meltavex.mobile.android.lbs;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of NearbyPersonsAdapter, kept in the row's tag.
 */
class NearbyPersonsAdapter$ViewHolder {
	TextView signText;
	TextView distanceText;
	TextView timeText;
	ImageView backgroundImage;

	NearbyPersonsAdapter$ViewHolder(NearbyPersonsAdapter adapter, byte unused) {
	}
}
