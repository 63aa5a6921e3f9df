package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Friends' location rows of the place lists, with an optional header and the load-more item as
 * footer. The footer shows while fewer rows than the server's count are loaded.
 */
class PlacesListAdapter extends NewLocationAdapter {
	private final LoadMoreViewItem footer;
	private int total;

	PlacesListAdapter(View header, LoadMoreViewItem footer, Activity activity, ListView listView) {
		super(null, header, activity, listView);
		this.footer = footer;
		if (footer != null) {
			listView.addFooterView(footer);
			listView.setFooterDividersEnabled(false);
		}
	}

	/** The position distances are measured from; 255000000 means none. */
	void setCenter(long latitude, long longitude) {
		setCoordinates(latitude, longitude);
		notifyDataSetChanged();
	}

	/** Replaces the rows; list may be null for an empty list. count: all rows the server has. */
	void makeList(JsonArray list, int count) {
		items.clear();
		appendList(list, count);
	}

	/** Adds one page of rows. */
	void appendList(JsonArray list, int count) {
		total = count;
		if (list != null) {
			for (JsonValue value : list.toArray()) {
				if (value instanceof JsonObject) {
					items.add(value);
				}
			}
		}
		notifyDataSetChanged();
		if (footer != null) {
			footer.setState(LoadMoreViewItem.STATE_NONE);
			footer.setVisibility(getCount() < total ? View.VISIBLE : View.GONE);
		}
	}

	void clearList() {
		makeList(null, 0);
	}
}
