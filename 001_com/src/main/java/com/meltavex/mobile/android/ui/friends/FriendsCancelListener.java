package com.meltavex.mobile.android.ui.friends;

import android.content.DialogInterface;

/**
 * The progress of the friend search was cancelled: a screen opened to show the results of its
 * keyword closes when there are none yet.
 */
class FriendsCancelListener implements DialogInterface.OnCancelListener {
	private final SearchFriendsActivity activity;

	FriendsCancelListener(SearchFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.hasKeyword && activity.resultItems.isEmpty()) {
			activity.finish();
		}
	}
}
