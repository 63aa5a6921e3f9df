package com.meltavex.mobile.android.ui.friends;

import android.view.View;

/**
 * The back button of the friend search screen.
 */
class FriendsBackListener implements View.OnClickListener {
	private final SearchFriendsActivity activity;

	FriendsBackListener(SearchFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
