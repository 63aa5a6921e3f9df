package com.meltavex.mobile.android.places;

import android.view.View;

import com.meltavex.mobile.android.view.LoadMoreViewItem;

/**
 * Run on the UI thread after a place error (20401) outside a location check: ends the progress
 * and the footer's loading state.
 */
class NearbyFriendsLocateErrorRunnable implements Runnable {
	private final NearbyFriendsList activity;

	NearbyFriendsLocateErrorRunnable(NearbyFriendsList activity) {
		this.activity = activity;
	}

	public void run() {
		activity.progressDialog.hide();
		activity.setTitleProgress(false);
		activity.loadMoreView.setState(LoadMoreViewItem.STATE_NONE);
		if (activity.adapter.getCount() == 0) {
			activity.loadMoreView.setVisibility(View.GONE);
		}
	}
}
