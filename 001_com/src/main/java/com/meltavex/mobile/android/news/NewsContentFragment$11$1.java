/*
 * Runs on the UI thread with the birthday-list reply and rebuilds the list that the birthday
 * adapter shows. On success it clears the old items, copies each JSON object of birthday_list into
 * a new list stored in newsFragment.birthdayItems, and records the pull time. On failure it takes
 * the time from loadPullTimeFromDao and posts the error handler. In either case the adapter is
 * finally bound to the shared list.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

class NewsContentFragment$11$1 implements Runnable {

	final NewsContentFragment$11 outer;
	private INetRequest request;
	final JsonObject object;

	NewsContentFragment$11$1(NewsContentFragment$11 newsContentFragment$11, INetRequest request, JsonObject object) {
		this.outer = newsContentFragment$11;
		this.request = request;
		this.object = object;
	}

	@Override
	public void run() {
		if (Methods.noError(request, object)) {
			outer.fragment.birthdayHasError = false;
			if (outer.fragment.newsFragment.birthdayItems != null) {
				outer.fragment.newsFragment.birthdayItems.clear();
			}
			outer.fragment.birthdayAdapter.clearItems();
			JsonArray birthday_array = object
					.getJsonArray("birthday_list");
			if (birthday_array != null && birthday_array.size() > 0) {
				JsonObject[] resultArray = new JsonObject[birthday_array
						.size()];
				birthday_array.copyInto(resultArray);
				ArrayList<Object> birthdayList = new ArrayList<Object>();
				Collections.addAll(birthdayList, resultArray);
				outer.fragment.newsFragment.birthdayItems = birthdayList;
				long time = new Date().getTime();
				outer.fragment.setLastUpdateTime(time);
				outer.fragment.setLastUpdateTime(outer.fragment.loadPullTimeFromDao());
				new NewsContentFragment$11$1$1(this, time).start();
			}
		} else {
			outer.fragment.setLastUpdateTime(outer.fragment.loadPullTimeFromDao());
			outer.fragment.runOnUiThread(new NewsContentFragment$11$1$2(this));
		}
		// Covers the failure path and a first load with an empty or missing birthday_list, where
		// no list was built, so setItems never receives null; 50 is only the initial capacity.
		if (outer.fragment.newsFragment.birthdayItems == null) {
			outer.fragment.newsFragment.birthdayItems = new ArrayList<Object>(50);
		}
		outer.fragment.birthdayAdapter
				.setItems(outer.fragment.newsFragment.birthdayItems);
	}

}
