package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Activity rows of NearbyActivityList, with the load-more item as the list footer. The footer
 * shows while fewer rows than the server's count are loaded.
 */
class NearbyActivityAdapter extends ActivityListAdapter {
	private final LoadMoreViewItem footer;
	private int total;

	NearbyActivityAdapter(Activity activity, LoadMoreViewItem footer, PlacesBaseActivity placesActivity,
			ListView listView) {
		super(activity, placesActivity, listView);
		this.footer = footer;
		if (footer != null) {
			listView.addFooterView(footer);
			listView.setFooterDividersEnabled(false);
		}
	}

	/** Replaces the rows; list may be null for an empty list. count: all rows the server has. */
	void makeList(JsonArray list, int count) {
		clear();
		appendList(list, count);
	}

	/** Adds one page of rows. */
	void appendList(JsonArray list, int count) {
		total = count;
		if (list != null) {
			for (JsonValue value : list.toArray()) {
				if (value instanceof JsonObject) {
					add((JsonObject) value);
				}
			}
		}
		updateFooter();
	}

	private void updateFooter() {
		if (footer == null) {
			return;
		}
		footer.setState(LoadMoreViewItem.STATE_NONE);
		footer.setVisibility(getCount() < total ? View.VISIBLE : View.GONE);
	}
}
