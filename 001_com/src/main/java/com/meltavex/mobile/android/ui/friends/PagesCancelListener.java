package com.meltavex.mobile.android.ui.friends;

import android.content.DialogInterface;

/**
 * The progress of the page search was cancelled: a screen opened to show the results of its
 * keyword closes when there are none yet.
 */
class PagesCancelListener implements DialogInterface.OnCancelListener {
	private final SearchPageActivity activity;

	PagesCancelListener(SearchPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.hasKeyword && activity.resultItems.isEmpty()) {
			activity.finish();
		}
	}
}
