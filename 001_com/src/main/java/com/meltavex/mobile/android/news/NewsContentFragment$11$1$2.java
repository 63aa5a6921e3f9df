/*
 * UI-thread error handler for the birthday request: it sets birthdayHasError, and for a network
 * error during a requested refresh it shows the network error text on the list and clears
 * refreshRequested.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.android.utils.Methods;

class NewsContentFragment$11$1$2 implements Runnable {

	private NewsContentFragment$11$1 outer;

	NewsContentFragment$11$1$2(NewsContentFragment$11$1 newsContentFragment$11$1) {
		this.outer = newsContentFragment$11$1;
	}

	@Override
	public void run() {
		outer.outer.fragment.birthdayHasError = true;
		if (Methods.isNetworkError(outer.object) && outer.outer.fragment.refreshRequested) {
			outer.outer.fragment.listView
					.refreshError(outer.outer.fragment.newsFragment.networkErrorText);
			outer.outer.fragment.refreshRequested = false;
		}
	}

}
