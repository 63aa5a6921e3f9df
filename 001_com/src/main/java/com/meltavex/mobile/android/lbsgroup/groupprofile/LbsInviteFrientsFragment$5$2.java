/*
 * Hides the selected-friends bar while the soft keyboard is shown; GONE also removes the bar from
 * the layout.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

class LbsInviteFrientsFragment$5$2 implements Runnable {
    private LbsInviteFrientsFragment$5 callback;

	LbsInviteFrientsFragment$5$2(  LbsInviteFrientsFragment$5 callback) {
		this.callback = callback;
	}

	@Override
	public void run() {

		{
			callback.fragment.selectedContainer.setVisibility(View.GONE);
		}
	}
}
