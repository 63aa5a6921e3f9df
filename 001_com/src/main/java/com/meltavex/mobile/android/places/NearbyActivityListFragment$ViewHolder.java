package com.meltavex.mobile.android.places;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one activity row of NearbyActivityListFragment, kept in the row's tag.
 */
final class NearbyActivityListFragment$ViewHolder {
	View divider;
	TextView nameText;
	ImageView logoImage;
	TextView descText;
	TextView sourceText;
	TextView newPriceText;
	TextView oldPriceText;
	ImageView typeImage;
	TextView distanceText;

	private final NearbyActivityListFragment fragment;

	NearbyActivityListFragment$ViewHolder(NearbyActivityListFragment fragment) {
		this.fragment = fragment;
	}
}
