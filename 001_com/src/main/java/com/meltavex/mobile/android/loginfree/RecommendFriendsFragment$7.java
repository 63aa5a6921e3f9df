/*
 * Applies the fragment's first mode when where is 1 and its second mode when where is 3; any other
 * where value does nothing.
 */
package com.meltavex.mobile.android.loginfree;

class RecommendFriendsFragment$7 implements Runnable {
	private RecommendFriendsFragment fragment;

	RecommendFriendsFragment$7(RecommendFriendsFragment recommendfriendsfragment) {
		fragment = recommendfriendsfragment;
	}

	@Override
	public void run() {
		if (fragment.where == 1) {
			fragment.handleMode(fragment.firstMode);
		} else if (fragment.where == 3) {
			fragment.handleMode(fragment.secondMode);
		}
	}
}
