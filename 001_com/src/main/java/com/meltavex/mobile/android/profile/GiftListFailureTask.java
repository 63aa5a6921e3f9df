/*
 * Runs on the UI thread after a failed gift list request: hides the progress bar, shows the list
 * and the no-network error state.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

class GiftListFailureTask implements Runnable {
	final GiftListResponse response;
	GiftListFailureTask(final GiftListResponse response) {
		this.response = response;
	}
	@Override
	public void run() {
		response.fragment.dismissProgressBar();
		response.fragment.listView.setVisibility(View.VISIBLE);
		response.fragment.emptyErrorView.showNoNetwork();
	}
}
