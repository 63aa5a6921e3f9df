package com.meltavex.mobile.android.places;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one place row of PoiListAdapter, kept in the row's tag.
 */
final class PoiListAdapter$ViewHolder {
	View bottomBorder;
	TextView nameView;
	TextView distanceView;
	ImageView arrowView;
	ImageView logoView;

	private final PoiListAdapter adapter;

	PoiListAdapter$ViewHolder(PoiListAdapter adapter) {
		this.adapter = adapter;
	}
}
