package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.view.LoadMoreViewItem;

/**
 * Run on the UI thread after a failed request: ends the progress; the footer stays so the page
 * can be asked for again.
 */
class NearbyActivityErrorRunnable implements Runnable {
	private final NearbyActivityList activity;

	NearbyActivityErrorRunnable(NearbyActivityList activity) {
		this.activity = activity;
	}

	public void run() {
		activity.progressDialog.hide();
		activity.setTitleProgress(false);
		activity.loadMoreView.setState(LoadMoreViewItem.STATE_NONE);
	}
}
