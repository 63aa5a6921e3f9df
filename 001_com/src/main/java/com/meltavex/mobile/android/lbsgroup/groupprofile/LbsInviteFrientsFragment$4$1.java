/*
 * Applies the parsed nearby users as the candidate list on the UI thread. It then posts the reset
 * runnable, closes the pull-refresh indicator and hides the progress bar; removeExistingMembers
 * drops anyone already in the group first.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.friends.FriendItem;

import java.util.List;

class LbsInviteFrientsFragment$4$1 implements Runnable {
    private LbsInviteFrientsFragment$4 callback;
    private List<FriendItem> friends;

	LbsInviteFrientsFragment$4$1(  LbsInviteFrientsFragment$4 callback, List<FriendItem> friends) {
		this.callback = callback;
		this.friends = friends;
	}


	public void run() {
		// The list may be empty after an error reply; applying it still clears the rows and shows
		// the empty view.
		callback.fragment.applyFriendList(this.friends);
		callback.fragment.runOnUiThread(new  LbsInviteFrientsFragment$12(callback.fragment));
		callback.fragment.layoutHolder.listView.refreshComplete();
		callback.fragment.dismissProgressBar();
	}

}
