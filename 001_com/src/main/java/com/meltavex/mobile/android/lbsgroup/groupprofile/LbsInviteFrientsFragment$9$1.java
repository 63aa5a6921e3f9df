/*
 * After a successful invite made right after group creation, closes this screen and opens the feed
 * of groupId on the UI thread. popFragment runs before open, so the invite screen is not left
 * underneath the feed.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;

class LbsInviteFrientsFragment$9$1 implements Runnable {
    private LbsInviteFrientsFragment$9 callback;

	LbsInviteFrientsFragment$9$1(final LbsInviteFrientsFragment$9 callback) {
		this.callback = callback;
	}

	
	public void run() {
		this.callback.fragment.activity.popFragment();

		LbsGroupFeedFragment.open(this.callback.fragment.activity, new LbsGroupFeedFragment.ParamsBuilder(this.callback.fragment.groupId));
	}
}
