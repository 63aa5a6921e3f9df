/*
 * Shows the selected-friends bar again once the soft keyboard is hidden; the size-change callback
 * posts it to the application handler.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

class LbsInviteFrientsFragment$5$1 implements Runnable {
    private LbsInviteFrientsFragment$5 callback;

	LbsInviteFrientsFragment$5$1(  LbsInviteFrientsFragment$5 callback) {
		this.callback = callback;
	}

	@Override
	public void run() {

		{
			callback.fragment.selectedContainer.setVisibility(View.VISIBLE);
		}
	}
}
