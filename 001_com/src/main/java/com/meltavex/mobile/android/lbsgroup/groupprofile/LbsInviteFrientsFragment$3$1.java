/*
 * Applies the parsed group members as the candidate list on the UI thread, then posts the reset
 * runnable, closes the pull-refresh indicator and hides the progress bar. An empty list also goes
 * through this path, which clears the rows and, through removeExistingMembers, shows the empty
 * view.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.friends.FriendItem;

import java.util.List;

class LbsInviteFrientsFragment$3$1 implements Runnable {
    private LbsInviteFrientsFragment$3 callback;
    private List<FriendItem> members;

	LbsInviteFrientsFragment$3$1(  LbsInviteFrientsFragment$3 callback, List<FriendItem> members) {
		this.callback = callback;
		this.members = members;
	}


	public void run() {

		// applyFriendList copies the list, so the list passed in here is not changed by the member
		// filtering.
		callback.fragment.applyFriendList(this.members);
		callback.fragment.runOnUiThread(new  LbsInviteFrientsFragment$12(callback.fragment));
		callback.fragment.layoutHolder.listView.refreshComplete();
		callback.fragment.dismissProgressBar();

	}

}
