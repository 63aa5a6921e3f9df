/*
 * UI-thread error handler for the news request. It sets newsHasError and, when the news fragment
 * exists, refreshes its view. For a network error during a requested refresh it shows the network
 * error text on the list and clears refreshRequested.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

class NewsContentFragment$2$3 implements Runnable {

	private NewsContentFragment$2 outer;
	private JsonObject object;

	NewsContentFragment$2$3(NewsContentFragment$2 newsContentFragment$2,
			JsonObject object) {
		this.outer = newsContentFragment$2;
		this.object = object;
	}

	@Override
	public void run() {
		outer.fragment.newsHasError = true;
		if (outer.fragment.newsFragment != null) {
			outer.fragment.newsFragment.refreshNewsView();
			if (Methods.isNetworkError(object)
					&& outer.fragment.refreshRequested) {
				if (outer.fragment.listView != null
						&& outer.fragment.newsFragment != null) {
					outer.fragment.listView
							.refreshError(outer.fragment.newsFragment.networkErrorText);
					outer.fragment.refreshRequested = false;

				}
			}
		}
	}

}
