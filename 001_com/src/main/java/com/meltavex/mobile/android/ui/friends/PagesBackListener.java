package com.meltavex.mobile.android.ui.friends;

import android.view.View;

/**
 * The back button of the page search screen.
 */
class PagesBackListener implements View.OnClickListener {
	private final SearchPageActivity activity;

	PagesBackListener(SearchPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
